/*
 * Abstract binding base for the login form layout. It holds final references to the app bar,
 * toolbar, collapsing toolbar, button, captcha image, three edit-text and input-layout pairs and
 * the surrounding containers, plus the current ThemeModel. A subclass such as LoginCaptchaBinding
 * locates the views, passes them to the constructor in its parameter order, and implements
 * setThemeColors.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.model.ThemeModel;

public abstract class LoginFormBinding2 extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final AppBarLayout appBar;

  public final MaterialButton button;

  public final ImageView image;

  public final TextInputLayout inputLayout;

  public final FrameLayout frame;

  public final AppCompatEditText editText;

  public final LinearLayout container;

  public final TextView label;

  public final AppCompatEditText secondEditText;

  public final TextInputLayout secondInputLayout;

  public final AppCompatImageView icon;

  public final Toolbar toolbar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final AppCompatEditText thirdEditText;

  public final TextInputLayout thirdInputLayout;

  /**
   * In LoginCaptchaBinding this is written by setThemeColors and read by executeBindings, where
   * null makes every applied colour 0.
   */
  public ThemeModel mThemeColors;

  /**
   * Parameters must arrive in this order because the subclass casts each binding-array slot to the
   * type at that position. Several parameters share a type, so swapping two of them would compile
   * but bind the wrong view.
   */
  public LoginFormBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, MaterialButton button, ImageView image, TextInputLayout inputLayout,
      FrameLayout frame, AppCompatEditText editText, LinearLayout container, TextView label,
      AppCompatEditText secondEditText, TextInputLayout secondInputLayout,
      AppCompatImageView icon, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar,
      AppCompatEditText thirdEditText, TextInputLayout thirdInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.button = button;
    this.image = image;
    this.inputLayout = inputLayout;
    this.frame = frame;
    this.editText = editText;
    this.container = container;
    this.label = label;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.icon = icon;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.thirdEditText = thirdEditText;
    this.thirdInputLayout = thirdInputLayout;
  }

  public abstract void setThemeColors(ThemeModel themeColors);
}
