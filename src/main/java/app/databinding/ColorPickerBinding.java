/*
 * Holds the views and variables of the color-picker dialog layout for data binding. The
 * constructor keeps the three labels, the HSL picker and the color circle. Concrete subclasses
 * implement the setters for hue, saturation, lightness and theme. Callers get an instance through
 * inflate and then call those setters.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.madrapps.pikolo.HSLColorPicker;

import cu.jaco.datamax.views.ColorCircle;
import app.model.ThemeModel;

public abstract class ColorPickerBinding extends ViewDataBinding {
    public static final int DEFAULT_ID = 0;
    public String hue;
    public String lightness;
    public String saturation;
    public ThemeModel packageStyle;
    public final TextView hueLabel;
    public final TextView saturationLabel;
    public final HSLColorPicker colorPicker;
    public final ColorCircle colorCircle;
    public final TextView lightnessLabel;

    public ColorPickerBinding(Object obj, View view, int i, TextView textView, TextView textView2, HSLColorPicker hSLColorPicker, ColorCircle colorCircle, ConstraintLayout constraintLayout, TextView textView3) {
        super(obj, view, i);
        this.hueLabel = textView;
        this.saturationLabel = textView2;
        this.colorPicker = hSLColorPicker;
        this.colorCircle = colorCircle;
        this.lightnessLabel = textView3;
    }

    public abstract void setHue(String str);

    public abstract void setLightness(String str);

    public abstract void setPackageStyle(ThemeModel themeModel);

    public abstract void setSaturation(String str);

    /**
     * Inflates dialog_color_picker with no parent and without attaching it, so the caller must
     * place the returned binding's root into a dialog or container; DataBindingUtil picks the
     * concrete binding class from the layout.
     */
    public static ColorPickerBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_color_picker, null, false);
    }
}
