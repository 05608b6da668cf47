/*
 * Checks whether the carrier's offers page lists LTE packages, and buys a package by requesting
 * three pages in turn with Jsoup. Every request carries the session cookies from the shared
 * CookieStore and runs on Dispatchers.IO. A network step returns null when the SSL handshake
 * fails, and the public methods retry in three ways: default settings, then a custom SSL socket
 * factory, then no custom factory with redirects turned off. In buy, the settings that fetched the
 * offer page are reused for the buy-link and confirm-link requests, which must run in that order.
 * When the store reports simulation, both public methods skip the network.
 */
package app.account.api

import android.accounts.NetworkErrorException
import android.content.Context
import app.account.OfferFinder
import app.data.model.PackageCode
import app.data.model.ResponseContainer
import app.data.prefs.CookieStore
import app.util.BindingAdapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.net.ssl.SSLHandshakeException
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.helper.HttpConnection

class CubacelBuyApi(val context: Context) {
    private val store: CookieStore

    /**
     * Every instance shares CookieStore.instance. The first one creates it, backed by private
     * shared preferences, so later instances see the same cookies.
     */
    init {
        if (CookieStore.instance == null) {
            val created = CookieStore()
            CookieStore.instance = created
                created.preferences = context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE)
        }
        val current = CookieStore.instance
        // check throws IllegalStateException if the shared instance is still null at this point.
        check(current != null) { "Can't get instance with null context" }
        store = current
    }

    /**
     * Tries up to three request settings and returns the first non-null answer. For example, if
     * the first try fails the handshake and the second returns false, the result is false and the
     * third try never runs. NetworkErrorException is thrown only when all three tries fail the
     * handshake.
     */
    suspend fun hasEnabledLte(): Boolean {
        if (this.store.isSimulated())
            return withContext(Dispatchers.IO) {
                Thread.sleep(1500)
                true
            }
        // Missing cookies become an empty map, so the page is still requested, just without a
        // session.
        val cookies = store.cookies ?: HashMap()

        var lteOrNot = withContext(Dispatchers.IO) {
            hasLtePackages(cookies, false, true)
        }
        // Si falla el handshake SSL se reintenta aceptando todos los certificados
        // y, si tampoco funciona, sin aceptarlos y sin seguir redirecciones
        if (lteOrNot == null)
            lteOrNot = withContext(Dispatchers.IO) {
                hasLtePackages(cookies, true, true)
            }
        if (lteOrNot == null)
            lteOrNot = withContext(Dispatchers.IO) {
                hasLtePackages(cookies, false, false)
            }
        if (lteOrNot == null)
            throw NetworkErrorException("No se pudo verificar el tipo de red")
        return lteOrNot
    }

    // Busca en la página de ofertas una sección de paquetes LTE; "null" si falla el handshake SSL
    private fun hasLtePackages(
        cookies: Map<String, String>,
        trustAll: Boolean,
        withRedirect: Boolean
    ): Boolean? {
        val buyUrl = cubacelUrl + "/primary/_-il958Ln1"
        val connection = (Jsoup.connect(buyUrl) as HttpConnection).apply {
            this.cookies(cookies)
            method(Connection.Method.GET)
            if (trustAll)
                // Replaces the default socket factory with the one from the SSL context that
                // BindingAdapters.getSslContext builds.
                this.sslSocketFactory(BindingAdapters.getSslContext(context).socketFactory)
            if (!withRedirect)
                // Redirects are switched off only when withRedirect is false; otherwise Jsoup's
                // default is kept.
                this.followRedirects(withRedirect)
        }
        // Only handshake failures become null; other I/O errors propagate to the caller.
        val response = try {
            connection.get()
        } catch (e: SSLHandshakeException) {
            return null
        }
        val retrieved = response
            .select("div.offerPresentationServiceRow_msdp h3.product_block_title")
        // Returns true at the first heading that contains the case-sensitive substring; finding no
        // headings at all also yields false.
        retrieved.forEach {
            val title = it.text()
            if ("Paquetes_LTE" in title)
                return true
        }
        return false
    }

    suspend fun buy(packageCode: PackageCode): ResponseContainer {
        if (store.isSimulated())
            return withContext(Dispatchers.IO) {
                Thread.sleep(1500)
                ResponseContainer()
            }
        val cookies = store.cookies ?: HashMap()
        // These variables are reassigned inside the retry lambdas, so whichever try succeeds
        // leaves its settings here. If only the second try works, the later two requests run with
        // trustAll true and redirects on.
        var trustAll = false
        var withRedirect = true
        var offer = withContext(Dispatchers.IO) {
            findPackage(packageCode, cookies, trustAll, withRedirect)
        }
        // Si falla el handshake SSL se reintenta aceptando todos los certificados
        // y, si tampoco funciona, sin aceptarlos y sin seguir redirecciones.
        // La configuración que funcionó se usa en los pasos siguientes
        if (offer == null)
            offer = withContext(Dispatchers.IO) {
                trustAll = true
                withRedirect = true
                findPackage(packageCode, cookies, trustAll, withRedirect)
            }
        if (offer == null)
            offer = withContext(Dispatchers.IO) {
                trustAll = false
                withRedirect = false
                findPackage(packageCode, cookies, trustAll, withRedirect)
            }
        if (offer == null)
            throw NetworkErrorException("No se pudo realizar la compra")

        // The value is copied into a val so the lambda below can use it as non-null.
        val offerContent = offer
        offer = withContext(Dispatchers.IO) {
            val buyUrl =
                if (offerContent.buyLink != null) cubacelUrl + offerContent.buyLink else ""
            val connection = (Jsoup.connect(buyUrl) as HttpConnection).apply {
                this.cookies(cookies)
                method(Connection.Method.GET)
                if (trustAll)
                    this.sslSocketFactory(BindingAdapters.getSslContext(context).socketFactory)
                if (!withRedirect)
                    this.followRedirects(withRedirect)
            }
            val response = try {
                connection.get()
            } catch (e: SSLHandshakeException) {
                return@withContext null
            }
            val retrieved = response.select(".offerPresentationProductBuyLink_msdp")
            // Every link whose text contains "Confirmar" overwrites confirmLink, so the last match
            // wins. With no match, confirmLink keeps its earlier value.
            retrieved.forEach {
                val title = it.text()
                if ("Confirmar" in title) {
                    val buy = it.attr("href")
                    offerContent.confirmLink = buy
                }
            }
            // The same OfferFinder is returned, now carrying the confirm link.
            offerContent
        }
        if (offer == null)
            throw NetworkErrorException("No se pudo realizar la compra")
        val offerConfirm = offer
        return withContext(Dispatchers.IO) {
            val buyUrl =
                if (offerConfirm.confirmLink != null) cubacelUrl + offerConfirm.confirmLink else ""
            val connection = (Jsoup.connect(buyUrl) as HttpConnection).apply {
                this.cookies(cookies)
                method(Connection.Method.GET)
                if (trustAll)
                    this.sslSocketFactory(BindingAdapters.getSslContext(context).socketFactory)
                if (!withRedirect)
                    this.followRedirects(withRedirect)
            }
            try {
                // execute is used instead of get so that the raw response is kept in the
                // container.
                ResponseContainer(connection.execute(), null, true, null, "", 0)
            } catch (e: SSLHandshakeException) {
                ResponseContainer()
            }
        }.apply {
            // A container without a response, such as the one built after a handshake failure,
            // becomes a NetworkErrorException.
            if (this.response == null)
                throw NetworkErrorException("No se pudo realizar la compra")
        }
    }

    /**
     * Obtener el paquete deseado
     * @param packageCode Código del paquete de recarga
     * @param cookies Las cookies con la sesión activa
     * @param trustAll ¿Se aceptan certificados no reconocidos?
     * @param withRedirect ¿Se utilizan las redirecciones implícitas?
     * @return El objeto OfferFinder, "null" si falla el handshake SSL
     */
    private fun findPackage(
        packageCode: PackageCode,
        cookies: Map<String, String>,
        trustAll: Boolean,
        withRedirect: Boolean
    ): OfferFinder? {
        // Fetches the same page that hasLtePackages reads and hands the parsed document to
        // OfferFinder. Retries are left to the caller.
        val shopUrl = cubacelUrl + "/primary/_-il958Ln1"
        val connection = (Jsoup.connect(shopUrl) as HttpConnection).apply {
            this.cookies(cookies)
            method(Connection.Method.GET)
            if (trustAll)
                this.sslSocketFactory(BindingAdapters.getSslContext(context).socketFactory)
            if (!withRedirect)
                this.followRedirects(withRedirect)
        }
        val document = try {
            connection.get()
        } catch (e: SSLHandshakeException) {
            return null
        }
        return OfferFinder(document, packageCode)
    }
}
