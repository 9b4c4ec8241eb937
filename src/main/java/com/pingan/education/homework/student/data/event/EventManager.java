/*
 * Process-wide singleton that gives each event class of this package a typed post and subscribe
 * method pair, all delegating to the inherited postEvent and subscribeEvent. Posting passes the
 * event object through unchanged. Subscribing registers a Consumer under that event's class and
 * returns the DisposableWrapper produced by subscribeEvent. Callers get the single instance
 * through getInstance, since the constructor is private.
 */
package com.pingan.education.homework.student.data.event;

import com.pingan.education.core.event.BaseEventManager;
import com.pingan.education.core.event.DisposableWrapper;

import io.reactivex.functions.Consumer;

/**
 * Effect ：自定义事件管理中心
 */
public final class EventManager extends BaseEventManager {

    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no locking.
     */
    private static EventManager sInstance = new EventManager();

    /**
     * Private so that sInstance stays the only instance.
     */
    private EventManager(){

    }

    //*********************** 下面是事件相关 *******************************

    public void postDownloadTaskChangeEvent(DownloadTaskChangeEvent event){
        postEvent(event);
    }

    /**
     * The consumer is registered under DownloadTaskChangeEvent.class, so it only receives events
     * posted with that class. The caller keeps the returned wrapper for its subscription.
     */
    public DisposableWrapper subscribeDownloadTaskChangeEvent(Consumer<DownloadTaskChangeEvent> consumer){
        return subscribeEvent(DownloadTaskChangeEvent.class,consumer);
    }




    /**
     * CheckReportEvent has no fields, so posting it only signals that the event happened.
     */
    public void postCheckReportEvent(CheckReportEvent event){
        postEvent(event);
    }

    public DisposableWrapper subscribeCheckReportEvent(Consumer<CheckReportEvent> consumer){
        return subscribeEvent(CheckReportEvent.class,consumer);
    }



    public void postRefreshCorrectEvent(RefreshCorrectEvent event) {
        postEvent(event);
    }

    /**
     * Registers under RefreshCorrectEvent.class. The event's getters return "" rather than null
     * for its string fields.
     */
    public DisposableWrapper subscribeRefreshCorrectEvent(Consumer<RefreshCorrectEvent> consumer) {
        return subscribeEvent(RefreshCorrectEvent.class, consumer);
    }



    public void postRefreshExerciseEvent(RefreshExerciseEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeRefreshExerciseEvent(Consumer<RefreshExerciseEvent> consumer) {
        return subscribeEvent(RefreshExerciseEvent.class, consumer);
    }

    public void postRefreshUnSortListEvent(RefreshUnSortListEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeRefreshUnSortListEvent(Consumer<RefreshUnSortListEvent> consumer) {
        return subscribeEvent(RefreshUnSortListEvent.class, consumer);
    }



    /**
     * The method name keeps the event class's spelling so the post/subscribe pair matches the
     * class it handles.
     */
    public void postWrongbookRequstBySelectEvent(WrongbookRequstBySelectEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeWrongbookRequstBySelectEvent(Consumer<WrongbookRequstBySelectEvent> consumer) {
        return subscribeEvent(WrongbookRequstBySelectEvent.class, consumer);
    }


    /**
     * The JsonObject inside the event goes to every consumer of this class as the same object.
     */
    public void postCrossPageCommunicationEvent(CrossPageCommunicationEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeCrossPageCommunicationEvent(Consumer<CrossPageCommunicationEvent> consumer) {
        return subscribeEvent(CrossPageCommunicationEvent.class, consumer);
    }

    public void postRefreshNewWorkEvent(RefreshNewWorkEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeRefreshNewWorkEvent(Consumer<RefreshNewWorkEvent> consumer) {
        return subscribeEvent(RefreshNewWorkEvent.class, consumer);
    }


    public void postHomeWorkItemReadEvent(HomeWorkItemReadEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeHomeWorkItemReadEvent(Consumer<HomeWorkItemReadEvent> consumer) {
        return subscribeEvent(HomeWorkItemReadEvent.class, consumer);
    }

    /**
     * Subscribers read the public subjectId field of the event.
     */
    public void postRefreshWrongBookEvent(RefreshWrongBookEvent event) {
        postEvent(event);
    }

    public DisposableWrapper subscribeRefreshWrongBookEvent(Consumer<RefreshWrongBookEvent> consumer) {
        return subscribeEvent(RefreshWrongBookEvent.class, consumer);
    }

    /**
     * Subscribers tell the event's purpose apart by its mType constant (0, 1 or 2).
     */
    public void postRefreshWrongbookTypeSelectEvent(RefreshWrongbookTypeSelectEvent event){
        postEvent(event);
    }

    public DisposableWrapper subscribeRefreshWrongbookTypeSelectEvent(Consumer<RefreshWrongbookTypeSelectEvent> consumer){
        return subscribeEvent(RefreshWrongbookTypeSelectEvent.class,consumer);
    }

    /**
     * Returns the eagerly created instance, the same object on every call.
     */
    public static EventManager getInstance(){
        return sInstance;
    }
}
