/*
 * Turns LiveData updates for ElvetixPasswordFragment into UI changes through a single Observer
 * class, picking the behaviour by the index it was constructed with. Each branch casts the stored
 * target to the fragment and uses the fragment's public binding, dialog and type fields. Because
 * of this, an instance must only receive updates after the fragment has inflated its binding and
 * created its HUD.
 */
package app.elvetix.password;

import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;

import cu.jaco.datamax.R;

import com.kaopiz.kprogresshud.KProgressHUD;

import app.base.BaseFragment;
import app.model.ThemeModel;
import app.events.ElvetixViewModel;

// index: 0 = theme, 1 = error message, 2 = loading state, 3 = password changed
public final class PasswordObserver<T> implements Observer<T> {
    public final int index;
    /**
     * Kept as Object and cast to ElvetixPasswordFragment on every update.
     */
    public final Object target;

    public PasswordObserver(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    /**
     * Casts target to ElvetixPasswordFragment and t to the type its branch expects, so pairing an
     * index with the wrong LiveData fails with ClassCastException.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                String str = (String) t;
                boolean z2 = true;
                // An empty message shows the generic unknown_error text instead of an empty toast.
                if (str.length() != 0) {
                    z2 = false;
                }
                if (z2) {
                    Toast.makeText(((ElvetixPasswordFragment) this.target).requireContext(), R.string.unknown_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Numeric messages are error codes and get the error prefix
                try {
                    // Example: "403" parses, so the toast reads the error_ text, a space and
                    // "403"; "Wrong password" throws NumberFormatException and is shown unchanged.
                    Integer.parseInt(str);
                    Toast.makeText(((ElvetixPasswordFragment) this.target).requireContext(), ((ElvetixPasswordFragment) this.target).getString(R.string.error_) + ' ' + str, Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException unused) {
                    Toast.makeText(((ElvetixPasswordFragment) this.target).requireContext(), str, Toast.LENGTH_SHORT).show();
                }
            } else if (i == 2) {
                ElvetixViewModel.LoadingAction loadingAction = (ElvetixViewModel.LoadingAction) t;
                // True shows the HUD and false dismisses it. Both rely on the dialog field that
                // onViewCreated set.
                if (loadingAction.loading) {
                    KProgressHUD dialog = ((ElvetixPasswordFragment) this.target).dialog;
                    dialog.show();
                } else {
                    KProgressHUD dialog = ((ElvetixPasswordFragment) this.target).dialog;
                    dialog.dismiss();
                }
            } else if (i == 3) {
                // Only INTERNET gets password_changed; any other type, null included, gets
                // password_email_changed. After that, all three inputs are cleared so the form
                // starts empty again.
                Toast.makeText(((ElvetixPasswordFragment) this.target).requireContext(), ElvetixPasswordFragment.PasswordType.INTERNET == ((ElvetixPasswordFragment) this.target).type ? R.string.password_changed : R.string.password_email_changed, Toast.LENGTH_SHORT).show();
                ((ElvetixPasswordFragment) this.target).binding.nameInput.setText("");
                ((ElvetixPasswordFragment) this.target).binding.emailInput.setText("");
                ((ElvetixPasswordFragment) this.target).binding.phoneInput.setText("");
            } else {
                throw null;
            }
        } else {
            ThemeModel themeModel = (ThemeModel) t;
            ((ElvetixPasswordFragment) this.target).binding.setConfig(themeModel);
            ElvetixPasswordFragment elvetixPasswordFragment = (ElvetixPasswordFragment) this.target;
            Toolbar toolbar = elvetixPasswordFragment.binding.toolbar;

            // The toolbar is tinted with the theme's text colour, then the action bar takes the
            // primary colour.
            BaseFragment.tintToolbarDefaults$default(elvetixPasswordFragment, toolbar, themeModel.texts, false, 2, null);
            ((ElvetixPasswordFragment) this.target).applyActionBarColor(themeModel.primary);
        }
    }
}
