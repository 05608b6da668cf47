/*
 * Abstract data-binding base for a two-field form screen. It keeps the two text inputs with their
 * layouts, the submit button, the root layout and the toolbar, plus the ThemeModel its subclass
 * applies to them. setColorTheme is the one bound variable; the subclass stores it and schedules a
 * rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.model.ThemeModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EditFormBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  public final AppCompatEditText primaryInput;

  public final TextInputLayout primaryInputLayout;

  public final MaterialButton submitButton;

  public final RelativeLayout rootLayout;

  public final AppCompatEditText secondaryInput;

  public final TextInputLayout secondaryInputLayout;

  public final Toolbar toolbar;

  /**
   * Theme last given to setColorTheme; read on each binding pass to color the inputs, the button
   * and the background.
   */
  public ThemeModel mColorTheme;

  public EditFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText primaryInput, TextInputLayout primaryInputLayout, AppBarLayout appBarLayout,
      MaterialButton submitButton, RelativeLayout rootLayout, AppCompatEditText secondaryInput,
      TextInputLayout secondaryInputLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryInput = primaryInput;
    this.primaryInputLayout = primaryInputLayout;
    this.submitButton = submitButton;
    this.rootLayout = rootLayout;
    this.secondaryInput = secondaryInput;
    this.secondaryInputLayout = secondaryInputLayout;
    this.toolbar = toolbar;
  }

  public abstract void setColorTheme(ThemeModel colorTheme);
}
