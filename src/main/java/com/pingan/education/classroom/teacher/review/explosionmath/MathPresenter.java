/*
 * Starts and ends the math session only by broadcasting MQTT messages to the "*" target:
 * ExplosionMathStart to begin and ExplosionMathStop to end. Each publish runs on the io scheduler
 * and reports on the main thread. It calls showMathBegined or showMathFinished only after success,
 * and showError on failure. After a stop succeeds, and again on destroy, the retained
 * ExplosionMathStart is removed.
 */
package com.pingan.education.classroom.teacher.review.explosionmath;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.reviews.ExplosionMathStart;
import com.pingan.education.classroom.base.data.topic.reviews.ExplosionMathStop;
import com.pingan.education.core.log.ELog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MathPresenter implements MathContract.Presenter {

    private static final String TAG = MathPresenter.class.getSimpleName();

    private final MathContract.View mView;

    public MathPresenter(MathContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        // Only clears the retained start message; no stop is published here, and MathActivity
        // calls stopMath before destroy.
        removeRetainedTopic();
    }

    @Override
    public void beginMath() {
        MQTT.get().publishTopic("*", new ExplosionMathStart())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (mView != null) {
                            mView.showMathBegined();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void stopMath() {
        MQTT.get().publishTopic("*", new ExplosionMathStop())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // showMathFinished runs before the retained start is removed, and the
                        // removal proceeds whatever the view does.
                        if (mView != null) {
                            mView.showMathFinished();
                        }
                        removeRetainedTopic();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void removeRetainedTopic() {
        // No schedulers are set, so the removal subscribes on the calling thread: the main thread
        // after a stop, or whichever thread calls destroy. A failure is passed to showError.
        MQTT.get().removeRetainedTopic("*", ExplosionMathStart.class)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "取消上传的Topic");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
