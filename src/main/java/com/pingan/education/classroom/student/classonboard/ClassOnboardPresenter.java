/*
 * Student-side classroom presenter that drives the lesson screen from MQTT messages and one HTTP
 * request. initMQTT connects to the broker, and when the PC endpoint comes online it subscribes to
 * a classroom-info topic. Those messages decide when a lesson starts, ends, switches teacher or
 * restarts, and they keep teacherId, classRecordId and mClassWifi in the shared
 * ClassRoomRepository. onForeground subscribes to the teacher topics once the teacher's client
 * matches the stored teacherId, and each teacher handler turns a message into a view call, several
 * of them dropping a repeated message id. destroy() clears the broker state, the PC guard and the
 * repository's lesson fields.
 */
package com.pingan.education.classroom.student.classonboard;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.topic.MQTTConfig;
import com.pingan.education.classroom.base.data.topic.classroom.ClassroomInfoNotify;
import com.pingan.education.classroom.base.data.topic.classroom.TeacherForceExitTopic;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.OnOnlineStateListener;
import com.pingan.education.classroom.base.data.topic.core.OnSelfOnlineStateListener;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.EmptyBody;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.note.NotifyBeginNote;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredCollectAnswerTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePrepareTopic;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareStart;
import com.pingan.education.classroom.base.data.topic.reviews.ExplosionMathStart;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyBeginUpload;
import com.pingan.education.classroom.base.data.topic.reviews.NotifyStopUpload;
import com.pingan.education.classroom.base.data.topic.tool.answer.ToolStartAnswerTopic;
import com.pingan.education.classroom.base.data.topic.tool.answer.ToolStopAnswerTopic;
import com.pingan.education.classroom.base.data.topic.tool.vote.ToolStartVoteTopic;
import com.pingan.education.classroom.base.data.topic.tool.vote.ToolStopVoteTopic;
import com.pingan.education.classroom.base.util.MQTTUtils;
import com.pingan.education.classroom.student.data.ClassRoomRepository;
import com.pingan.education.classroom.student.data.api.ClassWifi;
import com.pingan.education.classroom.student.data.entity.UnifiedInfoManager;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class ClassOnboardPresenter implements ClassOnboardContract.Presenter {

    private static final String TAG = ClassOnboardPresenter.class.getSimpleName();

    /**
     * Receives every navigation, dialog and toast call, and its bindUntilDestroy transformer is
     * composed into every RxJava chain this presenter starts.
     */
    private final ClassOnboardContract.View mView;

    private String mIp;

    /**
     * Guards subscribeTopicsFromPC so the PC topics are subscribed at most once per presenter
     * life, however often the PC reconnects. It is also read by the teacher online listener in
     * onForeground, and destroy() and a failed subscribe clear it.
     */
    private boolean isPCTopicsSubscribed;

    /**
     * Message ids of the last handled layered-practice, begin-upload and explosion-math messages.
     * Each handler acts only when its field is empty or differs from the incoming id, so a second
     * delivery with the same id is ignored. destroy() does not reset these fields.
     */
    String mLastLayeredPracticeId, beginUploadId, beginMathId;

    /**
     * Holds the last handled begin-note message id and is compared in the same way as the ids
     * above.
     */
    String noteId;

    /**
     * Wait before the tool-stop-answer handler routes back to the onboard screen: 1000
     * milliseconds, so the route happens one second after the message arrives.
     */
    private static final int DELAY_MS = 1000;

    /**
     * Id of the last unified-start message that passed both checks in its handler. It is written
     * only after the student was found in the answer list, so a message aimed at other students
     * does not block a later message with the same id.
     */
    String mLastUnifiedStartTopicMessageId;

    /**
     * Clears the shared unified-practice "started" mark and the per-user break-off preference, so
     * a new screen begins with no unified practice marked as running and the unified-start
     * duplicate check fully in force.
     */
    public ClassOnboardPresenter(ClassOnboardContract.View view) {
        mView = view;
        UnifiedInfoManager.getInstance().getLocalRequestInfo().setStartUnified(false);
        // The preference file is keyed by the current person id, and the unified-start handler
        // reads the same key from that same file.
        SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).put("isFromBreakOffDialogClick", false);
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        // Clearing the guard after the broker state means the next PC connect subscribes again,
        // and emptying the three repository fields makes the next classroom-info message with a
        // teacher id count as a first lesson start.
        MQTT.get().cleanState();
        isPCTopicsSubscribed = false;
        ClassRoomRepository.getInstance().classRecordId = null;
        ClassRoomRepository.getInstance().teacherId = null;
        ClassRoomRepository.getInstance().mClassWifi = null;
    }

    @Override
    public void initMQTT(String ip, int port) {
        mIp = ip;
        // Initialises the client with the given broker IP and the role "st" plus the current
        // person id. Both online listeners are registered before connect() is called.
        MQTT.get().init(new MQTT.Option()
                .setBrokerIp(ip)
                .setCharacter("st", UserCenter.getUserInfo().getPersonId()));
        // Every PC connect calls subscribeTopicsFromPC, whose guard turns repeated connects into
        // no-ops. A PC disconnect triggers nothing here.
        MQTT.get().registerPCOnlineListener(new OnOnlineStateListener() {
            @Override
            public void onDisconnect(EndPoint endPoint) {

            }

            @Override
            public void onConnect(EndPoint endPoint) {
                subscribeTopicsFromPC();
            }
        });
        // Both callbacks are empty, so changes in this client's own connection cause no action in
        // the presenter.
        MQTT.get().registerOnlineListener(new OnSelfOnlineStateListener() {
            @Override
            public void onDisconnect(EndPoint endPoint) {

            }

            @Override
            public void onConnect(EndPoint endPoint, boolean isLogin) {
            }

        });
        // Each onNext shows a success toast and an error is logged and shown as a failure toast.
        // The chain is bound through the view's transformer.
        MQTT.get()
                .connect()
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean result) {
                        mView.toastMessage("主机连接成功", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, String.format("connect to broker failed: %s", e));
                        mView.toastMessage("主机连接失败", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        ELog.d(TAG, "connect success!");
                    }
                });
    }


    /**
     * Takes one of two paths. If a teacher client id is already known, teacher topics are
     * subscribed only when it equals the client id built from "te" and the repository teacherId: a
     * stored teacher T1 with T1's client known subscribes, while T2's client does nothing. If no
     * teacher client id is known, a listener is registered instead, and the subscription waits for
     * a teacher to come online.
     */
    @Override
    public void onForeground() {
        if (!TextUtils.isEmpty(MQTT.get().getTeacherClientId())) {
            if (MQTT.get().getTeacherClientId().equals(MQTTUtils.getClientId("te", ClassRoomRepository.getInstance().teacherId))) {
                subscribeTopicsFromTeacher();
            }
        } else {
            // Only the disconnect of the endpoint whose id equals the stored teacherId removes the
            // teacher topics; other endpoints going offline are ignored.
            MQTT.get().registerTeacherOnlineListener(new OnOnlineStateListener() {
                @Override
                public void onDisconnect(EndPoint endPoint) {
                    if (endPoint.getId().equals(ClassRoomRepository.getInstance().teacherId)) {
                        unsubscribeTopicsFromTeacher();
                    }
                }

                @Override
                public void onConnect(EndPoint endPoint) {
                    // While no lesson teacher is stored and the PC topics are not subscribed, any
                    // teacher that connects is accepted without an id match. Otherwise only the
                    // endpoint whose id equals the stored teacherId triggers the subscription.
                    if (StringUtils.isEmpty(ClassRoomRepository.getInstance().teacherId) && !isPCTopicsSubscribed) {
                        subscribeTopicsFromTeacher();
                    }
                    if (endPoint.getId().equals(ClassRoomRepository.getInstance().teacherId)) {
                        subscribeTopicsFromTeacher();
                    }
                }
            });
        }
    }

    @Override
    public void disconnect() {
        MQTT.get().disconnect();
    }

    @Override
    public void destroyUnifiedDialog() {
        // Forwards to the view; the classroom-info handler calls this method on the end-of-class,
        // teacher-switch and restart branches.
        mView.destroyUnifiedDialog();
    }

    /**
     * The guard is set before the chain starts, so a second connect that arrives while the
     * subscription is still in progress returns at once instead of subscribing twice.
     */
    private void subscribeTopicsFromPC() {
        if (isPCTopicsSubscribed) {
            return;
        }
        isPCTopicsSubscribed = true;
        // The array holds a single source, and its callback runs for every classroom-info message
        // received on that subscription.
        Observable<Boolean>[] array = new Observable[]{
                MQTT.get()
                        .subscribeTopic("pc", "*", ClassroomInfoNotify.class, new PayloadCallBack<Payload<PubJSON<ClassroomInfoNotify.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<ClassroomInfoNotify.Pub>> payload) {
                                // Before any branch is chosen, each message updates the MQTT
                                // teacher id (only when non-empty) and the center host, whichever
                                // branch follows.
                                ClassroomInfoNotify.Pub body = payload.getJSON().getBody();
                                if (!TextUtils.isEmpty(body.teacherId)) {
                                    MQTT.get().setCurrentTeacherId(body.teacherId);
                                }
                                MQTTConfig.setHost(body.centerIp, body.centerPort);
                                //针对上课状态的变更。
                                //1. 第一次收到老师上课的信息
                                if (StringUtils.isEmpty(ClassRoomRepository.getInstance().teacherId) && !StringUtils.isEmpty(body.teacherId)) {
                                    ELog.d(TAG, "第一次收到老师上课信息");
                                    ClassRoomRepository.getInstance().teacherId = body.teacherId;
                                    ClassRoomRepository.getInstance().classRecordId = body.classRecordId;
                                }
                                //2.老师收到下课信息 不包含完整的班级信息
                                else if (StringUtils.isEmpty(body.classRecordId) || StringUtils.isEmpty(body.teacherId)) {
                                    ELog.d(TAG, "收到下课信息");
                                    // With the three fields cleared, the next message that carries
                                    // a teacher id takes branch 1.
                                    ClassRoomRepository.getInstance().classRecordId = null;
                                    ClassRoomRepository.getInstance().teacherId = null;
                                    ClassRoomRepository.getInstance().mClassWifi = null;
                                    destroyUnifiedDialog();
                                    mView.loseControl();
                                    mView.toastMessage("下课了", Toast.LENGTH_LONG);
                                }
                                //3.其他老师上课，当前老师下课 需要走下课流程
                                else if (!StringUtils.isEmpty(body.teacherId) && !body.teacherId.equals(ClassRoomRepository.getInstance().teacherId)) {
                                    ELog.d(TAG, "新老师强制上课");
                                    ClassRoomRepository.getInstance().classRecordId = null;
                                    ClassRoomRepository.getInstance().teacherId = null;
                                    ClassRoomRepository.getInstance().mClassWifi = null;
                                    destroyUnifiedDialog();
                                    mView.loseControl();
                                    mView.toastMessage("有新老师上课了", Toast.LENGTH_LONG);
                                }
                                //4.老师进程死掉 重新走上课流程
                                else if (!StringUtils.isEmpty(body.teacherId) && body.teacherId.equals(ClassRoomRepository.getInstance().teacherId) && !StringUtils.isEmpty(body.classRecordId) && !body.classRecordId.equals(ClassRoomRepository.getInstance().classRecordId)) {
                                    ELog.d(TAG, "老师进程死掉 重新走上课流程");
                                    //销毁统一答题的Dialog
                                    destroyUnifiedDialog();
                                    ClassRoomRepository.getInstance().classRecordId = body.classRecordId;
                                    ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
                                    mView.toastMessage("老师重新上线了", Toast.LENGTH_LONG);
                                }
                            }
                        })};

        // concatArray subscribes the sources one after another. An error in one ends the chain, so
        // later sources in the array are not subscribed. The error is logged and the guard is
        // cleared, so a later PC connect subscribes again.
        Observable.concatArray(array)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, String.format("subscribe topic failed : %s", e));
                        isPCTopicsSubscribed = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestWifi() {
        mView.showLoading();
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<ClassWifi.Entity>>() {
            @Override
            public void onNext(GenericResp<ClassWifi.Entity> resp) {
                mView.hideLoading();
                if (resp.getBody() == null) {
                    return;
                }
                if (resp.isSuccess()) {
                    ClassWifi.Entity entity = resp.getBody();
                    if (!TextUtils.isEmpty(entity.teacherId)) {
                        MQTT.get().setCurrentTeacherId(entity.teacherId);
                    }
                    // Both fields are needed to count as a lesson. For example, an ssid with
                    // classId 0 is treated as "not in class time": loseControl is called and
                    // nothing is stored in the repository.
                    if (!TextUtils.isEmpty(entity.ssid) && entity.classId != 0) {
                        // The entity is stored before connectWifi, so the repository holds it
                        // while the view connects. destroy() and the end-of-class branches later
                        // clear it.
                        ClassRoomRepository.getInstance().mClassWifi = entity;
                        mView.connectWifi(entity, true);
                    } else {
                        mView.loseControl();
                        mView.toastMessage("当前不在上课时间", Toast.LENGTH_LONG);
                    }
                } else {
                    // A failed response ends control just like an empty lesson, while a network
                    // error below only shows a toast and leaves control as it was.
                    mView.toastMessage("当前不在上课时间", Toast.LENGTH_LONG);
                    mView.loseControl();
                }

            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
                mView.toastMessage("获取上课信息失败", Toast.LENGTH_LONG);
            }
        };
        // Runs the ClassWifi request through ApiExecutor, bound to the view's destroy transformer.
        ApiExecutor.executeWithLifecycle(new ClassWifi().build(), subscriber, mView.bindUntilDestroy());
    }

    /**
     * Builds all thirteen teacher topics into one concat chain. It has no guard of its own, so
     * each call from onForeground or from the teacher listener starts a fresh subscription chain.
     */
    private void subscribeTopicsFromTeacher() {

        Observable<Boolean>[] array = new Observable[]{
                MQTT.get()
                        .subscribeTopicOnce("te", "*", LayeredPracticePrepareTopic.class, new PayloadCallBack<Payload<PubJSON<LayeredPracticePrepareTopic.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<LayeredPracticePrepareTopic.Pub>> payload) {

                                // Duplicate check by message id: with the last id "m1", an
                                // incoming "m1" does nothing, while "m2" resets the local student
                                // state and processes the round.
                                String tempId = payload.getMessageId();
                                ELog.i(TAG, "tempId:" + tempId + " mLastLayeredPracticeId:" + mLastLayeredPracticeId);
                                if (TextUtils.isEmpty(mLastLayeredPracticeId) || !mLastLayeredPracticeId.equals(tempId)) {
                                    mLastLayeredPracticeId = tempId;
                                    // The local student state is reset before this round's class
                                    // record, round, chapter, practice entity, subject and
                                    // download path are written.
                                    LocalStudentInfoManager.resetAll();
                                    LocalStudentInfoManager.sClassRecordId = payload.getJSON().getBody().getClassRecordId();
                                    LocalStudentInfoManager.sRoundId = payload.getJSON().getBody().getRoundId();
                                    LocalStudentInfoManager.sChapterId = payload.getJSON().getBody().getChapterId();
                                    LocalStudentInfoManager.sPracticeEntity = MQTTUtils.covertExtra(payload, PracticeEntity.class);
                                    LocalStudentInfoManager.sSubjectId = LocalStudentInfoManager.sPracticeEntity.getSubjectId();
                                    LocalStudentInfoManager.sCoursePCDownloadPath = payload.getJSON().getBody().getFilePath();
                                    // Reads an int keyed by round id (default -1) and a stored
                                    // person id from the "layered_submiut_sp" preferences. A flag
                                    // of 1 whose stored id matches sStudentId opens the rank list;
                                    // any other flag, including -1 for an unknown round, falls
                                    // through to the start-or-prepare choice.
                                    int submitFlag = SPUtils.getInstance("layered_submiut_sp").getInt(LocalStudentInfoManager.sRoundId, -1);
                                    String studentId = SPUtils.getInstance("layered_submiut_sp").getString("practice_person_id");

                                    if (submitFlag == 1 && studentId.equals(LocalStudentInfoManager.sStudentId)) {
                                        mView.startLayeredRankList();
                                    } else if (payload.getJSON().getBody().isStart()) {
                                        LocalStudentInfoManager.sIsMidWay = true;
                                        mView.layeredPracticeStartDialog();//新课做题态
                                    } else {
                                        LocalStudentInfoManager.sIsMidWay = false;
                                        mView.naviToLayeredPrepare();//新课预备态
                                    }
                                }
                            }
                        }),
                MQTT.get()
                        .subscribeTopicOnce("te", "*", LayeredCollectAnswerTopic.class, new PayloadCallBack<Payload<PubJSON<LayeredCollectAnswerTopic.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<LayeredCollectAnswerTopic.Pub>> payload) {
                                mView.closeLayeredStartDialog();//收集答案通知
                            }
                        }),

                MQTT.get()
                        .subscribeTopic("te", "*", UnifiedPrepareStart.class, new PayloadCallBack<Payload<PubJSON<UnifiedPrepareStart.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<UnifiedPrepareStart.Pub>> payload) {
                                // The break-off preference lets a repeat through: with the last id
                                // "u1", a new "u1" is dropped unless the flag is true, while "u2"
                                // always goes on to the student check.
                                boolean isFromBreakOffDialogClick = SPUtils.getInstance(UserCenter.getUserInfo().getPersonId()).getBoolean("isFromBreakOffDialogClick", false);
                                if (!StringUtils.isEmpty(mLastUnifiedStartTopicMessageId) && payload.getMessageId().equals(mLastUnifiedStartTopicMessageId) && !isFromBreakOffDialogClick) {
                                    ELog.d(TAG, "收到统一答题驻留的与上一条相同Id的topic");
                                    return;
                                }

                                // The student must appear in the answer-student ids; otherwise the
                                // message is dropped before its id is recorded.
                                if (!payload.getJSON().getBody().getClassAnswerStudentId().contains(UnifiedInfoManager.getStudentId())) {
                                    ELog.d(TAG, "收到统一答题的topic,但是不包含该学生");
                                    return;
                                }

                                mLastUnifiedStartTopicMessageId = payload.getMessageId();

                                UnifiedInfoManager.getInstance().getLocalRequestInfo().setRoundId(payload.getJSON().getBody().getRoundId());
                                UnifiedInfoManager.getInstance().getLocalRequestInfo().setClassRecordId(payload.getJSON().getBody().getClassRecordId());
                                UnifiedInfoManager.getInstance().getLocalRequestInfo().setPracticeEntity(MQTTUtils.covertExtra(payload, PracticeEntity.class));
                                // localPath stays empty when the message has no file path, so the
                                // manager stores an empty zip path instead of a computed download
                                // path.
                                String localPath = "";
                                if (!TextUtils.isEmpty(payload.getJSON().getBody().getFilePath())) {
                                    localPath = ClassRoomRepository.getInstance().getPracticeDownloadPath(payload.getJSON().getBody().getFilePath());
                                }
                                UnifiedInfoManager.getInstance().getLocalRequestInfo().setLocalZipPath(localPath);
                                // For a practice already running, the start dialog appears only if
                                // the manager is not yet marked as started, a mark the constructor
                                // clears. A practice not yet started opens the prepare screen with
                                // the raw file path.
                                if (payload.getJSON().getBody().isStart()) {
                                    if (!UnifiedInfoManager.getInstance().getLocalRequestInfo().isStartUnified()) {
                                        mView.showUnifiedStartDialog(payload.getJSON().getBody().getFilePath());
                                    }
                                } else {
                                    mView.naviToUnifiedPrepare(payload.getJSON().getBody().getFilePath());
                                }
                            }
                        }),
                MQTT.get()
                        .subscribeTopicOnce("te", "*", UnifiedCancelPractice.class, new PayloadCallBack<Payload<PubJSON<UnifiedCancelPractice.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<UnifiedCancelPractice.Pub>> payload) {
                                // Closes the unified dialog, clears the unified manager's state,
                                // and then returns to the onboard activity, keeping that activity
                                // itself.
                                mView.destroyUnifiedDialog();
                                UnifiedInfoManager.getInstance().onDestroy();
                                ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
                            }
                        }),
                MQTT.get()
                        .subscribeTopic("te", "*", ToolStartAnswerTopic.class, new PayloadCallBack<Payload<PubJSON<ToolStartAnswerTopic.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<ToolStartAnswerTopic.Pub>> payload) {
                                mView.naviToToolAnswer(payload.getJSON().getBody().getAnswerId());
                            }
                        }),
                MQTT.get()
                        .subscribeTopic("te", "*", ToolStopAnswerTopic.class, new PayloadCallBack<Payload<PubJSON<EmptyBody>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<EmptyBody>> payload) {
                                // Routes back to the onboard screen after DELAY_MS on the main
                                // thread, through a timer bound to the view. The subscription
                                // handle, errors and completion are not used.
                                Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS)
                                        .compose(mView.bindUntilDestroy())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onNext(Long aLong) {
                                                ARouter.getInstance().build("/student_classroom/classonboard/ClassOnboardActivity").navigation();
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }
                        }),
                MQTT.get()
                        .subscribeTopicOnce("te", "*", ToolStartVoteTopic.class, new PayloadCallBack<Payload<PubJSON<ToolStartVoteTopic.Body>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<ToolStartVoteTopic.Body>> payload) {
                                mView.naviToToolVote(payload.getJSON().getBody().getNumber(), payload.getJSON().getBody().getVoteId());
                            }
                        }),
                MQTT.get()
                        .subscribeTopic("te", "*", ToolStopVoteTopic.class, new PayloadCallBack<Payload<PubJSON<EmptyBody>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<EmptyBody>> payload) {
                                // Stop-vote routes back at once, unlike stop-answer, which waits
                                // DELAY_MS first.
                                ARouter.getInstance()
                                        .build("/student_classroom/classonboard/ClassOnboardActivity")
                                        .navigation();
                            }
                        }),

                MQTT.get()
                        .subscribeTopicOnce("te", "*", NotifyBeginUpload.class, new PayloadCallBack<Payload<PubJSON<NotifyBeginUpload.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<NotifyBeginUpload.Pub>> payload) {
                                String tempId = payload.getMessageId();
                                ELog.i(TAG, "接收到老师发布开始上传NotifyBeginUpload" + payload.getJSON().getBody().getRoundId());

                                // Navigates first and then records the id, using the same
                                // empty-or-different test as the layered handler.
                                if (TextUtils.isEmpty(beginUploadId) || !beginUploadId.equals(tempId)) {
                                    mView.naviToBeginUpload(payload.getJSON().getBody().getRoundId(), payload.getJSON().getBody().getClassRecordId());
                                    beginUploadId = tempId;

                                }
                            }
                        }),

                MQTT.get()
                        .subscribeTopicOnce("te", "*", ExplosionMathStart.class, new PayloadCallBack<Payload<PubJSON<ExplosionMathStart.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<ExplosionMathStart.Pub>> payload) {
                                String tempId = payload.getMessageId();
                                // Uses the same id test: a repeated explosion-math id does not
                                // reopen the math screen.
                                if (TextUtils.isEmpty(beginMathId) || !beginMathId.equals(tempId)) {
                                    mView.naviToBeginMath();
                                    beginMathId = tempId;
                                }
                            }
                        }),

                MQTT.get()
                        .subscribeTopicOnce("te", "*", NotifyStopUpload.class, new PayloadCallBack<Payload<PubJSON<NotifyStopUpload.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<NotifyStopUpload.Pub>> payload){
                                mView.finishUpload();
                            }
                        }),
                MQTT.get()
                        .subscribeTopic("te", "*", NotifyBeginNote.class, new PayloadCallBack<Payload<PubJSON<NotifyBeginNote.Pub>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<NotifyBeginNote.Pub>> payload) {
                                String tempId = payload.getMessageId();
                                // Uses the same id test, so a repeated begin-note id does not open
                                // the note screen twice.
                                if (TextUtils.isEmpty(noteId) || !noteId.equals(tempId)) {
                                    mView.naviToBeginNote(payload.getJSON().getBody().getClassRecordId());
                                    noteId = tempId;
                                }
                            }
                        }),
                MQTT.get()
                        .subscribeTopic("te", "*", TeacherForceExitTopic.class, new PayloadCallBack<Payload<PubJSON<EmptyBody>>>() {
                            @Override
                            public void onReceived(Payload<PubJSON<EmptyBody>> payload) {
                                // The activities above ClassOnboardActivity are closed only when
                                // it is in the stack; otherwise the message has no effect.
                                if (ActivityUtils.isActivityExistsInStack(ClassOnboardActivity.class)) {
                                    ActivityUtils.finishToActivity(ClassOnboardActivity.class, false);
                                }
                            }
                        })
        };
        // Sources are subscribed in array order, so a failure stops every topic listed after it.
        // Unlike the PC chain, the error is only logged and no flag is reset, so nothing here
        // retries the subscription.
        Observable.concatArray(array)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, String.format("subscribe topic failed : %s", e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unsubscribes the same thirteen topics in the same order when the stored teacher disconnects.
     * The message-id fields are kept, so after a later resubscribe a repeated message id is still
     * dropped.
     */
    private void unsubscribeTopicsFromTeacher() {
        Observable<Boolean>[] array = new Observable[]{
                MQTT.get().unsubscribeTopic("te", "*", LayeredPracticePrepareTopic.class),
                MQTT.get().unsubscribeTopic("te", "*", LayeredCollectAnswerTopic.class),
                MQTT.get().unsubscribeTopic("te", "*", UnifiedPrepareStart.class),
                MQTT.get().unsubscribeTopic("te", "*", UnifiedCancelPractice.class),
                MQTT.get().unsubscribeTopic("te", "*", ToolStartAnswerTopic.class),
                MQTT.get().unsubscribeTopic("te", "*", ToolStopAnswerTopic.class),
                MQTT.get().unsubscribeTopic("te", "*", ToolStartVoteTopic.class),
                MQTT.get().unsubscribeTopic("te", "*", ToolStopVoteTopic.class),
                MQTT.get().unsubscribeTopic("te", "*", NotifyBeginUpload.class),
                MQTT.get().unsubscribeTopic("te", "*", ExplosionMathStart.class),
                MQTT.get().unsubscribeTopic("te", "*", NotifyStopUpload.class),
                MQTT.get().unsubscribeTopic("te", "*", NotifyBeginNote.class),
                MQTT.get().unsubscribeTopic("te", "*", TeacherForceExitTopic.class),
        };
        Observable.concatArray(array)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, String.format("subscribe topic failed : %s", e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
