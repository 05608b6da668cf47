/*
 * Abstract binding base for the bottom_sheet_color_picker layout. It holds three HSL seek bars, a
 * ColorCircle and three text views as final fields, each set once by the constructor. It also has
 * public hint, theme, label and value fields that a concrete subclass fills through the abstract
 * setters and binds. inflate() builds the view tree and its binding together.
 */
package app.databinding;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import codes.side.andcolorpicker.hsl.HSLColorPickerSeekBar;

import app.model.ThemeModel;
import cu.jaco.datamax.views.ColorCircle;

public abstract class ColorPickerBinding3 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    //Params
    public String hintText;
    public ThemeModel theme;
    public String labelText;
    public String valueText;

    //Views
    public final HSLColorPickerSeekBar hueSeekBar;
    public final HSLColorPickerSeekBar saturationSeekBar;
    public final HSLColorPickerSeekBar lightnessSeekBar;


    public final ColorCircle colorCircle;

    public final TextView labelView;
    public final TextView titleView;
    public final TextView subtitleView;

    static {
        // DEFAULT_VALUE is assigned in a static block rather than inline, so it is not a
        // compile-time constant, and other classes read it at run time instead of copying the 0
        // into their own code.
        DEFAULT_VALUE = 0;
    }

    //Initialize data
    public ColorPickerBinding3(Object o, View view, int i, TextView titleView, TextView subtitleView, ColorCircle colorCircle, LinearLayout linearLayout, TextView labelView, HSLColorPickerSeekBar hueBar, HSLColorPickerSeekBar saturationBar, HSLColorPickerSeekBar lightnessBar, FrameLayout frameLayout) {super(o, view, i);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.colorCircle = colorCircle;
        this.labelView = labelView;
        this.hueSeekBar = hueBar;
        this.saturationSeekBar = saturationBar;
        this.lightnessSeekBar = lightnessBar;
    }

    //Methods
    public abstract void setHint(String str);
    public abstract void setSubtitle(String str);
    public abstract void setTheme(ThemeModel theme);
    public abstract void setTitle(String str);

    public static ColorPickerBinding3 inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no layout params from a
        // container, and the caller must add getRoot() to its own view hierarchy.
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_color_picker, null, false);
    }
}
