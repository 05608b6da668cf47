/*
 * Styles a form with a save button and three text inputs (name, email, phone) from a ThemeModel,
 * and chooses the save button's corner radius from the design setting in AppSettings. setConfig
 * sets bit 0x1 and invalidateAll bit 0x2; the theme colours are reapplied when either bit is set,
 * but the corner radius only on a full refresh. Colours are read from the theme once per pass and
 * then fanned out to each input, its layout and the button.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;
import app.prefs.AppSettings;
import cu.jaco.datamax.R;
import app.util.BindingAdapters;

public class ToolbarFormBinding extends LoginFormBinding {

    /**
     * The app bar and toolbar have no bindings of their own and are located by id into slots 9 and
     * 10 of the eleven.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }
    public final TextView mboundView1;

    public ToolbarFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ToolbarFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means nothing observable is tracked, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[9]
            , (MaterialButton) bindings[8]
            , (RelativeLayout) bindings[0]
            , (AppCompatEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (AppCompatEditText) bindings[5]
            , (AppCompatEditText) bindings[7]
            , (TextInputLayout) bindings[4]
            , (TextInputLayout) bindings[6]
            , (Toolbar) bindings[10]
            );
        this.saveButton.setTag(null);
        this.rootLayout.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.nameInput.setTag(null);
        this.nameLayout.setTag(null);
        this.emailInput.setTag(null);
        this.phoneInput.setTag(null);
        this.emailLayout.setTag(null);
        this.phoneLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 selects both the corner radius block and the colour block, since the colour
                // mask is 0x3.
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
        // Only variable id 14, the theme, is accepted; any other id returns false.
        if (14 == variableId) {
            setConfig((ThemeModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setConfig(ThemeModel Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a setConfig during the bind is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ThemeModel config = mConfig;

        float saveButtonCornerRadius = 0;
        int configAccentColor = 0;
        int configTransText = 0;
        int configTexts = 0;
        int configPrimary = 0;

        // The design setting is read only under 0x2, so a change to it shows up after the next
        // invalidateAll, not after setConfig.
        if ((dirtyFlags & 0x2L) != 0) {
            // legacy designs keep their own button corner radius
            boolean legacyDesign = !AppSettings.INSTANCE.isNewDesigns();
            if((dirtyFlags & 0x2L) != 0) {
                if(legacyDesign) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }

                // Example: when isNewDesigns returns false the radius comes from
                // legacy_button_corner, otherwise from corner_radius; getDimension returns the
                // value already converted to pixels.
                saveButtonCornerRadius = ((legacyDesign) ? (saveButton.getResources().getDimension(R.dimen.legacy_button_corner)) : (saveButton.getResources().getDimension(R.dimen.corner_radius)));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null theme leaves all four colours at 0, and those zeros are applied below.
            if ((config) != null) {
                configAccentColor = config.getContrastColor();
                configTransText = config.getTranslucentTexts();
                configTexts = config.texts;
                configPrimary = config.primary;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The button reverses the screen colours: its text uses the primary background colour
            // and its tint the text colour.
            this.saveButton.setTextColor(configPrimary);
            BindingAdapters.setButtonTint(this.saveButton, configTexts);
            this.rootLayout.setBackground(new ColorDrawable(configPrimary));
            this.mboundView1.setTextColor(configTexts);
            this.nameInput.setTextColor(configTexts);
            // Hints use the translucent text colour, while cursors take the contrast colour.
            this.nameInput.setHintTextColor(configTransText);
            BindingAdapters.setCursorColor(this.nameInput, configAccentColor);
            BindingAdapters.setBoxColor(this.nameLayout, configTexts);
            BindingAdapters.setEndIconColor(this.nameLayout, configTexts);
            this.emailInput.setTextColor(configTexts);
            this.emailInput.setHintTextColor(configTransText);
            BindingAdapters.setCursorColor(this.emailInput, configAccentColor);
            this.phoneInput.setTextColor(configTexts);
            this.phoneInput.setHintTextColor(configTransText);
            BindingAdapters.setCursorColor(this.phoneInput, configAccentColor);
            BindingAdapters.setBoxColor(this.emailLayout, configTexts);
            BindingAdapters.setEndIconColor(this.emailLayout, configTexts);
            BindingAdapters.setBoxColor(this.phoneLayout, configTexts);
            BindingAdapters.setEndIconColor(this.phoneLayout, configTexts);
            // setBackgroundTintList on a View needs API 21, so older devices keep the inputs'
            // existing background tint.
            if (getBuildSdkInt() >= 21) {
                this.nameInput.setBackgroundTintList(ColorStateList.valueOf(configAccentColor));
                this.emailInput.setBackgroundTintList(ColorStateList.valueOf(configAccentColor));
                this.phoneInput.setBackgroundTintList(ColorStateList.valueOf(configAccentColor));
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Applied only on a full refresh, matching the block where the radius is computed.
            BindingAdapters.setCornerRadius(this.saveButton, saveButtonCornerRadius);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x2 before the
     * first bind.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
