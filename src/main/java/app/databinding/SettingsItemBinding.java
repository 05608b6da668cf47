/*
 * Abstract binding for a settings row layout with a title, a subtitle, an edit text and a spinner,
 * plus a hint and a theme that concrete subclasses push to those views. Callers create it through
 * inflate() and then drive it through setHint() and setTheme().
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

public abstract class SettingsItemBinding extends ViewDataBinding {
    public static final int NO_VALUE = 0;
    public final AppCompatEditText editText;
    public final LinearLayout container;
    public final AppCompatSpinner spinner;
    public final TextView titleView;
    public final TextView subtitleView;

    protected ThemeModel theme;
    /**
     * Returned by getHint(); null until a subclass stores a value.
     */
    protected CharSequence hint;

    public SettingsItemBinding(Object dataBindingComponent, View view, int i2, LinearLayout container, TextView titleView, TextView subtitleView, AppCompatEditText editText, LinearLayout linearLayout, AppCompatSpinner spinner) {
        super(dataBindingComponent, view, i2);
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.editText = editText;
        this.spinner = spinner;
    }

    /**
     * Hint and theme are read through the getters, and they are changed through these abstract setters
     * so each concrete binding decides how a new value reaches the views.
     */
    public CharSequence getHint() { return hint; }

    public abstract void setHint(CharSequence charSequence);

    public ThemeModel getTheme() { return theme; }

    public abstract void setTheme(ThemeModel themeModel);

    public static SettingsItemBinding inflate(LayoutInflater inflater) {
        // The root is inflated without a parent and is not attached, so the caller must add
        // getRoot() to a container itself. The generic result takes its type from the return type,
        // so the layout's generated binding must be a SettingsItemBinding.
        return DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_set_total, null, false);
    }
}
