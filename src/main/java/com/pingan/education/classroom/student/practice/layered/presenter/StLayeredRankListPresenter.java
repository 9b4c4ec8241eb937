/*
 * Backs the student's layered-practice ranking screen. It fetches a group's ranking for an
 * exercise over HTTP and calls the view when one of three MQTT messages arrives: podium start,
 * rank update or practice end, each subscribed with "te" and "*". init subscribes only to practice
 * end; podium and rank-update listening start only when their public subscribe methods are called.
 * destroy removes all three subscriptions before it clears mView. That order is required, because
 * each unsubscribe stream calls mView.bindUntilDestroy() and needs the view to still be set.
 */
package com.pingan.education.classroom.student.practice.layered.presenter;

import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeEnd;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePodium;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredRankUpdateTopic;
import com.pingan.education.classroom.student.data.api.StLayeredRankRequestApi;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredRankListContract;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.observers.DisposableObserver;

public class StLayeredRankListPresenter implements StLayeredRankListContract.Presenter {
    private static final String TAG = StLayeredRankListPresenter.class.getSimpleName();
    private StLayeredRankListContract.View mView;

    public StLayeredRankListPresenter(StLayeredRankListContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        // Only the practice-end listener is set up here. Podium and rank-update listeners wait for
        // their own subscribe calls.
        subsribePracticeFinishTopicOnce();
    }

    @Override
    public void destroy() {
        // Unsubscribing runs even for topics that were never subscribed, so destroy does not need
        // to track which subscribe methods were called.
        unsubscribePodiumTopicOnce();
        unsubsribeRankUpdateTopic();
        unsubsribePracticeFinishTopicOnce();
        // The view reference is cleared last, because the three unsubscribe calls above each
        // compose with mView.
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestRankingList(String groupId, String exerciseId) {
        // The loading indicator is shown before the request, and both onError and onNext hide it.
        mView.showLoading();
        // The caller passes the exercise and group ids. The round, student, class and class-record
        // ids come from shared static state at call time.
        StLayeredRankRequestApi api = new StLayeredRankRequestApi(
                exerciseId, groupId, LocalStudentInfoManager.sRoundId,
                LocalStudentInfoManager.sStudentId, LocalStudentInfoManager.sClassId, LocalStudentInfoManager.sClassRecordId);
        // The request is tied to the view lifecycle through bindUntilDestroy, which is passed as
        // the third argument.
        ApiExecutor.executeWithLifecycle(api.build(),
                new ApiSubscriber<GenericResp<StudentRankEntity>>() {
                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.requestRankListFailure();
                    }

                    @Override
                    public void onNext(GenericResp<StudentRankEntity> data) {
                        mView.hideLoading();
                        // A response that arrived but reports failure is shown the same way as a
                        // network error, through requestRankListFailure.
                        if (data.isSuccess()) {
                            StudentRankEntity e = data.getBody();
                            mView.requestRankListSuccess(e);
                        } else {
                            mView.requestRankListFailure();
                        }
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void subscribePodiumTopicOnce() {
        // A one-shot subscription. The first podium message starts the podium view, and the
        // Boolean result of subscribing is ignored.
        MQTT.get().subscribeTopicOnce("te",
                "*",
                LayeredPracticePodium.class,
                new PayloadCallBack<Payload<PubJSON<LayeredPracticePodium.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredPracticePodium.Pub>> payload) {
                        mView.startPodium();
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void unsubscribePodiumTopicOnce() {
        // Removes the podium listener. Success or failure is only logged.
        MQTT.get().unsubscribeTopic("te", "*", LayeredPracticePodium.class)
                .compose(mView.<Boolean>bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubscribePodiumTopicOnce sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubscribePodiumTopicOnce error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void subscribeRankUpdateTopic() {
        // Unlike the other two topics, this uses subscribeTopic rather than subscribeTopicOnce, so
        // it keeps firing for each rank update until unsubsribeRankUpdateTopic runs.
        MQTT.get().subscribeTopic("te",
                "*",
                LayeredRankUpdateTopic.class,
                new PayloadCallBack<Payload<PubJSON<LayeredRankUpdateTopic.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredRankUpdateTopic.Pub>> topic) {
                        // Only the group id is read from the message body. The view's
                        // freshRankList decides what to do with it, for example calling
                        // requestRankingList again.
                        String groupId = topic.getJSON().getBody().getGroupId();
                        mView.freshRankList(groupId);
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribeRankUpdateTopic error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void unsubsribeRankUpdateTopic() {
        MQTT.get()
                .unsubscribeTopic("te", "*", LayeredRankUpdateTopic.class)
                .compose(mView.<Boolean>bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubsribeRankUpdateTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubsribeRankUpdateTopic error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void unsubsribePracticeFinishTopicOnce() {
        // Removes the practice-end listener that init set up. Success or failure is only logged.
        MQTT.get().unsubscribeTopic("te", "*", LayeredPracticeEnd.class)
                .compose(mView.<Boolean>bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubsribePracticeFinishTopicOnce sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubsribePracticeFinishTopicOnce error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void subsribePracticeFinishTopicOnce() {
        // A one-shot subscription made from init. The first practice-end message makes the view
        // finish through finishAll.
        MQTT.get().subscribeTopicOnce("te",
                "*",
                LayeredPracticeEnd.class,
                new PayloadCallBack<Payload<PubJSON<LayeredPracticeEnd.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredPracticeEnd.Pub>> payload) {
                        mView.finishAll();
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subsribePracticeFinishTopicOnce error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
