/*
 * Process-wide wrapper around one private SharedPreferences file that stores the account snapshot
 * as Gson JSON plus a few flags and a timeout. getInstance must run first, because it both creates
 * the shared store and binds its preferences. Every getter and setter throws if preferences was
 * never set, for example on a store built with the constructor directly. Reads fall back to fixed
 * defaults when a key is absent.
 */
package app.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.data.model.AccountModel;

import common.util.text.outline.Helper;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

public final class PreferencesStore {
    public static PreferencesStore instance;
    public SharedPreferences preferences;

    // The shared store, created on first use and bound to the account preferences
    public static PreferencesStore getInstance(Context context) {
        // Only the first call's Context is used. Later calls return the same store even when given
        // a different Context.
        if (instance == null) {
            instance = new PreferencesStore();
            instance.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public final AccountModel getAccountModel() {
        SharedPreferences sharedPreferences = this.preferences;
        AccountModel accountModel = null;
        if (sharedPreferences != null) {
            String json = "";
            // A missing key yields the empty default, and a null result is also mapped to empty.
            // Either way the method returns null instead of parsing.
            String stored = sharedPreferences.getString("accountModel", "");
            if (stored != null) {
                json = stored;
            }
            Intrinsics.checkNotNullExpressionValue(json, "json");
            // AccountModel has no no-argument constructor, so Gson allocates it without running
            // the constructor's null checks. JSON keys that are absent come back as null or zero
            // fields.
            return json.length() != 0 ? new Gson().fromJson(json, AccountModel.class) : accountModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public final boolean getCanUseWifi() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("canUseWifi", false);
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public final boolean getHasLte() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean("hasLte", false);
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public final int getTimeOut() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            // Falls back to 30000 when no value has been stored under timeOut.
            return sharedPreferences.getInt("timeOut", 30000);
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public final void saveAccountModel(AccountModel accountModel) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "editor");
            // The whole model is written as one JSON string under accountModel, including the page
            // HTML in document. apply updates the in-memory values at once and writes to disk in
            // the background, so getAccountModel called right after sees the new snapshot.
            edit.putString("accountModel", new Gson().toJson(accountModel));
            edit.apply();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    public final void setCanUseWifi(boolean canUseWifi) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            // Writes under canUseWifi, the same key getCanUseWifi reads with a false default.
            Helper.putBoolean(sharedPreferences, "editor", "canUseWifi", canUseWifi);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
    }

    public final void setUsingSsl(boolean usingSsl) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            Helper.putBoolean(sharedPreferences, "editor", "usingSsl", usingSsl);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
    }
}
