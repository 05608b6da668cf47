/*
 * Keeps the last plan tap index in a private SharedPreferences file named tapTarget, cached in a
 * static field. init must run before the getter or setter; until then both throw
 * UninitializedPropertyAccessException, and init does nothing once the field is set. The getter
 * returns 0 when nothing was stored.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class TapPrefs {
    public static SharedPreferences preferences;

    public static final int getLastPlanTap() {
        SharedPreferences sharedPreferences = TapPrefs.preferences;
        if (sharedPreferences != null) {
            return sharedPreferences.getInt("lastPlanTap", 0);
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public static final void init(Context context) {
        if (TapPrefs.preferences == null) {
            // Mode 0 is MODE_PRIVATE.
            SharedPreferences sharedPreferences = context.getSharedPreferences("tapTarget", 0);
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026       MODE\n            )");
            TapPrefs.preferences = sharedPreferences;
        }
    }

    public static final void setLastPlanTap(int i) {
        SharedPreferences sharedPreferences = TapPrefs.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            edit.putInt("lastPlanTap", i);
            // apply updates the in-memory values at once and writes the file in the background.
            edit.apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }
}
