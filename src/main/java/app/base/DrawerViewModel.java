/*
 * Holds two SingleLiveEvent channels: a Boolean first-run event and a Feedback event that
 * FeedbackCallback fills.
 */
package app.base;

import app.events.SingleLiveEvent;
import app.model.Feedback;

import androidx.lifecycle.ViewModel;

public final class DrawerViewModel extends ViewModel {
    public final SingleLiveEvent<Boolean> firstRunEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Feedback> feedbackEvent = new SingleLiveEvent<>();
}
