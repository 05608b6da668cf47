/*
 * Applies a single colour scheme to the views of a form: text and hint colours, background tints,
 * the cursor, the card and root backgrounds, the checkbox button and the spinner. Only two dirty
 * bits exist, theme (1) and full rebind (2), and mask 3 covers both, so any pending change
 * re-applies every colour at once. setColorScheme records bit 1 and requests a rebind;
 * executeBindings takes the flags under the lock, reads all seven colours from the scheme, then
 * writes them to the views.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.model.ThemeModel;
import cu.jaco.datamax.R;

public class FormBindingImpl extends FormBinding {

    // bit 1: theme, bit 2: full rebind
    public long mDirtyFlags = -1L;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RelativeLayout rootLayout;

    public FormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine tagged views are mapped: indices 0 and 1 become the scroll view and root layout
        // kept here, the rest are handed to FormBinding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private FormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[2], (AppCompatEditText) bindings[5], (CardView) bindings[3], (TextView) bindings[8], (CheckBox) bindings[6], (AppCompatSpinner) bindings[4]);
        labelView.setTag(null);
        valueView.setTag(null);
        inputField.setTag(null);
        cardView.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        hintView.setTag(null);
        checkBox.setTag(null);
        spinner.setTag(null);
        // Registers this binding on the root view so DataBindingUtil.getBinding can find it later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int dropdownList = 0;
        int labelTint = 0;
        int valueTextColor = 0;
        int contrastColor = 0;
        ThemeModel scheme = mColorScheme;
        int inputHint = 0;
        int backgroundColor = 0;
        int cardColor = 0;

        if (((dirtyFlags & 3) != 0)) {
            // A null scheme leaves all seven colours at 0, so the views below are painted with
            // transparent colour 0 rather than skipped.
            if (scheme != null) {
                contrastColor = scheme.getContrastColor();
                valueTextColor = scheme.getToolbarColor();
                inputHint = scheme.getTranslucentTexts();
                backgroundColor = scheme.getSheetColor();
                labelTint = scheme.getPrimaryDarkColor();
                cardColor = scheme.getTranslucentPrimary();
                dropdownList = scheme.primary;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.labelView.setTextColor(contrastColor);
            app.util.BindingAdapters.setBackgroundTint(this.labelView, labelTint);
            this.valueView.setTextColor(valueTextColor);
            this.inputField.setTextColor(valueTextColor);
            this.inputField.setHintTextColor(inputHint);
            app.util.BindingAdapters.setCursorColor(this.inputField, contrastColor);
            // A fresh ColorDrawable is built on every theme pass, replacing any background the
            // card had from the layout.
            this.cardView.setBackground(new ColorDrawable(cardColor));
            app.util.BindingAdapters.bindBackgroundColor(this.rootLayout, backgroundColor);
            this.hintView.setTextColor(contrastColor);
            app.util.BindingAdapters.setBackgroundTint(this.hintView, labelTint);
            this.checkBox.setTextColor(valueTextColor);
            app.util.BindingAdapters.setSpinnerTint(this.spinner, contrastColor);
            // setButtonTintList exists on CompoundButton only from API 21 and
            // setPopupBackgroundDrawable on Spinner only from API 16, so older devices keep their
            // default checkbox tint and popup background.
            if (getBuildSdkInt() >= 21) {
                this.checkBox.setButtonTintList(ColorStateList.valueOf(contrastColor));
            }
            if (getBuildSdkInt() >= 16) {
                this.spinner.setPopupBackgroundDrawable(new ColorDrawable(dropdownList));
            }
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

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than ORing is enough because 2 & 3 is non-zero, so both masked
            // checks in executeBindings still run.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 14 is accepted; it is the same id setColorScheme reports through
        // notifyPropertyChanged.
        if (14 == variableId) {
            setColorScheme((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setColorScheme(@Nullable ThemeModel ColorScheme) {
        this.mColorScheme = ColorScheme;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
