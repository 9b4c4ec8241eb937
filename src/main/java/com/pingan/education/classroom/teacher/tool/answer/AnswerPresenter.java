/*
 * Runs the teacher's side of a quick-answer round in the classroom over MQTT, where the first
 * students to answer are recorded as winners. startCountDown checks the connection and the online
 * count, publishes a start message with a fresh answerId and switches to the answering step on
 * success. Student answers reach the handler set up by subscribeStudentAnswer, which accepts each
 * enrolled student once while the ids match, replies to every message and calls stopAnswer once
 * the limit is filled. setCurrentView moves between steps, tearing down the old step's timers and
 * animations before starting the new step's. currentStep, studentData and isEnd are shared by the
 * publish callbacks, the answer handler and the view.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.widget.Toast;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.data.topic.tool.answer.ToolStartAnswerTopic;
import com.pingan.education.classroom.base.data.topic.tool.answer.ToolStopAnswerTopic;
import com.pingan.education.classroom.base.data.topic.tool.answer.ToolStudentAnswerTopic;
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

public class AnswerPresenter implements AnswerContract.Presenter {
    private static final String TAG = AnswerPresenter.class.getSimpleName();
    private AnswerContract.View mView;
    /**
     * Students whose answer was accepted in the current round, in arrival order; never holds more
     * than min(selectNumber, totalNumberOfStudent) entries and is passed to the view as the
     * result.
     */
    private List<BaseStudentEntity> studentData;
    /**
     * Used as a set of student ids that have already answered this round, accepted or not, so a
     * repeat message from the same id adds nothing; cleared when the START_STEP view is shown.
     */
    private HashMap<String, String> hashMapOfStudent;
    //倒数计数
    private Disposable disposableCountDown;
    //时间计时
    private Disposable disposableTime;
    /**
     * How many winners the teacher asked for, stored by startCountDown before its connection and
     * online checks.
     */
    private int selectNumber;
    private int currentStep;
    /**
     * Online student count taken when the round starts; it caps the winner count and is shown
     * alongside the answered count.
     */
    private int totalNumberOfStudent;
    private Boolean isEnd = false;
    private ObjectAnimator objectAnimatorCountDown;
    private ObjectAnimator objectAnimatorIndicator;
    private AnimationDrawable animationIndicator;
    /**
     * Id of the current round, taken from the current time in milliseconds; answers carrying any
     * other id are rejected as belonging to an ended round.
     */
    private String answerId;


    AnswerPresenter(AnswerContract.View answerFragment) {
        this.mView = answerFragment;
    }

    @Override
    public void init() {
        // Starts at START_STEP with empty collections; the answer subscription is made here, so
        // answers only arrive if MQTT was connected at this moment.
        currentStep = AnswerActivity.START_STEP;
        studentData = new ArrayList<>();
        hashMapOfStudent = new HashMap<>();
        subscribeStudentAnswer();
    }

    @Override
    public void destroy() {
        // Unsubscribing must come before mView is cleared because it calls
        // mView.bindUntilDestroy().
        unSubscribeStudentAnswer();
        if (disposableCountDown != null) {
            disposableCountDown.dispose();
        }
        if (disposableTime != null) {
            disposableTime.dispose();
        }
        if (animationIndicator != null) {
            animationIndicator.stop();
            animationIndicator = null;
        }
        if (objectAnimatorIndicator != null) {
            objectAnimatorIndicator.end();
            objectAnimatorIndicator = null;
        }
        if (objectAnimatorCountDown != null) {
            objectAnimatorCountDown.end();
            objectAnimatorCountDown = null;
        }
        // After this, setCurrentView and the stopAnswer callbacks see a null view and do nothing.
        mView = null;
        SE_classroom.reportD01040301();
    }


    @Override
    public void initStartData() {
        mView.initStartData();
    }


    /**
     * intervalRange emits 0, 1, 2, 3 at one-second steps after a one-second delay, so the text
     * shows "2", "1", "0" and the fourth tick ends the count-down.
     */
    private void resetCountDownDisposable() {
        //计数 2 秒
        disposableCountDown = Observable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // On the tick valued 3 the count-down disposes itself and moves to
                        // ANSWERING_STEP only if the step was not changed meanwhile.
                        if (aLong > 2) {
                            if (disposableCountDown != null) {
                                disposableCountDown.dispose();
                            }
                            if (currentStep == AnswerActivity.COUNT_DOWN_STEP) {
                                setCurrentView(AnswerActivity.ANSWERING_STEP);
                            }
                            // Puts the text back to "3" after the sequence ends.
                            mView.setCountDownTextView("3");
                        } else {
                            mView.setCountDownTextView(String.valueOf(2 - aLong));
                        }
                    }
                });
    }

    @Override
    public void setCurrentView(int position) {
        if (mView != null) {
            // The old step is hidden and its data cleared while currentStep still holds it; only
            // then is the new step stored, shown and filled.
            mView.hideCurrentView(currentStep);
            //清理当前View数据
            clearHideViewData(currentStep);
            currentStep = position;
            mView.showCurrentView(currentStep);
            //添加当前View数据
            addShowViewData(currentStep);
        }
    }

    private void clearHideViewData(int position) {
        switch (position) {
            case AnswerActivity.START_STEP:
                break;
            case AnswerActivity.COUNT_DOWN_STEP:
                if (objectAnimatorCountDown != null) {
                    objectAnimatorCountDown.end();
                }
                break;
            case AnswerActivity.ANSWERING_STEP:
                if (animationIndicator != null) {
                    animationIndicator.stop();
                }
                if (disposableTime != null) {
                    disposableTime.dispose();
                }
                // Resets the timer display to zero seconds and zero answered, keeping the total.
                mView.totalTime(0L, null, 0, totalNumberOfStudent);
                break;
            case AnswerActivity.END_STEP:
                break;
            default:
                break;
        }
    }

    private void addShowViewData(int position) {
        switch (position) {
            case AnswerActivity.START_STEP:
                // Returning to the start clears isEnd and the round's results so a new round
                // starts clean, and stops the screen push.
                isEnd = false;
                mView.initStartData();
                studentData.clear();
                hashMapOfStudent.clear();
                ScreenRecorderManager.getInstance().stopPush();
                break;
            case AnswerActivity.COUNT_DOWN_STEP:
                // The fade animator is built once on the count-down text and reused on later
                // count-downs; if the view has no text view yet, only the countdown sequence runs.
                if (objectAnimatorCountDown == null && mView.getCountDownTextView() != null) {
                    objectAnimatorCountDown = ObjectAnimator.ofFloat(mView.getCountDownTextView(), "alpha", 1f, 0f);
                    objectAnimatorCountDown.setDuration(1000);
                    objectAnimatorCountDown.setRepeatCount(ObjectAnimator.INFINITE);
                }
                if (objectAnimatorCountDown != null) {
                    objectAnimatorCountDown.start();
                }
                resetCountDownDisposable();
                break;
            case AnswerActivity.ANSWERING_STEP:
                // Screen recording and the elapsed-time ticker start together with the answering
                // step.
                ScreenRecorderManager.getInstance().start();
                startTime();
                break;
            case AnswerActivity.END_STEP:
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void startCountDown(int number) {
        // Each early return shows a toast and leaves the step unchanged; selectNumber is stored
        // even then.
        selectNumber = number;
        //判断是否连接网络
        if (!MQTT.get().isConnected()) {
            mView.toastMessage(R.string.net_error_please_try, Toast.LENGTH_SHORT);
            return;
        }
        // Zero online students would make the winner limit zero, so the round is refused here.
        totalNumberOfStudent = MQTT.get().getStudentOnlineList().size();
        //接口回调 学生个数,并判断0异常
        if (totalNumberOfStudent == 0) {
            mView.toastMessage(R.string.no_student_online, Toast.LENGTH_SHORT);
            return;
        }
        SE_classroom.reportD01040303();
        // A new id per round lets late answers from an earlier round be told apart.
        answerId = String.valueOf(System.currentTimeMillis());
        MQTT.get().publishTopic("*", new ToolStartAnswerTopic(answerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // A successful start goes straight to the answering step, which starts
                            // the timer and screen recording.
                            setCurrentView(AnswerActivity.ANSWERING_STEP);
                        } else {
                            mView.toastMessage("未知错误,请重试!", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.toastMessage(e.getMessage(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void startTime() {
        // The first tick is 0 after one second, so aLong + 1 is the elapsed whole seconds, e.g.
        // the fifth tick reports 5; this stream is disposed in clearHideViewData and destroy.
        disposableTime = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mView.totalTime(aLong + 1, studentData, studentData.size(), totalNumberOfStudent);
                    }
                });
    }

    @Override
    public void subscribeStudentAnswer() {
        // Without a connection no subscription is made and it is not retried later in this code.
        if (!MQTT.get().isConnected()) {
            return;
        }
        MQTT.get().subscribeTopicWithAck("st", MQTT.get().getTeacherClientId(),
                ToolStudentAnswerTopic.class, new Function<Payload<PubJSON<ToolStudentAnswerTopic.Pub>>, ObservableSource<ToolStudentAnswerTopic>>() {
                    @Override
                    public ObservableSource<ToolStudentAnswerTopic> apply(Payload<PubJSON<ToolStudentAnswerTopic.Pub>> studentAnswer) throws Exception {
                        // -100000 stays as the reply code for every answer that is not accepted;
                        // only an accepted answer sets 0.
                        int code = -100000;
                        String message = "";
                        //判断是否参与抢答
                        if (!StringUtils.isEmpty(studentAnswer.getId()) && currentStep == AnswerActivity.ANSWERING_STEP
                                && studentAnswer.getJSON().getBody().getAnswerId().equals(answerId)) {
                            if (ClassRoomRepository.getInstance().getStudentHashMap().containsKey(studentAnswer.getId())) {
                                // A student's second message passes this check only once, so it
                                // gets the default code and an empty message.
                                if (!hashMapOfStudent.containsKey(studentAnswer.getId())) {
                                    hashMapOfStudent.put(studentAnswer.getId(), studentAnswer.getId());
                                    SE_classroom.reportD01040305(String.valueOf(studentAnswer.getId()));
                                    //判断是否抢答成功或者考试结束
                                    int num = (selectNumber < totalNumberOfStudent ? selectNumber : totalNumberOfStudent);
                                    // The limit is the smaller of requested and online counts:
                                    // asking for 3 winners with 2 online gives 2, so the second
                                    // accepted student triggers stopAnswer(false).
                                    if (studentData.size() < num) {
                                        studentData.add(ClassRoomRepository.getInstance().getStudentHashMap().get(studentAnswer.getId()));
                                        code = 0;
                                        message = "抢答成功!";

                                    }
                                    // The round is stopped when the limit is reached. Answers
                                    // arriving before the stop completes fail the step check only
                                    // after the step changes, so they could still pass the step
                                    // check; they are neither added nor given a success code
                                    // because of the size check above.
                                    if (studentData.size() >= num) {
                                        //停止抢答
                                        stopAnswer(false);
                                    }
                                }
                            } else {
                                // An id not in the class list gets a toast on the teacher's side
                                // and a not-in-class message in the reply.
                                mView.toastMessage("学生" + studentAnswer.getId() + "未在班级中", Toast.LENGTH_SHORT);
                                message = "您未在班级中!";
                            }

                        } else {
                            message = "本次抢答已结束。";

                        }
                        // Every answer gets a reply built from the code, the message and the
                        // incoming message id, whatever branch it took.
                        ToolStudentAnswerTopic toolStudentVoteTopic = new ToolStudentAnswerTopic(code, message, studentAnswer.getMessageId());
                        return Observable.just(toolStudentVoteTopic);
                    }
                })
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "subscribe tool Vote topic " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribe tool Vote topic fail");
                        mView.toastMessage(e.toString(), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unSubscribeStudentAnswer() {
        if (!MQTT.get().isConnected()) {
            return;
        }
        // Removes the answer subscription made in init; errors are only logged.
        MQTT.get().unsubscribeTopic("st", ToolStudentAnswerTopic.class)
                .compose(mView.bindUntilDestroy())
                .subscribe(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        ELog.i(TAG, "subscribe tool answer topic " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.i(TAG, "subscribe tool answer topic fail");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void stopAnswer(Boolean isBack) {
        // isEnd guards against stopping twice while a stop is in flight. A repeated call only
        // shows the loading dialog, which the pending request hides. isEnd starts as false and is
        // also reset at step 0.
        if (isEnd) {
            mView.showLoadingDialog();
            return;
        }
        // Set before publishing so that answers arriving during the stop, which call stopAnswer
        // again, only show the loading dialog.
        isEnd = true;
        MQTT.get().publishTopic("*", new ToolStopAnswerTopic())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilDestroy())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        SE_classroom.reportD01040304();
                        // Cleared on success and on error so a later stop can be sent.
                        isEnd = false;
                        if (mView != null) {
                            if (aBoolean) {
                                // isBack true means the teacher is leaving the round, so it goes
                                // back to the start, which also clears the results; otherwise the
                                // end step shows the winners.
                                if (isBack) {
                                    setCurrentView(AnswerActivity.START_STEP);
                                } else {
                                    setCurrentView(AnswerActivity.END_STEP);
                                    mView.setEndData(studentData);
                                    mView.setResultCode();
                                }

                            } else {
                                mView.toastMessage(R.string.unknow_error_please_try, Toast.LENGTH_SHORT);
                            }
                            mView.hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isEnd = false;
                        if (mView != null) {
                            mView.toastMessage(R.string.net_error_please_try, Toast.LENGTH_SHORT);
                            if (isBack) {
                                // On a failed stop while leaving, only the FINISH_STEP view is
                                // shown; currentStep is not changed, so no step teardown runs.
                                mView.showCurrentView(AnswerActivity.FINISH_STEP);
                            }
                            mView.hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getCurrentStep() {
        // Returns the step last stored by setCurrentView, or START_STEP after init.
        return currentStep;
    }
}
