package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.data.model.ResponseContainer
import kotlinx.coroutines.launch
import java.util.HashMap

fun MiCubacelViewModel.login(username: String, password: String, accessCode: String, airtime: String) {
    viewModelScope.launch {
        loading.value = true

        var result: ResponseContainer
        try {
            result = api.login(username, password, accessCode, airtime)

        } catch (e: Exception) {
            result = ResponseContainer(null, null, true, null, e::class.java.name, 0)
        }
        // Turns the response URL's query into a map, e.g. "redirectReason=x&y=1" gives {redirectReason=x, y=1}.
        // No query gives an empty map.
        val queries = result.response?.url()?.query?.takeIf { it.isNotEmpty() }?.split("&")?.map {
            val values = it.split("=")
            values[0] to values.getOrElse(1) { "" }
        }?.toMap<String, String>() ?: HashMap()

        // A non-empty redirectReason means the login failed and becomes the error. Otherwise a
        // response means success, and its cookies are kept.
        if (queries["redirectReason"].isNullOrEmpty()) {
            result.response?.let {
                cookieStore.saveCookies(it.cookies())
                loggedIn.value = true
            } ?: run {
                cookieStore.saveCookies(null)
                error.value = result.error
            }
        } else {
            cookieStore.saveCookies(null)
            error.value = queries["redirectReason"]
        }
        loading.value = false
    }
}
