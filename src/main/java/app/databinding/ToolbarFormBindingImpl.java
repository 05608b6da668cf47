/*
 * Themes a toolbar form: one colour scheme sets the input box, its end icon, the action button,
 * the edit text and the container background, and a full rebind also picks the action button's
 * corner radius from the app's design setting. Only two dirty bits exist, theme (1) and full
 * rebind (2). Colours are re-applied for mask 3, so either bit triggers them, but the corner
 * radius is computed only when bit 2 is set, which happens through invalidateAll.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;
import app.prefs.AppSettings;
import cu.jaco.datamax.R;
import app.util.BindingAdapters;

public class ToolbarFormBindingImpl extends ToolbarFormBinding2 {

    /**
     * Maps the ids of views that carry no binding tag to their slots in the bindings array, so
     * mapBindings can place the app bar at index 4 and the toolbar at index 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // bit 1: theme, bit 2: full rebind
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(cu.jaco.datamax.R.id.appBarLayout, 4);
        sViewsWithIds.put(cu.jaco.datamax.R.id.toolbar, 5);
    }

    public ToolbarFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots in total: 0 to 3 come from tagged views and 4 and 5 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ToolbarFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextInputLayout) bindings[1], (AppBarLayout) bindings[4], (MaterialButton) bindings[3], (AppCompatEditText) bindings[2], (RelativeLayout) bindings[0], (Toolbar) bindings[5]
        );
        inputLayout.setTag(null);
        actionButton.setTag(null);
        editText.setTag(null);
        container.setTag(null);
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
        float radius = 0;
        int hint = 0;
        ThemeModel scheme = mColorScheme;
        int primary = 0;
        int texts = 0;
        int inputLine = 0;
        boolean legacyDesign = false;

        if (((dirtyFlags & 2) != 0)) {
            // Read from AppSettings only on a full rebind, so after the design setting changes the
            // new radius appears only once invalidateAll runs; setColorScheme alone sets bit 1 and
            // skips this block.
            legacyDesign = !AppSettings.INSTANCE.isNewDesigns();
            if ((dirtyFlags & 2) != 0) {
                dirtyFlags |= legacyDesign ? 8 : 4;
            }
            if (legacyDesign) {
                    radius = this.actionButton.getResources().getDimension(R.dimen.legacy_button_corner);
                }
            else {
                    radius = this.actionButton.getResources().getDimension(cu.jaco.datamax.R.dimen.corner_radius);
                }
        }
        if (((dirtyFlags & 3) != 0)) {
            if (scheme != null) {
                // Local names differ from the scheme getters: hint holds the contrast colour and
                // inputLine the translucent text colour; with a null scheme all four stay 0.
                hint = scheme.getContrastColor();
                inputLine = scheme.getTranslucentTexts();
                texts = scheme.texts;
                primary = scheme.primary;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.setBoxColor(this.inputLayout, texts);
            BindingAdapters.setEndIconColor(this.inputLayout, texts);
            this.actionButton.setTextColor(primary);
            BindingAdapters.setButtonTint(this.actionButton, texts);
            this.editText.setTextColor(texts);
            this.editText.setHintTextColor(inputLine);
            BindingAdapters.setCursorColor(this.editText, hint);
            this.container.setBackground(new ColorDrawable(primary));
            // setBackgroundTintList on View exists only from API 21, so earlier devices keep the
            // edit text's default background tint.
            if (getBuildSdkInt() >= 21) {
                    this.editText.setBackgroundTintList(ColorStateList.valueOf(hint));
                }
        }
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.setCornerRadius(this.actionButton, radius);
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
            // Assigning 2 is enough since 2 falls inside mask 3 as well, so a full rebind
            // re-applies the colours too.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
