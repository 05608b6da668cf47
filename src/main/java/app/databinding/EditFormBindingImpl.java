/*
 * Binding that colors a two-input form from a ThemeModel and sets the submit button's corner
 * radius from app settings. setColorTheme marks bit 0x1 and invalidateAll marks bit 0x2.
 * executeBindings applies theme colors when either bit is set, but reads AppSettings and
 * recomputes the radius only when the invalidate bit is set. A theme change alone therefore keeps
 * the radius already set, and a change to the design setting shows only after invalidateAll.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.prefs.AppSettings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;

public class EditFormBindingImpl extends EditFormBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The app bar and toolbar carry no bindings, so they are found by id and put in slots 6
        // and 7 of the eight-slot array.
        sViewsWithIds.put(R.id.appBarLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
    }

    public EditFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private EditFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tagged slots: 0 is the root layout, 1 and 3 the secondary and primary input layouts, 2
        // and 4 the secondary and primary inputs, and 5 the submit button.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4], (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6], (com.google.android.material.button.MaterialButton) bindings[5]
            , (RelativeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[7]);
        this.primaryInput.setTag(null);
        this.primaryInputLayout.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout.setTag(null);
        this.secondaryInput.setTag(null);
        this.secondaryInputLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate bit is set here; it is the single bit that triggers the
                // settings read and the radius update.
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
        if (BR.theme == variableId) {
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
            // Snapshot and reset happen under one lock, so a setter running during this pass sets
            // a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float submitButtonRadius = 0f;
        app.model.ThemeModel colorTheme = this.mColorTheme;

        // Runs only on full invalidation; the setting is read once here and decides which
        // dimension resource supplies the radius.
        if ((dirtyFlags & 0x2L) != 0) {
            // the legacy corner is used while the new designs are off
            boolean settingsNewDesignsSettingsNewDesigns = !AppSettings.INSTANCE.isNewDesigns();
            if((dirtyFlags & 0x2L) != 0) {
                if(settingsNewDesignsSettingsNewDesigns) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            android.content.res.Resources submitButtonResourcesObject;
            int cornerDimen;
            if(settingsNewDesignsSettingsNewDesigns) {
                submitButtonResourcesObject = submitButton.getResources();
                cornerDimen = R.dimen.legacy_button_corner;
            }
            else {
                submitButtonResourcesObject = submitButton.getResources();
                cornerDimen = R.dimen.corner_radius;
            }
            // getDimension scales the resource by the button's display metrics, so the radius is a
            // float in pixels.
            submitButtonRadius = submitButtonResourcesObject.getDimension(cornerDimen);
        }
        int contrastColor = 0;
        int translucentTexts = 0;
        int texts = 0;
        int primary = 0;
        // 0x3 covers the theme bit and the invalidate bit; with a null theme all four colors stay
        // 0 and are still applied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (colorTheme != null) {
                contrastColor = colorTheme.getContrastColor();
                translucentTexts = colorTheme.getTranslucentTexts();
                texts = colorTheme.texts;
                primary = colorTheme.primary;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // The background tint lists of the inputs are set only on API 21 and later; below
                // that they are left unchanged.
                if (getBuildSdkInt() >= 21) {

                    this.primaryInput.setBackgroundTintList(android.content.res.ColorStateList.valueOf(contrastColor));
                    this.secondaryInput.setBackgroundTintList(android.content.res.ColorStateList.valueOf(contrastColor));
                }
            this.primaryInput.setTextColor(texts);
            this.primaryInput.setHintTextColor(translucentTexts);
            app.util.BindingAdapters.setCursorColor(this.primaryInput, contrastColor);
            app.util.BindingAdapters.setBoxColor(this.primaryInputLayout, texts);
            app.util.BindingAdapters.setEndIconColor(this.primaryInputLayout, texts);
            // The button text takes the primary color while the button tint takes the texts color,
            // the reverse of the inputs.
            this.submitButton.setTextColor(primary);
            app.util.BindingAdapters.setButtonTint(this.submitButton, texts);
            // A new ColorDrawable is built on every themed pass to paint the root in the primary
            // color.
            this.rootLayout.setBackground(new ColorDrawable(primary));
            this.secondaryInput.setTextColor(texts);
            this.secondaryInput.setHintTextColor(translucentTexts);
            app.util.BindingAdapters.setCursorColor(this.secondaryInput, contrastColor);
            app.util.BindingAdapters.setBoxColor(this.secondaryInputLayout, texts);
            app.util.BindingAdapters.setEndIconColor(this.secondaryInputLayout, texts);
        }
        // submitButtonRadius is computed only under the same 0x2 check, so its 0f default is never
        // applied.
        if ((dirtyFlags & 0x2L) != 0) {
            app.util.BindingAdapters.setCornerRadius(this.submitButton, submitButtonRadius);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorTheme
        flag 1 (0x2L): invalidate all, re-reads settings.newDesigns
        flags 2 - 3: settings.newDesigns ? corner_radius : legacy_button_corner
    flag mapping end*/
}
