/*
 * Abstract binding base for an edit form with title, subtitle, date, input, spinner and error
 * views. The final view fields are set once in the constructor, while theme, code, note,
 * spinnerLabel and title are public fields that a concrete subclass writes through its setters and
 * binds.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class EditFormBinding3 extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    //Params
    public ThemeModel theme;
    public String code;

    public String note;

    public CharSequence spinnerLabel;

    public String title;

    //Views
    public final TextView dateView;

    public final AppCompatEditText inputField;

    public final AppCompatSpinner spinner;
    public final TextView subtitleView;
    public final TextView errorView;
    public final TextView titleView;

    static {
        // Set in a static block, so DEFAULT_VALUE is read at run time rather than inlined as a
        // constant.
        DEFAULT_VALUE = 0;
    }

    //Initialize data
    public EditFormBinding3(Object obj, View view, int i, TextView titleView, TextView subtitleView, TextView dateView, AppCompatEditText inputField, LinearLayout linearLayout, AppCompatSpinner appCompatSpinner, TextView errorView) {
        // The int passed on is the number of observable local fields the subclass tracks.
        super(obj, view, i);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dateView = dateView;
        this.inputField = inputField;
        this.spinner = appCompatSpinner;
        this.errorView = errorView;
    }

    //Methods
    public abstract void setSubtitle(String str);

    public abstract void setNote(String str);

    public abstract void setSpinnerLabel(CharSequence label);

    public abstract void setTheme(ThemeModel theme);

    public abstract void setTitle(String str);
}
