/*
 * Runs the teacher's live ranking screen for a unified practice round, using MQTT topics to talk
 * to students and the PC client and HTTP APIs for rankings and podium data. init reads the
 * practice from UnifiedInfoManager and then starts an idle "UFO" animation timer, a champion-board
 * polling timer and a subscription to student answer commits. Each new commit is counted once per
 * student and triggers a rank fetch, while fetchGroupChampion feeds a queue that the polling timer
 * drains one champion at a time. The force-commit flow pairs a once-only subscription with a
 * 3-second timeout, and getTeacherPodium ends the round by navigating to a result screen. destroy
 * unsubscribes, disposes timers and clears the view, so it must be the last call.
 */
package com.pingan.education.classroom.teacher.practice.unified.rank;

import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pingan.education.classroom.base.data.api.TeacherPodiumApi;
import com.pingan.education.classroom.base.data.api.UnifiedRankApi;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.PayloadCallBack;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCancelPractice;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCollectAnswer;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedCommitAnswer;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedForceCommitTopic;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedPrepareStart;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedRankUpdateTopic;
import com.pingan.education.classroom.base.data.topic.practice.unified.UnifiedShowRank;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.core.log.ELog;
import com.pingan.education.core.utils.RxTimerUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Presenter that holds all round state in memory: answered-student ids, a champion queue with its
 * history, and the timer disposables that double as "running" flags.
 */
public class UnifiedRankPresenter implements UnifiedRankContract.Presenter {
    private static final String TAG = UnifiedRankPresenter.class.getSimpleName();

    private UnifiedRankContract.View mView;
    private PracticeEntity mPracticeEntity;
    private Random mRandom;
    /**
     * Non-null exactly while the UFO interval timer runs; startUFOAnimation uses it as a guard and
     * stopUFOAnimation clears it.
     */
    private Disposable mTimerDisposable;
    private Disposable mQueryDispose;
    private Disposable mForceCommitDispose;
    private ExerciseEntity exerciseEntity;
    /**
     * Ids of students counted as answered, filled both by MQTT commits and by rank responses and
     * kept free of duplicates by contains checks before each add.
     */
    private List<String> answeredStudentId = new ArrayList<>();
    /**
     * Every student ever queued as champion, so the same student is never shown on the board
     * twice.
     */
    private volatile List<StudentsEntity> mChampionHistoryList = new ArrayList<>();
    /**
     * Champions waiting for the board animation: added by fetchGroupChampion and removed
     * head-first by the polling timer, one per tick.
     */
    private volatile List<StudentsEntity> mChampionCurrentList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Reset to false at the start of each force-commit request and read by that request's timeout
     * callback.
     */
    private boolean mStudentForceIsResponse = false;

    public UnifiedRankPresenter(UnifiedRankContract.View view) {
        this.mView = view;
    }


    @Override
    public void init() {
        // Any of the three failed checks shows the exercise error and returns before any timer or
        // subscription is started, so destroy then has nothing to dispose.
        mPracticeEntity = UnifiedInfoManager.getInstance().getLocalRequestInfo().getPracticeEntity();
        if(mPracticeEntity == null){
            mView.showExercisesError();
            return;
        }
        if(mPracticeEntity.getExercises().size() == 0){
            mView.showExercisesError();
            return;
        }

        if(mPracticeEntity.getExercises().get(0).getTeachingPlanQuestions().size() == 0){
            mView.showExercisesError();
            return;
        }

        // Only the first exercise of the practice is used.
        exerciseEntity = mPracticeEntity.getExercises().get(0);
        // mRandom must exist before startUFOAnimation, because the timer callback reads it.
        mRandom = new Random();
        startUFOAnimation();
        queryChampionListByTimer();
        subscribeStudentSubmitAnswerTopic();
    }

    @Override
    public void destroy() {
        // Drops the three MQTT subscriptions first, then cancels the UFO, polling and force-commit
        // timers so their callbacks stop reaching the view.
        MQTT.get().unsubscribeTopic("pc", PlayBGM.class).subscribe(new SimplenessDisposableObserver());
        MQTT.get().unsubscribeTopic("st", UnifiedCommitAnswer.class).subscribe(new SimplenessDisposableObserver());
        MQTT.get().unsubscribeTopic("st", "*", UnifiedForceCommitTopic.class).subscribe(new SimplenessDisposableObserver());
        if(mTimerDisposable != null){mTimerDisposable.dispose();}
        if(mForceCommitDispose != null){mForceCommitDispose.dispose(); mForceCommitDispose = null;}
        if (mQueryDispose != null) {
            mQueryDispose.dispose();
            mQueryDispose = null;
        }
        if(mPracticeEntity != null){mPracticeEntity = null;}
        if(exerciseEntity != null){exerciseEntity = null;}
        if (mView != null) mView = null;
    }

