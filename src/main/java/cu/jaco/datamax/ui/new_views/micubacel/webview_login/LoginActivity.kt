package cu.jaco.datamax.ui.new_views.micubacel.webview_login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import app.account.api.cubacelLoginUrl
import com.google.gson.Gson

/**
 * Login on the site's own page. Once the site leaves its login pages, the session cookies go back
 * to the caller as a JSON name-to-value map, the text of the result's data.
 */
class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                if (url.contains("/login/")) return
                val cookies = HashMap<String, String>()
                CookieManager.getInstance().getCookie(url)?.split(";")?.forEach {
                    val pair = it.trim().split("=", limit = 2)
                    if (pair.size == 2) cookies[pair[0]] = pair[1]
                }
                setResult(RESULT_OK, Intent().setData(Uri.parse(Gson().toJson(cookies))))
                finish()
            }
        }
        webView.loadUrl("$cubacelLoginUrl/login/Login")
    }
}
