/*
 * Feedback dialog listener that turns a submission into a Feedback and routes it through
 * DrawerViewModel. Submissions flagged z go to a SendEmailCoroutine launched in the view model's
 * scope; the others are posted on feedbackEvent for an observer. Cancelling does nothing.
 */
package app.base;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.dialog2.FeedbackDialog;
import app.model.Feedback;

public final class FeedbackCallback implements FeedbackDialog.FeedbackListener {
    public final Context context;
    public final DrawerViewModel drawerViewModel;

    @Override
    public final void onCancel() {
    }

    public FeedbackCallback(DrawerViewModel drawerViewModel2, Context context2) {
        this.drawerViewModel = drawerViewModel2;
        this.context = context2;
    }

    @Override
    public final void onSubmit(String str, String str2, boolean z) {
        // Launching in viewModelScope cancels the send when the view model is cleared; setValue on
        // the else path must run on the main thread.
        if (z) {
            DrawerViewModel drawerViewModel2 = this.drawerViewModel;
            BuildersKt.launch(ViewModelKt.getViewModelScope(drawerViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendEmailCoroutine(drawerViewModel2, this.context, new Feedback(str, str2, z), null));
        } else {
            this.drawerViewModel.feedbackEvent.setValue(new Feedback(str, str2, z));
        }
    }
}
