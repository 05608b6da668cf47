/*
 * Holds the LiveData state for the account screen and runs account, purchase and LTE requests in
 * viewModelScope. Each request sets loading true, turns a thrown exception into a
 * ResponseContainer named after the exception class, updates error or the result LiveData, then
 * sets loading false. buy, checkLte and getAccount (when given a context) first pass
 * BindingAdapters.validate. On failure they set error to INVALID_NETWORK and return without
 * launching. The login extensions share loading, error, loggedIn and cookieStore.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.account.AccountPageParser
import app.account.api.AccountApi
import app.account.api.CubacelBuyApi
import app.data.model.AccountModel
import app.data.model.PackageCode
import app.data.model.ResponseContainer
import app.data.prefs.CookieStore
import app.data.prefs.PreferencesStore
import app.util.BindingAdapters
import kotlinx.coroutines.launch

class MiCubacelViewModel(
    val api: AccountApi,
    val lteApi: CubacelBuyApi,
    val cookieStore: CookieStore,
    val accountStore: PreferencesStore
) : ViewModel() {
    /**
     * Each create builds new api objects but reuses the shared store instances, binding them to
     * their preference files if unset.
     */
    class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val api = AccountApi(context)
            val lteApi = CubacelBuyApi(context)
            if (CookieStore.instance == null) {
                CookieStore.instance = CookieStore()
                CookieStore.instance!!.preferences =
                    context.getSharedPreferences("mi.cubacel.cookies.prefs", Context.MODE_PRIVATE)
            }
            check(CookieStore.instance != null) { "Can't get instance with null context" }
            if (PreferencesStore.instance == null) {
                PreferencesStore.instance = PreferencesStore()
                PreferencesStore.instance!!.preferences =
                    context.getSharedPreferences("mi.cubacel.prefs", Context.MODE_PRIVATE)
            }
            check(PreferencesStore.instance != null) { "Can't get instance with null context" }

            // Returns a MiCubacelViewModel whatever modelClass is asked for. The cast to T is
            // unchecked because of type erasure.
            return MiCubacelViewModel(
                api,
                lteApi,
                CookieStore.instance!!,
                PreferencesStore.instance!!
            ) as T
        }
    }

    val loading = MutableLiveData<Boolean>(false)
    val loggedIn = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<String>()
    /**
     * Read from accountStore at construction, so the store must already be bound, as the factory
     * does.
     */
    val account = MutableLiveData<AccountModel>(accountStore.getAccountModel())
    /**
     * In this class, only buy sets it, and only to true.
     */
    var purchased = MutableLiveData<Boolean>(false)
    var hasLte = MutableLiveData<Boolean>(accountStore.getHasLte())

    /**
     * Posts only when the current error is non-empty, so an empty or null error does not notify
     * observers again. postValue applies the value later on the main thread.
     */
    fun clearError() {
        if (error.value?.isNotEmpty() == true) {
            error.postValue("")
        }
    }

    fun buy(context: Context, packageCode: PackageCode) {
        // The run block executes only when validate returns false. Because run is inline, its
        // return leaves buy itself.
        BindingAdapters.validate(context, accountStore.getCanUseWifi()) || run {
            error.value = "INVALID_NETWORK"
            loading.value = false
            return
        }

        viewModelScope.launch {
            loading.value = true
            var result: ResponseContainer? = null
            try {
                result = lteApi.buy(packageCode)

            } catch (e: Exception) {
                result = ResponseContainer(null, null, true, null, e::class.simpleName ?: "Exception", 0)
            }

            // Only a response whose statusMessage() is "OK" counts as a purchase. Anything else, including no
            // response, shows statusMessage() or UNKNOWN_ERROR.
            if (result!!.response?.statusMessage() != "OK")
                // For example, statusMessage "Not Found" becomes the error. A caught exception
                // leaves no response, so the error is UNKNOWN_ERROR and the exception name is not
                // shown.
                error.value = result!!.response?.statusMessage() ?: "UNKNOWN_ERROR"
            else
                purchased.value = true

            loading.value = false
        }
    }

    /**
     * A null context skips the network check and requests anyway. Unlike manualLogin, failure here
     * neither clears cookies nor touches loggedIn.
     */
    fun getAccount(context: Context?) {
        context?.run {
            BindingAdapters.validate(this, accountStore.getCanUseWifi()) || run {
                error.value = "INVALID_NETWORK"
                loading.value = false
                return
            }
        }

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

            // A failed parse or request leaves account and the stored model unchanged.
            if (model != null) {
                accountStore.saveAccountModel(model)
                accountStore.setUsingSsl(result.validCertificate)
                account.value = model
            }
            loading.value = false
        }
    }

    fun checkLte(context: Context) {
        BindingAdapters.validate(context, accountStore.getCanUseWifi()) || run {
            error.value = "INVALID_NETWORK"
            loading.value = false
            return
        }

        viewModelScope.launch {
            loading.value = true
            var result: ResponseContainer
            try {
                val response = lteApi.hasEnabledLte()
                result = ResponseContainer(null, null, true, response, "", 0)

            } catch (e: Exception) {
                result = ResponseContainer(null, null, true, null, e::class.simpleName ?: "Exception", 0)
            }
            // A non-empty error wins. Otherwise a null hasEnabledLte leaves both the stored flag
            // and hasLte unchanged.
            if (result.error.isNotEmpty()) {
                error.value = result.error
            } else if (result.hasEnabledLte != null) {
                // Stored under "hasLte" in the account preferences, so the value outlives this
                // ViewModel.
                val editor = accountStore.preferences.edit()
                editor.putBoolean("hasLte", result.hasEnabledLte == true)
                editor.apply()
                hasLte.value = result.hasEnabledLte
            }
            loading.value = false
        }
    }

    /**
     * Replaces account with whatever accountStore holds now, without a network call.
     */
    fun reloadAccount() {
        account.value = accountStore.getAccountModel()
    }
}
