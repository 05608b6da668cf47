/*
 * Binds a scrollable options sheet with a logo, title, arrow and subtitle to a ThemeModel. The
 * sheet color fills the scroll view background, and the toolbar color tints both images and colors
 * both texts. The two option containers, located by id, are handed to OptionsBinding as its left
 * and right containers. setViewModel marks the theme dirty and requests a rebind, and
 * executeBindings then applies the colors.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.util.BindingAdapters;
import cu.jaco.datamax.R;

public class UssdBinding extends OptionsBinding {

    /**
     * Gives the two container ids slots 5 and 6 in the mapBindings array; slots 0 to 4 come from
     * binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ussd, 5);
        sViewsWithIds.put(R.id.mi_cubacel, 6);
    }

    public final NestedScrollView scrollView;
    public final AppCompatImageView logoView;
    public final TextView titleView;
    public final AppCompatImageView arrowView;
    public final TextView subtitleView;
    /**
     * Bit 0x1 is the theme and 0x2 a full refresh; executeBindings reacts to either through mask
     * 0x3.
     */
    public long mDirtyFlags = -1L;

    public UssdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private UssdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes leftContainer and slot 5 rightContainer, the reverse of their order in
        // the id map.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[5]);

        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.logoView = (AppCompatImageView) bindings[1];
        this.logoView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.arrowView = (AppCompatImageView) bindings[3];
        this.arrowView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        int foreground = 0;
        int background = 0;
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null theme both colors stay 0 and are still applied to every view.
            if (viewModel != null) {
                foreground = viewModel.getToolbarColor();
                background = viewModel.getSheetColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindBackgroundColor(this.scrollView, background);
            BindingAdapters.setImageTint(this.logoView, foreground);
            this.titleView.setTextColor(foreground);
            BindingAdapters.setImageTint(this.arrowView, foreground);
            this.subtitleView.setTextColor(foreground);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites pending bits with 0x2 so the next pass recolors every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Id 14 is the same id setViewModel passes to notifyPropertyChanged; any other id returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setViewModel((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ThemeModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
