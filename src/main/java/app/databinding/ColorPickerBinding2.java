/*
 * Binding for a color-picker layout that shows hue, saturation and lightness strings in three
 * labels and colors them from a ThemeModel. Each setter stores its value, sets its own dirty bit
 * and requests a rebind. executeBindings then takes the bits and updates only the views whose
 * inputs changed. The bits are 0x1 hue, 0x2 theme, 0x4 lightness, 0x8 saturation and 0x10 full
 * rebind. Every check mask includes 0x10, so invalidateAll refreshes everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.madrapps.pikolo.HSLColorPicker;

import app.model.ThemeModel;
import cu.jaco.datamax.BR;
import cu.jaco.datamax.R;
import cu.jaco.datamax.views.ColorCircle;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ColorPickerBinding2 extends ColorPickerBinding {

    /**
     * Ids of the three untagged views (constraint container, picker, preview), mapped to slots 4
     * to 6 after the four tagged views; this gives the 7-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rootLayout;
    /**
     * Dirty bits, read and written only under synchronized(this); set to 0x10 by invalidateAll in
     * the constructor.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.constraint, 4);
        sViewsWithIds.put(R.id.color_picker, 5);
        sViewsWithIds.put(R.id.color_preview, 6);
    }

    public ColorPickerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * Slots 0 to 3 come from layout tags (root and the three labels), and slots 4 to 6 come from
     * the id map.
     */
    private ColorPickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[2],
                (TextView) bindings[3],
                (HSLColorPicker) bindings[5],
                (ColorCircle) bindings[6],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[1]);


        this.hueLabel.setTag(null);
        this.saturationLabel.setTag(null);
        this.lightnessLabel.setTag(null);
        this.rootLayout =
                (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view under R.id.dataBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so changes made during the pass are kept for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies mean each variable is read once for the whole pass.
        String hue = this.hue;
        ThemeModel packageStyle = this.packageStyle;
        String lightness = this.lightness;
        String saturation = this.saturation;

        int mboundView3AndroidColorWhite = 0;
        int textColor = 0;
        int background = 0;
        int textColor2 = 0;

        // Runs on a theme change or a full rebind; a null theme leaves all four colors at 0.
        if ((dirtyFlags & 0x12L) != 0) {

                if (packageStyle != null) {
                    textColor = packageStyle.getContrastColor();
                    background = packageStyle.getSheetColor();
                    mboundView3AndroidColorWhite = packageStyle.getPrimaryDarkColor();
                    textColor2 = packageStyle.getToolbarColor();
                }
        }

        if ((dirtyFlags & 0x12L) != 0) {
            // Hue and saturation labels share the dark-primary background tint and the contrast
            // text color. The lightness label takes the toolbar color as its text color, and the
            // root takes the sheet color.
            app.util.BindingAdapters.setBackgroundTint(this.hueLabel, mboundView3AndroidColorWhite);
            this.hueLabel.setTextColor(textColor);
            app.util.BindingAdapters.setBackgroundTint(this.saturationLabel, mboundView3AndroidColorWhite);
            this.saturationLabel.setTextColor(textColor);
            this.lightnessLabel.setTextColor(textColor2);
            app.util.BindingAdapters.bindBackgroundColor(this.rootLayout,
                    background);
        }
        // Example: after setSaturation alone the bits are 0x8, so only the 0x18 check below passes
        // and just the saturation text is rewritten.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.hueLabel, hue);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.saturationLabel, saturation);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.lightnessLabel, lightness);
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
            // Only the full-rebind bit is needed, because every mask in executeBindings includes
            // 0x10.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR ids are reused for other meanings: title feeds hue, subtitle feeds saturation and
        // hint feeds lightness. Unknown ids return false.
        if (BR.title == variableId) {
            setHue((String) variable);
        } else if (BR.subtitle == variableId) {
            setSaturation((String) variable);
        } else if (BR.theme == variableId) {
            setPackageStyle((ThemeModel) variable);
        } else if (BR.hint == variableId) {
            setLightness((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHue(String hue) {
        this.hue = hue;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter passes its own property id: 1 for hue, 2 for saturation, 14 for theme and 15
        // for lightness.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setSaturation(String saturation) {
        this.saturation = saturation;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setPackageStyle(ThemeModel packageStyle) {
        this.packageStyle = packageStyle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        requestRebind();
    }

    @Override
    public void setLightness(String lightness) {
        this.lightness = lightness;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        requestRebind();
    }
}
