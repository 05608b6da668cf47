package app.balance.saldo;

import k.o.b0;
import k.o.s;

/**
 * Starts at IdleState.IDLE, so the status view shows until an account value arrives.
 */
public final class SaldoViewModel extends b0 {
    public final s<SaldoState> state = new s<>(SaldoState.IdleState.IDLE);
}
