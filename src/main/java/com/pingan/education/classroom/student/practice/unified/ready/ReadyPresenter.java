/*
 * Drives the countdown: init starts a timer through RxTimerUtils whose ticks go straight to the
 * view's startReadyGoAnimation, and destroy disposes the timer and drops the view.
 */
package com.pingan.education.classroom.student.practice.unified.ready;

import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;

public class ReadyPresenter implements ReadyContract.Presenter {


    private static final String TAG = ReadyPresenter.class.getSimpleName();
    private ReadyContract.View mView;
    private Disposable mTimerDisposable;

    public ReadyPresenter(ReadyContract.View view) {
        this.mView = view;
    }


    @Override
    public void init() {
        // The view treats ticks 0 and 1 as the ready and go images and 2 as the signal to leave.
        // The 1000 and 3 arguments configure this timer, and its disposable is kept so destroy can
        // stop it.
        mTimerDisposable=RxTimerUtils.take(1000, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                mView.startReadyGoAnimation(number);
            }
        },3);
    }

    @Override
    public void destroy() {
        // stop the countdown so it no longer calls into the released view
        if (mTimerDisposable != null && !mTimerDisposable.isDisposed()) {
            mTimerDisposable.dispose();
        }
        if (mView != null) {
            mView = null;
        }
    }

}
