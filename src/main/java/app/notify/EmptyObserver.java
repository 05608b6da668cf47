/*
 * Does nothing with its values; its shared instance keeps a MediatorLiveData active so the
 * mediator forwards its sources.
 */
package app.notify;

import androidx.lifecycle.Observer;

public final class EmptyObserver<T> implements Observer<T> {
    public static final EmptyObserver<Object> instance = new EmptyObserver<>();

    @Override
    public void onChanged(T t) {
        Boolean bool = (Boolean) t;
    }
}
