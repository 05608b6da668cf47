/*
 * Passes LiveData updates to the RechargeFragment it was built with; the index decides what type T
 * is and what happens. Index 0 recolours the binding, toolbar and action bar from a ThemeModel, 1
 * shows a message string as a toast, 2 shows or hides the progress HUD, and 3 reports a finished
 * recharge and clears the code field. The fragment is stored as Object and cast each time it is
 * used. Passing another object type, or a value of the wrong type for the index, fails with
 * ClassCastException inside onChanged.
 */
package app.ui.recharge;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import cu.jaco.datamax.R;

import app.model.ThemeModel;
import app.base.BaseFragment;
import app.events.ElvetixViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class RechargeResultObserver<T> implements Observer<T> {
    public final int index;
    public final Object fragment;

    public RechargeResultObserver(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T result) {
        int baseType;
        switch (this.index) {
            case 0: {
                ThemeModel theme = (ThemeModel) result;
                RechargeFragment.getBinding((RechargeFragment) this.fragment).setColorScheme(theme);
                RechargeFragment recharge = (RechargeFragment) this.fragment;
                Toolbar toolbar = RechargeFragment.getBinding(recharge).toolbar;
                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
                BaseFragment.tintToolbarDefaults$default(recharge, toolbar, theme.texts, false, 2, null);
                ((RechargeFragment) this.fragment).applyActionBarColor(theme.primary);
                break;
            }
            case 1: {
                String message2 = (String) result;
                // baseType is 1 for an empty message and 0 otherwise; only the value 1 leads to
                // the generic unknown_error toast.
                if (message2.length() != 0) {
                    baseType = 0;
                } else {
                    baseType = 1;
                }
                if (baseType != 0) {
                    Toast.makeText(((RechargeFragment) this.fragment).requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                } else {
                    // A numeric message is an error code, anything else is shown as it is
                    try {
                        // parseInt only checks the form of the message, and its result is thrown
                        // away. "404" or "-3" is shown as the error_ text, a space and the digits.
                        // "12.5", "abc" or "99999999999" (too large for an int) throw and are
                        // shown as they are.
                        Integer.parseInt(message2);
                        Toast.makeText(((RechargeFragment) this.fragment).requireContext(),
                                new StringBuilder().append(((RechargeFragment) this.fragment).getString(R.string.error_)).append(' ').append(message2).toString(),
                                Toast.LENGTH_SHORT).show();
                    } catch (NumberFormatException e) {
                        Toast.makeText(((RechargeFragment) this.fragment).requireContext(), message2, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 2: {
                boolean loading = ((ElvetixViewModel.LoadingAction) result).loading;
                // dialog is created in onViewCreated before this observer is registered, so it is
                // already set when any loading value arrives.
                if (loading) {
                    ((RechargeFragment) this.fragment).dialog.show();
                } else {
                    ((RechargeFragment) this.fragment).dialog.dismiss();
                }
                break;
            }
            case 3: {
                Toast.makeText(((RechargeFragment) this.fragment).requireContext(), R.string.recharged, Toast.LENGTH_SHORT).show();
                // Emptying the field after the success toast leaves the form ready for the next
                // code.
                RechargeFragment.getBinding((RechargeFragment) this.fragment).editText.setText("");
                break;
            }
            default: {
                // An index outside 0 to 3 ends in a NullPointerException from throw null.
                throw null;
            }
        }
    }
}
