/*
 * Connects the preparation page's web requests to screen recording and to the activity. init
 * registers four handlers on the view's web view. Closing tears recording down and finishes the
 * screen. initPage replies with the stored entity and flags. The annotation-status request saves
 * its subscriber and toggles the mark icon. The mapping-screen request starts recording or stops
 * the push. startMark and closeMark reply through the saved subscriber, so the page must send a
 * status request first.
 */
package com.pingan.education.classroom.teacher.preparation;

import com.pingan.education.classroom.base.data.entity.PrepareEntity;
import com.pingan.education.classroom.base.data.task.HandleMappingScreenTask;
import com.pingan.education.classroom.base.data.task.PostilStatusTask;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.webview.task.webview.CloseWebViewTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class PreparationPresenter implements PreparationContract.Presenter {

    private static final String TAG = PreparationPresenter.class.getSimpleName();
    private PreparationContract.View mView;
    public PrepareEntity mPrepareEntity;
    public String localPath;
    public boolean isInClass;
    private PublishSubject<PostilStatusTask.Resp> mPostilStatusTask;

    public PreparationPresenter(PreparationContract.View view, PrepareEntity prepareEntity, String localPath, boolean isInClass) {
        mView = view;
        mPrepareEntity = prepareEntity;
        this.localPath = localPath;
        this.isInClass = isInClass;
    }

    @Override
    public void init() {
        initWebView();
    }

    private void initWebView() {
        mView.getWebView().registerTask(CloseWebViewTask.class, (req, subscriber) -> {
            ScreenRecorderManager.getInstance().destroy();
            mView.closeWebView();
        });
        mView.getWebView().registerTask(PreparationInitTask.class, (req, subscriber) -> {
            subscriber.onNext(new PreparationInitTask.Resp(mPrepareEntity, localPath, isInClass));
            subscriber.onComplete();
        });
        mView.getWebView().registerTask(PostilStatusTask.class, (req, subscriber) -> {
            // Kept and not completed, so every later startMark and closeMark can send another
            // status reply to the page; a newer request replaces it.
            mPostilStatusTask = subscriber;
            mView.changePostilStatus(req.getData().isShow());
        });
        mView.getWebView().registerTask(HandleMappingScreenTask.class, (req, subscriber) -> {
            if (req.getData().isStart()) {
                ScreenRecorderManager.getInstance().start();
            } else {
                ScreenRecorderManager.getInstance().stopPush();
            }
            // The reply is the same whether recording started or the push stopped.
            subscriber.onNext(new HandleMappingScreenTask.Resp());
            subscriber.onComplete();
        });
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
        mPrepareEntity = null;
        localPath = null;
    }

    @Override
    public void startMark() {
        mPostilStatusTask.onNext(new PostilStatusTask.Resp(true));
        // The page is told annotation began; 500 ms later, on the main thread, the push stops and
        // the drawing dialog opens.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimplenessDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // The timer emits only once, and this drops the subscription as soon as it
                        // has fired.
                        dispose();
                        ScreenRecorderManager.getInstance().stopPush();
                        mView.GraffitiDialog();
                    }
                });
    }

    @Override
    public void closeMark() {
        mPostilStatusTask.onNext(new PostilStatusTask.Resp(false));
    }
}
