/*
 * Abstract binding for a dialog layout with a title, a message, a checkbox and a footer. It
 * exposes those four views, six nullable variables (title, subtitle, three button labels and a
 * ThemeModel) with an abstract setter for each, and a static inflate() that builds the binding
 * from R.layout.dialog_base.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import cu.jaco.datamax.R;

public abstract class DialogBaseBinding extends ViewDataBinding {
    // variables
    @Nullable
    public CharSequence mTitle;
    @Nullable
    public String mNeutralText;
    @Nullable
    public String mNegativeText;
    @Nullable
    public String mPositiveText;
    @Nullable
    public ThemeModel mConfig;
    @Nullable
    public String mSubtitle;
    // views
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView footerView;

    public DialogBaseBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleView, TextView messageView, CheckBox checkBox, LinearLayout buttonLayout, TextView footerView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.messageView = messageView;
        this.checkBox = checkBox;
        this.footerView = footerView;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default binding component. The
        // cast relies on that layout producing a DialogBaseBinding.
        return (DialogBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_base, null, false, null);
    }

    public abstract void setPositiveText(@Nullable String PositiveText);

    public abstract void setNeutralText(@Nullable String NeutralText);

    public abstract void setNegativeText(@Nullable String NegativeText);

    public abstract void setSubtitle(@Nullable String Subtitle);

    public abstract void setTitle(@Nullable CharSequence Title);

    public abstract void setConfig(@Nullable ThemeModel Config);

}
