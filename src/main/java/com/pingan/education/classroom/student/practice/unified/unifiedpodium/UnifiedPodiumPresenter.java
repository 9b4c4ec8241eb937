/*
 * Fetches the student's podium result once and listens for the practice-cancel broadcast. init
 * sends the podium request with exercise, round, student, class and class record ids from
 * UnifiedInfoManager, then subscribes once to the cancel topic. A successful reply hands rank,
 * score and student to the view. The cancel message makes the view finish back to the onboard
 * screen. destroy releases the view reference.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedpodium;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.student.data.api.StUnifiedPodiumRequestApi;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.unified.answer.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;

public class UnifiedPodiumPresenter implements UnifiedPodiumContract.Presenter {
    private static final String TAG = UnifiedPodiumPresenter.class.getSimpleName();
    private UnifiedPodiumContract.View mView;

    public UnifiedPodiumPresenter(UnifiedPodiumContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        requestPodium();
        this.subsribePracticeEndTopic();
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void requestPodium() {
        ApiExecutor.executeWithLifecycle(new StUnifiedPodiumRequestApi(UnifiedInfoManager.getExerciseId(), "0",
                UnifiedInfoManager.getRoundId(), UnifiedInfoManager.getStudentId(), UnifiedInfoManager.getClassId(),
                UnifiedInfoManager.getClassRecordId()).build(),
                new ApiSubscriber<GenericResp<StUnifiedPodiumRequestApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<StUnifiedPodiumRequestApi.Entity> tGenericResp) {
                        // Unsuccessful responses and transport errors are both ignored, so the
                        // view keeps its initial layout when the request fails.
                        if (tGenericResp.isSuccess()) {
                            int rank = tGenericResp.getBody().getRank();
                            int score = tGenericResp.getBody().getScore();
                            BaseStudentEntity student = tGenericResp.getBody().getStudent();
                            mView.requestPoduinSuccess(student, rank, score);
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void subsribePracticeEndTopic() {
        // Uses the same topic arguments as the submission presenter's cancel subscription; its
        // single delivery calls finishAll, and the subscription is bound to the view lifecycle.
        MQTT.get().subscribeTopicOnce("te", "*",
                UnifiedCancelPractice.class, new PayloadCallBack<Payload<PubJSON<UnifiedCancelPractice.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedCancelPractice.Pub>> payload) {
                        mView.finishAll();
                    }
                }).compose(mView.bindUntilDestroy()).subscribe(new SimplenessDisposableObserver());
    }
}
