/*
 * Drives the layered-practice accuracy statistics screen and the MQTT messages around it. init
 * clears the retained answer-collection and podium messages, and requestStatisticsBoard fetches
 * the per-item right-ratio list over HTTP and hands the result to the view. publishPracticeEnd
 * broadcasts the end-of-practice topic and then tells the view to finish. Every call ties its
 * subscription to the view through bindUntilDestroy and dereferences mView, so each must run
 * before destroy nulls the view.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import com.pingan.education.classroom.base.data.api.TeLayeredStatisticsBoardApi;
import com.pingan.education.classroom.base.data.entity.RightRatioEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredCollectAnswerTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeEnd;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePodium;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredStatisticsContract;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

/**
 * App 正确率统计 Presenter
 */

public class TeLayeredStatisticsPresenter implements TeLayeredStatisticsContract.Presenter {

    private static final String TAG = TeLayeredStatisticsPresenter.class.getSimpleName();

    /**
     * Set once in the constructor and cleared by destroy; every method below dereferences it.
     */
    private TeLayeredStatisticsContract.View mView;

    public TeLayeredStatisticsPresenter(TeLayeredStatisticsContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        // The broker delivers a topic's last retained message to each new subscriber, so removing
        // the answer-collection and podium retained messages here keeps later subscribers from
        // receiving stale ones.
        clearTopic();
    }

    @Override
    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * 获取正确率
     */
    @Override
    public void requestStatisticsBoard() {
        // The request parameters are read from LocalPracticeInfoManager's static fields at call
        // time, so they must already hold the current class, practice, round and group ids.
        ApiExecutor.executeWithLifecycle(
                new TeLayeredStatisticsBoardApi(LocalPracticeInfoManager.sClassRecordId,
                        LocalPracticeInfoManager.sClassId,
                        LocalPracticeInfoManager.sPracticeId,
                        LocalPracticeInfoManager.sRoundId,
                        LocalPracticeInfoManager.sGroupdIds).build(), new ApiSubscriber<GenericResp<List<RightRatioEntity>>>() {
                    @Override
                    public void onNext(GenericResp<List<RightRatioEntity>> resp) {
                        // A response that is not successful is reported through the same error
                        // callback as a network failure; on success the body list is passed on
                        // unchanged, even if it is empty.
                        if (resp.isSuccess()) {
                            List<RightRatioEntity> list = resp.getBody();
                            mView.requestStatisticsBoardSuccess(list);
                        } else {
                            mView.requestStatisticsBoardError();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.requestStatisticsBoardError();
                    }

                }, mView.bindUntilDestroy());
    }

    /**
     * 发布练习结束
     */
    @Override
    public void publishPracticeEnd() {
        MQTT.get().publishTopic("*", new LayeredPracticeEnd())
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "publishPracticeEnd:" + aBoolean);
                        // finishPractice runs whatever Boolean the publish returns.
                        mView.finishPractice();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "publishPracticeEnd error!");
                        // Failing to publish still finishes the practice, so the teacher is never
                        // left on this screen.
                        mView.finishPractice();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 清除保留的 topic
     */
    @Override
    public void clearTopic() {
        // The two removals are independent subscriptions with no ordering between them; their
        // overrides only delegate to SimplenessDisposableObserver.
        MQTT.get().removeRetainedTopic("*", LayeredCollectAnswerTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        MQTT.get().removeRetainedTopic("*", LayeredPracticePodium.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
