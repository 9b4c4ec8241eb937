/*
 * Singleton event channel for NewMessageEvent, built eagerly in the static initializer so
 * getInstance never returns null and needs no locking. Posting and subscribing delegate to
 * BaseEventManager, keyed by the NewMessageEvent class.
 */
package com.pingan.education.push.event;

import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.DisposableWrapper;

import io.reactivex.functions.Consumer;

public final class EventManager extends BaseEventManager {
    private static EventManager sInstance;

    static {
        sInstance = new EventManager();
    }

    private EventManager() {

    }

    public void postNewMessageEvent(NewMessageEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeNewMessageEvent(Consumer<NewMessageEvent> event) {
        return subscribeEvent(NewMessageEvent.class, event);
    }

    public static EventManager getInstance() {
        return sInstance;
    }
}
