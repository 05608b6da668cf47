/*
 * Second binding for the same color-picker layout. It uses the same variables, dirty bits,
 * setVariable mapping and setter flow as ColorPickerBinding2, but sets no background tint on the
 * labels. From the ThemeModel, the hue and saturation labels take the contrast color as text
 * color, the lightness label takes the toolbar color and the root layout takes the sheet color.
 * The three label texts come straight from the hue, saturation and lightness strings.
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

public class ColorPickerPanelBinding extends ColorPickerBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rootLayout;
    /**
     * Dirty bits guarded by synchronized(this): 0x1 hue, 0x2 theme, 0x4 lightness, 0x8 saturation,
     * 0x10 full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.constraint, 4);
        sViewsWithIds.put(R.id.color_picker, 5);
        sViewsWithIds.put(R.id.color_preview, 6);
    }

    public ColorPickerPanelBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root and three labels come from layout tags (0 to 3), and the
        // container, picker and preview come from the id map (4 to 6).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ColorPickerPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (HSLColorPicker) bindings[5]
            , (ColorCircle) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (TextView) bindings[1]
        );

        // Clears the binding tags once the views are held in fields.
        this.hueLabel.setTag(null);
        this.saturationLabel.setTag(null);
        this.lightnessLabel.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits atomically, so setters running meanwhile are kept for the next
        // pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String hue = this.hue;
        ThemeModel packageStyle = this.packageStyle;
        String lightness = this.lightness;
        String saturation = this.saturation;

        int mboundView3AndroidColorWhite = 0;
        int textColor = 0;
        int background = 0;

        // Computed only on a theme change or a full rebind; a null theme gives 0 for all three
        // colors.
        if ((dirtyFlags & 0x12L) != 0) {
                if (packageStyle != null) {
                    mboundView3AndroidColorWhite = packageStyle.getContrastColor();
                    textColor = packageStyle.getToolbarColor();
                    background = packageStyle.getSheetColor();
                }
        }
        // Each text is written only when its own bit or 0x10 is set. For example, setLightness
        // leaves 0x4, so only the 0x14 check passes.
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.hueLabel, hue);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.hueLabel.setTextColor(mboundView3AndroidColorWhite);
            this.saturationLabel.setTextColor(mboundView3AndroidColorWhite);
            this.lightnessLabel.setTextColor(textColor);
            app.util.BindingAdapters.bindBackgroundColor(this.rootLayout,
                    background);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            TextViewBindingAdapter.setText(this.lightnessLabel, lightness);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setText(this.saturationLabel, saturation);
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
            // 0x10 alone passes every mask below, so this refreshes all texts and colors.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Same id reuse as ColorPickerBinding2: title maps to hue, subtitle to saturation, theme
        // to the style and hint to lightness. Unknown ids return false.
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
        notifyPropertyChanged(1);
        // Bits from several setters accumulate in mDirtyFlags until the next pass, which handles
        // them together.
        super.requestRebind();
    }

    @Override
    public void setSaturation(String saturation) {
        this.saturation = saturation;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setPackageStyle(ThemeModel packageStyle) {
        this.packageStyle = packageStyle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLightness(String lightness) {
        this.lightness = lightness;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

}
