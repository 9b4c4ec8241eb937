/*
 * Turns server results and teacher MQTT messages into calls on a UnifiedRankContract.View.
 * requestRankingList sends one ranking request built from the caller's group and exercise ids plus
 * the round, student and class ids held in UnifiedInfoManager, and it reports success or failure
 * to the view. Three topics on "te"/"*" are watched: rank updates, the podium and the cancel. init
 * subscribes only the cancel topic; the view has to call subscribeRankUpdateTopic and
 * subscribePodiumTopicOnce itself. destroy unsubscribes all three whether or not they were
 * subscribed, then drops the view.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedrank;

import com.pingan.education.classroom.base.data.entity.StudentRankEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedRankUpdateTopic;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedShowRank;
import com.pingan.education.classroom.student.data.api.StUnifiedRankRequestApi;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.unified.answer.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;

/**
 * The student's ranking of a unified practice: asks the server for the class ranking, asks again
 * on each of the teacher's rank updates, opens the podium on the teacher's podium message and
 * leaves on the teacher's cancel.
 */
public class UnifiedRankPresenter implements UnifiedRankContract.Presenter {
    private static final String TAG = UnifiedRankPresenter.class.getSimpleName();
    /**
     * Set by the constructor and cleared by destroy; every request and topic callback below
     * reports through it.
     */
    private UnifiedRankContract.View mView;

    public UnifiedRankPresenter(UnifiedRankContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        // The podium and rank-update subscriptions are started by the view.
        subsribePracticeFinishTopicOnce();
    }

    @Override
    public void destroy() {
        // The unsubscribe calls run before the view is dropped and are not composed with
        // bindUntilDestroy, so they are not tied to the view's lifecycle; their Boolean results go
        // to an observer that ignores them.
        unsubscribePodiumTopicOnce();
        unsubsribeRankUpdateTopic();
        unsubsribePracticeFinishTopicOnce();
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestRankingList(String groupId, String exerciseId) {
        // Loading is shown before the request, and both onNext and onError hide it, so the
        // indicator closes on a reply and on a failure alike.
        mView.showLoading();
        // The request takes exerciseId before groupId, the reverse of this method's parameters.
        // The third argument ties the call to the view's destroy.
        ApiExecutor.executeWithLifecycle(new StUnifiedRankRequestApi(exerciseId, groupId, UnifiedInfoManager.getRoundId(),
                        UnifiedInfoManager.getStudentId(), UnifiedInfoManager.getClassId()).build(),
                new ApiSubscriber<GenericResp<StudentRankEntity>>() {
                    @Override
                    public void onNext(GenericResp<StudentRankEntity> data) {
                        mView.hideLoading();
                        // A reply that arrives but is not a success is reported the same way as a
                        // network error, through requestRankListFailure with no message; on
                        // success the body goes to the view unchanged.
                        if (data.isSuccess()) {
                            mView.requestRankListSuccess(data.getBody());
                        } else {
                            mView.requestRankListFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        mView.requestRankListFailure();
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void subscribeRankUpdateTopic() {
        // Each rank update passes only its group id to the view's freshRankList; this presenter
        // does not re-request the ranking itself.
        MQTT.get().subscribeTopic("te", "*", UnifiedRankUpdateTopic.class,
                new PayloadCallBack<Payload<PubJSON<UnifiedRankUpdateTopic.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedRankUpdateTopic.Pub>> payload) {
                        mView.freshRankList(payload.getJSON().getBody().getGroupId());
                    }
                })
                .compose(mView.<Boolean>bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void unsubsribeRankUpdateTopic() {
        MQTT.get().unsubscribeTopic("te", "*", UnifiedRankUpdateTopic.class)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void subscribePodiumTopicOnce() {
        // Registered with subscribeTopicOnce, unlike the rank-update topic above; a podium message
        // makes the view open the podium.
        MQTT.get().subscribeTopicOnce("te", "*", UnifiedShowRank.class,
                new PayloadCallBack<Payload<PubJSON<UnifiedShowRank.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedShowRank.Pub>> payload) {
                        mView.startPodium();
                    }
                })
                .compose(mView.<Boolean>bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void unsubscribePodiumTopicOnce() {
        MQTT.get().unsubscribeTopic("te", "*", UnifiedShowRank.class)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void subsribePracticeFinishTopicOnce() {
        // The teacher's cancel makes the view close everything through finishAll; it is the only
        // topic that init subscribes.
        MQTT.get().subscribeTopicOnce("te", "*", UnifiedCancelPractice.class,
                new PayloadCallBack<Payload<PubJSON<UnifiedCancelPractice.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedCancelPractice.Pub>> payload) {
                        mView.finishAll();
                    }
                })
                .compose(mView.<Boolean>bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void unsubsribePracticeFinishTopicOnce() {
        MQTT.get().unsubscribeTopic("te", "*", UnifiedCancelPractice.class)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }
}
