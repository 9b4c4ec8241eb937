/*
 * Presenter of the countdown tool when the countdown floats over the classroom PC's screen: every
 * change of the teacher's countdown (start with its length, pause or resume with the time left,
 * stop, close) goes to the PC over MQTT on the tool/countDown topics, named by the countdown id the
 * screen gives each run. The end of a countdown is rung by the PC playing its background music.
 * Publishing is not tied to the screen's life, so the close sent as the screen finishes still goes
 * out; a failure is only logged.
 */
package com.pingan.education.classroom.teacher.tool.countdown;

import android.text.TextUtils;

import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.Topic;
import com.pingan.education.classroom.base.data.topic.practice.PlayBGM;
import com.pingan.education.classroom.base.data.topic.tool.countdown.ToolCloseCountDownTopic;
import com.pingan.education.classroom.base.data.topic.tool.countdown.ToolPauseCountDownTopic;
import com.pingan.education.classroom.base.data.topic.tool.countdown.ToolStartCountDownTopic;
import com.pingan.education.classroom.base.data.topic.tool.countdown.ToolStopCountDownTopic;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.core.log.ELog;

public class CountDownPresenter implements CountDownContract.Presenter {

    private static final String TAG = CountDownPresenter.class.getSimpleName();
    /**
     * The PC's sound for a countdown that has run out.
     */
    private static final String BGM_COUNT_DOWN_END = "/A6.mp3";

    private CountDownContract.View mView;

    CountDownPresenter(CountDownContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
        mView = null;
    }

    @Override
    public void start(long startTime, String from) {
        publish(new ToolStartCountDownTopic(startTime, from), from);
    }

    @Override
    public void stop(String from) {
        publish(new ToolStopCountDownTopic(from), from);
    }

    @Override
    public void close(String from) {
        publish(new ToolCloseCountDownTopic(from), from);
    }

    @Override
    public void pauseOrResume(String from, Boolean aBoolean, long time) {
        publish(new ToolPauseCountDownTopic(from, aBoolean, time), from);
    }

    @Override
    public void onPlayBGM() {
        if (!MQTT.get().isConnected()) {
            return;
        }
        MQTT.get().publishTopicWithAck(MQTT.get().getPCClientId(), new PlayBGM(BGM_COUNT_DOWN_END, 0))
                .subscribe(new SimplenessDisposableObserver<Payload<AckJSON<PlayBGM.Ack>>>() {
                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, "play bgm failed: " + e.getMessage());
                    }
                });
    }

    /**
     * A countdown that was never started (no id yet) has nothing on the PC to change.
     */
    private void publish(final Topic topic, String countDownId) {
        if (TextUtils.isEmpty(countDownId) || !MQTT.get().isConnected()) {
            return;
        }
        MQTT.get().publishTopic(MQTT.get().getPCClientId(), topic)
                .subscribe(new SimplenessDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean ok) {
                        ELog.d(TAG, topic.getName() + " sent: " + ok);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ELog.e(TAG, topic.getName() + " failed: " + e.getMessage());
                    }
                });
    }
}
