package app.base;

import android.content.Context;

import app.dialog2.FeedbackDialog;
import app.model.Feedback;

/**
 * With z true, the feedback is sent through a SendEmailCoroutine. Otherwise it is posted to
 * feedbackEvent for an observer. Cancelling does nothing.
 */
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
        if (z) {
            DrawerViewModel drawerViewModel2 = this.drawerViewModel;
            m.e.a.g.J1(k.m.a.g(drawerViewModel2), null, null, new SendEmailCoroutine(drawerViewModel2, this.context, new Feedback(str, str2, z), null), 3, null);
        } else {
            this.drawerViewModel.feedbackEvent.k(new Feedback(str, str2, z));
        }
    }
}
