/*
 * Abstract binding for a form screen with a toolbar, three text inputs each inside a
 * TextInputLayout, and a save button. It stores those views and a nullable ThemeModel in mConfig,
 * and offers inflate() to build the binding through DataBindingUtil. A subclass implements
 * setConfig().
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class LoginFormBinding extends ViewDataBinding {
    // values
    public static final int defaultValue = 0;
    // variables
    @Nullable
    public ThemeModel mConfig;
    // views
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final AppCompatEditText nameInput;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final AppCompatEditText emailInput;
    @NonNull
    public final AppCompatEditText phoneInput;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The view fields are final, so they are set only here. localFieldCount passes unchanged to
     * ViewDataBinding.
     */
    public LoginFormBinding(Object bindingComponent, View root, int localFieldCount
        , AppBarLayout appBar, MaterialButton saveButton, RelativeLayout rootLayout
        , AppCompatEditText nameInput, TextInputLayout nameLayout, AppCompatEditText emailInput, AppCompatEditText phoneInput
        , TextInputLayout emailLayout, TextInputLayout phoneLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.saveButton = saveButton;
        this.rootLayout = rootLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.toolbar = toolbar;
    }

    public abstract void setConfig(@Nullable ThemeModel Config);

    public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates R.layout.fragment_elvetix_password under root. attachToRoot decides whether the
        // new view is added to root. The result is cast to LoginFormBinding, so that layout must
        // produce a binding of this type, or the call fails with ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_elvetix_password, root, attachToRoot);
    }
}
