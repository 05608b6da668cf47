/*
 * Handles the Wi-Fi confirmation dialog shown from the login screen. Accepting first makes sure
 * the shared PreferencesStore exists. It then stores that Wi-Fi may be used and starts the login
 * again through the fragment. Cancelling does nothing.
 */
package app.balance.toolbar;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.prefs.PreferencesStore;
import app.dialog2.CheckBoxDialog;

import kotlin.jvm.internal.Intrinsics;

public final class WifiDialogListener implements CheckBoxDialog.CheckBoxListener {
    public final LoginFragment fragment;

    public WifiDialogListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccept(boolean checked) {
        Context requireContext = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

        // Same lazy setup as in BalanceViewModel.onSwitchClick. The first caller creates the store
        // on the private preferences file, and later callers reuse it.
        if (PreferencesStore.instance == null) {
            PreferencesStore created = new PreferencesStore();
            PreferencesStore.instance = created;
            if (created.preferences == null) {
                SharedPreferences sharedPreferences = requireContext.getSharedPreferences("mi.cubacel.prefs", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026       MODE\n            )");
                created.preferences = sharedPreferences;
            }
            if (created.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context".toString());
            }
        }

        if (PreferencesStore.instance != null) {
            PreferencesStore store = PreferencesStore.instance;
            store.setCanUseWifi(true);
            // Runs only after the flag has been set, so the Wi-Fi preference is already true when
            // the login is attempted again.
            this.fragment.attemptLogin();
            return;
        }

        throw new IllegalStateException("Can't get instance with null context".toString());
    }

    /**
     * Cancelling leaves both the Wi-Fi preference and the login untouched.
     */
    @Override
    public void onCancel(boolean checked) {
    }
}
