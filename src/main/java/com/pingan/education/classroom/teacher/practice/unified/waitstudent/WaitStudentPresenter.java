/*
 * Runs the teacher side of preparing a unified practice, combining HTTP calls with MQTT messages
 * to the PC client and to all students. init loads the practice entity from UnifiedInfoManager.
 * createPracticeZipDownloadDir then either skips resources or uploads the local zip to the PC and
 * extracts it locally; both branches end in initStudentData and a delayed screen-recording start.
 * Loading the roster fetches a round id, which is stored and then broadcast in a download notice;
 * initializeInfo later sends the questions and, on success, broadcasts ready and start. Most
 * shared state lives in UnifiedInfoManager, so each step reads back what earlier steps stored
 * there.
 */
package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.api.CommonAnswerStartApi;
import com.pingan.education.classroom.base.data.api.UnifiedInitializeInfo;
import com.pingan.education.classroom.base.data.api.UnifiedStudentApi;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.base.data.entity.GroupQuestionEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.OnConnectStateListener;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.StopBGM;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCollectAnswer;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareComplete;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareStart;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedReady;
import com.pingan.education.classroom.base.util.DownloadUtil;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.listener.OnProgressListener;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class WaitStudentPresenter implements WaitStudentContract.Presenter {

    private static final String TAG = WaitStudentPresenter.class.getSimpleName();

    private WaitStudentContract.View mView;
    /**
     * Practice being prepared, taken from UnifiedInfoManager in init.
     * createPracticeZipDownloadDir, uploadPracticeSourceZip and initializeInfo dereference it, so
     * init must run before them. destroy sets it back to null.
     */
    public DownloadPracticeEntity mPracticeEntity;
    /**
     * Last round id returned by startGetRoundId. The same value is written to UnifiedInfoManager,
     * which is where the publish payloads read it from.
     */
    private String roundId;

    public WaitStudentPresenter(WaitStudentContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
        mPracticeEntity = UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity();
        // Asks the PC client to start the background track as soon as the presenter is
        // initialised.
        notifyPcPlayBgm();
        // Clears any retained UnifiedCollectAnswer message on the wildcard topic, so a subscriber
        // does not receive one left from an earlier practice.
        MQTT.get().removeRetainedTopic("*", UnifiedCollectAnswer.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void destroy() {
        // Undoes the PlayBGM subscription on "pc" and the UnifiedPrepareComplete subscription for
        // any student, the one subStudentReadyTopic creates. Unlike most streams here, these two
        // are not composed with the view binding.
        MQTT.get()
                .unsubscribeTopic("pc", PlayBGM.class)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
        MQTT.get()
                .unsubscribeTopic("st", "*", UnifiedPrepareComplete.class)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
        if (mPracticeEntity != null) {
            mPracticeEntity = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * Shared end point of both resource branches. It loads the roster over HTTP, which in turn
     * fetches the round id, and independently starts listening for students' completion messages.
     */
    @Override
    public void initStudentData() {
        // Total time is reset to 0 before the roster load and the ready subscription begin.
        UnifiedInfoManager.getInstance().getLocalRequestInfo().setTotalTime(0);
        getStudentList();

        subStudentReadyTopic();
    }

    /**
     * Decides whether there is a resource zip to share. Example: an empty compress URL goes
     * straight to initStudentData with a 500 ms recording delay. Otherwise the PC download path is
     * created first and the upload chain runs, ending in unzipResource with a 100 ms delay.
     */
    @Override
    public void createPracticeZipDownloadDir() {
        if (StringUtils.isEmpty(mPracticeEntity.getFileCompressUrl()) || StringUtils.isEmpty(mPracticeEntity.downloadCourseEntity.getLocalPath())) {
            // An empty local zip path and a null PC path mark the no-resource case.
            // notifyStudentDownLoad and notifyStudentStartPractice then publish that null PC path.
            UnifiedInfoManager.getInstance().getLocalRequestInfo().setLocalZipPath("");
            UnifiedInfoManager.getInstance().getLocalRequestInfo().setPcStudentDownLoadZIPPath(null);
            ELog.d(TAG, "HTTP:startGetRoundId->initStudentData");
            initStudentData();
            startProjectionScreen(500);
            return;
        }
        DownloadUtil.createPcStudentDownLoadZipPath(mPracticeEntity.downloadCourseEntity)
                .compose(mView.bindUntilDestroy())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Stored before uploading because uploadPracticeSourceZip reads the path
                        // back from UnifiedInfoManager rather than taking it as an argument.
                        UnifiedInfoManager.getInstance().getLocalRequestInfo().setPcStudentDownLoadZIPPath(s);
                        uploadPracticeSourceZip();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure here ends the chain: no upload, no roster load and no
                        // recording start.
                        ELog.e(TAG, String.format("create pc download path faild:%s", throwable));
                        mView.toastMessage(throwable.toString(), Toast.LENGTH_LONG);
                    }
                });
    }

    @Override
    public void uploadPracticeSourceZip() {
        // The upload runs only after the connection check reports success. On failure nothing
        // happens, and loading is never shown.
        MQTT.get()
                .checkConnect(new OnConnectStateListener() {
                    @Override
                    public void onConnectSuccess() {
                        mView.showLoading();
                        // The remote directory is the stored PC path up to its last "/", so
                        // "a/b/c.zip" gives "a/b". The path must contain a "/", or substring(0,
                        // -1) throws.
                        String remotePath = UnifiedInfoManager.getPcStudentDownLoadZIPPath().substring(0, UnifiedInfoManager.getPcStudentDownLoadZIPPath().lastIndexOf("/"));
                        // The file name is the MD5 of the local zip plus ".zip", so identical
                        // content maps to the same name on the PC.
                        String destFileName = new StringBuilder(FileUtils.getFileMD5ToString(mPracticeEntity.downloadCourseEntity.getLocalPath())).append(".zip").toString();
                        MQTT.get()
                                .uploadFile(MQTT.get().getPCClientId(), mPracticeEntity.downloadCourseEntity.getLocalPath(), remotePath, destFileName, new OnProgressListener() {
                                    @Override
                                    public void update(long currentLength, long contentLength, boolean done) {
                                        // Progress is only logged; the view shows a plain loading
                                        // state, not a percentage.
                                        ELog.i(TAG, "update : currentLength = " + currentLength + " | contentLength = " + contentLength);
                                    }
                                })
                                .compose(mView.bindUntilDestroy())
                                .subscribe(new SimplenessDisposableObserver<Boolean>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        mView.hideLoading();
                                        ELog.e(TAG, String.format("upload file failed : %s", e));
                                        mView.toastMessage(e.toString(), Toast.LENGTH_LONG);
                                    }

                                    @Override
                                    public void onComplete() {
                                        ELog.d(TAG, "upload file onComplete:");
                                        mView.hideLoading();
                                        unzipResource(mPracticeEntity);
                                    }
                                });
                    }

                    @Override
                    public void onConnectFailed() {

                    }
                });

    }

    @Override
    public void unzipResource(DownloadPracticeEntity entity) {
        mView.showLoading();
        ClassRoomRepository.getInstance().
                extractPracticeResource(entity.downloadCourseEntity)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        // Collapses doubled slashes before storing; replace works left to right
                        // without overlap, so "a//b" becomes "a/b" but "a///b" becomes "a//b".
                        s = s.replace("//", "/");
                        UnifiedInfoManager.getInstance().getLocalRequestInfo().setLocalZipPath(s);
                        initStudentData();
                        startProjectionScreen(100);

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);

                    }

                    @Override
                    public void onComplete() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void removeRetained() {
        MQTT.get()
                .removeRetainedTopic("*", UnifiedPrepareStart.class)
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void startProjectionScreen(int millSecond) {
        Observable.interval(millSecond, TimeUnit.MILLISECONDS)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // only the first tick is needed
                        this.dispose();
                        ScreenRecorderManager.getInstance().start();
                    }
                });

    }

    @Override
    public void notifyPcPlayBgm() {
        MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new PlayBGM("/A1.mp3", -1))
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void stopBgmA1() {
        MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new StopBGM("/A1.mp3"))
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void notifyStudentExit() {
        MQTT.get()
                .publishTopic("*", new UnifiedCancelPractice())
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }


    @Override
    public void subStudentReadyTopic() {
        MQTT.get().subscribeTopic("st",
                "*",
                UnifiedPrepareComplete.class,
                new PayloadCallBack<Payload<PubJSON<UnifiedPrepareComplete.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedPrepareComplete.Pub>> data) {
                        mView.upDateRecyclerView(data.getJSON().getBody().getStudentId());
                    }
                })
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void getStudentList() {
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(
                new UnifiedStudentApi()
                        .build()
                        .retry(1L),
                new ApiSubscriber<GenericResp<List<WaitStudentEntity>>>() {
                    @Override
                    public void onNext(GenericResp<List<WaitStudentEntity>> result) {
                        mView.hideLoading();
                        if (!result.isSuccess()) {
                            ELog.e(TAG, result.getMessage());
                            mView.toastMessage(result.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }

                        if (result.getBody() == null) {
                            ELog.e(TAG, "result is null");
                            mView.toastMessage("result is null", Toast.LENGTH_SHORT);
                            return;
                        }

                        // The list is stored first. The view then gets the list read back from
                        // UnifiedInfoManager, not result.getBody() directly.
                        UnifiedInfoManager.getInstance().getLocalRequestInfo().setStudentEntities(result.getBody());
                        mView.addStudentData(UnifiedInfoManager.getStudentList());
                        ELog.d(TAG, "HTTP:startGetRoundId");
                        // The round id is requested only after the roster is stored and shown.
                        startGetRoundId();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        ELog.e(TAG, e.getMessage());
                        if (e instanceof ApiException) {
                            mView.toastMessage(((ApiException) e).getMessage(), Toast.LENGTH_SHORT);
                        } else {
                            mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void startAnswer() {
        notifyStudentStartReady();
        notifyStudentStartPractice();
    }

    /**
     * Same payload as notifyStudentDownLoad except that the boolean is true. All values are read
     * from UnifiedInfoManager at call time, so the round id and PC path must already be stored.
     */
    public void notifyStudentStartPractice() {
        MQTT.get()
                .publishTopic("*",
                        new UnifiedPrepareStart(UnifiedInfoManager.getPcStudentDownLoadZIPPath(),
                                UnifiedInfoManager.getRoundId(), UnifiedInfoManager.getClassRecordId(),
                                true, UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity(),
                                UnifiedInfoManager.getInstance().getLocalRequestInfo().getClassAnswerStudentId()))
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public void notifyStudentStartReady() {
        MQTT.get()
                .publishTopic("*", new UnifiedReady())
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ARouter.getInstance()
                                .build("/teacher_classroom/practice/unified/TeacherReadyActivity")
                                .navigation();

                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, e.getMessage());
                        mView.toastMessage(R.string.warning_pc_connect_failed, Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void notifyStudentDownLoad() {
        MQTT.get()
                .publishTopic("*",
                        new UnifiedPrepareStart(UnifiedInfoManager.getPcStudentDownLoadZIPPath(),
                                UnifiedInfoManager.getRoundId(), UnifiedInfoManager.getClassRecordId(),
                                false, UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity(),
                                UnifiedInfoManager.getInstance().getLocalRequestInfo().getClassAnswerStudentId()))
                .retry(1L)
                .subscribe(new SimplenessDisposableObserver<Boolean>());
    }

    @Override
    public int getStudentPosition(List<WaitStudentEntity> waitStudentEntityList, String studentId) {
        int position = -1;
        for (int i = 0; i < waitStudentEntityList.size(); i++) {
            WaitStudentEntity entity = waitStudentEntityList.get(i);

            if (entity.getPersonId().equals(studentId)) {
                position = i;
            }
        }
        return position;
    }

    @Override
    public void startGetRoundId() {
        ApiExecutor.executeWithLifecycle(
                new CommonAnswerStartApi(UnifiedInfoManager.getClassRecordId(),
                        UnifiedInfoManager.getExerciseId())
                        .build(),
                new ApiSubscriber<GenericResp<CommonAnswerStartApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<CommonAnswerStartApi.Entity> result) {
                        if (!result.isSuccess()) {
                            mView.hideLoading();
                            ELog.e(TAG, result.getMessage());
                            mView.toastMessage(result.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }

                        if (result.getBody() == null) {
                            mView.hideLoading();
                            ELog.e(TAG, "result is null");
                            return;
                        }
                        // Stored in the manager before notifyStudentDownLoad, because that payload
                        // reads UnifiedInfoManager.getRoundId() rather than this field.
                        roundId = result.getBody().getRoundId();
                        UnifiedInfoManager.getInstance().getLocalRequestInfo().setRoundId(roundId);
                        ELog.d(TAG, "roundId:" + UnifiedInfoManager.getInstance().getLocalRequestInfo().getRoundId());
                        notifyStudentDownLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, e.getMessage());
                        mView.hideLoading();
                        if (e instanceof ApiException) {
                            mView.toastMessage(((ApiException) e).getMessage(), Toast.LENGTH_SHORT);
                        } else {
                            mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void initializeInfo() {
        mView.showLoading();
        List<QuestionsEntity> questionsEntityList = mPracticeEntity.getExercises().get(0).getTeachingPlanQuestions();
        List<GroupQuestionEntity> initializeQuestionInfoEntities = new ArrayList<>();
        initializeQuestionInfoEntities.add(new GroupQuestionEntity("0", questionsEntityList));

        ApiExecutor.executeWithLifecycle(
                new UnifiedInitializeInfo(initializeQuestionInfoEntities, mPracticeEntity.getTextbookId())
                        .build(),
                new ApiSubscriber<GenericResp<String>>() {
                    @Override
                    public void onNext(GenericResp<String> result) {
                        if (!result.isSuccess()) {
                            mView.hideLoading();
                            ELog.e(TAG, result.getMessage());
                            mView.toastMessage(result.getMessage(), Toast.LENGTH_SHORT);
                            return;
                        }

                        // Loading is hidden before startAnswer, because startAnswer only publishes
                        // and may navigate away.
                        mView.hideLoading();
                        startAnswer();


                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, e.getMessage());
                        mView.hideLoading();
                        if (e instanceof ApiException) {
                            mView.toastMessage(((ApiException) e).getMessage(), Toast.LENGTH_SHORT);
                        } else {
                            mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                }, mView.bindUntilDestroy());
    }

}
