package app.settings;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import app.parse.HomeParser;

import com.google.gson.Gson;

/**
 * Una clase que almacena datos relativos a esta aplicación.
 */
public final class SettingsStore {
    /**
     * El objeto de esta clase.
     */
    public static SettingsStore instance;

    /**
     * Las preferencias de esta aplicación.
     */
    public SharedPreferences preferences;

    /**
     *
     * @return El tiempo de espera, 30000 si no se ha guardado ninguno
     */
    public int getTimeOut() {
        // Every accessor requires preferences to be assigned first and fails fast otherwise.
        if (preferences == null)
            throw new RuntimeException("preferences object was not initialized");
        // Returns 30000 when no value has been stored under "timeOut".
        return preferences.getInt("timeOut", 30000);
    }

    /**
     *
     * @return La información de la página de inicio del Portal Elvetix
     */
    public @Nullable HomeParser.HomeData getPortalElvetixHome() {
        if (preferences == null)
            throw new RuntimeException("preferences object was not initialized");
        String json = preferences.getString("portalElvetixHome", null);
        // A missing key yields null here, so no parsing is attempted.
        if (json != null)
            return new Gson().fromJson(json, HomeParser.HomeData.class);
        return null;
    }

    /**
     *
     * @param home La información de la página de inicio del Portal Elvetix
     */
    public void setPortalElvetixHome(@Nullable HomeParser.HomeData home) {
        if (preferences == null)
            throw new RuntimeException("preferences object was not initialized");
        SharedPreferences.Editor editor = preferences.edit();
        // Passing null removes the key, so a later read returns null.
        editor.putString("portalElvetixHome", home == null ? null : new Gson().toJson(home));
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
