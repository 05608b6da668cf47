/*
 * Routes LiveData updates to a TransferFragment by a type code fixed at construction. Type 0
 * applies a ThemeModel to the binding and toolbar, 1 shows a message toast, 2 shows or hides the
 * progress HUD, and 3 reports a finished transfer and clears the form. The target is held as
 * Object and cast to TransferFragment in every branch, so it must be one. Any other type reaches
 * throw null, which throws a NullPointerException.
 */
package app.transfer;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;
import app.events.ElvetixViewModel;
import app.model.ThemeModel;
import app.response.ResponseContainer;

import cu.jaco.datamax.R;

import androidx.lifecycle.Observer;

import com.kaopiz.kprogresshud.KProgressHUD;

public final class TransferObserver<T> implements Observer<T> {
  public final int type;

  public final Object target;

  @Override
  public final void onChanged(T space) {
    switch (this.type) {
      case 3:
        // The response content is not read; only the arrival of a result matters.
        ResponseContainer responseContainer = (ResponseContainer) space;
        Toast.makeText(((TransferFragment)this.target).requireContext(), R.string.transferred, 0).show();
        // Clears account, password and amount, in that order, so the form is empty for the next
        // transfer.
        TransferFragment.getBinding((TransferFragment)this.target).thirdInput.setText((CharSequence)"");
        TransferFragment.getBinding((TransferFragment)this.target).secondInput.setText((CharSequence)"");
        TransferFragment.getBinding((TransferFragment)this.target).firstInput.setText((CharSequence)"");
        return;
      case 2:
        ElvetixViewModel.LoadingAction loadingAction = (ElvetixViewModel.LoadingAction) space;
        if (loadingAction.loading) {
          // Uses the dialog created in onViewCreated.
          KProgressHUD progressDialog = ((TransferFragment)this.target).dialog;
          progressDialog.show();
        } else {
          KProgressHUD progressDialog = ((TransferFragment)this.target).dialog;
          progressDialog.dismiss();
        }
        return;
      case 1:
        String str = (String) space;
          // An empty message falls through to the generic unknown_error toast.
          if (str.length() != 0) {
            try {
              // Numeric messages are shown as error codes
              Integer.parseInt(str);
              TransferFragment fragment = (TransferFragment) this.target;
              Toast.makeText(fragment.requireContext(),
                  new StringBuilder().append(fragment.getString(R.string.error_)).append(' ').append(str).toString(), 0).show();
            } catch (NumberFormatException e) {
              Toast.makeText(((TransferFragment)this.target).requireContext(), str, 0).show();
            }
          } else {
            Toast.makeText(((TransferFragment)this.target).requireContext(), R.string.unknown_error, 0).show();
          }
        return;
      case 0:
        ThemeModel themeModel = (ThemeModel) space;
        TransferFragment.getBinding((TransferFragment)this.target)
                .setThemeViewModel(themeModel);
        Toolbar toolbar = TransferFragment.getBinding((TransferFragment)this.target)
                .toolbar;
        // Tints the toolbar with the theme's text color before applyActionBarColor sets the bar to
        // the theme's primary color.
        BaseFragment.tintToolbarDefaults$default((TransferFragment)this.target, toolbar, themeModel.texts, false, 2, null);
        ((TransferFragment)this.target).applyActionBarColor(themeModel.primary);
        return;
      default:
    }
    // Reached only for a type outside 0 to 3, because every listed case returns.
    throw null;
  }

  public TransferObserver(int paramInt,final  Object paramObject) {
    this.type = paramInt;
    this.target = paramObject;
  }
}
