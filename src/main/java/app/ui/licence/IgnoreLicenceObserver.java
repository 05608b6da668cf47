/*
 * Casts each received value to Boolean and keeps nothing, so a value of any other type throws
 * ClassCastException.
 */
package app.ui.licence;

import androidx.lifecycle.Observer;

public final class IgnoreLicenceObserver<T> implements Observer {
    public static final IgnoreLicenceObserver INSTANCE = new IgnoreLicenceObserver();

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
