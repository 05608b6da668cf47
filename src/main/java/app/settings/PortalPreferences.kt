/*
 * Stores the portal session in SharedPreferences: cookies as a JSON map, the security token, and
 * the login and token timestamps. One instance is shared through the companion's instance field.
 * Every accessor dereferences preferences, so the store must be bound to a file before any get or
 * set.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson

class PortalPreferences {

    companion object {

        @JvmField var instance: PortalPreferences? = null

        // The shared store, created on first use and bound to the portal cookie preferences
        fun getInstance(context: Context): PortalPreferences {
            if (instance == null) {
                instance = PortalPreferences().apply {
                    preferences = context.getSharedPreferences("portal.elvetix.cookies.prefs", Context.MODE_PRIVATE)
                }
            }
            return instance!!
        }
    }

    @JvmField var preferences:SharedPreferences? = null

    fun getCookies():Map<String, String> {

        val json = preferences!!.getString("cookies", "") ?: ""

        if (json.isEmpty())
            return HashMap()

        // Gson reads the saved JSON object into a HashMap; the cast takes every value to be a
        // string, as setCookies wrote them.
        return Gson().fromJson(json, HashMap::class.java) as HashMap<String, String>
    }

    fun getSecurity():String {

        return preferences!!.getString("security", "") ?: ""
    }

    fun setCookies(cookies: Map<String, String>) {

        // The core-ktx edit block applies the change asynchronously rather than committing it.
        preferences!!.edit {
            putString("cookies", Gson().toJson(cookies))
        }
    }

    fun setLoginTime(loginTime: Long) {

        preferences!!.edit {
            putLong("loginTime", loginTime)
        }
    }

    fun setSecurity(security: String) {

        preferences!!.edit {
            putString("security", security)
        }
    }

    /**
     * This is in epoch milliseconds and is compared against System.currentTimeMillis() in
     * ElvetixApi.getCaptcha.
     */
    fun setSecurityTime(securityTime: Long) {

        preferences!!.edit {
            putLong("securityTime", securityTime)
        }
    }
}
