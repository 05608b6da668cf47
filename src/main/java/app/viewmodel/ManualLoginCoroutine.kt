/*
 * Loads the account page and tries to parse it into an AccountModel. On success, the user is
 * marked logged in, and the model and SSL flag are stored and published. On any failure the saved
 * cookies are cleared. A request failure or a missing document shows result.error, and a parse
 * exception shows its message.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.account.AccountPageParser
import app.data.model.AccountModel
import app.data.model.ResponseContainer
import kotlinx.coroutines.launch

fun MiCubacelViewModel.manualLogin() {
    viewModelScope.launch {
        loading.value = true

        var result: ResponseContainer
        var model: AccountModel? = null
        try {
            result = api.getAccount()

        } catch (e: Exception) {
            result = ResponseContainer(null, null, true, null, e::class.simpleName ?: "Exception", 0)
        }
        if (result.document != null) {
            try {
                model =
                    AccountModel(AccountPageParser(result.document))
            } catch (e: Exception) {
                error.value = e.message
            }
        } else
            error.value = result.error

        if (model != null) {
            loggedIn.value = true
            accountStore.saveAccountModel(model)
            accountStore.setUsingSsl(result.validCertificate)
            account.value = model
        } else {
            // Clearing here makes a later cookies read return null.
            cookieStore.saveCookies(null)
        }
        loading.value = false
    }
}
