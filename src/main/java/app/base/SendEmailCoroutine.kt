/*
 * Runs the feedback step as a suspend function: it raises firstRunEvent, runs the file writer on
 * the IO dispatcher, then, back on the caller's context, posts the feedback data and lowers the
 * flag. The class wraps that call as a suspend lambda on a CoroutineScope so it can be handed to a
 * launcher.
 */
package app.base

import android.content.Context
import app.model.Feedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlinx.coroutines.withContext

suspend fun sendEmailCoroutine(drawerModel: DrawerViewModel, context: Context, emailData: Feedback) {
    drawerModel.firstRunEvent.value = true
    // withContext suspends until the writer finishes, so feedbackEvent is set only after the write
    // and never in parallel with it.
    withContext(Dispatchers.IO) {
        FeedbackFileWriter(context, null).invokeSuspend(Unit)
    }
    drawerModel.feedbackEvent.value = emailData
    drawerModel.firstRunEvent.value = false
}

/**
 * The block that FeedbackCallback launches: runs [sendEmailCoroutine] in the scope it is started in.
 */
class SendEmailCoroutine(
    val drawerModel: DrawerViewModel,
    val context: Context,
    val emailData: Feedback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the work runs in whatever scope launched this block.
     */
    override suspend fun invoke(scope: CoroutineScope) = sendEmailCoroutine(drawerModel, context, emailData)
}
