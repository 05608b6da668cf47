/*
 * Exposes portal actions to the UI as coroutines on viewModelScope, each reporting through three
 * observable channels. Every action first posts a LoadingAction with loading true, then awaits an
 * ElvetixApi call. It stores the ResponseContainer, stamped with the caller's requestCode, in
 * resultData, and finally posts loading false with the same code. Failures do not escape the
 * coroutine: they become a ResponseContainer whose error holds an exception class name or message,
 * and login and homePage also push a text to messageData.
 */
package app.events

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.error.MessageStateException
import app.error.StateException
import app.remote.api.HomePageRequest
import app.remote.api.LoginRequest
import app.remote.api.ElvetixApi
import app.response.ResponseContainer
import app.response.copy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ElvetixViewModel(internal val api: ElvetixApi) : ViewModel() {

    companion object {

        /** [homePage] for Java callers: with bit 0x1 of mask set, requestCode keeps its default. */
        @JvmStatic
        fun refreshDefault(viewModel: ElvetixViewModel, requestCode: Int, mask: Int) =
            if (mask and 1 != 0) viewModel.homePage() else viewModel.homePage(requestCode)
    }

    /**
     * Each ViewModel gets a new ElvetixApi, but the stores it wraps are shared singletons.
     */
    class ViewModelFactory(private val context: Context): ViewModelProvider.Factory {

        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ElvetixViewModel(ElvetixApi(context)) as T
        }
    }

    /**
     * Pairs the busy flag with the requestCode of the call that changed it, so a screen running
     * several calls can tell which one started or finished.
     */
    data class LoadingAction(@JvmField val loading: Boolean, @JvmField val action: Int)

    @JvmField val loadingState = MutableLiveData<LoadingAction>()

    @JvmField val messageData = SingleLiveEvent<String>()

    @JvmField val resultData = SingleLiveEvent<ResponseContainer>()

    fun getCaptcha(cached: Boolean, requestCode: Int) = viewModelScope.launch {

        loadingState.value = LoadingAction(true, requestCode)

        resultData.value = try {
            // The flag is inverted: cached=true passes force=false, so the stored security token
            // is reused until it expires.
            api.getCaptcha(!cached).copy(requestCode = requestCode)
        }catch (e: Exception) {
            ResponseContainer(error = e.javaClass.name, requestCode = requestCode)
        }

        loadingState.value = LoadingAction(false, requestCode)
    }

    fun login(username: String, password: String, captcha: String, requestCode: Int) = viewModelScope.launch {

        loadingState.value = LoadingAction(true, requestCode)

        resultData.value = try {
            api.login(username, password, captcha).copy(requestCode = requestCode)
        }catch (e: MessageStateException) {
            messageData.value = e.message
            // Here the exception's own message is both shown and stored as the error, falling back
            // to an empty string when it is null.
            ResponseContainer(error = e.message ?: "", requestCode = requestCode)
        }catch (e: Exception) {
            messageData.value = ""
            ResponseContainer(error = e.javaClass.name, requestCode = requestCode)
        }

        loadingState.value = LoadingAction(false, requestCode)
    }

    fun homePage(requestCode: Int = 1) = viewModelScope.launch {

        loadingState.value = LoadingAction(true, requestCode)

        resultData.value = try {
            api.homePage().copy(requestCode = requestCode)
        }catch (e: StateException) {
            // Any StateException, whatever its message, reports the class name itself, so
            // observers can match on a fixed string.
            messageData.value = StateException::class.java.name
            ResponseContainer(error = StateException::class.java.name, requestCode = requestCode)
        }catch (e: Exception) {
            messageData.value = ""
            ResponseContainer(error = e.javaClass.name, requestCode = requestCode)
        }

        loadingState.value = LoadingAction(false, requestCode)
    }
}
