/*
 * Declares the bindable error, summary, primary and helper texts, a colour scheme and the five
 * views of a form layout, leaving each setter abstract for a concrete binding to implement; the
 * static inflate builds the binding from the dialog_licence layout.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;

public abstract class EditFormBinding2 extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public String errorText;

    @Bindable
    public CharSequence summaryText;

    @Bindable
    public String primaryText;

    @Bindable
    public String helperText;

    @Bindable
    public ThemeModel colorScheme;

    @NonNull
    public final TextView primaryLabel;

    @NonNull
    public final TextView secondaryLabel;

    @NonNull
    public final AppCompatEditText editField;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final TextView badgeLabel;

    /**
     * Receives the views already located by the concrete binding and keeps them as final
     * references; _localFieldCount is passed through to ViewDataBinding unchanged.
     */
    public EditFormBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView primaryLabel,
        TextView secondaryLabel, AppCompatEditText editField, TextView footerLabel, TextView badgeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.editField = editField;
        this.footerLabel = footerLabel;
        this.badgeLabel = badgeLabel;
    }

    public static EditFormBinding2 inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the binding with its root view
        // detached, so the caller must add that view to a window or dialog itself.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_licence, null, false);
    }

    public abstract void setErrorText(@Nullable String errorText);

    public abstract void setPrimaryText(@Nullable String primaryText);

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

    public abstract void setSummaryText(@Nullable CharSequence summaryText);

    public abstract void setHelperText(@Nullable String helperText);

}
