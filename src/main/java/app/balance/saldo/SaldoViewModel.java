/*
 * Holds the balance screen state, which starts at the shared IdleState until account data sets a
 * LoadedState.
 */
package app.balance.saldo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class SaldoViewModel extends ViewModel {
    public final MutableLiveData<SaldoState> state = new MutableLiveData<>(SaldoState.IdleState.IDLE);
}
