/*
 * Single shared event hub with a typed post and subscribe pair for each of five event classes.
 * Each post method hands the event to BaseEventManager.postEvent. Each subscribe method calls
 * subscribeEvent with the matching class literal and returns the DisposableWrapper it gets, which
 * the caller holds as the handle for that subscription.
 */
package com.pingan.education.classroom.base.data.event;

import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.DisposableWrapper;

import io.reactivex.functions.Consumer;

public final class EventManager extends BaseEventManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static EventManager sInstance = new EventManager();

    /**
     * Private, so the instance in sInstance is the only one.
     */
    private EventManager() {

    }

    public void postDownloadTaskChangeEvent(DownloadTaskChangeEvent event){
        postEvent(event);
    }

    /**
     * Each subscribe method passes its event class explicitly. When adding a pair, keep the class
     * literal and the Consumer's type argument the same, or the consumer's declared type will not
     * match the class it is registered for.
     */
    public DisposableWrapper subscribeDownloadTaskChangeEvent(Consumer<DownloadTaskChangeEvent> consumer) {
        return subscribeEvent(DownloadTaskChangeEvent.class, consumer);
    }

    public void postClassEndEvent(ClassEndEvent event){
        postEvent(event);
    }

    public DisposableWrapper subscribeClassEndEvent(Consumer<ClassEndEvent> consumer) {
        return subscribeEvent(ClassEndEvent.class, consumer);
    }

    public void postClassBeginEvent(ClassBeginEvent event){
        postEvent(event);
    }

    public DisposableWrapper subscribeClassBeginEvent(Consumer<ClassBeginEvent> consumer) {
        return subscribeEvent(ClassBeginEvent.class, consumer);
    }

    public void postClassOnboardStatusEvent(ClassOnboardStatusEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeClassOnboardStatusEvent(Consumer<ClassOnboardStatusEvent> consumer) {
        return subscribeEvent(ClassOnboardStatusEvent.class, consumer);
    }

    public void postDownloadTaskFinderNotifyEvent(DownloadTaskFinderNotifyEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeDownloadTaskFinderNotifyEvent(Consumer<DownloadTaskFinderNotifyEvent> consumer) {
        return subscribeEvent(DownloadTaskFinderNotifyEvent.class, consumer);
    }

    /**
     * Returns the one eagerly created instance.
     */
    public static EventManager getInstance() {
        return sInstance;
    }
}
