package app.events;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Esta clase permite manejar los eventos de los distintos LiveData teniendo en cuenta que
 * pueden ocurrir rotaciones de pantalla, o en general, mala sincronización entre los viewModel
 * y las activities.
 * @param <T> El tipo de dato manejado
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        if (hasObservers())
            Log.w("SingleLiveEvent", "Multiple observers registered " +
                    "but only one will be notified of changes.");
        super.observe(owner, t -> {
            // The flag is cleared by whichever wrapper runs first, so each value reaches one
            // observer once, and a re-registered observer gets no stale value.
            if (pending.compareAndSet(true, false))
                observer.onChanged(t);
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        // Must be set before super.setValue, which notifies active observers synchronously.
        pending.set(true);
        super.setValue(t);
    }
}
