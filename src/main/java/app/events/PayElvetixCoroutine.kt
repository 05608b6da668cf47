package app.events

import app.response.ResponseContainer
import app.response.copy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the payment request on the IO dispatcher and publishes the loading state and the
 * result through the view model.
 *
 * @param viewModel The [ElvetixViewModel] whose live data receive the loading state and the result
 * @param action Request code that identifies the action
 * @param contact Receiver of the payment.
 * @param amount The amount of the payment.
 *
 */
internal suspend fun payElvetixCoroutine(viewModel: ElvetixViewModel, action: Int,
                                       contact: String, amount: Double) {
    // Loading starts for this action code before the request and ends below once the outcome is
    // published.
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(true, action)
    val resp = try {
        withContext(Dispatchers.IO) { viewModel.api.payElvetix(contact, amount) }
            .copy(requestCode = action)
    } catch (ex: Exception) {
        viewModel.messageData.value = ""
        // A caught exception becomes a response whose error is its class name, which is never
        // blank, so it goes to messageData.
        ResponseContainer(error = ex.javaClass.name, requestCode = action)
    }
    // resultData only receives responses with a blank error.
    if (!resp.error.isBlank()) {
        viewModel.messageData.value = resp.error
    } else {
        viewModel.resultData.value = resp
    }
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(false, action)
}

/**
 * The block that the screen launches: runs [payElvetixCoroutine] in the scope it is started in.
 */
class PayElvetixCoroutine(
    val viewModel: ElvetixViewModel,
    val action: Int,
    val contact: String,
    val amount: Double,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = payElvetixCoroutine(viewModel, action, contact, amount)
}
