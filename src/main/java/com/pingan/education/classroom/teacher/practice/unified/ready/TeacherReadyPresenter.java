/*
 * On init, sends a stop request for "/A1.mp3" to the PC client over MQTT and then starts an
 * RxTimerUtils timer whose tick numbers are forwarded to the view's startReadyAnimation. destroy
 * drops the view reference, so any tick that arrives afterwards does nothing.
 */
package com.pingan.education.classroom.teacher.practice.unified.ready;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.StopBGM;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;

public class TeacherReadyPresenter implements TeacherReadyContract.Presenter {
    private static final String TAG = TeacherReadyPresenter.class.getSimpleName();
    private TeacherReadyContract.View mView;
    private Disposable mTimerDisposable;

    public TeacherReadyPresenter(TeacherReadyContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        stopBgmA1();
        // Each tick's number is passed unchanged as the animation index, so the view's handling of
        // 0, 1 and 2 decides what each tick shows.
        mTimerDisposable = RxTimerUtils.take(1000, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                // start animation
                if (mView != null) {
                    mView.startReadyAnimation(number);
                }
            }
        }, 3);
    }

    @Override
    public void destroy() {
        // Once this is null, the timer callback's null check skips every later tick.
        if (mView != null) {
            mView = null;
        }
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
        }

    }

    @Override
    public void stopBgmA1() {
        StopBGM stopBGM = new StopBGM("/A1.mp3");
        // The request is published with an acknowledgement to the PC client's id; retry(1)
        // resubscribes once after an error, and the final outcome is left to
        // SimplenessDisposableObserver.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), stopBGM)
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }
}
