/*
 * Singleton event manager that wraps the base manager's post and subscribe calls in typed methods
 * for the preview-finish and preclass-finish events. Each subscribe method passes its event class
 * to the base manager along with the consumer. The caller keeps the returned wrapper to end the
 * subscription.
 */
package com.pingan.education.student.preclass.data.event;

import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.DisposableWrapper;

import io.reactivex.functions.Consumer;

public final class EventManager extends BaseEventManager {

    private static EventManager sInstance = new EventManager();

    private EventManager() {
        super();
    }

    /**
     * 发布预习完成的事件
     *
     * @param previewFinishEvent 事件
     */
    public void postPreviewFinishEvent(PreviewFinishEvent previewFinishEvent) {
        postEvent(previewFinishEvent);
    }

    /**
     * 订阅预习完成的事件
     *
     * @param consumer 观察者
     */
    public DisposableWrapper subscribePreviewFinishEvent(Consumer<PreviewFinishEvent> consumer) {
        // Keep the returned wrapper and dispose it when the subscriber goes away.
        return subscribeEvent(PreviewFinishEvent.class, consumer);
    }

    /**
     * 发布课前完成的事件
     *
     * @param previewFinishEvent 事件
     */
    public void postPreclassFinishEvent(PreclassFinishEvent previewFinishEvent) {
        postEvent(previewFinishEvent);
    }

    /**
     * 订阅课前完成的事件
     *
     * @param consumer 观察者
     */
    public DisposableWrapper subscribePreclassFinishEvent(Consumer<PreclassFinishEvent> consumer) {
        return subscribeEvent(PreclassFinishEvent.class, consumer);
    }


    /**
     * Returns the instance created eagerly when the class loads.
     */
    public static EventManager getInstance() {
        return sInstance;
    }
}
