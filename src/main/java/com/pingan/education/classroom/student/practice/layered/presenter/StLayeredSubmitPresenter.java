/*
 * Drives the student screen after a layered practice is submitted: it posts the answers over HTTP,
 * uploads answer photos, and exchanges MQTT messages with the teacher. init() subscribes once to
 * the podium and practice-end topics from client "te", and their arrival tells the view to show
 * the podium or to finish everything. destroy() unsubscribes both topics, cancels the pending
 * ranking timer and drops the view. Every Rx chain is bound to the view's destroy lifecycle
 * through mView.bindUntilDestroy(), so each call needs mView still set. mTimerDispose is the one
 * piece of shared state, linking submitAnswers, removeRankingList and destroy.
 */
package com.pingan.education.classroom.student.practice.layered.presenter;

import com.pingan.education.classroom.base.data.entity.AnswerCommitEntity;
import com.pingan.education.classroom.base.data.entity.AnswerSubmitFromH5Entity;
import com.pingan.education.classroom.base.data.entity.StudentCommitRankEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredAnswerCommitTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredForceCommitTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeEnd;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePodium;
import com.pingan.education.classroom.student.data.api.LayeredUploadPictureApi;
import com.pingan.education.classroom.student.data.api.StLayeredCommitAnswerApi;
import com.pingan.education.classroom.student.practice.layered.activity.StLayeredSubmitActivity;
import com.pingan.education.classroom.student.practice.layered.contract.StLayeredSubmitContract;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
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
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StLayeredSubmitPresenter implements StLayeredSubmitContract.Presenter {

    private static final String TAG = StLayeredSubmitPresenter.class.getSimpleName();
    private StLayeredSubmitContract.View mView;
    /**
     * Handle of the one-shot 5000 ms timer started by submitAnswers, or null when no timer is
     * pending; the timer callback, removeRankingList and destroy each dispose it and set it back
     * to null.
     */
    private Disposable mTimerDispose;

    public StLayeredSubmitPresenter(StLayeredSubmitContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        subscribePodiumTopicOnce();
        subsribePracticeFinishTopicOnce();
    }

    @Override
    public void destroy() {
        // The unsubscribes run before mView is cleared below because both still call
        // mView.bindUntilDestroy(), which needs a non-null view.
        unsubsribePracticeFinishTopicOnce();
        unsubscribePodiumTopicOnce();
        if (null != mTimerDispose) {
            mTimerDispose.dispose();
            mTimerDispose = null;
        }
        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public void checkPracticeCombineType(AnswerSubmitFromH5Entity entity) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                int combineType = StLayeredSubmitActivity.VIEW_SUMMARY_CONTENT_TYPE_ALL;
                emitter.onNext(combineType);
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
                        mView.toastMessage(e.getMessage(), 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void submitAnswers(AnswerCommitEntity commitEntity) {
        // A success response first has the view cache the answers and then passes the returned
        // rank body to the view, while a transport error and a response whose isSuccess() is false
        // both end in submitAnswerFailure.
        ApiExecutor.executeWithLifecycle(
                new StLayeredCommitAnswerApi(commitEntity).build(),
                new ApiSubscriber<GenericResp<StudentCommitRankEntity>>() {
                    @Override
                    public void onError(Throwable t) {
                        mView.submitAnswerFailure();
                    }

                    @Override
                    public void onNext(GenericResp<StudentCommitRankEntity> resp) {
                        if (resp.isSuccess()) {
                            mView.cacheAnswerInfo();
                            StudentCommitRankEntity commitRankEntity = resp.getBody();
                            mView.submitAnswerSuccess(commitRankEntity);
                        } else {
                            mView.submitAnswerFailure();
                        }
                    }
                },
                mView.bindUntilDestroy()
        );

        // The timer starts as soon as the request is fired, not when it answers, so the ranking
        // list opens 5000 ms later whatever the submission outcome.
        mTimerDispose = RxTimerUtils.timer(5000L, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                mView.startRankingList();
                // The timer fires only once, so clearing the handle here keeps removeRankingList
                // and destroy from acting on a finished timer.
                if (null != mTimerDispose) {
                    mTimerDispose.dispose();
                    mTimerDispose = null;
                }
            }
        });
    }

    @Override
    public void removeRankingList() {
        // Cancels a pending timer so startRankingList is never called; if the timer already fired
        // or was never started, the handle is null and nothing happens.
        if (null != mTimerDispose) {
            mTimerDispose.dispose();
            mTimerDispose = null;
        }
    }

    @Override
    public void subscribePodiumTopicOnce() {
        // Listens once for the podium message from client "te", and on arrival the view starts the
        // podium; the Boolean stream only reports the subscribe call itself, and its results and
        // errors are ignored.
        MQTT.get().subscribeTopicOnce("te", "*", LayeredPracticePodium.class,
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
        // The outcome of removing the podium subscription is only logged, never shown to the user.
        MQTT.get().unsubscribeTopic("te", "*", LayeredPracticePodium.class).compose(mView.bindUntilDestroy())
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
    public void publishAnswerSubmitOver(String studentId, String groupId) {
        // Sends the student and group ids directly to the teacher's client id to signal that this
        // student has finished submitting.
        MQTT.get().publishTopic(MQTT.get().getTeacherClientId(), new LayeredAnswerCommitTopic(studentId, groupId))
                .compose(mView.bindUntilDestroy()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.i(TAG, "publishAnswerCommitOver:" + aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                ELog.i(TAG, "publishAnswerCommitOver error!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void subsribePracticeFinishTopicOnce() {
        // Same once-only pattern as the podium topic, but for the practice-end message, which
        // makes the view close everything.
        MQTT.get().subscribeTopicOnce("te", "*", LayeredPracticeEnd.class,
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

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubsribePracticeFinishTopicOnce() {
        MQTT.get().unsubscribeTopic("te", "*", LayeredPracticeEnd.class).compose(mView.bindUntilDestroy())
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
    public void publishForceSubmitDone(String studentId, String groupId) {
        // Unlike publishAnswerSubmitOver, this publishes to the target "*" rather than to the
        // teacher's client id; the log lines reuse the publishAnswerCommitOver label.
        MQTT.get().publishTopic("*", new LayeredForceCommitTopic(studentId, groupId))
                .compose(mView.bindUntilDestroy()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                ELog.i(TAG, "publishAnswerCommitOver:" + aBoolean);
            }

            @Override
            public void onError(Throwable e) {
                ELog.i(TAG, "publishAnswerCommitOver error!");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void uploadAnswerPictureToCloudCenter(HashMap<String, String> pictureMap, HashMap<String, String> cloudIdsMap) {


        List<LayeredUploadPictureApi.UploadRequestPara> listRequst = new ArrayList<>();

        // Only questions present in cloudIdsMap are uploaded, each paired with its local path from
        // pictureMap; a question with a cloud id but no path is logged and skipped. Example:
        // cloudIdsMap {q1:c1, q2:c2} with pictureMap {q1:/a.jpg} yields one request (c1, /a.jpg).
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

        // With no matching pictures, no request is made and the view's loading state is left
        // untouched.
        if (listRequst.size() == 0) {
            return;
        }
        // Builds one Flowable per request, using the class record id and student id from
        // LocalStudentInfoManager; concatArray then runs them one after another in list order, not
        // in parallel.
        Flowable[] array = new Flowable[listRequst.size()];
        for (int idx = 0; idx < listRequst.size(); idx++) {
            array[idx] = new LayeredUploadPictureApi(listRequst.get(idx).getfilePath(), LocalStudentInfoManager.sClassRecordId,
                    listRequst.get(idx).getCloudId(), 0, LocalStudentInfoManager.sStudentId, "0", 2).build();
        }
        // skip(n) drops the first n results before the subscriber; every upload's result is checked
        // in doOnNext first.
        Flowable.concatArray(array).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).doOnError(ApiErrorConsumer.sErrorConsumer).compose(mView.bindUntilDestroy())
                .doOnNext(new Consumer<GenericResp<LayeredUploadPictureApi.Entity>>() {
                    @Override
                    public void accept(GenericResp<LayeredUploadPictureApi.Entity> resp) throws Exception {
                        if (!resp.isSuccess()) {
                            mView.hideLoading();
                            mView.toastMessage("图片上传失败", 1);
                        }
                    }
                }).skip(listRequst.size() - 1).
                subscribe(new ApiSubscriber<GenericResp<LayeredUploadPictureApi.Entity>>() {

                    @Override
                    public void onNext(GenericResp<LayeredUploadPictureApi.Entity> resp) {
                        // Reached only for the last upload because of skip; a response that is not
                        // a success has already been reported in doOnNext.
                        if (resp.isSuccess()) {
                            ELog.i(TAG, "upload image success");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error from any upload ends the concatenated chain, so the remaining
                        // pictures are not sent; the view's loading indicator is hidden here.
                        mView.hideLoading();
                        t.printStackTrace();
                    }
                });
    }
}
