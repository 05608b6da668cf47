/*
 * Binds a colour-picker sheet built on three HSL seek bars. Four setters store a title, subtitle,
 * theme and hint, and each one sets its own bit in dirtyFlags. executeBindings then writes only
 * the changed values into the views. Each setter sets its bit under the object lock and requests a
 * rebind, so several calls before the next pass are handled together. Bit 0x10 means a full
 * refresh, which the constructor sets through invalidateAll so that the first pass writes every
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import cu.jaco.datamax.views.ColorCircle;
import app.model.ThemeModel;

public class ColorPickerBinding4 extends ColorPickerBinding3  {

    /**
     * Maps layout view ids to slots 4 to 9 of the bindings array; slots 0 to 3 are found through
     * their binding tags instead.
     */
    public static final SparseIntArray SPARSE_IDS;

    // views
    @NonNull
    public final RelativeLayout root;
    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll replaces it
     * with the full-refresh bit 0x10.
     */
    public long dirtyFlags = -1L;

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.title_layout, 4);
        SPARSE_IDS.put(R.id.color_preview, 5);
        SPARSE_IDS.put(R.id.constraint, 6);
        SPARSE_IDS.put(R.id.lightness, 7);
        SPARSE_IDS.put(R.id.saturation, 8);
        SPARSE_IDS.put(R.id.hue, 9);
    }

    public ColorPickerBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, SPARSE_IDS));
    }

    private ColorPickerBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (ColorCircle) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[1], (HSLColorPickerSeekBar) bindings[9], (HSLColorPickerSeekBar) bindings[8], (HSLColorPickerSeekBar) bindings[7], (FrameLayout) bindings[4]);
        // Clearing the binding tags keeps them from being matched again, and tagging root with
        // R.id.dataBinding lets DataBindingUtil find this binding from its root view.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.labelView.setTag(null);
        this.root = ((RelativeLayout) bindings[0]);
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding registers no observable fields, so only the setters
        // can mark it dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        } else if (BR.theme == variableId) {
            setTheme((ThemeModel) variable);
        } else if (BR.hint == variableId) {
            setHint((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        // The title is kept in valueText and written to titleView on a pass where bit 0x1 or 0x10
        // is set.
        this.valueText = title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String subtitle) {
        // The subtitle is kept in labelText and shown in subtitleView under bit 0x8.
        this.labelText = subtitle;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
    @Override
    public void setTheme(@Nullable ThemeModel theme) {
        this.theme = theme;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }
    @Override
    public void setHint(@Nullable String hint) {
        this.hintText = hint;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.valueText;
        app.model.ThemeModel theme = this.theme;
        java.lang.String hint = this.hintText;
        java.lang.String subtitle = this.labelText;
        int accentColor = 0;
        int textColor = 0;
        int dialogColor = 0;
        int buttonColor = 0;

        // Theme colours are read only when the theme or full-refresh bit is set; a null theme
        // leaves all four at 0, and 0 is still written to the views below.
        if ((dirtyFlags & 0x12L) != 0 && theme != null) {
            accentColor = theme.getContrastColor();
            textColor = theme.getToolbarColor();
            dialogColor = theme.getSheetColor();
            buttonColor = theme.getPrimaryDarkColor();
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Example: after only setTheme, dirtyFlags is 0x2, so 0x2 & 0x12 passes here while the
        // 0x11, 0x18 and 0x14 checks fail and no text is rewritten.
        if ((dirtyFlags & 0x12L) != 0) {
            this.titleView.setTextColor(accentColor);
            app.util.BindingAdapters.setBackgroundTint(this.titleView, buttonColor);
            this.subtitleView.setTextColor(accentColor);
            app.util.BindingAdapters.setBackgroundTint(this.subtitleView, buttonColor);
            this.labelView.setTextColor(textColor);
            app.util.BindingAdapters.bindBackgroundColor(this.root, dialogColor);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelView, hint);
        }
    }
}
