/*
 * Base for projection views that share the one ScreenRecorderManager instance. On gaining focus it
 * restarts recording after a short delay. On losing focus or being hidden it copies the recorder's
 * last frame and stops the push; only focus loss also sends that frame as a still image. On
 * destroy it either tears the recorder down or only stops the push, depending on the task on top
 * and the tasks left in ViewManager.
 */
package com.pingan.education.classroom.teacher.projection;

import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ScreenProjectionView implements BaseProjectionView {
    private ScreenRecorderManager mScreenRecordManager;
    private Disposable mStartDisposable;
    /**
     * Copy of the recorder's last frame. It is copied at most once per visible period, because
     * copyImage skips while it is set; only startProjection and destory clear it.
     */
    private byte[] mLastImage;

    public ScreenProjectionView() {
        mScreenRecordManager = ScreenRecorderManager.getInstance();
    }


    @Override
    public void destory() {
        ELog.i(getClass().getSimpleName(), "destory: ");
        cancelStart();
        clearImage();
        // Reference comparison: the subclass's task must be the very object ViewManager holds as
        // current.
        if (currentTask() == ViewManager.getInstance().getCurrentProjectionTask()) {
            //如果是当前显示任务,销毁.
            ELog.i(getClass().getSimpleName(), "destroy as current task is at the top: ");
            mScreenRecordManager.destroy();
        } else if (shouldDestroy()) {
            //如果没有剩余需要推流的任务,销毁
            ELog.i(getClass().getSimpleName(), "shouldDestroy: ");
            mScreenRecordManager.destroy();
        } else {
            //仅停止推流
            mScreenRecordManager.stopPush();
        }
    }

    //无任务,或仅剩一个PPT/PPTX/音频/视频任务时,需要销毁资源
    private boolean shouldDestroy() {
        List<ProjectionTask> tasks = ViewManager.getInstance().getProjectionTasks();
        if (tasks == null) return true;
        if (tasks.size() == 0) return true;
        // Example: a single VIDEO task left means destroy. A single IMAGE task left, or two tasks
        // of any types, means only the push stops.
        if (tasks.size() == 1) {
            ProjectionType type = tasks.get(0).type;
            if (type == ProjectionType.PPT
                    || type == ProjectionType.PPTX
                    || type == ProjectionType.AUDIO
                    || type == ProjectionType.VIDEO) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFocusVisiable(ProjectionTask task) {
        ELog.i(getClass().getSimpleName(), "onFocusVisiable: ");
        // startProjection runs 500 ms later on RxJava's computation scheduler, not at once.
        cancelStart();
        mStartDisposable = Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startProjection();
            }
        });
    }

    @Override
    public void onFocusInVisiable(ProjectionTask task) {
        ELog.i(getClass().getSimpleName(), "onFocusInVisiable: ");
        cancelStart();
        // The frame is copied before the push stops, so the image sent is the last one recorded;
        // with no frame, nothing is sent.
        copyImage();
        if (mLastImage != null) {
            ELog.i(getClass().getSimpleName(), "startImageProjection: " + mLastImage.length);
            sendImage(mLastImage);
        }
        mScreenRecordManager.stopPush();
    }

    protected void sendImage(byte[] mLastImage) {
        // The outcome is only logged; a failure changes nothing in this view.
        ScreenRecorderManager.getInstance().startImageProjection(mLastImage)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(getClass().getSimpleName(), "startImageProjection onNext: " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(getClass().getSimpleName(), "startImageProjection onError: ");
                    }

                    @Override
                    public void onComplete() {
                        ELog.i(getClass().getSimpleName(), "startImageProjection onComplete: ");
                    }
                });
    }

    @Override
    public void onHide() {
        ELog.i(getClass().getSimpleName(), "onHide: ");
        cancelStart();
        copyImage();
        mScreenRecordManager.stopPush();
    }


    private void copyImage() {
        // A copy is taken only when the recorder has a frame and none is held yet. Arrays.copyOf
        // gives a new array, so the held bytes stay apart from the recorder's buffer.
        if (mScreenRecordManager.getLastImageBytes() != null && mLastImage == null) {
            int len = mScreenRecordManager.getLastImageBytes().length;
            mLastImage = Arrays.copyOf(mScreenRecordManager.getLastImageBytes(), len);
            ELog.i(getClass().getSimpleName(), "copyImage: " + len);
        }
    }

    private void clearImage() {
        mLastImage = null;
    }

    private void cancelStart() {
        if (mStartDisposable != null) {
            mStartDisposable.dispose();
            mStartDisposable = null;
        }
    }

    protected void startProjection() {
        ELog.i(getClass().getSimpleName(), "startProjection: ");
        // Cleared so the next focus loss copies a fresh frame from this recording.
        clearImage();
        mScreenRecordManager.start();
    }

    protected void pauseProjection() {
        ELog.i(getClass().getSimpleName(), "pauseProjection: ");
        mScreenRecordManager.stopPush();
    }

    protected void stopProjection() {
        ELog.i(getClass().getSimpleName(), "stopProjection: ");
        mScreenRecordManager.stop();
    }

    protected abstract ProjectionTask currentTask();
}
