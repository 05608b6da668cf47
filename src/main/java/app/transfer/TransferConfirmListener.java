/*
 * Handles the answer to the transfer confirmation dialog. On accept it parses the stored amount
 * text and launches a TransferCoroutine in the owner fragment's ElvetixViewModel scope with the
 * stored account and password. Cancel does nothing, and the checkbox state passed to both
 * callbacks is ignored.
 */
package app.transfer;

import app.dialog2.CheckBoxDialog;
import app.events.ElvetixViewModel;
import app.events.TransferCoroutine;
import app.util.AppHelpersKt;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TransferConfirmListener implements CheckBoxDialog.CheckBoxListener {
  public final TransferFragment owner;

  public final String account;

  public final String password;

  public final String amount;

  @Override
  public void onAccept(boolean checked) {
    ElvetixViewModel viewModel = owner.viewModel;
    // The amount is kept as raw text and parsed only here, after the fragment has already rejected
    // a blank value.
    double value = AppHelpersKt.parseDoubleOrZero(this.amount);
    // Launching in the view model scope ties the transfer to the view model's life rather than the
    // fragment view's, so it is cancelled only when the view model is cleared.
    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TransferCoroutine(viewModel, 1, this.account, this.password, value, null));
 }

  @Override
  public void onCancel(boolean checked) {
 }

  public TransferConfirmListener( final  TransferFragment owner, final  String account, final  String password, final  String amount) {
    this.owner = owner;
    this.account = account;
    this.password = password;
    this.amount = amount;
  }
}
