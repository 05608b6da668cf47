package app.plans.ui;

import k.o.MutableLiveData;
import k.o.ViewModel;

/**
 * Starts idle with a usage total of 0 until an account arrives.
 */
public final class PlansViewModel extends ViewModel {
    public final MutableLiveData<PlansState> plansState = new MutableLiveData<>(PlansState.IdleState.INSTANCE);
    public final MutableLiveData<Long> usageTotal = new MutableLiveData<>(0L);
}
