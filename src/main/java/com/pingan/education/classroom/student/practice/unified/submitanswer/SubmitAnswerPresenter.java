/*
 * Drives the student's answer-submission screen. It posts answers to the server, uploads answer
 * pictures and publishes completion messages over MQTT. It also listens for teacher broadcasts
 * that move the screen to the podium or close the practice. The view is held in mView, which the
 * constructor sets and destroy clears, and every callback reaches the view through it.
 * mTimerDispose is shared by submitAnswers, which arms a five-second delay before the ranking
 * list, and removeRankingList, which cancels it. init must run once after construction so both
 * teacher-topic subscriptions are active.
 */
package com.pingan.education.classroom.student.practice.unified.submitanswer;

import android.widget.Toast;

import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCommitAnswer;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedForceCommitTopic;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedShowRank;
import com.pingan.education.classroom.student.data.api.LayeredUploadPictureApi;
import com.pingan.education.classroom.student.data.api.StUnifiedCommitAnswerApi;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.practice.unified.answer.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiErrorConsumer;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitAnswerPresenter implements SubmitAnswerContract.Presenter {
    private static final String TAG = SubmitAnswerPresenter.class.getSimpleName();
    private SubmitAnswerContract.View mView;
    /**
     * Holds the pending five-second ranking timer; it is non-null only between submitAnswers and
     * either the timer firing or removeRankingList.
     */
    private Disposable mTimerDispose;


    public SubmitAnswerPresenter(SubmitAnswerContract.View view) {
        mView = view;
    }


    @Override
    public void init() {
        // Subscribes to both teacher topics once: the podium broadcast leads to startPodium and
        // the cancel broadcast to finishAll.
        subscribePodiumTopicOnce();
        subsribePracticeFinishTopicOnce();
    }

    @Override
    public void destroy() {
        // Drops the podium-topic subscription with a fresh observer rather than the view
        // lifecycle, because the view reference is released just below.
        MQTT.get().unsubscribeTopic("te", "*",
                UnifiedShowRank.class).subscribe(new SimplenessDisposableObserver());
        removeRankingList();
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void checkPracticeCombineType(final AnswerSubmitFromH5Entity entity) {
        // Wraps a value in an Observable so the view update is bound to the view lifecycle and
        // delivered on the main thread; errors surface as a long toast.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // The emitted content type is always this constant, so the view always receives
                // the all-content summary layout.
                final int contentType = SubmitAnswerActivity.VIEW_SUMMARY_CONTENT_TYPE_ALL;
                emitter.onNext(contentType);
                emitter.onComplete();
            }
        }).compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        mView.showViewByPracticeCombineView(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void submitAnswers(AnswerCommitEntity answers) {
        // Sends the answers through the lifecycle-bound executor. A success response passes its
        // rank body to submitAnswerSuccess, while a failed response or a transport error both end
        // in submitAnswerFailure.
        ApiExecutor.executeWithLifecycle(new StUnifiedCommitAnswerApi(answers).build(),
                new ApiSubscriber<GenericResp<StudentCommitRankEntity>>() {
                    @Override
                    public void onNext(GenericResp<StudentCommitRankEntity> resp) {
                        if (resp.isSuccess()) {
                            StudentCommitRankEntity studentCommitRankEntity = resp.getBody();
                            mView.submitAnswerSuccess(studentCommitRankEntity);

                        } else {
                            mView.submitAnswerFailure();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.submitAnswerFailure();
                    }
                }, mView.bindUntilDestroy());
        // Runs right after the request is queued, without waiting for the reply, so answer info is
        // cached even if submission later fails.
        mView.cacheAnswerInfo();
        // Schedules startRankingList 5000 ms later regardless of the submit result. The callback
        // disposes and clears its own handle, so it fires once and a later removeRankingList does
        // nothing.
        mTimerDispose = RxTimerUtils.timer(5000L, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                mView.startRankingList();
                if (mTimerDispose != null) {
                    mTimerDispose.dispose();
                    mTimerDispose = null;

                }
            }

        });
    }

    @Override
    public void removeRankingList() {
        // Cancels a still-pending ranking timer; when no timer is pending nothing happens.
        if (mTimerDispose != null) {
            mTimerDispose.dispose();
            mTimerDispose = null;

        }
    }

    @Override
    public void subscribePodiumTopicOnce() {
        MQTT.get().subscribeTopicOnce("te",
                "*", UnifiedShowRank.class, new PayloadCallBack<Payload<PubJSON<UnifiedShowRank.Pub>>>() {

            @Override
            public void onReceived(Payload<PubJSON<UnifiedShowRank.Pub>> payload) {
                // Caches answer info before switching to the podium, the same order submitAnswers
                // uses.
                mView.cacheAnswerInfo();
                mView.startPodium();

            }
        }).compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());

    }

    @Override
    public void unsubscribePodiumTopicOnce() {
        MQTT.get().unsubscribeTopic("te", "*", UnifiedShowRank.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void publishAnswerSubmitOver (String studentId, String groupId) {
        // Addressed to the teacher's client id and carries the current exercise id together with
        // the student id.
        MQTT.get().publishTopic(MQTT.get().getTeacherClientId(),
                new UnifiedCommitAnswer(UnifiedInfoManager.getExerciseId(), studentId))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void subsribePracticeFinishTopicOnce() {
        MQTT.get().subscribeTopicOnce("te", "*",
                UnifiedCancelPractice.class, new PayloadCallBack<Payload<PubJSON<UnifiedCancelPractice.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedCancelPractice.Pub>> payload) {
                        mView.finishAll();
                    }
                }).compose(mView.bindUntilDestroy()).subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void unsubsribePracticeFinishTopicOnce() {
        MQTT.get().unsubscribeTopic("te", "*",
                UnifiedCancelPractice.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void publishForceSubmitDone (String studentId, String groupId) {
        // Unlike publishAnswerSubmitOver, this message goes to the wildcard destination and
        // carries both the student and group ids.
        MQTT.get().publishTopic("*",
                new UnifiedForceCommitTopic(studentId, groupId))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void uploadAnswerPictureToCloudCenter(HashMap<String, String> pictureMap, HashMap<String, String> cloudIdsMap) {
        // Pairs each question's cloud id with its local picture path, matched by question id.
        // Example: cloudIdsMap {q1: c1, q2: c2} with pictureMap {q1: /a.jpg} yields one request
        // (c1, /a.jpg), and q2 is logged and skipped.
        List<LayeredUploadPictureApi.UploadRequestPara> listRequst = new ArrayList<>();

        for (Map.Entry<String, String> entry : cloudIdsMap.entrySet()) {
            String questionId = entry.getKey();
            String cloudId = entry.getValue();
            String picturePath = pictureMap.get(questionId);
            if (picturePath == null) {
                ELog.i(TAG, "file path not found!");
                continue;
            }
            listRequst.add(new LayeredUploadPictureApi.UploadRequestPara(cloudId, picturePath));

        }

        // Returning early on an empty list also keeps the skip count below from becoming -1, which
        // RxJava rejects.
        if (listRequst.size() == 0) {
            return;
        }
        // Builds one upload Flowable per request in list order, each tagged with the class record
        // id and student id from UnifiedInfoManager.
        Flowable<GenericResp<LayeredUploadPictureApi.Entity>>[] array = new Flowable[listRequst.size()];
        for (int i = 0; i < listRequst.size(); i++) {
            array[i] = (new LayeredUploadPictureApi(listRequst.get(i).getfilePath(), UnifiedInfoManager.getClassRecordId(),
                    listRequst.get(i).getCloudId(), 0, UnifiedInfoManager.getStudentId(), "0",
                    2).build());
        }

        // concatArray runs the uploads one after another, and skip(n - 1) discards all but the
        // last response. With three uploads the first two are dropped and only the third reaches
        // onNext. An error from any upload still passes through skip, ends the remaining uploads
        // and reaches onError.
        Flowable.concatArray(array)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(ApiErrorConsumer.sErrorConsumer)
                .compose(mView.bindUntilDestroy())
                // 只等最后一次结果
                .skip(listRequst.size() - 1)
                .subscribe(new ApiSubscriber<GenericResp<LayeredUploadPictureApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<LayeredUploadPictureApi.Entity> resp) {
                        if (resp.isSuccess()) {
                            ELog.i(TAG, "upload image success");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only the error path hides the loading view here; a successful final
                        // upload just logs.
                        mView.hideLoading();
                        t.printStackTrace();
                    }
                });

    }


}
