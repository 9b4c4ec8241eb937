/*
 * Starts the answering phase of a layered practice. init broadcasts the start topic to "*" right
 * away and then runs a three-tick, 1 s countdown that passes each tick's integer to the view. The
 * publish result is only logged. destroy disposes the countdown before clearing the view, so no
 * later tick reaches a null view.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeStartTopic;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredReadyGoContract;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class TeLayeredReadyGoPresenter implements TeLayeredReadyGoContract.Presenter {
    private static final String TAG = TeLayeredReadyGoPresenter.class.getSimpleName();

    /**
     * Set to null in destroy, so timerReadyGo and publishStartAnswerNowTopic must run before it.
     */
    private TeLayeredReadyGoContract.View mView;
    private Disposable mTimerDisposable;

    public TeLayeredReadyGoPresenter(TeLayeredReadyGoContract.View view){
        mView = view;
    }

    @Override
    public void init() {
        publishStartAnswerNowTopic();
        timerReadyGo();
    }

    @Override
    public void destroy() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void timerReadyGo() {
        // RxTimerUtils.take with a 1000 ms period and a count of 3. Each tick's integer goes to
        // the view unchanged.
        mTimerDisposable = RxTimerUtils.take(1 * 1000, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer integer) {
                mView.updateReadyGo(integer);
            }
        }, 3);
    }


    @Override
    public void publishStartAnswerNowTopic() {
        MQTT.get().publishTopic("*", new LayeredPracticeStartTopic())
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "publishReadyGoTopic:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "publishReadyGoTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
