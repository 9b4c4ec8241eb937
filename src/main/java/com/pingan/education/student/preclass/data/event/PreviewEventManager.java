/*
 * Singleton event manager that offers only the preview-finish post and subscribe pair. It is its
 * own instance, separate from EventManager's, and its constructor only calls the base constructor.
 */
package com.pingan.education.student.preclass.data.event;

import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.DisposableWrapper;

import io.reactivex.functions.Consumer;

public final class PreviewEventManager extends BaseEventManager {

    private static PreviewEventManager sInstance = new PreviewEventManager();

    private PreviewEventManager() {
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
        return subscribeEvent(PreviewFinishEvent.class, consumer);
    }

    /**
     * Returns the instance created eagerly when the class loads.
     */
    public static PreviewEventManager getInstance() {
        return sInstance;
    }
}
