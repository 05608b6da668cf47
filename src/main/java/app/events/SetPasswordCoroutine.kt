package app.events

import app.response.ResponseContainer
import app.response.copy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.remote.api.ElvetixApi

/**
 * Sends the request that changes the account password and publishes the loading state and the
 * result through the view model.
 *
 * @param viewModel The [ElvetixViewModel] whose live data receive the loading state and the result
 * @param action Request code that identifies the action
 * @param password1 First password passed to the request.
 * @param password2 Second password passed to the request.
 *
 */
internal suspend fun setPasswordCoroutine(viewModel: ElvetixViewModel, action: Int,
                                          password1: String, password2: String) {
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(true, action)
    val resp = try {
        // Both passwords go to the account change page in the order given.
        viewModel.api.setPassword(ElvetixApi.url("/useraaa/change_password"), password1, password2)
            .copy(requestCode = action)
    } catch (ex: Exception) {
        viewModel.messageData.value = ""
        // The exception class name is used as the error, so failures always land in messageData.
        ResponseContainer(error = ex.javaClass.name, requestCode = action)
    }
    if (!resp.error.isBlank()) {
        viewModel.messageData.value = resp.error
    } else {
        viewModel.resultData.value = resp
    }
    // Loading ends for the same action code that started it, after the message or result is set.
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(false, action)
}

/**
 * The block that the screen launches: runs [setPasswordCoroutine] in the scope it is started in.
 */
class SetPasswordCoroutine(
    val viewModel: ElvetixViewModel,
    val action: Int,
    val password1: String,
    val password2: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setPasswordCoroutine(viewModel, action, password1, password2)
}
