/*
 * Binds a login-style form (confirm button, email and password fields, four text views and an
 * icon) and paints it in one set of theme colors on each full pass. The public constructor maps
 * the inflated view tree into a 14-slot array, hands the form views to the FormBinding3 superclass
 * and keeps the text and image views itself. Its closing invalidateAll() schedules the first
 * executeBindings(). With no variables and no observed fields, dirtyFlags changes only through
 * invalidateAll(), so each pass repaints every view with the colors resolved at that moment.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;
import cu.jaco.datamax.R;

public class AppBarBinding extends FormBinding3 {
    /**
     * Maps the two views found by id rather than by binding tag to their slots in the bindings
     * array: the app bar layout goes to 12 and the toolbar to 13.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    public long dirtyFlags;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView summaryView;
    public final TextView detailView;
    public final ImageView iconView;

    static {
        VIEW_IDS.put(R.id.appBarLayout, 12);
        VIEW_IDS.put(R.id.toolbar, 13);
    }

    public AppBarBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        // mapBindings walks the view tree and fills a 14-slot array, putting each tagged view at
        // its tag index and each id listed in VIEW_IDS at its mapped slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, null, VIEW_IDS));
    }

    private AppBarBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The third argument 0 is the number of observed local fields, which is why
        // onFieldChange() has nothing to handle. Each slot is cast to the view type the layout
        // must put there, and a mismatch fails here with ClassCastException.
        super(dataBindingComponent, view, 0, (AppBarLayout) bindings[12], (MaterialButton) bindings[7], (LinearLayout) bindings[8], (RelativeLayout) bindings[0], (TextInputLayout) bindings[3], (AppCompatEditText) bindings[6], (TextInputLayout) bindings[5], (Toolbar) bindings[13], (AppCompatEditText) bindings[4]);
        // invalidateAll() at the end of the constructor overwrites this value and leaves only bit 1 set.
        this.dirtyFlags = -1L;
        // Clearing the tags that were used for binding lookup frees each view's plain tag for
        // other uses; the views stay reachable through the fields.
        this.confirmButton.setTag(null);
        this.formContainer.setTag(null);
        this.formRoot.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[10];
        this.subtitleView.setTag(null);
        this.summaryView = (TextView) bindings[11];
        this.summaryView.setTag(null);
        this.detailView = (TextView) bindings[2];
        this.detailView.setTag(null);
        this.iconView = (ImageView) bindings[9];
        this.iconView.setTag(null);
        this.emailLayout.setTag(null);
        this.emailField.setTag(null);
        this.passwordLayout.setTag(null);
        this.passwordField.setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be fetched from the
        // view later, for example by DataBindingUtil.getBinding().
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long j2;
        synchronized (this) {
            // Reading and resetting the flags under one lock means an invalidation that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The layout declares no theme variable, so the pass paints in the stored theme, as
        // LoginFragment does when its binding has none.
        ThemeModel theme = ThemeModel.resolve(getRoot().getContext());
        int textColor = theme.texts;
        // Only bits 0 and 1 are tested. No method of this class sets bit 0, and invalidateAll() sets bit 1.
        if ((j2 & 3L) != 0) {
            int textColor2 = textColor;
            this.confirmButton.setTextColor(theme.primary);
            // The button text takes theme.primary while its tint takes the text color, so the two
            // contrast; the container behind the form gets the darker primary shade.
            app.util.BindingAdapters.setButtonTint(this.confirmButton, textColor2);
            app.util.BindingAdapters.setBackgroundTint(this.formContainer, theme.getPrimaryDarkColor());
            this.formRoot.setBackground(new ColorDrawable(theme.primary));
            this.titleView.setTextColor(textColor2);
            this.subtitleView.setTextColor(textColor2);
            this.summaryView.setTextColor(textColor2);
            this.detailView.setTextColor(textColor2);
            app.util.BindingAdapters.setImageColor(this.iconView, textColor2);
            app.util.BindingAdapters.setBoxColor(this.emailLayout, textColor2);
            this.emailField.setTextColor(textColor2);
            this.emailField.setHintTextColor(textColor2);
            app.util.BindingAdapters.setCursorColor(this.emailField, textColor2);
            app.util.BindingAdapters.setBoxColor(this.passwordLayout, textColor2);
            app.util.BindingAdapters.setEndIconColor(this.passwordLayout, textColor2);
            this.passwordField.setTextColor(textColor2);
            this.passwordField.setHintTextColor(textColor2);
            app.util.BindingAdapters.setCursorColor(this.passwordField, textColor2);
            // View.setBackgroundTintList exists only from API 21, so on older devices the two
            // fields keep their default background tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.emailField.setBackgroundTintList(ColorStateList.valueOf(textColor));
                this.passwordField.setBackgroundTintList(ColorStateList.valueOf(textColor));
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings() clears the flags, and again
            // after each invalidateAll().
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because bit 1 on its own passes the test in
            // executeBindings().
            this.dirtyFlags = 2L;
        }
        // requestRebind() schedules executeBindings() instead of running it now, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i2, Object obj, int i3) {
        // With zero local fields registered, no observer reports here, and false tells the
        // framework that nothing was marked dirty.
        return false;
    }
}
