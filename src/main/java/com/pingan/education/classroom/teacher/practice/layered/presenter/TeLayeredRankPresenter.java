/*
 * Runs the teacher's rank screen for layered practice. It drives an idle animation, a queue of
 * group champions shown one at a time, and MQTT topic traffic that passes student events to the
 * view. fetchGroupChampion adds each new group leader to a pending queue. A 3.7 s timer takes one
 * champion per tick: it pauses the idle animation, shows the champion board and asks the PC client
 * to play a sound, and it resumes the idle animation once the queue is empty. A force commit pairs
 * a one-time subscription with a 3 s timeout, where a reply cancels the timeout and the timeout
 * unsubscribes. destroy needs mView still set for its unsubscribes, so it tears those down before
 * releasing its state.
 */
package com.pingan.education.classroom.teacher.practice.layered.presenter;

import android.widget.Toast;

import com.pingan.education.classroom.base.data.api.LayeredGroupRankApi;
import com.pingan.education.classroom.base.data.entity.EndPoint;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredAnswerCommitTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredCollectAnswerTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredForceCommitTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredMiddleJoinTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticePrepareTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredPracticeStartTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredRankUpdateTopic;
import com.pingan.education.classroom.base.data.topic.practice.layered.LayeredUpdatePracticeTopic;
import com.pingan.education.classroom.teacher.practice.common.LocalPracticeInfoManager;
import com.pingan.education.classroom.teacher.practice.layered.contract.TeLayeredRankContract;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class TeLayeredRankPresenter implements TeLayeredRankContract.Presenter {
    private static final String TAG = TeLayeredRankPresenter.class.getSimpleName();

    /**
     * Read by every callback and by each bindUntilDestroy call. destroy sets it to null, so every
     * method here must run before destroy.
     */
    TeLayeredRankContract.View mView;

    /**
     * Idle animation timer. Null means it is not running, which is the test startUFOAnimation
     * uses.
     */
    private Disposable mTimerDisposable;
    /**
     * Champion queue timer started by queryChampionListByTimer. destroy disposes it.
     */
    private Disposable mQueryDispose;
    /**
     * Pending 3 s force-commit timeout. It is set back to null on a reply, an error or the timeout
     * itself.
     */
    private Disposable mForceCommitDispose;

    /**
     * Every champion ever queued. The membership test in fetchGroupChampion uses it so that no
     * student is queued twice.
     */
    private volatile List<StudentsEntity> mChampionHistoryList = new ArrayList<>();
    /**
     * Champions waiting to be shown. fetchGroupChampion adds to it and the query timer drains it
     * from the head. The synchronized wrapper guards each single add, get and remove call.
     */
    private volatile List<StudentsEntity> mChampionCurrentList = Collections.synchronizedList(new ArrayList<StudentsEntity>());

    /**
     * Maps personId to a group name. The first group recorded for a student is kept, and the name
     * is read when that student's board is shown.
     */
    private HashMap<String, String> mStudentInGroupNameHasmap = new LinkedHashMap<>();

    private Random mRandom = new Random();

    /**
     * Set to false at the start of each force-commit round and read by the timeout callback.
     */
    private boolean mStudentForceIsResponse = false;

    public TeLayeredRankPresenter(TeLayeredRankContract.View view) {
        mView = view;
    }


    @Override
    public void init() {
        // The idle animation starts first so the screen animates until the champion timer's first
        // tick finds a queued champion.
        startUFOAnimation();
        queryChampionListByTimer();
        subscribeStudentSubmitAnswerTopic();
    }

    @Override
    public void destroy() {
        // Unsubscribing comes first because each unsubscribe composes mView.bindUntilDestroy(),
        // which needs mView before it is set to null below.
        unsubscribeStudentMiddleJoinTopic();
        unsubsrcibeStudentCommitTopic();
        unsubscribeStudentForceCommitDone();
        // The timers are disposed before mView is cleared so that no later tick calls into the
        // view.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
        if (mQueryDispose != null) {
            mQueryDispose.dispose();
            mQueryDispose = null;
        }
        if (mForceCommitDispose != null) {
            mForceCommitDispose.dispose();
            mForceCommitDispose = null;
        }
        if (mChampionHistoryList != null) {
            mChampionHistoryList = null;
        }
        if (mChampionHistoryList !=null){
            mChampionHistoryList = null;
        }
        if (mRandom != null) {
            mRandom = null;
        }
        if (mView != null) {
            mView = null;
        }
        if (mStudentInGroupNameHasmap != null) {
            mStudentInGroupNameHasmap = null;
        }
    }


    @Override
    public void startUFOAnimation() {
        // Returns if the timer is already running, so the champion timer can call this on every
        // empty tick without stacking timers.
        if (mTimerDisposable != null) {
            return;
        }
        mTimerDisposable = RxTimerUtils.interval(2000, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer integer) {
                // Every 2000 ms it passes two random ints, the first in 0–19 and the second in
                // 0–9, to the view as they are.
                mView.startUpdateUFOAnimation(mRandom.nextInt(20), mRandom.nextInt(10));
            }
        });
    }

    @Override
    public void stopUFOAnimaiton() {
        if (mTimerDisposable != null) {
            // Disposes the timer and then sets the field to null, so a later startUFOAnimation
            // passes its guard and starts a new timer.
            mTimerDisposable.dispose();
            mView.stopUFOAnimation();
            mTimerDisposable = null;
        }
    }


    @Override
    public void queryChampionListByTimer() {
        // Shows at most one champion every 3700 ms. With three champions queued, ticks 1–3 each
        // stop the idle animation, show the next champion and push the tone. Tick 4 finds the
        // queue empty, restarts the idle animation and hides the board.
        mQueryDispose = RxTimerUtils.interval(3700, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer integer) {
                if (mChampionCurrentList.size() != 0) {
                    stopUFOAnimaiton();
                    // The head is read and then removed, so champions appear in the order
                    // fetchGroupChampion added them. The group name lookup gives null if no name
                    // was recorded for that personId.
                    StudentsEntity studentsEntity = mChampionCurrentList.get(0);
                    String studentID = studentsEntity.getPersonId();
                    mChampionCurrentList.remove(0);
                    mView.startChampionBoardAnimation(studentsEntity, mStudentInGroupNameHasmap.get(studentID));
                    pushPlayTone();
                } else {
                    // On repeated empty ticks startUFOAnimation does nothing while its timer runs,
                    // but stopChampionBoardAnimation is still called each time.
                    startUFOAnimation();
                    mView.stopChampionBoardAnimation();
                }
            }
        });
    }

    @Override
    public void fetchGroupChampion(GroupRankEntity groupRankEntity) {
        //只获取第一名
        if (groupRankEntity.getGroupMembers() == null || groupRankEntity.getGroupMembers().isEmpty()) return;
        // Groups with no members, or whose type equals ALL_SUBJECTIVE_TYPE, return with no change
        // and never reach the queue.
        if (groupRankEntity.getAllSubjectiveType() == GroupRankEntity.ALL_SUBJECTIVE_TYPE) return;
        // The first member is taken as the group's champion.
        StudentsEntity studentsEntity = groupRankEntity.getGroupMembers().get(0);
        // The check uses List.contains, so it relies on StudentsEntity.equals. A student queued
        // once is skipped for the rest of this presenter's life, even if they lead another group
        // later.
        if (!mChampionHistoryList.contains(studentsEntity)) {
            mChampionCurrentList.add(studentsEntity);
            mChampionHistoryList.add(studentsEntity);
            // containsKey keeps the first group name stored for a personId and does not overwrite
            // it.
            if (!mStudentInGroupNameHasmap.containsKey(studentsEntity.getPersonId())) {
                mStudentInGroupNameHasmap.put(studentsEntity.getPersonId(), groupRankEntity.getGroupName());
            }
        }
    }

    @Override
    public void pushPlayTone() {
        // Publishes a PlayBGM request with acknowledgement to the PC client's id. A successful ack
        // is passed only to the base observer, and an error shows a short toast.
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PlayBGM("/A4.mp3", 1))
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
    public void subscribeStudentSubmitAnswerTopic() {
        // Passes the group and student ids of each received answer commit to the view. It stays
        // subscribed until unsubsrcibeStudentCommitTopic runs, which destroy calls.
        MQTT.get().subscribeTopic(LayeredAnswerCommitTopic.class
                , new PayloadCallBack<Payload<PubJSON<LayeredAnswerCommitTopic.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredAnswerCommitTopic.Pub>> pubJSONPayload) {
                        String groupId = pubJSONPayload.getJSON().getBody().getGroupId();
                        String studentId = pubJSONPayload.getJSON().getBody().getStudentId();
                        mView.receiveStudentSubmmitAnswerDone(groupId, studentId);
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribeStudentSubmitAnswerTopic error!");
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubsrcibeStudentCommitTopic() {
        // Unsubscribes with the "te" and "*" arguments. Success and failure are only logged.
        MQTT.get().unsubscribeTopic("te", "*", LayeredAnswerCommitTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubsrcibeStudentCommitTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubsrcibeStudentCommitTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void subscribeStudentForceCommitDone() {
        // The loading state stays shown until a reply or an error hides it.
        mView.showLoading();
        // The flag is reset here so each force-commit round starts with no response recorded.
        mStudentForceIsResponse = false;
        // A 3000 ms timer with a count of 1. If the flag is still false when it fires, it drops
        // the subscription, clears the timer and reports that no one responded.
        mForceCommitDispose = RxTimerUtils.take(3*1000L, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer integer) {
                if (!mStudentForceIsResponse){
                    unsubscribeStudentForceCommitDone();
                    if (mForceCommitDispose != null) {
                        mForceCommitDispose.dispose();
                        mForceCommitDispose = null;
                    }
                    mView.forceCommitNoResponse();
                }
            }
        }, 1);
        // subscribeTopicOnce with "st" and "*". The first reply hides loading and disposes the
        // timeout so the no-response path never fires, then passes the student and group ids to
        // the view.
        MQTT.get().subscribeTopicOnce("st", "*", LayeredForceCommitTopic.class , new PayloadCallBack<Payload<PubJSON<LayeredForceCommitTopic.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<LayeredForceCommitTopic.Pub>> pubJSONPayload) {
                        String studentId = pubJSONPayload.getJSON().getBody().getStudentId();
                        String groupId = pubJSONPayload.getJSON().getBody().getGroupId();
                        mView.hideLoading();
                        if (mForceCommitDispose != null) {
                            mForceCommitDispose.dispose();
                            mForceCommitDispose = null;
                        }
                        mView.forceCommitSuccess(studentId, groupId);
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A subscription error runs the same cleanup as the timeout, hiding
                        // loading first, then shows the error message as a long toast.
                        mView.hideLoading();
                        unsubscribeStudentForceCommitDone();

                        if (mForceCommitDispose != null) {
                            mForceCommitDispose.dispose();
                            mForceCommitDispose = null;
                        }
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void unsubscribeStudentForceCommitDone() {
        // Uses the same "st" and "*" arguments as the subscription in
        // subscribeStudentForceCommitDone. The result is only logged.
        MQTT.get().unsubscribeTopic("st", "*", LayeredForceCommitTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "unsubscribeStudentForceCommitDone sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "unsubscribeStudentForceCommitDone error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void publishCollectAnswerTopic() {
        // Broadcasts a collect-answer request to "*". The publish result is only logged.
        MQTT.get().publishTopic("*", new LayeredCollectAnswerTopic())
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "publishCollectAnswerTopic:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "publishCollectAnswerTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestRanks(String groupId) {
        // The API takes a list of group ids, so the single id is wrapped in one.
        List<String> requestList = new ArrayList<>();
        requestList.add(groupId);
        // The record, class, practice and round ids are read from LocalPracticeInfoManager's
        // static fields, so those must be set before this call.
        ApiExecutor.executeWithLifecycle(new LayeredGroupRankApi(LocalPracticeInfoManager.sClassRecordId, LocalPracticeInfoManager.sClassId, LocalPracticeInfoManager.sPracticeId, LocalPracticeInfoManager.sRoundId, requestList).build(), new ApiSubscriber<GenericResp<List<GroupRankEntity>>>() {
            @Override
            public void onNext(GenericResp<List<GroupRankEntity>> listGenericResp) {
                if (listGenericResp.isSuccess()) {
                    // Only the first entry of the body is used, so a successful body must hold at
                    // least one group. An unsuccessful response or an error leaves the view
                    // unchanged.
                    mView.updateRankList(listGenericResp.getBody().get(0));
                }
            }

            @Override
            public void onError(Throwable t) {

            }
        }, mView.bindUntilDestroy());
    }

    @Override
    public void nofityRankChangeToStudent(String groupId) {
        // Broadcasts a rank-update notice for the given group to "*". The result is only logged.
        MQTT.get().publishTopic("*", new LayeredRankUpdateTopic(groupId))
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "nofityRankChangeToStudent:" + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "nofityRankChangeToStudent error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Removes three retained topics for "*". Each removal is subscribed on its own, so one failing
     * does not stop the others, and the results go only to the base observer.
     */
    @Override
    public void clearReadyTopic() {
        //清除ready消息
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
        //清除开始答题topic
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

        //清除更新答题topic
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
    }

    @Override
    public void countUndoOnlineStudentList() {
        // Emits exactly one list and then completes. A null or empty online list gives an empty
        // list. Otherwise each endpoint id is turned into a string, so endpoints 7 and 12 give
        // ["7", "12"].
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                //获取当前在线学生的id
                if (MQTT.get().getStudentOnlineList() == null || MQTT.get().getStudentOnlineList().size() <= 0) {
                    emitter.onNext(new ArrayList<String>());
                } else {
                    List<String> studentUndoList = new ArrayList<>();
                    for (EndPoint endPoint : MQTT.get().getStudentOnlineList()) {
                        studentUndoList.add(String.valueOf(endPoint.getId()));
                    }
                    emitter.onNext(studentUndoList);
                }
                emitter.onComplete();
            }
        }).compose(mView.bindUntilDestroy())
                .observeOn(Schedulers.io())
                .subscribe(new DisposableObserver<List<String>>() {
                    // Because of observeOn(Schedulers.io()), this callback and the view's
                    // countUndoOnlineStudentSuccess run on an RxJava io thread.
                    @Override
                    public void onNext(List<String> longs) {
                        mView.countUndoOnlineStudentSuccess(longs);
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
    public void subscribeStudentMiddleJoinTopic() {
        // Each middle-join message passes its student id to the view's undo list. init does not
        // call this, but destroy unsubscribes it regardless.
        MQTT.get().subscribeTopic(LayeredMiddleJoinTopic.class, new PayloadCallBack<Payload<PubJSON<LayeredMiddleJoinTopic.Pub>>>() {
            @Override
            public void onReceived(Payload<PubJSON<LayeredMiddleJoinTopic.Pub>> pubJSONPayload) {
                String studentId = pubJSONPayload.getJSON().getBody().getStudentId();
                ELog.i(TAG, "receive middle join student:" + studentId);
                mView.updateStudentOnlineUndoList(studentId);
            }
        })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribeStudentMiddleJoinTopic error!");
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unsubscribeStudentMiddleJoinTopic() {
        // Unlike the other unsubscribes, this uses the overload that takes only "st" and the topic
        // class.
        MQTT.get().unsubscribeTopic("st", LayeredMiddleJoinTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "LayeredMiddleJoinTopic sucess!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "LayeredMiddleJoinTopic error!");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
