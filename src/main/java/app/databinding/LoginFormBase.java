/*
 * Declares the binding contract for a login screen with three text inputs, each wrapped in its own
 * TextInputLayout, a submit button, a content layout and a toolbar, plus a theme model whose
 * setter subclasses implement. The constructor forwards the binding component, root view and local
 * field count to ViewDataBinding and stores the view references it receives. LoginFormBinding3
 * then recolors those references in its executeBindings().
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

public abstract class LoginFormBase extends ViewDataBinding
{
  public static final int rootId = 0;
  public final AppCompatEditText firstInput;
  public final TextInputLayout firstInputLayout;
  public final MaterialButton submitButton;
  public final RelativeLayout contentLayout;
  public final AppCompatEditText secondInput;
  public final TextInputLayout secondInputLayout;
  public final Toolbar toolbar;
  public final AppCompatEditText thirdInput;
  public final TextInputLayout thirdInputLayout;

  /**
   * Assigned by a subclass's setThemeViewModel() and read in its executeBindings(); null until
   * that setter first runs.
   */
  public ThemeModel themeViewModel;

  public LoginFormBase(Object bindingComponent, View view, int localFieldCount, AppCompatEditText firstInput, TextInputLayout firstInputLayout, AppBarLayout appBar, MaterialButton submitButton, RelativeLayout contentLayout, AppCompatEditText secondInput, TextInputLayout secondInputLayout,  Toolbar toolbar,AppCompatEditText thirdInput, TextInputLayout thirdInputLayout)
  {
	  super(bindingComponent, view, localFieldCount);
      this.firstInput = firstInput;
      this.firstInputLayout = firstInputLayout;
      this.submitButton = submitButton;
      this.contentLayout = contentLayout;
      this.secondInput = secondInput;
      this.secondInputLayout = secondInputLayout;
      this.toolbar = toolbar;
      this.thirdInput = thirdInput;

      this.thirdInputLayout = thirdInputLayout;
  }

  public abstract void setThemeViewModel(ThemeModel paramThemeModel);
}
