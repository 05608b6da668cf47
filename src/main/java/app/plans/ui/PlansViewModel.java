/*
 * Holds the plans state, starting idle, and an update timestamp, starting at zero, for the layout
 * bound to it.
 */
package app.plans.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class PlansViewModel extends ViewModel {
    public final MutableLiveData<PlansState> plansState = new MutableLiveData<>(PlansState.IdleState.INSTANCE);
    public final MutableLiveData<Long> usageTotal = new MutableLiveData<>(0L);
}
