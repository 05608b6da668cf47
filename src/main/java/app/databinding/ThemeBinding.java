/*
 * Abstract binding base that holds a ThemeModel and a ColorViewModel as public fields; a concrete
 * subclass stores them through the two abstract setters and binds them to its layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import app.ui.color.ColorViewModel;

public abstract class ThemeBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public ThemeModel theme;
    public ColorViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public ThemeBinding(Object obj, View view, int i, LinearLayout linearLayout) {
        super(obj, view, i);
    }

    public abstract void setLicenceModel(ColorViewModel colors2);

    public abstract void setTheme(ThemeModel theme);
}
