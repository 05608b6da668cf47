/*
 * Abstract data-binding base for a sign-in form with email, password and code inputs, a captcha
 * area, a toolbar and a confirm button. A subclass resolves the inflated views and passes them to
 * the constructor, which keeps them as final fields. The subclass also implements setColorScheme,
 * which keeps the ThemeModel in mItem so the views are recolored on the next binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;

public abstract class CaptchaFormBinding extends ViewDataBinding {
    public static final int NONE;
    public final MaterialButton confirmButton;
    public final ImageView logoView;
    public final TextInputLayout captchaInputLayout;
    public final FrameLayout captchaLayout;
    public final AppCompatEditText emailInput;
    public final LinearLayout formLayout;
    public final TextView titleView;
    /**
     * Current color scheme, read by the subclass during executeBindings; it may be null, and the
     * subclass then paints every color as 0.
     */
    public ThemeModel mItem;
    public final RelativeLayout backgroundLayout;
    public final AppCompatEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final AppCompatImageView iconView;
    public final Toolbar actionToolbar;
    public final AppCompatEditText codeInput;
    public final TextInputLayout codeLayout;

    static {
        NONE = 0;
    }

    /**
     * Views arrive already cast by the subclass from its binding array. The parameter order must
     * match what the subclass passes, because the types alone cannot tell apart the three
     * AppCompatEditText or the three TextInputLayout arguments.
     */
    public CaptchaFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout, MaterialButton confirmButton, ImageView logoView, TextInputLayout
            captchaInputLayout, FrameLayout captchaLayout, AppCompatEditText emailInput,
        LinearLayout formLayout, TextView titleView, RelativeLayout backgroundLayout,
        AppCompatEditText passwordInput, TextInputLayout passwordLayout, AppCompatImageView
            iconView, Toolbar actionToolbar, AppCompatEditText codeInput, TextInputLayout codeLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.logoView = logoView;
        this.captchaInputLayout = captchaInputLayout;
        this.captchaLayout = captchaLayout;
        this.emailInput = emailInput;
        this.formLayout = formLayout;
        this.titleView = titleView;
        this.backgroundLayout = backgroundLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.iconView = iconView;
        this.actionToolbar = actionToolbar;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
    }

    /**
     * Implementations store the scheme and mark it dirty; the views are repainted on the next
     * binding pass, not inside this call.
     */
    public abstract void setColorScheme(ThemeModel item);
}
