/*
 * Abstract binding holder for the new_fragment_login layout. It keeps the app bar, collapsing
 * toolbar, toolbar and action button passed to its constructor, along with two side containers and
 * the email and password layouts and fields. The ThemeModel is read through getViewModel, while
 * setViewModel is left to a concrete subclass. inflate is the entry point that builds the binding
 * from the layout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import cu.jaco.datamax.R;
import android.view.ViewGroup;

public abstract class SearchBinding extends ViewDataBinding {
    public static final int version = 0;
    /**
     * Protected so a subclass can store the theme in setViewModel, while other code only reads it
     * through getViewModel.
     */
    protected ThemeModel viewModel;

    public final AppBarLayout appBar;

    public final MaterialButton actionButton;

    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    public final TextInputLayout emailLayout;

    public final AppCompatEditText emailInput;

    public final TextInputLayout passwordLayout;

    public final AppCompatEditText passwordInput;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final Toolbar toolbar;

    public SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , MaterialButton actionButton
            , LinearLayout leftContainer
            , LinearLayout rightContainer
            , TextInputLayout emailLayout
            , AppCompatEditText emailInput
            , TextInputLayout passwordLayout
            , Toolbar toolbar
            , CollapsingToolbarLayout collapsingToolbar
            , AppCompatEditText passwordInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        this.passwordLayout = passwordLayout;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.passwordInput = passwordInput;
    }

    public ThemeModel getViewModel() { return viewModel; }

    public abstract void setViewModel(ThemeModel viewModel);

    /**
     * Passes root and attachToRoot straight through. With true the view is added to root at once;
     * with false, root only supplies layout params and the caller attaches the view later.
     */
    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.new_fragment_login, root, attachToRoot);
    }
}
