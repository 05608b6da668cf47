package app.balance.home;

import androidx.lifecycle.Observer;

/**
 * It keeps no state, so the single INSTANCE can be shared by every mediator.
 */
public final class NoOpObserver<T> implements Observer {
    public static final NoOpObserver INSTANCE = new NoOpObserver<>();

    // Only keeps the mediator active; the value is ignored
    @Override
    public void onChanged(Object bool) {
    }
}
