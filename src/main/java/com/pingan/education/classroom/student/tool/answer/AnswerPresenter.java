/*
 * Drives the student answer screen. It switches the view's sub-screens and runs two RxJava
 * interval timers whose ticks are delivered on the main thread. It also publishes the student's
 * answer over MQTT to the teacher's client and passes the acknowledgement code back to the view.
 * Every callback checks mView for null because destroy clears it, and the timers are also tied to
 * the view through bindUntilDestroy. The timer and answer methods read mView when they are called,
 * so they must run before destroy.
 */
package com.pingan.education.classroom.student.tool.answer;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.tool.answer.ToolStudentAnswerTopic;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AnswerPresenter implements AnswerContract.Presenter {

    private static final String TAG = AnswerPresenter.class.getSimpleName();
    private AnswerContract.View mView;
    /**
     * Shared source for the animation's random position and number.
     */
    private Random random = new Random();
    private String answerId;
    private Disposable mAnswerDisposable;

    AnswerPresenter(@NonNull AnswerContract.View view, @NonNull String answerId) {
        mView = view;
        this.answerId = answerId;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        unSubScribeStopAnswer();
        // Disposing the publish before mView is cleared stops further ack callbacks; the null
        // check covers a destroy with no answer sent.
        if (mAnswerDisposable != null) {
            mAnswerDisposable.dispose();
        }
        mView = null;
    }

    @Override
    public void setSelectView(int viewType) {
        mView.setCurrentView(viewType);
    }

    @Override
    public Disposable startCountDown() {
        // Emits 0, 1, 2 and so on, one per second, starting one second after subscription; the
        // caller owns the returned Disposable.
        return Observable.interval(1L, TimeUnit.SECONDS)
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mView != null) {
                            mView.startCountDown(aLong);
                        }
                    }
                });
    }

    @Override
    public Disposable startAnswerAnimal() {
        return Observable.interval(2L, TimeUnit.SECONDS)
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mView != null) {
                            // The position is drawn from 0 to 359 and the number from 0 to 369,
                            // both inclusive, fresh on every two-second tick.
                            mView.startAnswerAnimal(random.nextInt(360), random.nextInt(370));
                        }
                    }
                });
    }

    @Override
    public void subScribeStopAnswer() {

    }

    @Override
    public void unSubScribeStopAnswer() {

    }

    @Override
    public void answer() {
        if (MQTT.get().isConnected()) {
            SE_classroom.reportD01030401();
            // The view shows the answered state at once, before any ack arrives.
            mView.setCurrentView(AnswerActivity.ANSWERED_VIEW);
            mAnswerDisposable = MQTT.get().publishTopicWithAck(MQTT.get().getTeacherClientId(), new ToolStudentAnswerTopic(answerId))
                    .retry()
                    .subscribeWith(new DisposableObserver<Payload<AckJSON<EmptyBody.Body>>>() {
                        @Override
                        public void onNext(Payload<AckJSON<EmptyBody.Body>> ackJSONPayload) {
                            // Only a payload with a non-empty id forwards its ack code to the
                            // view.
                            if (!StringUtils.isEmpty(ackJSONPayload.getId())) {
                                int code = ackJSONPayload.getJSON().getCode();
                                // the view may already be destroyed when the ack arrives
                                if (mView != null) {
                                    mView.replyAnswer(code);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Without an MQTT connection nothing is published and the view stays as it was; the
            // user only sees a short network-error toast.
            mView.toastMessage("网络异常,请重试!", Toast.LENGTH_SHORT);
        }
    }
}
