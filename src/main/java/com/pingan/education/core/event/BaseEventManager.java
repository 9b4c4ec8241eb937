/*
 * Keeps one serialized PublishRelay per event class; getObservable creates it on the first
 * subscription and reuses it afterwards. postEvent looks up the relay for the event's exact
 * runtime class. If one exists, the event goes to current subscribers on the posting thread. A
 * subclass instance never reaches the relay of its parent class. toSerialized allows several
 * threads to post to the same relay.
 */
package com.pingan.education.core.event;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public abstract class BaseEventManager {

    /**
     * Plain HashMap: reads in postEvent and writes in getObservable both happen under the
     * instance lock.
     */
    private HashMap<Class, Relay> mObservableMap = new HashMap<>();

    protected <T> DisposableWrapper subscribeEvent(Class<T> event, Consumer<T> action) {
        Disposable disposable = getObservable(event).subscribe(action);
        return new DisposableWrapper(disposable);
    }

    /**
     * This is synchronized so that two first subscribers to the same class cannot each create a
     * relay, which would leave one relay unreachable.
     */
    protected synchronized <T> Relay<T> getObservable(Class<T> clazz) {
        Relay<T> observable;
        if (mObservableMap.get(clazz) == null) {
            Relay<T> publishRelay = PublishRelay.create();
            observable = publishRelay.toSerialized();
            mObservableMap.put(clazz, observable);
        } else {
            observable = mObservableMap.get(clazz);
        }

        return observable;
    }

    protected <T> void postEvent(T event) {
        Relay<T> observable;
        synchronized (this) {
            observable = mObservableMap.get(event.getClass());
        }
        // A missing relay means no one has ever subscribed to this class, so the event is dropped.
        if (observable != null) {
            observable.accept(event);
        }
    }

}
