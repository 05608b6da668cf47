/*
 * Holds one shared static SharedPreferences field, null until something assigns it.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    public static SharedPreferences preferences;
}
