/*
 * Abstract base for a themed form layout that holds one bindable colour scheme and final
 * references to its seven views: two text views, an edit field, a card, a hint view, a checkbox
 * and a spinner; FormBindingImpl supplies the setter and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

public abstract class FormBinding extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public ThemeModel mColorScheme;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final AppCompatEditText inputField;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView hintView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final AppCompatSpinner spinner;

    /**
     * Stores the views in the order the concrete binding passes them; they are final, so each
     * reference is fixed for the life of the binding.
     */
    public FormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelView,
        TextView valueView, AppCompatEditText inputField, CardView cardView, TextView hintView, CheckBox checkBox,
        AppCompatSpinner spinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.valueView = valueView;
        this.inputField = inputField;
        this.cardView = cardView;
        this.hintView = hintView;
        this.checkBox = checkBox;
        this.spinner = spinner;
    }

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

}
