/*
 * Fetches the account page and posts login credentials to the carrier's site with Jsoup, running
 * each network attempt on the IO dispatcher. The constructor sets up two process-wide preference
 * singletons: one supplies the request timeout, the other supplies the cookies and the simulation
 * flag. getAccount and login each try up to three connections in order: the default socket, then a
 * socket factory from the app's SSL context, then one with certificate validation turned off. Each
 * stops at the first attempt that yields a document or a response. When the cookie store reports
 * simulation, both wait 1.5 seconds and return canned results without using the network.
 */
package app.account.api

import android.accounts.NetworkErrorException
import android.content.Context
import app.account.AccountPage
import app.account.AccountPageParser
import app.data.model.ResponseContainer
import app.data.prefs.CookieStore
import app.data.prefs.PreferencesStore
import app.util.BindingAdapters
import org.jsoup.Jsoup
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import org.jsoup.Connection
import javax.net.ssl.SSLHandshakeException

// The site's addresses. The system properties point them at another server, such as a stand-in.
val cubacelUrl: String
    get() = System.getProperty("datamax.cubacel.url", "https://mi.cubacel.net")
/**
 * Like cubacelUrl, this getter reads the system property on every access, so a property set later
 * takes effect on the next request.
 */
val cubacelLoginUrl: String
    get() = System.getProperty("datamax.cubacel.login.url", "https://mi.cubacel.net:8443")

/**
 * Keeps the Context to open SharedPreferences and to build the SSL socket factory. Because the
 * stores are shared singletons, the first instance constructed chooses their backing preference
 * files.
 */
class AccountApi(private val context: Context) {

    private val sessionStore: PreferencesStore
    private val cookieStore: CookieStore

    init {
        // The store is created only when none exists yet. Later instances reuse the existing store
        // and never replace its preferences.
        if (PreferencesStore.instance == null) {
            val store = PreferencesStore()
            PreferencesStore.instance = store
            if (store.preferences == null) {
                store.preferences = context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
            }
            check(store.preferences != null) { "Can't initialize with null context" }
        }
        check(PreferencesStore.instance != null) { "Can't get instance with null context" }
        sessionStore = PreferencesStore.instance!!

        if (CookieStore.instance == null) {
            val store = CookieStore()
            CookieStore.instance = store
                store.preferences = context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE)
            check(store.preferences != null) { "Can't initialize with null context" }
        }
        check(CookieStore.instance != null) { "Can't get instance with null context" }
        cookieStore = CookieStore.instance!!
    }

    suspend fun getAccount(): ResponseContainer {

        // In simulated mode the page is parsed from the bundled AccountPage.document instead of
        // being fetched.
        return if (cookieStore.isSimulated()) {
            withContext(IO) {
                Thread.sleep(1500)
                val document = Jsoup.parse(AccountPage.document)
                AccountPageParser(document)
                ResponseContainer(null, document, true, null, "", 0)
            }
        } else {

            // If no cookies are stored, the request goes out with an empty cookie map.
            val cookies = cookieStore.cookies ?: HashMap()

            var container = withContext(IO) {
                requestAccount(cookies, usingSsl = false, validateCertificate = true)
            }

            // Each fallback runs only while the previous attempt left the container's document
            // null.
            if (container.document == null) {
                container = withContext(IO) {
                    requestAccount(cookies, usingSsl = true, validateCertificate = true)
                }
            }

            // Last attempt skips certificate validation, so the result is marked as not secure
            if (container.document == null) {
                container = withContext(IO) {
                    val result = requestAccount(cookies, usingSsl = false, validateCertificate = false)
                    result.validCertificate = false
                    result
                }
            }

            if (container.document == null) {
                // After all three attempts fail, only this fixed message reaches the caller, so
                // the caller must handle NetworkErrorException.
                throw NetworkErrorException("No se pudo obtener los datos")
            } else container
        }
    }

    suspend fun login(username: String, password: String, uword: String, language: String): ResponseContainer {

        if (cookieStore.isSimulated()) {
            return withContext(IO) {
                Thread.sleep(1500)
                ResponseContainer()
            }
        } else {

                var container = withContext(IO) {
                    postLogin(username, password, uword, language, usingSsl = false, validateCertificate = true)
                }

                // Login falls back on a null response rather than a null document, because
                // postLogin fills the response.
                if (container.response == null) {
                    container = withContext(IO) {
                        postLogin(username, password, uword, language, usingSsl = true, validateCertificate = true)
                    }
                }

                // Last attempt skips certificate validation, so the result is marked as not secure
                if (container.response == null) {
                    container = withContext(IO) {
                        val result = postLogin(username, password, uword, language, usingSsl = false, validateCertificate = false)
                        result.validCertificate = false
                        result
                    }
                }

                if (container.response == null) {
                    throw NetworkErrorException("No se pudo autenticar")
                } else return container
        }
    }

    private fun requestAccount(cookies: Map<String, String>, usingSsl: Boolean, validateCertificate: Boolean): ResponseContainer {

        // The timeout read from sessionStore is passed straight to Jsoup for this request.
        val conn = Jsoup.connect(cubacelUrl + "/primary/_-ijqJlSHh")

        conn.timeout(sessionStore.getTimeOut())
        conn.cookies(cookies)

        if (usingSsl) {
            // The factory comes from BindingAdapters.getSslContext and replaces the default socket
            // factory for this connection only.
            conn.sslSocketFactory(BindingAdapters.getSslContext(context).getSocketFactory())
        }

        // The call is made only to switch validation off. When validateCertificate is true, the
        // Jsoup default is kept.
        if (!validateCertificate) {
            conn.validateTLSCertificates(validateCertificate)
        }

        return try {
            val document = conn.get()
            ResponseContainer(null, document, true, null, "", 0)
        } catch (e: SSLHandshakeException) {
            ResponseContainer()
        } catch (e: Exception) {
            ResponseContainer(null, null, true, null, e.javaClass.name, 0)
        }
    }

    private fun postLogin(username: String, password: String, uword: String, language: String, usingSsl: Boolean, validateCertificate: Boolean): ResponseContainer {

        // No stored cookies are attached to the login POST. Only the four form fields and the
        // timeout are set.
        val conn =  Jsoup.connect(cubacelLoginUrl + "/login/Login")

        conn.data("language", language)
        conn.data("username", username)
        conn.data("password", password)
        conn.data("uword", uword)

        conn.timeout(sessionStore.getTimeOut())

        conn.method(Connection.Method.POST)

        if (usingSsl) {
            conn.sslSocketFactory(BindingAdapters.getSslContext(context).getSocketFactory())
        }

        if (!validateCertificate) {
            conn.validateTLSCertificates(validateCertificate)
        }

        return try {
            // execute() is used instead of get(), so the container holds the raw
            // Connection.Response rather than a parsed document.
            val response = conn.execute()
            ResponseContainer(response, null, true, null, "", 0)
        } catch (e: SSLHandshakeException) {
            ResponseContainer()
        }
    }
}
