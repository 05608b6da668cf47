/*
 * Models what the balance screen shows. IdleState is one shared instance that means nothing has
 * loaded; it is the starting value. LoadedState carries the list of balances to render and
 * compares by that list, so two states with equal lists are equal.
 */
package app.balance.saldo;

import app.data.model.Saldo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class SaldoState {

    public SaldoState() {
    }

    public SaldoState(DefaultConstructorMarker marker) {
    }

    public static final class LoadedState extends SaldoState {
        public final List<Saldo> balance;

        /**
         * The list is stored as given, without a copy. Null is accepted here but fails when the
         * state is rendered.
         */
        public LoadedState(List<Saldo> balance) {
            super(null);
            this.balance = balance;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof SaldoState.LoadedState) {
                    LoadedState stackPacked = (LoadedState) obj;
                    if (Intrinsics.areEqual(this.balance, stackPacked.balance)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // A null list hashes to 0, which matches equals treating two null lists as equal.
            if (this.balance != null) {
                return this.balance.hashCode();
            }

            return 0;
        }

        @Override
        public String toString() {
            return "Balance(balance=" + this.balance + ")";
        }
    }

    public static final class IdleState extends SaldoState {
        public static final SaldoState.IdleState IDLE = new SaldoState.IdleState();

        public IdleState() {
            super(null);
        }
    }
}
