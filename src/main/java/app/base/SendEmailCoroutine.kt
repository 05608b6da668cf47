package app.base

import android.content.Context
import app.model.Feedback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * firstRunEvent is raised before the write and cleared only after feedbackEvent is published. If
 * the write throws, it stays true.
 */
suspend fun sendEmailCoroutine(drawerModel: DrawerViewModel, context: Context, emailData: Feedback) {
    drawerModel.firstRunEvent.value = true
    // The writer is constructed on the IO dispatcher, so its constructor's work runs off the
    // caller's thread.
    withContext(Dispatchers.IO) {
        FeedbackFileWriter(context)
    }
    drawerModel.feedbackEvent.value = emailData
    drawerModel.firstRunEvent.value = false
}
