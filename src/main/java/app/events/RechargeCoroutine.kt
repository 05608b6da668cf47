package app.events

import app.response.ResponseContainer
import app.response.copy
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the recharge request on the IO dispatcher and publishes the loading state and the
 * result through the view model.
 *
 * @param viewModel The [ElvetixViewModel] whose live data receive the loading state and the result
 * @param action Request code that identifies the action
 * @param code Card code for making the correspondent recharge.
 *
 */
internal suspend fun rechargeCoroutine(viewModel: ElvetixViewModel, action: Int, code: String) {
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(true, action)
    val resp = try {
        // The response is tagged with action so observers can match it to the request that
        // produced it.
        withContext(Dispatchers.IO) { viewModel.api.recharge(code) }.copy(requestCode = action)
    } catch (ex: Exception) {
        viewModel.messageData.value = ""
        // A class name is never blank, so a caught failure always takes the message branch below.
        ResponseContainer(error = ex.javaClass.name, requestCode = action)
    }
    if (!resp.error.isBlank()) {
        viewModel.messageData.value = resp.error
    } else {
        viewModel.resultData.value = resp
    }
    // Runs after either branch, closing the loading state opened above.
    viewModel.loadingState.value = ElvetixViewModel.LoadingAction(false, action)
}

/**
 * The block that the screen launches: runs [rechargeCoroutine] in the scope it is started in.
 */
class RechargeCoroutine(
    val viewModel: ElvetixViewModel,
    val action: Int,
    val code: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = rechargeCoroutine(viewModel, action, code)
}
