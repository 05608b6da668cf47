/*
 * Abstract base for a toolbar form layout holding a bindable colour scheme and final references to
 * a text input layout, an action button, an edit text, a container and a toolbar;
 * ToolbarFormBindingImpl implements the setter and the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;

public abstract class ToolbarFormBinding2 extends ViewDataBinding {

    public static final int defaultId = 0;

    @Bindable
    public ThemeModel mColorScheme;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the input layout, button, edit text, container and toolbar as final references
     * supplied by ToolbarFormBindingImpl, passing _localFieldCount to ViewDataBinding unchanged.
     */
    public ToolbarFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        TextInputLayout inputLayout, AppBarLayout appBarLayout, MaterialButton actionButton,
        AppCompatEditText editText, RelativeLayout container, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = inputLayout;
        this.actionButton = actionButton;
        this.editText = editText;
        this.container = container;
        this.toolbar = toolbar;
    }

    public abstract void setColorScheme(@Nullable ThemeModel colorScheme);

}