    @Override
    public void startUFOAnimation() {
        if (mTimerDisposable != null) {
            return;
        }
        // Every 2000 ms the view gets two random values, the first in 0..19 and the second in
        // 0..9. Because of the guard, the calls made on every empty polling tick are no-ops while
        // the timer already runs.
        mTimerDisposable = RxTimerUtils.interval(2000, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                mView.startUpdateUFOAnimation(mRandom.nextInt(20), mRandom.nextInt(10));
            }
        });
    }

    @Override
    public void stopUFOAnimation() {
        // Nulling the disposable after disposing it lets a later startUFOAnimation create a fresh
        // timer.
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mView.stopUFOAnimation();
            mTimerDisposable = null;
        }
    }

    @Override
    public void queryChampionListByTimer() {
        // Every 3700 ms at most one champion is shown. For example, three queued champions appear
        // over three ticks (about 11.1 s), and the following tick restarts the UFO and stops the
        // board animation. Each call replaces mQueryDispose with a new interval.
        mQueryDispose = RxTimerUtils.interval(3700, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                if(mChampionCurrentList.size() != 0){
                    stopUFOAnimation();
                    StudentsEntity entity = mChampionCurrentList.get(0);
                    mChampionCurrentList.remove(0);
                    mView.startChampionBoardAnimation(entity);
                    pushPlayTone();
                }else {
                    startUFOAnimation();
                    //No data to stop the highlight animation
                    mView.stopChampionBoardAnimation();
                }
            }
        });

    }

    @Override
    public void fetchGroupChampion(GroupRankEntity body) {
        // The first group member is taken as the champion.
        if (body.getGroupMembers() == null || body.getGroupMembers().isEmpty()) return;
        // Rankings whose questions are all subjective never produce a champion.
        if (body.getAllSubjectiveType() == GroupRankEntity.ALL_SUBJECTIVE_TYPE) return;
        StudentsEntity entity = body.getGroupMembers().get(0);
        // contains relies on StudentsEntity equality; a student already in the history is skipped
        // even after leaving the queue.
        if (!mChampionHistoryList.contains(entity)) {
            mChampionCurrentList.add(entity);
            mChampionHistoryList.add(entity);
        }
    }


    @Override
    public void pushPlayTone() {
        // Asks the PC client, addressed by its client id and with acknowledgement, to play the
        // champion sound; the publish is tied to the view's lifecycle.
        MQTT.get()
                .publishTopicWithAck(MQTT.get().getPCClientId(), new PlayBGM("/A4.mp3", 0))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    /**
     * 订阅学生答题
     */
    @Override
    public void subscribeStudentSubmitAnswerTopic() {
        MQTT.get()
                .subscribeTopic(UnifiedCommitAnswer.class, new PayloadCallBack<Payload<PubJSON<UnifiedCommitAnswer.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedCommitAnswer.Pub>> payload) {
                        // Commits for another exercise id are dropped, and a second commit from
                        // the same student is ignored, so the answered count rises only once per
                        // student.
                        if(!payload.getJSON().getBody().getId().equals(UnifiedInfoManager.getExerciseId()))return;
                        if(answeredStudentId.contains(payload.getJSON().getBody().getStudentId()))return;
                        answeredStudentId.add(payload.getJSON().getBody().getStudentId());
                        mView.upDateAnsweredNum(answeredStudentId.size());
                        // The rank list is always refreshed for group "0" here, whatever group the
                        // student belongs to.
                        requestRanks("0");
                    }
                })
                .compose(mView.bindUntilDestroy())
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public boolean isAllCommitAnswer() {
        // Checks set equality by mutual containsAll, ignoring order. For example, with joined [a,
        // b]: answered [a, b] gives true, [a] gives false, and [a, b, c] gives false because c
        // never joined.
        return answeredStudentId.containsAll(UnifiedInfoManager.getJoinStudentsId()) && UnifiedInfoManager.getJoinStudentsId().containsAll(answeredStudentId);
    }

    @Override
    public void unsubscribeStudentCommitTopic() {
        // Removes the UnifiedCommitAnswer subscription under the "te" prefix and wildcard.
        MQTT.get()
                .unsubscribeTopic("te", "*", UnifiedCommitAnswer.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void subscribeStudentForceCommitDone() {

        mView.showLoading();
        // The start time is captured here and handed to forceCommitSuccess so the view can measure
        // how long the students took to respond.
        long startForceTime = System.currentTimeMillis();
        mStudentForceIsResponse = false;
        // Single-shot 3000 ms timeout. If no response has been flagged by then, it unsubscribes,
        // cancels itself and reports no response.
        mForceCommitDispose = RxTimerUtils.take(3000L, new RxTimerUtils.IRxNext() {
            @Override
            public void doNext(Integer number) {
                if(!mStudentForceIsResponse){
                    unsubscribeStudentForceCommitDone();
                    if (mForceCommitDispose != null) {
                        mForceCommitDispose.dispose();
                        mForceCommitDispose = null;
                    }
                    mView.forceCommitNoResponse();
                }
            }
        },1);
        MQTT.get()
                .subscribeTopicOnce("st", "*", UnifiedForceCommitTopic.class, new PayloadCallBack<Payload<PubJSON<UnifiedForceCommitTopic.Pub>>>() {
                    @Override
                    public void onReceived(Payload<PubJSON<UnifiedForceCommitTopic.Pub>> payload) {
                        String groupNo = payload.getJSON().getBody().getStudentId();
                        String groupId = payload.getJSON().getBody().getGroupId();
                        // The first forced-commit message cancels the pending timeout, so
                        // forceCommitNoResponse cannot follow a success.
                        if(mForceCommitDispose!=null){
                            mForceCommitDispose.dispose();
                            mForceCommitDispose = null;
                        }
                        mView.forceCommitSuccess(startForceTime);
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver<Boolean>(){
                    // If the subscription itself fails, the loading state, the subscription and
                    // the timeout are all torn down before the error text is shown.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        unsubscribeStudentForceCommitDone();
                        if(mForceCommitDispose!=null){
                            mForceCommitDispose.dispose();
                            mForceCommitDispose = null;
                        }
                        mView.toastMessage(e.getMessage(),Toast.LENGTH_LONG);
                    }
                });

    }

    @Override
    public void unsubscribeStudentForceCommitDone() {
        // Removes the wildcard "st" subscription to UnifiedForceCommitTopic, used both by the
        // timeout path and by the subscription error path.
        MQTT.get()
                .unsubscribeTopic("st", "*", UnifiedForceCommitTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void toTeacherPodium() {

        // Starts the podium request, then clears the retained prepare-start message for all
        // students, retrying once on failure.
        getTeacherPodium();
        MQTT.get().removeRetainedTopic("*", UnifiedPrepareStart.class)
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }

    /**
     * 获取教师颁奖台数据
     */
    @Override
    public void getTeacherPodium() {
        mView.showLoading();
        // The podium request is retried once and bound to the view's lifecycle.
        ApiExecutor.executeWithLifecycle(new TeacherPodiumApi().build().retry(1), new ApiSubscriber<GenericResp<TeacherPodiumApi.Entity>>() {
            @Override
            public void onNext(GenericResp<TeacherPodiumApi.Entity> entityGenericResp) {
                mView.hideLoading();
                // Three outcomes stop here without navigating: a failed response shows and logs
                // its message; a null body, a body flagged as data-null, or gold, silver and
                // copper lists that are all null call teacherPodiumIsNull.
                if (!entityGenericResp.isSuccess()) {
                    mView.toastMessage(entityGenericResp.getMessage(), Toast.LENGTH_SHORT);
                    ELog.d(TAG, entityGenericResp.getMessage());
                    return;
                }
                if (entityGenericResp.getBody() == null) {
                    mView.teacherPodiumIsNull();
                    return;
                }
                if (entityGenericResp.getBody().isDataNull()) {
                    mView.teacherPodiumIsNull();
                    return;
                }
                if (entityGenericResp.getBody().getGoldInfos() == null && entityGenericResp.getBody().getSilverInfos() == null && entityGenericResp.getBody().getCoppyInfos() == null) {
                    mView.teacherPodiumIsNull();
                    return;
                }
                // The retained collect-answer message is removed only once valid podium data has
                // arrived.
                MQTT.get()
                        .removeRetainedTopic("*", UnifiedCollectAnswer.class)
                        .compose(mView.bindUntilDestroy())
                        .subscribe(new SimplenessDisposableObserver());

                // Students leave their ranking for their podium.
                MQTT.get().publishTopic("*", new UnifiedShowRank()).subscribe(new SimplenessDisposableObserver());
                // An all-subjective round opens the subjective result screen with the answer and
                // person counts. Otherwise the whole body is serialized with Gson and passed to
                // the platform screen under "mTeacherStr".
                if(entityGenericResp.getBody().isAllSubject()){
                    ARouter.getInstance().build("/teacher_classroom/practice/unified/SubjectiveResultActivity")
                            .withInt("answerNum",entityGenericResp.getBody().getAnswerCount())
                            .withInt("subjectQuestionNum", entityGenericResp.getBody().getPersonCount())
                            .navigation();
                }else {
                    ARouter.getInstance().build("/teacher_classroom/practice/unified/PlatformActivity")
                            .withString("mTeacherStr", new Gson().toJson(entityGenericResp.getBody()))
                            .navigation();
                }

            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                ELog.d(TAG, e.getMessage());
                // An ApiException and any other error end the same way: the loading state is
                // hidden, the error is logged and its message is shown briefly.
                if (e instanceof ApiException) {
                    mView.toastMessage(((ApiException) e).getMessage(), Toast.LENGTH_SHORT);
                    return;
                }
                mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);

            }
        }, mView.bindUntilDestroy());
    }

    /**
     * 发布收集学生答案的消息
     */
    @Override
    public void publishCollectAnswerTopic() {

        // Broadcasts to every student (topic "*") the request to hand in their answers.
        MQTT.get().publishTopic("*", new UnifiedCollectAnswer())
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void requestRanks(String groupId) {
        // The API takes a list of group ids, so the single id is wrapped. The class record, class,
        // exercise and round ids all come from UnifiedInfoManager.
        List<String> requestList = new ArrayList<>();
        requestList.add(groupId);
        ApiExecutor.executeWithLifecycle(
                new UnifiedRankApi(UnifiedInfoManager.getClassRecordId(), UnifiedInfoManager.getClassId(), UnifiedInfoManager.getExerciseId(), UnifiedInfoManager.getRoundId(), requestList).build()
                , new ApiSubscriber<GenericResp<List<GroupRankEntity>>>() {
                    @Override
                    public void onNext(GenericResp<List<GroupRankEntity>> entityGenericResp) {
                        // Only the first group in the body is read. Its member count replaces the
                        // answered count, and member ids are merged into answeredStudentId. For
                        // example, answered [a] plus members [a, b] shows 2 and stores [a, b], so
                        // a later commit from b is ignored. Unsuccessful responses change nothing.
                        if (entityGenericResp.isSuccess()) {
                            mView.updateRankList(entityGenericResp.getBody().get(0));
                            mView.upDateAnsweredNum(entityGenericResp.getBody().get(0).getGroupMembers().size());
                            for (int i = 0; i < entityGenericResp.getBody().get(0).getGroupMembers().size(); i++) {
                                String mStudentId = entityGenericResp.getBody().get(0).getGroupMembers().get(i).getPersonId();
                                if (!answeredStudentId.contains(mStudentId)) {
                                    answeredStudentId.add(mStudentId);
                                }
                            }
                        }
                    }

                    // Request errors are swallowed, leaving the list and the count as they were.
                    @Override
                    public void onError(Throwable t) {

                    }
                }, mView.bindUntilDestroy());
    }

    @Override
    public void notifyRankChangeToStudent(String groupId) {
        // Broadcasts to all students that the ranking of the given group changed.
        MQTT.get()
                .publishTopic("*", new UnifiedRankUpdateTopic(groupId))
                .compose(mView.bindUntilDestroy())
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void removeRetained() {
        // Same retained prepare-start removal as toTeacherPodium, without fetching the podium.
        MQTT.get().removeRetainedTopic("*", UnifiedPrepareStart.class)
                .retry(1)
                .subscribe(new SimplenessDisposableObserver());
    }

    @Override
    public void notifyStudentExit() {
        // Broadcasts cancellation of the practice to all students. It is not bound to the view's
        // lifecycle, so it still runs if the screen is destroyed.
        MQTT.get()
                .publishTopic("*", new UnifiedCancelPractice())
                .subscribe(new SimplenessDisposableObserver());
    }


}
