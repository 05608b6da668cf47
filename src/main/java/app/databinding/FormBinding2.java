/*
 * Applies a ThemeModel's colours to a form screen: an action button, two tinted containers, text
 * labels, an image, two text-input boxes with their fields, and a collapsing toolbar. The
 * constructor maps the inflated view tree once, fills the inherited and own view fields, and calls
 * invalidateAll(). Later, setViewModel() stores a new theme and marks the binding dirty. Both
 * paths end in requestRebind(). executeBindings() then reads and clears dirtyFlags under the
 * object's lock and repaints every themed view from five colours taken from the theme.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

/**
 * The only input is the theme. Bit 1 comes from setViewModel and bit 2 from invalidateAll(). Mask 3 covers
 * both, so either one restyles every view.
 */
public class FormBinding2 extends SearchBinding {

    // Bind Data
    public long dirtyFlags = -1L;

    // Views
    public final TextView emailLabel;
    public final CoordinatorLayout rootLayout;
    public final ImageView logoImage;
    public final TextView nameLabel;
    public final TextView footerText;
    public final TextView subtitleText;
    public final TextView headerText;
    public final TextView titleText;

    // Init Visual Items
    public FormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 18 is the size of the bindings array, indices 0 to 17. viewIds supplies the slots for
        // the two views found by id, appBarLayout at 16 and toolbar at 17; the other slots are
        // filled from the views' binding tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, null, viewIds));
    }

    // Bindings are mapped once and shared by the super call and the view fields
    private FormBinding2(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {super(bindingComponent, view, 0, (AppBarLayout) bindings[16], (MaterialButton) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[12], (TextInputLayout) bindings[4], (AppCompatEditText) bindings[5], (TextInputLayout) bindings[6], (Toolbar) bindings[17], (CollapsingToolbarLayout) bindings[1], (AppCompatEditText) bindings[7]);
        // setTag(null) drops the binding tag the layout left on each view once that view has been
        // mapped.
        actionButton.setTag((Object)null);
        leftContainer.setTag((Object)null);
        rightContainer.setTag((Object)null);
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag((Object)null);

        titleText = (TextView) bindings[10];
        titleText.setTag((Object)null);
        subtitleText = (TextView) bindings[11];
        subtitleText.setTag((Object)null);
        logoImage = (ImageView) bindings[13];
        logoImage.setTag((Object)null);
        headerText = (TextView) bindings[14];
        headerText.setTag((Object)null);
        footerText = (TextView) bindings[15];
        footerText.setTag((Object)null);
        emailLabel = (TextView) bindings[2]; emailLabel.setTag((Object)null);
        nameLabel = (TextView) bindings[3];
        nameLabel.setTag((Object)null);
        emailLayout.setTag((Object)null);
        emailInput.setTag((Object)null);
        passwordLayout.setTag((Object)null);
        collapsingToolbar.setTag((Object)null);
        passwordInput.setTag((Object)null);
        // Stores this binding on the root under R.id.dataBinding, where
        // DataBindingUtil.getBinding(view) looks it up.
        view.setTag(R.id.dataBinding,this);
        // Runs last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long flags;

        // Bind Values
        synchronized(this){flags = dirtyFlags;dirtyFlags = 0L;}
        ThemeModel viewModel = this.viewModel;

        int secondaryColor = 0;
        int tertiaryColor = 0;
        int tertiaryDarkColor = 0;
        int primaryColor = 0;
        int backgroundColor = 0;

        if ((flags & 3L) != 0L) {
            // With no theme every colour stays 0, which is fully transparent, so a null theme
            // blanks the text and tints rather than skipping them.
            if (viewModel != null) {
                secondaryColor = viewModel.getContrastColor();
                tertiaryColor = viewModel.getTranslucentTexts();
                tertiaryDarkColor = viewModel.getPrimaryDarkColor();
                // Only texts and primary are read as plain fields; the other three colours come
                // from ThemeModel getters.
                primaryColor = viewModel.texts;
                backgroundColor = viewModel.primary;
            }
        }

        // Update Values
        if ((flags & 3L) != 0L) {
            // The button text uses the theme's primary colour while its tint uses texts, the
            // reverse of the pairing used for the labels and toolbar.
            this.actionButton.setTextColor(backgroundColor);
            app.util.BindingAdapters.setButtonTint(actionButton, primaryColor);
            app.util.BindingAdapters.setBackgroundTint(leftContainer, tertiaryDarkColor);
            app.util.BindingAdapters.setBackgroundTint(rightContainer, tertiaryDarkColor);
            this.titleText.setTextColor(primaryColor);

            this.subtitleText.setTextColor(primaryColor);
            app.util.BindingAdapters.setImageColor(logoImage, primaryColor);
            this.headerText.setTextColor(primaryColor);

            this.footerText.setTextColor(primaryColor);
            this.emailLabel.setTextColor(primaryColor);
            this.nameLabel.setTextColor(primaryColor);
            app.util.BindingAdapters.setBoxColor(emailLayout, primaryColor);
            this.emailInput.setTextColor(primaryColor);

            this.emailInput.setHintTextColor(tertiaryColor);
            // The cursor takes the contrast colour, the same value used for the field background
            // tint below.
            app.util.BindingAdapters.setCursorColor(emailInput, secondaryColor);
            app.util.BindingAdapters.setBoxColor(passwordLayout,primaryColor );
            app.util.BindingAdapters.setEndIconColor(passwordLayout, primaryColor);
            this.collapsingToolbar.setBackground(new ColorDrawable(backgroundColor));
            this.passwordInput.setTextColor(primaryColor);
            this.passwordInput.setHintTextColor(tertiaryColor);
            app.util.BindingAdapters.setCursorColor(passwordInput,secondaryColor);
            // View.setBackgroundTintList exists only from API 21, so on older devices the two
            // fields keep their own background tint.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.emailInput.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
                this.passwordInput.setBackgroundTintList(ColorStateList.valueOf(secondaryColor));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is still set, including the -1 left from construction before the
        // first invalidateAll().
        synchronized(this){if (this.dirtyFlags != 0L) {return true;}else {return false;}}
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending bit 1 is dropped. That loses nothing, because
        // either bit alone triggers the full restyle.
        synchronized(this){dirtyFlags = 2L;}
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, so only setViewModel and invalidateAll() mark the binding dirty.
        return false;
    }

    /**
     * Maps the two views located by id to their slots. It is built in a static block, so it is
     * ready before any constructor passes it to mapBindings.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = (new SparseIntArray());
        viewIds.put(R.id.appBarLayout, 16);
        viewIds.put(R.id.toolbar, 17);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BR.theme is handled. Any other id returns false so the caller knows the variable
        // was not applied, and a value that is not a ThemeModel throws ClassCastException.
        if (BR.theme == variableId) {
            setViewModel((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ThemeModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this){dirtyFlags |= 1L;}
        // Property id 14 is the same one that LicenceBinding and SeekBarBinding notify from their
        // setViewModel().
        notifyPropertyChanged(14);
        requestRebind();
    }
}
