/*
 * Declares the shared base for a form binding, holding final references to a confirm button, the
 * form container and root layouts, and the email and password input layouts with their edit
 * fields. Subclasses pass the views in through the constructor, which stores each one once. The
 * field-count argument goes to ViewDataBinding, which sizes its observer slots from it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormBinding3 extends ViewDataBinding {

   public final MaterialButton confirmButton;
   public final LinearLayout formContainer;
   public final RelativeLayout formRoot;
   public final TextInputLayout emailLayout;
   public final AppCompatEditText emailField;
   public final TextInputLayout passwordLayout;
   public final AppCompatEditText passwordField;

   public FormBinding3(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, MaterialButton confirmButton, LinearLayout formContainer, RelativeLayout formRoot, TextInputLayout emailLayout, AppCompatEditText emailField, TextInputLayout passwordLayout, Toolbar toolbar, AppCompatEditText passwordField) {
      super(bindingComponent, root, localFieldCount);
      this.confirmButton = confirmButton;
      this.formContainer = formContainer;
      this.formRoot = formRoot;
      this.emailLayout = emailLayout;
      this.emailField = emailField;
      this.passwordLayout = passwordLayout;
      this.passwordField = passwordField;
   }
}
