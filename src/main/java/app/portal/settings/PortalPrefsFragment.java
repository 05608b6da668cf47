/*
 * Base fragment that gets the process-wide SettingsStore when it is created and keeps it in
 * preferences for subclasses. The store is created on first use and backed by a private
 * shared-preferences file. clearViewCache is an empty hook here, and onDestroyView calls it after
 * the superclass has run.
 */
package app.portal.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.BaseFragment;
import app.settings.SettingsStore;

public class PortalPrefsFragment extends BaseFragment {
    public SettingsStore preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        // Lazily creates the shared settings singleton
        if (SettingsStore.instance == null) {
            SettingsStore created = new SettingsStore();
            SettingsStore.instance = created;
            // A new store has no preferences yet, so it opens the private (mode 0) file through
            // this fragment's context.
            if (created.preferences == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("portal.elvetix.prefs", 0);
                created.preferences = sharedPreferences;
            }
            if (created.preferences == null) {
                throw new IllegalStateException("Can't initialize with null context");
            }
        }
        // Re-read from the static field so a store created by another caller is reused.
        SettingsStore store = SettingsStore.instance;
        if (store == null) {
            throw new IllegalStateException("Can't get instance with null context");
        }
        // Stays null until onCreate has run, so getPreferences returns null before then.
        preferences = store;
    }

    public final SettingsStore getPreferences() {
        return preferences;
    }

    @Override
    public void clearViewCache() {
        // OVERRIDE IF NECESSARY
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown so subclasses can drop cached views tied to the old
        // hierarchy.
        clearViewCache();
    }
}
