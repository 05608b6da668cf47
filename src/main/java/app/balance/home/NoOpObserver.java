package app.balance.home;

import k.o.t;

/**
 * It keeps no state, so the single INSTANCE can be shared by every mediator.
 */
public final class NoOpObserver<T> implements t {
    public static final NoOpObserver INSTANCE = new NoOpObserver<>();

    // Only keeps the mediator active; the value is ignored
    @Override
    public void c(Object bool) {
    }
}
