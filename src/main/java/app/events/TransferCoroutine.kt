package app.events

import app.response.ResponseContainer
import app.response.copy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the transfer request on the IO dispatcher and publishes the loading state and the
 * result through the view model.
 *
 * @param viewModel The [ElvetixViewModel] whose live data receive the loading state and the result
 * @param action Request code that identifies the action
 * @param userFrom The user that sends the credit.
 * @param userTo The user that receives the credit.
 * @param amount The amount of credit that is transferred.
 *
 */
internal suspend fun transferCoroutine(viewModel: ElvetixViewModel, action: Int, userFrom: String,
                                       userTo: String, amount: Double) {
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(true, action)
    val resp = try {
        // The transfer runs on the IO dispatcher, and the caller resumes with the response before
        // tagging it with action.
        withContext(Dispatchers.IO) { viewModel.api.transfer(userFrom, userTo, amount) }
            .copy(requestCode = action)
    } catch (ex: Exception) {
        viewModel.messageData.value = ""
        // A failure becomes a response whose error is the exception class name, which is never
        // blank.
        ResponseContainer(error = ex.javaClass.name, requestCode = action)
    }
    if (!resp.error.isBlank()) {
        // Errors go to messageData and successes to resultData, never both.
        viewModel.messageData.value = resp.error
    } else {
        viewModel.resultData.value = resp
    }
    // Pairs with the loading start above under the same action code.
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(false, action)
}

/**
 * The block that the screen launches: runs [transferCoroutine] in the scope it is started in.
 */
class TransferCoroutine(
    val viewModel: ElvetixViewModel,
    val action: Int,
    val userFrom: String,
    val userTo: String,
    val amount: Double,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = transferCoroutine(viewModel, action, userFrom, userTo, amount)
}
