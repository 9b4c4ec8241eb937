/*
 * Drives the teacher side of preparing a layered practice. It clears retained layered-practice
 * topics over MQTT, starts background music on the PC client, and counts which students from the
 * practice's roster report that preparation is complete. It also uploads the teacher's per-group
 * question selection to the server, pushes the course zip to the PC client while fetching the
 * current round id, unpacks the local practice resource, and publishes the prepare and end topics.
 * Results go back through the contract View, and every stream except the unsubscribe and the timer
 * is bound to the view with bindUntilDestroy. Several methods read and write the static fields of
 * LocalPracticeInfoManager (round id, download paths, group ids), so the order of calls decides
 * which values a later publish or upload sees.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.FileUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.GetExerciseRoundCountApi;
import com.pingan.education.classroom.base.data.api.LayeredPracticeModifyUploadApi;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.GroupQuestionEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.entity.QuestionUploadEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.StopBGM;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredCollectAnswerTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeEnd;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePodium;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePrepareTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeStartTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPrepareCompleteTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredUpdatePracticeTopic;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredPrepareContract;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.listener.OnProgressListener;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sChapterId;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sClassId;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sClassRecordId;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sCoursePCDownloadPath;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sGroupdIds;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sPracticeEntity;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sPracticeId;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sResourceLocalUnzipPath;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sRoundId;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sSubjectId;
import static com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager.sTextbookId;

public class TeLayeredPreparePresenter implements TeLayeredPrepareContract.Presenter {

    private static final String TAG = TeLayeredPreparePresenter.class.getSimpleName();
    private TeLayeredPrepareContract.View mView;
    private PracticeEntity mPracticeEntity;

    /**
     * Holds every personId from every exercise's students, filled by initStudentsList. A student
     * who is in several exercises appears more than once, which changes nothing because the list
     * is only used for contains checks.
     */
    private List<String> mAllPersonsList = new ArrayList<>();
    /**
     * Holds the distinct personIds that have reported preparation complete, and its size is the
     * join count shown to the view. For roster A and B, a report from A, a repeat from A and a
     * report from an unknown C leave it as [A] with a count of 1.
     */
    private List<String> mJoinPersonsList = new ArrayList<>();
 

    /**
     * Only stores its arguments; no topic or network work starts until init is called.
     */
    public TeLayeredPreparePresenter(TeLayeredPrepareContract.View view,
                                     PracticeEntity practiceEntity) {
        mView = view;
        mPracticeEntity = practiceEntity;

    }

    @Override
    public void init() {
        //清除topic
        clearLayeredTopic();

        //发bgm
        publishPlayTone();

        // Must run before subscribeStudentCourseDownload. A report handled while the roster is
        // still empty fails the contains check and is dropped.
        initStudentsList(mPracticeEntity);
        //订阅学生课件下载
        subscribeStudentCourseDownload();
    }

    @Override
    public void destroy() {
        // Unsubscribes from the completion reports first, then drops the lists, the entity and the
        // view. Any later method that dereferences mView or the lists would throw, so destroy must
        // be the last call on this presenter.
        unsubsribeStudentCourseDownload();
        if (mAllPersonsList != null) {
            mAllPersonsList = null;
        }
        if (mJoinPersonsList != null) {
            mJoinPersonsList = null;
        }
        if (mPracticeEntity != null) {
            mPracticeEntity = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void publishPlayTone() {

        // Sends PlayBGM to the PC client id and waits for its acknowledgement. The ack only
        // reaches the base observer, and a failure is shown as a short toast of the error message.
        // stopPlayTone names the same "/A1.mp3" path.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PlayBGM("/A1.mp3", -1))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Payload<AckJSON<PlayBGM.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<PlayBGM.Ack>> ackJSONPayload) {
                        super.onNext(ackJSONPayload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void stopPlayTone() {

        // Counterpart of publishPlayTone that sends StopBGM for the same path, with the same ack
        // and error handling.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new StopBGM("/A1.mp3"))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Payload<AckJSON<StopBGM.Ack>>>() {
                    @Override
                    public void onNext(Payload<AckJSON<StopBGM.Ack>> ackJSONPayload) {
                        super.onNext(ackJSONPayload);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void clearLayeredTopic() {
        // Removes the retained message for each of the six layered topic types, with the target
        // "*". Under MQTT retained-message rules, this keeps a later subscriber from receiving a
        // stale prepare, start, update, collect, podium or end message. The six calls run
        // independently with no order between them, and their results and errors go only to the
        // base observer.
        MQTT.get().removeRetainedTopic("*", LayeredPracticePrepareTopic.class)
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
        MQTT.get().removeRetainedTopic("*", LayeredPracticeStartTopic.class)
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
        MQTT.get().removeRetainedTopic("*", LayeredUpdatePracticeTopic.class)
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

        MQTT.get().removeRetainedTopic("*", LayeredPracticeEnd.class)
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

    @Override
    public void initStudentsList(PracticeEntity practiceEntity) {
        // Walks every exercise and every student in order. It assumes getExercises and each
        // getStudents are non-null, because a null would throw here.
        for (ExerciseEntity exerciseEntity : practiceEntity.getExercises()) {
            for (BaseStudentEntity baseStudentEntity : exerciseEntity.getStudents()) {
                mAllPersonsList.add(baseStudentEntity.getPersonId());
            }
        }
    }

    @Override
    public void publishReadyGoTopic(PracticeEntity practiceEntity, boolean isFirstOrLast) {
        // Takes the exercises list's monitor, the same one syncPractice and enableAllExercised
        // lock. The topic is therefore built from the entity while no question list is being
        // pruned or re-selected. The lock is released once the subscribe call returns.
        synchronized (practiceEntity.getExercises()) {
            // Besides the entity, the topic carries the class record id, round id, chapter id, the
            // isFirstOrLast flag and the PC download path, all read from LocalPracticeInfoManager
            // at this moment. The round id and path written by initPracticeEnvironment are
            // included only if it finished before this call.
            MQTT.get().publishTopic("*", new LayeredPracticePrepareTopic(practiceEntity,
                    LocalPracticeInfoManager.sClassRecordId,
                    LocalPracticeInfoManager.sRoundId,
                    LocalPracticeInfoManager.sChapterId, isFirstOrLast,
                    LocalPracticeInfoManager.sCoursePCDownloadPath))
                    .compose(mView.bindUntilDestroy())
                    .subscribe(new DisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            // The result is only logged, and the view is not told of success or
                            // failure.
                            ELog.i(TAG, "publishReadyGoTopic:" + aBoolean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ELog.i(TAG, "publishReadyGoTopic error!");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    @Override
    public void publishCancelTopic() {
        // Publishes LayeredPracticeEnd to "*". As with the prepare topic, the outcome is only
        // logged.
        MQTT.get().publishTopic("*", new LayeredPracticeEnd())
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "publishCancelTopic:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "publishReadyGoTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void subscribeStudentCourseDownload() {


        // Subscribes on "st" with "*" for LayeredPrepareCompleteTopic. The callback does the
        // filtering, while the returned stream only reports the subscription itself, and its
        // result is ignored.
        MQTT.get().subscribeTopic("st", "*", LayeredPrepareCompleteTopic.class,
                new PayloadCallBack<Payload<PubJSON<LayeredPrepareCompleteTopic.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredPrepareCompleteTopic.Pub>> payload) {
                        String personId = payload.getJSON().getBody().getStudentId();
                        // A report counts only if the student is in the roster and has not been
                        // counted yet, so repeats and unknown ids change nothing. For a newly
                        // counted student, the view first gets the group id and student id to
                        // mark, then the new total.
                        if (mAllPersonsList.contains(personId) && !mJoinPersonsList.contains(personId)) {
                            mJoinPersonsList.add(personId);
                            ELog.i(TAG, "personId:" + personId);
                            mView.notifyStatusChange(payload.getJSON().getBody().getGroupID(), payload.getJSON().getBody().getStudentId());

                            mView.updateJoinStudentCount(mJoinPersonsList.size());
                        }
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

    /**
     * Not composed with bindUntilDestroy, so it still runs when destroy calls it just before
     * dropping the view. Success and failure are only logged.
     */
    @Override
    public void unsubsribeStudentCourseDownload() {
        //取消订阅学生课件下载
        MQTT.get().unsubscribeTopic("st", LayeredPrepareCompleteTopic.class)
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubsribeStudentCourseDownload sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubsribeStudentCourseDownload error!");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void syncPractice(PracticeEntity practiceEntity) {
        // The shared group-id list is created only when absent and is never cleared here, so each
        // run appends the group ids of all exercises to whatever it already holds.
        if (sGroupdIds == null) {
            sGroupdIds = new ArrayList<>();
        }
        // Builds the upload payload on the io thread while holding the exercises lock, then hands
        // the list to uploadPracticeToServer through flatMap.
        Observable.create(new ObservableOnSubscribe<List<GroupQuestionEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GroupQuestionEntity>> e) throws Exception {
                synchronized (practiceEntity.getExercises()) {
                    List<GroupQuestionEntity> mGroupQuestionsList = new ArrayList<>();


                    // Produces one GroupQuestionEntity per exercise, in exercise order. Only the
                    // selected questions are copied into QuestionUploadEntity objects with their
                    // id, type, custom type, objective flag and listen key.
                    for (ExerciseEntity exerciseEntity : practiceEntity.getExercises()) {

                        sGroupdIds.add(exerciseEntity.getGroupId());

                        GroupQuestionEntity groupQuestionEntity = new GroupQuestionEntity();
                        groupQuestionEntity.setGroupId(exerciseEntity.getGroupId());
                        List<QuestionUploadEntity> containEntityList = new ArrayList<>();


                        // Unselected questions are removed from the entity's own
                        // teachingPlanQuestions, so afterwards the entity holds only what was
                        // uploaded, and enableAllExercised can no longer restore them. For q1
                        // selected and q2 not, the upload lists q1 and q2 is gone from the
                        // exercise. The removal goes through the iterator rather than the list,
                        // which keeps the loop's iteration valid.
                        for (Iterator<QuestionsEntity> questionsEntityIterator = exerciseEntity.getTeachingPlanQuestions().iterator(); questionsEntityIterator.hasNext(); ) {


                            QuestionUploadEntity questionUploadEntity = new QuestionUploadEntity();
                            QuestionsEntity questionsEntity = questionsEntityIterator.next();
                            if (questionsEntity.isSelected()) {
                                questionUploadEntity.setId(questionsEntity.getId());
                                questionUploadEntity.setType(questionsEntity.getTypeId());
                                questionUploadEntity.setCustomTypeId(questionsEntity.getCustomTypeId());
                                questionUploadEntity.setCustomTypeName(questionsEntity.getCustomTypeName());
                                questionUploadEntity.setIsObjective(questionsEntity.getIsObjective());
                                questionUploadEntity.setListenKey(questionsEntity.getListenKey());
                                containEntityList.add(questionUploadEntity);
                            } else {
                                //删掉
                                questionsEntityIterator.remove();
                                ELog.i(TAG, "remove:" + questionsEntity.getId());
                            }


                        }
                        groupQuestionEntity.setQuestions(containEntityList);
                        mGroupQuestionsList.add(groupQuestionEntity);
                    }

                    // Emits exactly once and then completes; with no exercises it emits an empty
                    // list.
                    e.onNext(mGroupQuestionsList);
                    e.onComplete();

                }
            }
        })
                .flatMap(new Function<List<GroupQuestionEntity>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(List<GroupQuestionEntity> groupQuestionEntityList) throws Exception {
                        return uploadPracticeToServer(groupQuestionEntityList);

                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, " upload:" + aBoolean);
                        // A false result comes either from a null list or from a response that was
                        // not successful. Both show the same network-error toast as a thrown
                        // error.
                        if (aBoolean) {
                            mView.uploadPracticeSuccess();
                        } else {
                            mView.toastMessage(R.string.net_error, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toastMessage(R.string.net_error, Toast.LENGTH_LONG);
                        ELog.i(TAG, " upload:" + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * A null list short-circuits to false without any request. Otherwise it sends the group
     * questions with the class record, practice, round, chapter, subject, class and textbook ids
     * from LocalPracticeInfoManager, and maps the response to its isSuccess flag.
     */
    private Observable<Boolean> uploadPracticeToServer(List<GroupQuestionEntity> groupQuestionEntityList) {
        if (groupQuestionEntityList == null) {
            return Observable.just(false);
        }

        return new LayeredPracticeModifyUploadApi(sClassRecordId,
                sPracticeId, sRoundId, sChapterId, sSubjectId, sClassId, sTextbookId, groupQuestionEntityList)
                .build()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map(new Function<GenericResp<LayeredPracticeModifyUploadApi.Entity>, Boolean>() {
                    @Override
                    public Boolean apply(GenericResp<LayeredPracticeModifyUploadApi.Entity> entityGenericResp) throws Exception {
                        if (entityGenericResp.isSuccess()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void initPracticeEnvironment(DownloadCourseEntity downloadEntity) {
        // zip emits only after both the package upload and the round-count request have produced a
        // value. If either fails, onError logs and tells the view, and initPracticeEnvironmentSuccess
        // is never called.
        Observable.zip(uploadPractice(downloadEntity),
                new GetExerciseRoundCountApi(sClassRecordId, sPracticeId)
                        .build()
                        .toObservable()
                        .subscribeOn(Schedulers.io()),
                new BiFunction<Boolean, GenericResp<GetExerciseRoundCountApi.Entity>, String>() {
                    @Override
                    public String apply(Boolean aBoolean, GenericResp<GetExerciseRoundCountApi.Entity> entityGenericResp) throws Exception {
                        // The Boolean from uploadPractice is ignored, so a skipped upload that
                        // emitted false still lets the round id through. A null round id becomes
                        // "", so this path never stores null in sRoundId. The response body itself
                        // is assumed non-null.
                        if (entityGenericResp.getBody().getRoundId() != null) {
                            return entityGenericResp.getBody().getRoundId();
                        } else {
                            return "";
                        }

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String roundId) {
                        // The round id is stored before the view is told, so anything run from
                        // initPracticeEnvironmentSuccess already reads the new value.
                        sRoundId = roundId;
                        mView.initPracticeEnvironmentSuccess();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "e:" + e.toString());
                        mView.toastMessage(R.string.net_error, Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reads the static sPracticeEntity, not the presenter's mPracticeEntity. With no compressed
     * file URL it emits false at once, so the zip in initPracticeEnvironment still receives a
     * value and can proceed.
     */
    private Observable<Boolean> uploadPractice(DownloadCourseEntity entity) {

        if (sPracticeEntity.getFileCompressUrl() == null || TextUtils.isEmpty(sPracticeEntity.getFileCompressUrl())) {

            return Observable.just(false);
        }
        return DownloadUtil.createPcStudentDownLoadZipPath(entity)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String path) throws Exception {
                        // The created path is kept for the prepare topic. The remote directory is
                        // everything before its last "/", so "a/b/c.zip" gives "a/b". A path
                        // without "/" makes lastIndexOf return -1 and substring throw, which ends
                        // in initPracticeEnvironment's onError.
                        sCoursePCDownloadPath = path;

                        String remoteFilePath = sCoursePCDownloadPath.substring(0,
                                sCoursePCDownloadPath.lastIndexOf("/"));


                        // The uploaded file is named by the MD5 of the local zip plus ".zip", so
                        // identical packages get the same remote name. It goes to the PC client
                        // id, and progress is only logged.
                        String md5 = FileUtils.getFileMD5ToString(entity.getLocalPath());
                        String md5FileName = new StringBuilder(md5)
                                .append(".zip")
                                .toString();

                        return MQTT.get().uploadFile(MQTT.get().getPCClientId(),
                                entity.getLocalPath(), remoteFilePath, md5FileName, new OnProgressListener() {
                                    @Override
                                    public void update(long currentLength, long contentLength, boolean done) {
                                        ELog.i(TAG, "currentLength: " + currentLength + " contentLength:" + contentLength + " done:" + done);

                                    }
                                });


                    }
                });
    }

    @Override
    public void unzipPracticeSource(DownloadPracticeEntity downloadPracticeEntity) {
        // Without a compressed file URL there is nothing to extract. It returns before the loading
        // indicator is shown, so the view gets no callback at all.
        if (sPracticeEntity.getFileCompressUrl() == null || TextUtils.isEmpty(sPracticeEntity.getFileCompressUrl())) {

            return;
        }

        // Loading is hidden when the extracted path arrives or when an error does. The path is
        // kept in sResourceLocalUnzipPath, and an error is shown as a long toast of its message.
        mView.showLoading();

        ClassRoomRepository.getInstance()
                .extractPracticeResource(downloadPracticeEntity.downloadCourseEntity)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        sResourceLocalUnzipPath = path;
                        mView.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void delayStartScreen() {
        // Calls the view back after 500 ms through RxTimerUtils; this call is not composed with
        // bindUntilDestroy.
        RxTimerUtils.timer(500L, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                mView.delayStartScreenTimeout();
            }
        });

    }

    @Override
    public void enableAllExercised(PracticeEntity practiceEntity) {

        // Every question in every group is marked selected on the io thread. This runs while
        // holding the exercises lock used by syncPractice.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                synchronized (practiceEntity.getExercises()) {
                    for (ExerciseEntity exerciseEntity : practiceEntity.getExercises()) {
                        for (QuestionsEntity entity : exerciseEntity.getTeachingPlanQuestions()) {
                            entity.setSelected(true);

                        }
                    }
                }
                // Emits true after the loop, but onNext ignores it, so the view is only contacted
                // when the walk throws. Questions that syncPractice already removed are no longer
                // in the lists and stay out.
                e.onNext(true);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean flag) {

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


}
