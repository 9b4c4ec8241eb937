/*
 * Drives the student's podium screen after a layered practice. init makes an HTTP request for this
 * student's rank and score and also subscribes once to the teacher's practice-end topic. Every
 * request parameter comes from the static session fields of LocalStudentInfoManager. A successful
 * response fills the view, and the end message closes all screens through finishAll. destroy
 * removes the subscription before releasing the view.
 */
package com.pingan.education.classroom.student.practice.layered.presenter;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeEnd;
import com.pingan.education.classroom.student.data.api.StLayeredPodiumRquestApi;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredPodiumContract;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.observers.DisposableObserver;

public class StLayeredPodiumPresenter implements StLayeredPodiumContract.Presenter {
    private static final String TAG = StLayeredPodiumPresenter.class.getSimpleName();
    /**
     * Set to null in destroy, so any callback arriving afterwards would find no view.
     */
    private StLayeredPodiumContract.View mView;

    public StLayeredPodiumPresenter(StLayeredPodiumContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        requestPodium();
        subsribePracticeEndTopic();
    }

    @Override
    public void destroy() {
        // This must happen before mView is cleared, because the unsubscribe composes
        // mView.bindUntilDestroy().
        unsubsribePracticeEndTopic();
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestPodium() {
        // Builds the podium request from the practice, group, round, student, class and
        // class-record ids. The call is bound to the view's lifecycle through
        // executeWithLifecycle.
        ApiExecutor.executeWithLifecycle(new StLayeredPodiumRquestApi(LocalStudentInfoManager.sPracticeId,
                        LocalStudentInfoManager.sGroupId, LocalStudentInfoManager.sRoundId,
                        LocalStudentInfoManager.sStudentId, LocalStudentInfoManager.sClassId, LocalStudentInfoManager.sClassRecordId).build(),
                new ApiSubscriber<GenericResp<StLayeredPodiumRquestApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<StLayeredPodiumRquestApi.Entity> resp) {
                        // Only a successful response reaches the view, with the student, rank and
                        // score taken from its body. A failed response, like a network error in
                        // the empty onError, leaves the podium unfilled.
                        if (resp.isSuccess()) {
                            int rank = resp.getBody().getRank();
                            int score = resp.getBody().getScore();
                            BaseStudentEntity studentEntity = resp.getBody().getStudent();
                            mView.requestPoduinSuccess(studentEntity, rank, score);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void subsribePracticeEndTopic() {
        // A one-time subscription: when the teacher's practice-end message arrives, every screen
        // is closed through finishAll.
        MQTT.get()
                .subscribeTopicOnce("te",
                        "*",
                        LayeredPracticeEnd.class,
                        new PayloadCallBack<Payload<PubJSON<LayeredPracticeEnd.Pub>>>() {
                            @Override
                            public void onReceived(final Payload<PubJSON<LayeredPracticeEnd.Pub>> payload) {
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
                        ELog.i(TAG, "subsribePracticeEndTopic error! " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubsribePracticeEndTopic() {
        // Uses the same "te", "*" and LayeredPracticeEnd class as the subscription it removes.
        // Success and failure are only logged.
        MQTT.get().unsubscribeTopic("te", "*", LayeredPracticeEnd.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubsribePracticeEndTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubsribePracticeEndTopic error!");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
