/*
 * Holds the password and amount text captured when the transfer dialog was built. On accept it
 * starts a PayElvetixCoroutine on the fragment's ElvetixViewModel, passing the amount parsed to a
 * double. Cancel does nothing.
 */
package app.ui.transfer;

import app.dialog2.CheckBoxDialog;
import app.util.AppHelpersKt;
import app.events.ElvetixViewModel;
import app.events.PayElvetixCoroutine;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TransferConfirmListener implements CheckBoxDialog.CheckBoxListener {
    public final TransferFragment fragment;
    public final String password;
    public final String amount;

    public TransferConfirmListener(TransferFragment fragment, String password, String amount) {
        this.fragment = fragment;
        this.password = password;
        this.amount = amount;
    }

    @Override
    public void onAccept(boolean isChecked) {
        // viewModel is read from the fragment when the user accepts, not when this listener was
        // created; if the field is null, UninitializedPropertyAccessException is thrown.
        ElvetixViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            String password = this.password;
            // The amount text is parsed again here with the same helper the dialog message used,
            // so the number paid matches the number the user was shown.
            double amount = AppHelpersKt.parseDoubleOrZero(this.amount);
            // A null password makes checkNotNullParameter throw before any coroutine is started.
            if (password == null) {
                Intrinsics.checkNotNullParameter(null, "password");
                throw null;
            }
            // isChecked has no effect on the payment. The coroutine runs in the ViewModel's scope,
            // so it keeps going after the fragment's view is destroyed.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PayElvetixCoroutine(viewModel, 1, password, amount, null));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onCancel(boolean isChecked) {
    }
}
