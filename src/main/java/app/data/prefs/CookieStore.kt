/*
 * Keeps login cookies in a SharedPreferences file, as one JSON map under "cookies", and can
 * rebuild that map from three separate session entries when no JSON is stored. One shared instance
 * comes from getInstance, or from setting instance and preferences directly. preferences must be
 * assigned before saveCookies, isSimulated or the getters run; only the cookies getter and
 * getSessionMap check it and return null. A "simulateData" flag makes getSessionMap fill each
 * entry with its own key name, and makes cookies return an empty map.
 */
package app.data.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.util.HashMap

class CookieStore {
    companion object {
        @JvmField
        var instance: CookieStore? = null

        // The shared store, created on first use and bound to the cookie preferences
        @JvmStatic
        fun getInstance(context: Context): CookieStore {
            // The instance is created once. Later calls reuse it and keep the first preferences
            // binding, whatever context they pass.
            if (instance == null) {
                instance = CookieStore().apply {
                    preferences = context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE)
                }
            }
            return instance!!
        }
    }

    fun getSessionId(): String {
        return preferences.getString("DRUTT_DSERVER_SESSIONID", "") ?: ""
    }

    fun getPortalUser(): String {
        return preferences.getString("portaluser", "") ?: ""
    }

    fun getGuestProfile(): String {
        return preferences.getString("guestUserProfile", "") ?: ""
    }

    /**
     * Checks are made in order: unbound preferences give null, simulation gives an empty map,
     * stored JSON is parsed, and otherwise the session map is used. That map is written back under
     * "cookies" so the next read takes the JSON path.
     */
    val cookies: Map<String, String>?
        get() {
        // Preferences not bound yet
        if (!::preferences.isInitialized) {
            return null
        }
        if (isSimulated()) {
            return HashMap()
        }
        val cookie = preferences.getString("cookies", "") ?: ""
        if (cookie.isEmpty()) {
            if (getSessionMap() != null) {
                val editor = preferences.edit()
                editor.putString("cookies", Gson().toJson(getSessionMap()))
                editor.apply()
                return getSessionMap()
            }
            return null
        }
        return Gson().fromJson(cookie, HashMap::class.java) as HashMap<String, String>?
    }

    fun getSessionMap(): Map<String, String>? {
        // Preferences not bound yet
        if (!::preferences.isInitialized) {
            return null
        }
        val cookies = HashMap<String, String>()
        // For example, with session id "abc", the other entries empty and no simulation, this
        // gives {DRUTT_DSERVER_SESSIONID=abc}.
        if (getSessionId().isNotEmpty() || isSimulated()) {
            cookies += "DRUTT_DSERVER_SESSIONID" to if (isSimulated()) "DRUTT_DSERVER_SESSIONID" else getSessionId()
        }
        if (getPortalUser().isNotEmpty() || isSimulated()) {
            cookies += "portaluser" to if (isSimulated()) "portaluser" else getPortalUser()
        }
        if (getGuestProfile().isNotEmpty() || isSimulated()) {
            cookies += "guestUserProfile" to if (isSimulated()) "guestUserProfile" else getGuestProfile()
        }
        // Null rather than an empty map, so the cookies getter stores nothing and returns null.
        if (cookies.size == 0) {
            return null
        }

        return cookies
    }

    /**
     * Gson turns a null map into the text "null". That text is not empty, and parsing it gives
     * null, so cookies then returns null.
     */
    fun saveCookies(cookies: Map<String, String>?) {
        val editor = preferences.edit()
        editor.putString("cookies", Gson().toJson(cookies))
        editor.apply()
    }

    fun isSimulated(): Boolean {
        return preferences.getBoolean("simulateData", false)
    }

    lateinit var preferences: SharedPreferences
}
