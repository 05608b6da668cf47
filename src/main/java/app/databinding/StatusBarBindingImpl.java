/*
 * Binding that colors a status bar strip from a ThemeModel. The primary dark color tints the
 * container and wifi frame, the contrast color tints the wifi and signal icon views, and the texts
 * color goes to the status text. setColorTheme sets bit 0x1 and invalidateAll sets bit 0x2;
 * executeBindings reapplies all of it when either is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import cu.jaco.datamax.R;
import app.util.BindingAdapters;

public class StatusBarBindingImpl extends StatusBarBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These three image views have no binding expression; they are found by id and stored in
        // slots 6 to 8 of the nine-slot array.
        sViewsWithIds.put(R.id.app_icon, 6);
        sViewsWithIds.put(R.id.wifi_icon, 7);
        sViewsWithIds.put(R.id.data_icon, 8);
    }
    public final android.widget.LinearLayout mboundView0;

    public StatusBarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private StatusBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 5 are the status text, wifi frame, signal icon view, container and wifi icon
        // view; slot 0 is the root layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6], (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3], (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2], (android.widget.ImageView) bindings[7]
            );
        // Tags are cleared only on the tagged views in slots 0 to 5; the id-located icons are left
        // as they are.
        this.containerLayout.setTag(null);
        this.wifiIconView.setTag(null);
        this.signalIconView.setTag(null);
        this.mboundView0 =  (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusText.setTag(null);
        this.wifiFrame.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with just the invalidate bit, which the 0x3 mask covers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Matched by the literal id 14, which setColorTheme also notifies; other ids return false
        // and change nothing.
        if (14 == variableId) {
            setColorTheme((app.model.ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColorTheme(app.model.ThemeModel ColorTheme) {
        this.mColorTheme = ColorTheme;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under one lock, so a setter that runs during this pass
            // marks the next one.
            mDirtyFlags = 0;
        }
        int contrastColor = 0;
        int primaryDark = 0;
        int texts = 0;
        app.model.ThemeModel colorTheme = mColorTheme;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null theme all three colors stay 0 and are still applied to the views.
            if (colorTheme != null) {
                // read colorTheme.contrastColor
                contrastColor = colorTheme.getContrastColor();
                // read colorTheme.primaryDarkColor
                primaryDark = colorTheme.getPrimaryDarkColor();
                // read colorTheme.texts
                texts = colorTheme.texts;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setBackgroundTint(this.containerLayout, primaryDark);
            BindingAdapters.setImageTint(this.wifiIconView, contrastColor);
            BindingAdapters.setImageTint(this.signalIconView, contrastColor);
            this.statusText.setTextColor(texts);
            // The wifi frame gets the same primary dark tint as the container.
            BindingAdapters.setBackgroundTint(this.wifiFrame, primaryDark);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorTheme
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
