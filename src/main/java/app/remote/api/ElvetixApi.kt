/*
 * Wraps the portal's HTTP calls behind suspend functions that return a ResponseContainer.
 * Construction binds two process-wide stores, a cookie and token store and a settings store, each
 * to its own private SharedPreferences file, and exposes them as prefs and appPrefs. Most calls
 * hand a request object built with this instance to io, which runs it on the IO dispatcher.
 * setPassword instead posts its form directly with jsoup. getCaptcha orders two requests so that a
 * fresh security token is in place before the captcha is fetched.
 */
package app.remote.api

import android.content.Context
import app.parse.CsrfErrorParser
import app.response.ResponseContainer
import app.settings.PortalPreferences
import app.settings.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Connection
import org.jsoup.Jsoup
import java.net.URLEncoder

class ElvetixApi(context: Context) {

    companion object {

        /**
         * The portal's address for [path]: the system property datamax.portal.url, when set, stands
         * for https://www.portal.elvetix.cu.
         */
        @JvmStatic
        fun url(path: String) = System.getProperty("datamax.portal.url", "https://www.portal.elvetix.cu") + path
    }

    @JvmField val prefs: PortalPreferences
    @JvmField val appPrefs: SettingsStore

    init {

        // Create the shared singletons on first use, backed by their own SharedPreferences files
        if (PortalPreferences.instance == null) {
            // The new store is published as the singleton before its preferences are set; the
            // check that follows fails if getSharedPreferences gave nothing to bind.
            val cookieStore = PortalPreferences()
            PortalPreferences.instance = cookieStore
            if (cookieStore.preferences == null)
                cookieStore.preferences = context.getSharedPreferences("portal.elvetix.cookies.prefs", Context.MODE_PRIVATE)
            check(cookieStore.preferences != null) { "Can't initialize with null context" }
        }
        // Read back from the companion rather than from the local, so a store created earlier, for
        // example through PortalPreferences.getInstance, is the one kept.
        val cookieInstance = PortalPreferences.instance
        check(cookieInstance != null) { "Can't get instance with null context" }
        prefs = cookieInstance

        if (SettingsStore.instance == null) {
            val settingsStore = SettingsStore()
            SettingsStore.instance = settingsStore
            if (settingsStore.preferences == null)
                settingsStore.preferences = context.getSharedPreferences("portal.elvetix.prefs", Context.MODE_PRIVATE)
            check(settingsStore.preferences != null) { "Can't initialize with null context" }
        }
        val settingsInstance = SettingsStore.instance
        check(settingsInstance != null) { "Can't get instance with null context" }
        appPrefs = settingsInstance
    }

    suspend fun getCaptcha(force: Boolean): ResponseContainer {

        // Refresh the security token when forced or when the stored one is older than five minutes
        if (force || (System.currentTimeMillis() - prefs.preferences!!.getLong("securityTime", 0)) > 1000 * 60 * 5)
            io(SecurityTokenRequest(this, null))

        return io(CaptchaRequest(this, null))
    }

    suspend fun login(username: String, password: String, captcha: String) = io(LoginRequest(this, username, password, captcha, null))

    suspend fun homePage() = io(HomePageRequest(this, null))

    suspend fun recharge(code: String) = io(RechargeRequest(this, code, null))

    suspend fun transfer(account: String, password: String, amount: Double) = io(TransferRequest(this, amount, password, account, null))

    suspend fun payElvetix(password: String, amount: Double) = io(PayElvetixRequest(this, amount, password, null))

    /**
     * Runs one of the request bodies, which are suspend lambdas written out as classes, on the IO
     * dispatcher.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun io(request: Function2<*, *, *>) =
        withContext(Dispatchers.IO, request as suspend CoroutineScope.() -> ResponseContainer)

    suspend fun setPassword(url: String,
                            oldPassword: String,
                            newPassword: String): ResponseContainer {

        return withContext(Dispatchers.IO){

            Jsoup.connect(url).run {
                timeout(appPrefs.getTimeOut())
                cookies(prefs.getCookies())
                header("Content-Type", "application/x-www-form-urlencoded")
                // Every value is URL-encoded as form data; the new password fills both the new and
                // the repeat fields, and the csrf field carries the stored security value.
                requestBody("csrf=${URLEncoder.encode(prefs.getSecurity(), "UTF-8")}&old_password=${URLEncoder.encode(oldPassword, "UTF-8")}&new_password=${URLEncoder.encode(newPassword, "UTF-8")}&repeat_new_password=${URLEncoder.encode(newPassword, "UTF-8")}&btn_submit=")
                // With this false, jsoup makes execute throw on error status codes, so only
                // non-error responses reach the block below.
                ignoreHttpErrors(false)
                // Redirects are not followed, so a 302 reply stays visible and is read as success.
                followRedirects(false)
                method(Connection.Method.POST)
                execute()
            }.run {

                if (statusCode() == 302) return@run ResponseContainer()

                parse().run {
                    // The error text is taken from the returned page; when none is found the
                    // status code is used, e.g. a 200 page with no message yields the error "200".
                    var error = CsrfErrorParser(this).extractErrorMessage()

                    if (error.isBlank())
                        error = statusCode().toString()

                    return@run ResponseContainer(error = error)
                }
            }
        }
    }
}
