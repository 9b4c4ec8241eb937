/*
 * Drives the student's group waiting screen before a layered practice begins. init subscribes to
 * practice updates, and each update is turned into an ExerciseEntity for the view. When the
 * teacher's start message arrives on the one-time start topic, getReadyGoFromTeacher notifies the
 * fragment callback, drops both subscriptions and runs a countdown whose ticks go to the view.
 * publishCourseDownloadSuccess tells listeners that this student, in its group, is ready. The
 * countdown's Disposable is the only resource destroy cancels.
 */
package com.pingan.education.classroom.student.practice.layered.presenter;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeStartTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPrepareCompleteTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredUpdatePracticeTopic;
import com.pingan.education.classroom.base.util.MQTTUtils;
import com.pingan.education.classroom.student.practice.layered.contract.LayeredGroupContract;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class StLayeredGroupPresenter implements LayeredGroupContract.Presenter {
    private static final String TAG = StLayeredGroupPresenter.class.getSimpleName();
    /**
     * Set to null in destroy. The methods here dereference it without a check, so they must run
     * before destroy.
     */
    LayeredGroupContract.View mView;
    private Disposable mTimerDisposable;


    public StLayeredGroupPresenter(LayeredGroupContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        subscribePracticeUpdate();
    }

    @Override
    public void destroy() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            // Clearing the field makes a second destroy call skip the dispose.
            mTimerDisposable = null;
        }

        if (mView != null) {
            mView = null;
        }
    }



    @Override
    public void subsribeLayeredStartNowTopic() {
        // A single start message is expected here. It moves the screen into the countdown through
        // getReadyGoFromTeacher.
        MQTT.get()
                .subscribeTopicOnce("te",
                        "*",
                        LayeredPracticeStartTopic.class,
                        new PayloadCallBack<Payload<PubJSON<LayeredPracticeStartTopic.Pub>>>() {
                            @Override
                            public void onReceived(final Payload<PubJSON<LayeredPracticeStartTopic.Pub>> payload) {
                                getReadyGoFromTeacher();
                            }
                        })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "subsribeLayeredStartNowTopic:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subsribeLayeredStartNowTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubsribeLayeredStartNowTopic() {
        // Unlike the subscription, this unsubscribe is not composed with the view's lifecycle
        // binding.
        MQTT.get()
                .unsubscribeTopic("te", "*", LayeredPracticeStartTopic.class)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubsribeLayeredStartNowTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubsribeLayeredStartNowTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void publishCourseDownloadSuccess(ExerciseEntity entity) {
        // Announces readiness to "*". The student's id and name come from the shared session
        // state, and the group id and name come from the entity passed in.
        MQTT.get()
                .publishTopic("*",
                        new LayeredPrepareCompleteTopic(LocalStudentInfoManager.sStudentId,
                                LocalStudentInfoManager.sStudentName,
                                entity.getGroupId(), entity.getGroupName()))
                .compose(mView.bindUntilDestroy()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.i(TAG, "publishCourseDownloadSuccess:" + aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                ELog.i(TAG, "publishCourseDownloadSuccess error!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void subscribePracticeUpdate() {
        MQTT.get()
                .subscribeTopic("te",
                        "*",
                        LayeredUpdatePracticeTopic.class,
                        new PayloadCallBack<Payload<PubJSON<LayeredUpdatePracticeTopic.Pub>>>() {
                            @Override
                            public void onReceived(final Payload<PubJSON<LayeredUpdatePracticeTopic.Pub>> payload) {
                                // MQTTUtils.covertExtra converts the payload into an
                                // ExerciseEntity before it is handed to the view.
                                mView.updatePractice(MQTTUtils.covertExtra(payload, ExerciseEntity.class));
                            }
                        })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "subscribePracticeUpdate:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribePracticeUpdate error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubscribePracticeUpdate() {
        MQTT.get()
                .unsubscribeTopic("te", "*", LayeredUpdatePracticeTopic.class)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubscribePracticeUpdate sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubscribePracticeUpdate error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getReadyGoFromTeacher() {
        //teacher get ready go
        if (mView.getFragmentCallback() != null) {
            mView.getFragmentCallback().startPracticeSuccess();
        }
        // Both topics are dropped once the practice has started, so a later update or start
        // message no longer reaches this screen.
        unsubsribeLayeredStartNowTopic();
        unsubscribePracticeUpdate();
      // Each Integer emitted by RxTimerUtils.take, called with 1000 ms and a count of 3, is
      // forwarded to startPracticePrompt. The Disposable is kept so destroy can stop the countdown
      // early.
      mTimerDisposable = RxTimerUtils.take(1000L, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer integer) {
                mView.startPracticePrompt(integer);
            }
        }, 3);
    }
}
