/*
 * A process-wide event bus for app-level events, reached through getInstance. Each event class has
 * a typed post and subscribe pair that forwards to BaseEventManager, keyed by that class. A post
 * only reaches subscribers that already exist: if nobody has subscribed to that class yet, the
 * event is dropped, and later subscribers never see earlier events. Callers end a subscription
 * through the returned DisposableWrapper.
 */
package com.pingan.education.core;

import com.pingan.education.core.event.AppBroadcastEvent;
import com.pingan.education.core.event.AppStateEvent;
import com.pingan.education.core.event.BackgroundEvent;
import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.BoomMathFinishEvent;
import com.pingan.education.core.event.CheckSubjectEvent;
import com.pingan.education.core.event.DisposableWrapper;
import com.pingan.education.core.event.DowngradeEvent;
import com.pingan.education.core.event.LoginEvent;

import io.reactivex.functions.Consumer;

public final class AppEventManager extends BaseEventManager {

    /**
     * The instance is created when the class loads, so getInstance needs no locking and always
     * returns the same object.
     */
    private static AppEventManager sInstance = new AppEventManager();

    private AppEventManager() {
    }

    public void postDowngradeEvent(DowngradeEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeDowngradeEvent(Consumer<DowngradeEvent> consumer) {
        return subscribeEvent(DowngradeEvent.class, consumer);
    }

    public void postAppStateEvent(AppStateEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeAppStateEvent(Consumer<AppStateEvent> consumer) {
        return subscribeEvent(AppStateEvent.class, consumer);
    }

    public void postBoomMathFinishEvent(BoomMathFinishEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeBoomMathFinishEvent(Consumer<BoomMathFinishEvent> consumer) {
        return subscribeEvent(BoomMathFinishEvent.class, consumer);
    }

    public void postCheckSubjectEvent(CheckSubjectEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeCheckSubjectEvent(Consumer<CheckSubjectEvent> consumer) {
        return subscribeEvent(CheckSubjectEvent.class, consumer);
    }

    public void postAppBroadcastEvent(AppBroadcastEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeAppBroadcastEvent(Consumer<AppBroadcastEvent> consumer) {
        return subscribeEvent(AppBroadcastEvent.class, consumer);
    }

    public void postLoginEvent(LoginEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeLoginEvent(Consumer<LoginEvent> consumer) {
        return subscribeEvent(LoginEvent.class, consumer);
    }

    /**
     * BackgroundEvent and AppStateEvent are separate classes, so posting one never reaches
     * subscribers of the other, even though both carry foreground and background states.
     */
    public void postBackgroundEvent(BackgroundEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeBackgroundEvent(Consumer<BackgroundEvent> consumer) {
        return subscribeEvent(BackgroundEvent.class, consumer);
    }

    public static AppEventManager getInstance() {
        return sInstance;
    }
}
