/*
 * LiveData that forwards each value to its observer at most once. observe wraps the observer so
 * that it fires only while the shared pending flag is set, and k raises that flag before handing
 * the value on. With several observers, only the first to clear the flag gets the value.
 */
package app.base;

import android.util.Log;

import e.x.c.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import k.o.LifecycleOwner;
import k.o.MutableLiveData;
import k.o.Observer;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner == null) {
            Intrinsics.f("owner");
            throw null;
        } else if (e()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                // Each value set is delivered at most once
                if (SingleLiveEvent.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void k(T t) {
        // Setting pending first lets the next onChanged of a wrapped observer claim this value.
        this.pending.set(true);
        super.k(t);
    }
}
