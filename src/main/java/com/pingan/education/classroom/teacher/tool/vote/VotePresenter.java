/*
 * Runs a classroom vote for the teacher. It publishes a start message to all students, counts each
 * student's answer received over MQTT, and publishes a stop message on request or once every
 * online student has answered. currentStep (0 start, 1 voting, 2 results, 3 detail) is the shared
 * state: setCurrentView cleans up the old step before building the new one, and the answer handler
 * accepts votes only in step 1 with a matching vote id. init must run first, since it creates the
 * collections and subscribes; destroy unsubscribes, stops the timer and animation, and drops the
 * view.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.graphics.drawable.AnimationDrawable;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.tool.vote.ToolStartVoteTopic;
import com.pingan.education.classroom.base.data.topic.tool.vote.ToolStopVoteTopic;
import com.pingan.education.classroom.base.data.topic.tool.vote.ToolStudentVoteTopic;
import com.pingan.education.classroom.teacher.record.activity.ScreenRecorderManager;
import com.pingan.education.core.log.ELog;
import com.pingan.education.teacher.skyeye.SE_classroom;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VotePresenter implements VoteContract.Presenter {
    private final static String TAG = VotePresenter.class.getSimpleName();
    private VoteContract.View mView;
    private int currentStep = VoteActivity.START_STEP;//标识投票的进行状态,0开始,1投票中,2投票结束,3详细结果

    /**
     * Labels are taken in order by index; number must not exceed six, the length of colors, or the
     * loop that builds options in step 1 throws.
     */
    private String[] selectItems = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};
    private int[] colors = new int[]{R.drawable.rectangle_vote_select0, R.drawable.rectangle_vote_select1, R.drawable.rectangle_vote_select2,
            R.drawable.rectangle_vote_select3, R.drawable.rectangle_vote_select4, R.drawable.rectangle_vote_select5};
    /**
     * Option count, 4 by default; it is sent in the start message and fixes how many VoteBeans
     * step 1 builds.
     */
    private int number = 4;
    /**
     * Start time in milliseconds of the current round; answers carrying any other id are rejected.
     */
    private String voteId;
    private List<VoteBean> voteBeanList;
    private Disposable disposableTime;
    /**
     * Ids of students who already voted this round, used as a set so each student counts once;
     * cleared when step 0 is shown.
     */
    private HashMap<String, String> hashMapOfStudent;
    private AnimationDrawable animationIndicator;
    /**
     * Accepted answers this round; reaching totalNumberOfStudent ends the vote automatically.
     */
    private int voteStudentNumber = 0;
    private int totalNumberOfStudent;
    /**
     * Set while a stop request is in flight so a second stopVote is refused; reset on either
     * outcome and when step 0 is shown.
     */
    private Boolean isEnd = false;

    VotePresenter(VoteContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
        // Must run before setCurrentView or startVote, since both use the list and map created
        // here.
        currentStep = VoteActivity.START_STEP;
        voteBeanList = new ArrayList<>();
        hashMapOfStudent = new HashMap<>();
        subscribeStudentVote();
    }

    @Override
    public void destroy() {
        // Unsubscribes while mView is still set, because that chain composes with
        // mView.bindUntilDestroy().
        unSubscribeStudentVote();
        if (disposableTime != null) {
            disposableTime.dispose();
        }
        if (disposableTime != null) {
            disposableTime.dispose();
        }
        if (animationIndicator != null) {
            animationIndicator.stop();
            animationIndicator = null;
        }
        // Later stopVote callbacks check mView for null and do nothing once it is cleared here.
        mView = null;
        ScreenRecorderManager.getInstance().stopPush();
        SE_classroom.reportD01040401();
    }

    @Override
    public void setCurrentView(int position) {
        // The old step is hidden and cleaned while currentStep still holds it; only then does
        // currentStep change and the new step get shown and filled. For example, going from 1 to 2
        // stops the timer and animation, then hands the view the option list with its recorded
        // students.
        if (mView != null) {
            mView.hideCurrentView(currentStep);
            clearHideViewData(currentStep);
            currentStep = position;
            mView.showCurrentView(currentStep);
            addShowViewData(currentStep);
        }
    }

    /**
     * 清理隐藏view的数据
     */
    private void clearHideViewData(int position) {
        // Switches on currentStep, not the argument; from setCurrentView both hold the step being
        // hidden.
        switch (currentStep) {
            case VoteActivity.VOTEING_STEP:
                if (animationIndicator != null) {
                    animationIndicator.stop();
                }
                if (disposableTime != null) {
                    disposableTime.dispose();
                }
                // Resets the timer display to zero seconds with no votes counted.
                mView.totalTime(0L,0, totalNumberOfStudent);
                break;
            case VoteActivity.END_STEP:
                // Leaving the results step resets the count so the next round starts from zero.
                voteStudentNumber=0;
                break;
            default:
                break;
        }
    }

    /**
     * 增加显示view的数据
     */
    private void addShowViewData(int position) {
        switch (position) {
            case VoteActivity.START_STEP:
                mView.initStartData();
                // Clearing the voter set lets every student vote again in the next round.
                hashMapOfStudent.clear();
                //重置投票结束标识
                isEnd = false;
                //停止录屏
                ScreenRecorderManager.getInstance().stopPush();
                break;
            case VoteActivity.VOTEING_STEP:
                // The drawable is taken once from the view's indicator image and reused in later
                // rounds.
                if (animationIndicator == null) {
                    animationIndicator = (AnimationDrawable) mView.getAnimationIndicator().getDrawable();
                }
                animationIndicator.start();
                startTime();
                ScreenRecorderManager.getInstance().start();
                // A fresh option list is built each round: with number 4 it holds A, B, C, D with
                // the first four colour drawables, and each index matches the selectPosition
                // students send.
                voteBeanList.clear();
                for (int i = 0; i < number; i++) {
                    voteBeanList.add(new VoteBean(selectItems[i], colors[i]));
                }
                break;
            case VoteActivity.END_STEP:
                // The view gets the same list the answer handler filled, so each bean's student
                // list carries its votes.
                mView.setEndData(voteBeanList);
                break;
            case VoteActivity.VOTE_DETAIL_STEP:
                mView.setDetailView();
                break;
        }
    }


    @Override
    public void startVote() {
        //没有连接MQTT通道,不发送投票
        if (!MQTT.get().isConnected()) {
            mView.toastMessage(R.string.net_error_please_try,Toast.LENGTH_SHORT);
            return;
        }
        //获取学生情况,为0直接提示
        totalNumberOfStudent = MQTT.get().getStudentOnlineList().size();
        if (totalNumberOfStudent == 0) {
            mView.toastMessage(R.string.no_student_online,Toast.LENGTH_SHORT);
            return;
        }
        // Students echo this id back, so answers left over from an earlier round get the ended
        // reply.
        voteId = String.valueOf(System.currentTimeMillis());
        SE_classroom.reportD01040402(String.valueOf(number));
        SE_classroom.reportD01040403();
        // Step 1 is entered only after the publish reports true on the main thread, so the timer
        // and option list don't start when sending fails.
        MQTT.get().publishTopic("*", new ToolStartVoteTopic(number, voteId))
                .subscribeOn(Schedulers.io())
                .compose(mView.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            setCurrentView(VoteActivity.VOTEING_STEP);
                        } else {
                            mView.toastMessage("发送失败,请重试!",Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toastMessage(e.getMessage(),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 开始投票时间
     */
    @Override
    public void startTime() {
        // interval emits 0 after the first second, so adding 1 shows elapsed seconds: the first
        // tick shows 1. Each tick also refreshes the vote count; the disposable is kept so leaving
        // step 1 can stop it.
        disposableTime = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.totalTime(aLong + 1,voteStudentNumber, totalNumberOfStudent);
                    }
                });
    }

    /**
     * 订阅学生投票主题
     */
    @Override
    public void subscribeStudentVote() {
        // Returns silently when not connected, so no answers arrive unless this is called again
        // later.
        if (!MQTT.get().isConnected()) {
            return;
        }
        // Handles one student answer and returns the acknowledgement sent back to that student;
        // code stays -100000 unless the vote is accepted.
        Function<Payload<PubJSON<ToolStudentVoteTopic.Pub>>, ObservableSource<ToolStudentVoteTopic>> function = new Function<Payload<PubJSON<ToolStudentVoteTopic.Pub>>, ObservableSource<ToolStudentVoteTopic>>() {
            @Override
            public ObservableSource<ToolStudentVoteTopic> apply(Payload<PubJSON<ToolStudentVoteTopic.Pub>> payload) throws Exception {
                int code = -100000;
                String message = "";
                // An answer counts only with a sender id, during step 1 and for the current vote
                // id; anything else gets the ended message.
                if (!StringUtils.isEmpty(payload.getId()) && currentStep == VoteActivity.VOTEING_STEP && payload.getJSON().getBody().getVoteId().equals(voteId)) {
                    if (voteBeanList != null) {
                        if (ClassRoomRepository.getInstance().getStudentHashMap().containsKey(payload.getId())) {
                            int selectPosition = payload.getJSON().getBody().getSelectPosition();
                            // A repeated answer from the same student, or a position outside the
                            // option list, is ignored and acknowledged with the failure code and
                            // no message text.
                            if (!hashMapOfStudent.containsKey(payload.getId())
                                    && selectPosition >= 0 && selectPosition < voteBeanList.size()) {
                                hashMapOfStudent.put(payload.getId(), payload.getId());
                                voteBeanList.get(selectPosition).getStudentList().add(ClassRoomRepository.getInstance().getStudentHashMap().get(payload.getId()));
                                voteStudentNumber++;
                                // The last online student's answer stops the vote: with 30 online,
                                // the 30th accepted answer calls stopVote(false), which shows the
                                // results once the stop is published.
                                if (voteStudentNumber >= totalNumberOfStudent) {
                                    stopVote(false);
                                }
                                code = 0;
                                message = "投票成功!";
                            }
                        } else {
                            mView.toastMessage("学生" + payload.getId() + "未在班级中",Toast.LENGTH_SHORT);
                            message = "您未在班级中!";
                        }
                    }
                } else {
                    message = "本次投票已结束。";
                }
                // The reply carries the incoming message id so the sender can match it to its
                // answer.
                ToolStudentVoteTopic toolStudentVoteTopic = new ToolStudentVoteTopic(code, message, payload.getMessageId());
                return Observable.just(toolStudentVoteTopic);
            }
        };
        // Subscribed under the teacher's client id with acknowledgement, so each answer is replied
        // to with the result of the function above.
        MQTT.get().subscribeTopicWithAck("st", MQTT.get().getTeacherClientId(), ToolStudentVoteTopic.class, function)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "subscribe tool Vote topic " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribe tool Vote topic fail");
                        mView.toastMessage(e.toString(),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void unSubscribeStudentVote() {
        if (!MQTT.get().isConnected()) {
            return;
        }
        // Failures here are only logged, not shown to the user.
        MQTT.get().unsubscribeTopic("st", ToolStudentVoteTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "subscribe tool Vote topic " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribe tool Vote topic fail");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void stopVote(Boolean isBack) {
        // Refuses a second stop while one is pending, which also keeps the automatic stop and a
        // manual stop from both publishing.
        if (isEnd) {
            mView.toastMessage(R.string.net_slow_please_wait,Toast.LENGTH_SHORT);
            return;
        }
        isEnd = true;
        SE_classroom.reportD01040404();
        SE_classroom.reportD01040405(String.valueOf(voteStudentNumber));
        // Broadcast to all clients; isEnd is cleared on success and on error so the teacher can
        // try again.
        MQTT.get().publishTopic("*", new ToolStopVoteTopic())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        isEnd = false;
                        if (mView != null) {
                            if (aBoolean) {
                                // When leaving, the count resets and the screen returns to the
                                // start step; otherwise the results step is shown and the view
                                // sets its result code.
                                if (isBack) {
                                    voteStudentNumber=0;
                                    setCurrentView(VoteActivity.START_STEP);
                                } else {
                                    setCurrentView(VoteActivity.END_STEP);
                                    mView.setResultCode();
                                }
                            } else {
                                mView.toastMessage(R.string.unknow_error_please_try,Toast.LENGTH_SHORT);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isEnd = false;
                        if (mView != null) {
                            if (isBack) {
                                // On a failed stop while leaving, the view is asked to show step 4
                                // while currentStep stays unchanged.
                                mView.showCurrentView(VoteActivity.FINISH_STEP);
                            }
                            mView.toastMessage(R.string.net_error_please_try,Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void setNumber(int number) {
        // Takes effect the next time step 1 is shown, when the option list is rebuilt and the
        // count is sent with the start message.
        this.number = number;
    }

    @Override
    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    public int getVoteNumber() {
        return voteStudentNumber;
    }
}
