/*
 * Single shared entry point for posting and subscribing to the module's four event types. Each
 * post method hands the event to BaseEventManager's postEvent. Each subscribe method passes the
 * event's class and the consumer to subscribeEvent, and returns the DisposableWrapper the base
 * class gives for that subscription. The wrappers add only typed signatures on top of the base
 * class.
 */
package com.pingan.education.parent.event;

import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.DisposableWrapper;

import io.reactivex.functions.Consumer;

/**
 * 事件管理
 *
 */

public final class EventManager extends BaseEventManager {

    /**
     * The instance is created eagerly when the class loads, so getInstance never returns null and
     * needs no locking.
     */
    private static EventManager sInstance = new EventManager();

    /**
     * The constructor is private, so the shared instance stays the only one.
     */
    private EventManager() {
    }

    public static EventManager getInstance() {
        return sInstance;
    }

    public void postSwitchChildEvent(SwitchChildEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeSwitchChildEvent(Consumer<SwitchChildEvent> consumer) {
        return subscribeEvent(SwitchChildEvent.class, consumer);
    }

    public void postBindChildEvent(BindChildEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeBindChildEvent(Consumer<BindChildEvent> consumer) {
        return subscribeEvent(BindChildEvent.class, consumer);
    }

    public void postChildCardEvent(ChildCardEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeChildCardEvent(Consumer<ChildCardEvent> consumer) {
        return subscribeEvent(ChildCardEvent.class, consumer);
    }

    public void postHomeWorkUpDateEvent(HomeWorkUpDateEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeHomeWorkUpDateEvent(Consumer<HomeWorkUpDateEvent> consumer) {
        return subscribeEvent(HomeWorkUpDateEvent.class, consumer);
    }
}
