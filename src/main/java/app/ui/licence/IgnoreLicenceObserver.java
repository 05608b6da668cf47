package app.ui.licence;

import k.o.t;

/**
 * Casts the received value to Boolean and has no other effect.
 */
public final class IgnoreLicenceObserver<T> implements t {
    public static final IgnoreLicenceObserver INSTANCE = new IgnoreLicenceObserver();

    @Override // k.o.t
    public void c(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
