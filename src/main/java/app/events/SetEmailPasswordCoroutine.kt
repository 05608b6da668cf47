package app.events

import app.response.ResponseContainer
import app.response.copy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import app.remote.api.ElvetixApi

/**
 * Sends the request that changes the email password and publishes the loading state and the
 * result through the view model.
 *
 * @param viewModel The [ElvetixViewModel] whose live data receive the loading state and the result
 * @param action Request code that identifies the action
 * @param email The email to set password.
 * @param password The new password of the email.
 *
 */
internal suspend fun setEmailPasswordCoroutine(viewModel: ElvetixViewModel, action: Int,
                                               email: String, password: String) {
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(true, action)
    val resp = try {
        // The email and new password go to the email change page, and requestCode is replaced by
        // action.
        viewModel.api.setPassword(ElvetixApi.url("/email/change_password"), email, password)
            .copy(requestCode = action)
    } catch (ex: Exception) {
        viewModel.messageData.value = ""
        // Any caught exception yields a response carrying only its class name as error and the
        // action code.
        ResponseContainer(error = ex.javaClass.name, requestCode = action)
    }
    // A blank error means success. Anything else is shown as a message, and resultData stays
    // unchanged.
    if (!resp.error.isBlank()) {
        viewModel.messageData.value = resp.error
    } else {
        viewModel.resultData.value = resp
    }
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(false, action)
}

/**
 * The block that the screen launches: runs [setEmailPasswordCoroutine] in the scope it is started in.
 */
class SetEmailPasswordCoroutine(
    val viewModel: ElvetixViewModel,
    val action: Int,
    val email: String,
    val password: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setEmailPasswordCoroutine(viewModel, action, email, password)
}
