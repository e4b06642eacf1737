/*
 * bindLifecycle is passed to Observable.as. It moves results to the main thread and ends the chain
 * as soon as destroyed emits.
 */
package app.io.resource;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Ties an Rx chain to a screen: results arrive on the main thread, and the chain is disposed
 * (the request cancelled, no callback) when the screen is destroyed. Subscribe on the main thread.
 */
public class AutoDisposeHelper {

    public static <T> ObservableConverter<T, Observable<T>> bindLifecycle(LifecycleOwner owner) {
        // takeUntil disposes the upstream on the first event from destroyed, which cancels the
        // request.
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed(owner));
    }

    private static Observable<Lifecycle.Event> destroyed(LifecycleOwner owner) {
        return Observable.create(emitter -> {
            Lifecycle lifecycle = owner.getLifecycle();
            // A screen that is already destroyed ends the chain at once.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    emitter.onNext(event);
                }
            };
            lifecycle.addObserver(observer);
            // The observer is removed when takeUntil drops this source, so the lifecycle no longer
            // holds the emitter after the chain ends.
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        });
    }
}
