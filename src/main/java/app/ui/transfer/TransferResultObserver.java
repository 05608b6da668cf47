/*
 * Passes LiveData updates to the TransferFragment it was built with, using the index to choose the
 * branch and the expected type of T. Index 0 applies a ThemeModel to the binding, toolbar and
 * action bar, and 1 shows a message string as a toast. Index 2 toggles the progress HUD, and 3
 * confirms a finished transfer and clears both input fields. The fragment is kept as Object and
 * cast on every use, so a different fragment, or a value of the wrong type for the index, throws
 * ClassCastException inside onChanged.
 */
package app.ui.transfer;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import cu.jaco.datamax.R;

import app.model.ThemeModel;
import app.base.BaseFragment;
import app.events.ElvetixViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class TransferResultObserver<T> implements Observer<T> {
    public final int index;
    public final Object fragment;

    public TransferResultObserver(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T result) {
        int baseType;
        switch (this.index) {
            case 0: {
                ThemeModel theme = (ThemeModel) result;
                TransferFragment.getBinding((TransferFragment) this.fragment).setColorTheme(theme);
                TransferFragment transfer = (TransferFragment) this.fragment;
                Toolbar toolbar = TransferFragment.getBinding(transfer).toolbar;
                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
                BaseFragment.tintToolbarDefaults$default(transfer, toolbar, theme.texts, false, 2, null);
                ((TransferFragment) this.fragment).applyActionBarColor(theme.primary);
                break;
            }
            case 1: {
                String message2 = (String) result;
                // An empty message gives baseType 1, which picks the unknown_error toast; any
                // other message gives 0 and goes on to the numeric check.
                if (message2.length() != 0) {
                    baseType = 0;
                } else {
                    baseType = 1;
                }
                if (baseType != 0) {
                    Toast.makeText(((TransferFragment) this.fragment).requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                } else {
                    // A numeric message is an error code, anything else is shown as it is
                    try {
                        // The parsed value is discarded; the call only checks whether the message
                        // is an int. "500" is shown as the error_ text followed by a space and
                        // 500. "timeout", "1.5" and values too large for an int throw and are
                        // shown unchanged.
                        Integer.parseInt(message2);
                        Toast.makeText(((TransferFragment) this.fragment).requireContext(),
                                new StringBuilder().append(((TransferFragment) this.fragment).getString(R.string.error_)).append(' ').append(message2).toString(),
                                Toast.LENGTH_SHORT).show();
                    } catch (NumberFormatException e) {
                        Toast.makeText(((TransferFragment) this.fragment).requireContext(), message2, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                boolean loading = ((ElvetixViewModel.LoadingAction) result).loading;
                // dialog already exists here, because onViewCreated assigns it before registering
                // this observer.
                if (loading) {
                    ((TransferFragment) this.fragment).dialog.show();
                } else {
                    ((TransferFragment) this.fragment).dialog.dismiss();
                }
                break;
            }
            case 3: {
                Toast.makeText(((TransferFragment) this.fragment).requireContext(), R.string.transferred, Toast.LENGTH_SHORT).show();
                // Both fields are cleared, so the amount and the password do not stay on screen
                // after a successful transfer.
                TransferFragment.getBinding((TransferFragment) this.fragment).primaryInput.setText("");
                TransferFragment.getBinding((TransferFragment) this.fragment).secondaryInput.setText("");
                break;
            }
            default: {
                // Indexes other than 0 to 3 reach throw null, which throws NullPointerException.
                throw null;
            }
        }
    }
}
