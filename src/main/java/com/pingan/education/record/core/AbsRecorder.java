/*
 * Drives an AudioRecord through an AudioPipe with a small state machine and sends state changes
 * and raw PCM out to registered listeners. The constructor checks the AudioRecord and ends in
 * PREPARED or ERROR. start, pause and resume move between states with compare-and-set, so each
 * runs only from its expected state, and stop tears everything down to IDLE. PCM arrives through
 * onReceive on the pipe's thread and goes first to listeners, then to the subclass hook
 * onPcmDataReceive.
 */
package com.pingan.education.record.core;

import android.media.AudioRecord;

import com.pingan.education.core.log.ELog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsRecorder implements IRecord, AudioPipe.OnAudioDataListener {
    // 录音状态
    protected AtomicInteger mState = new AtomicInteger(IRecord.IDLE);
    private AudioPipe mPipe;
    private List<OnRecordEvent> mEvents = new ArrayList<>();
    /**
     * Built from the runtime class, so log lines carry the subclass name.
     */
    private String TAG = getClass().getSimpleName();

    AbsRecorder(AudioPipe pipe) {
        mPipe = pipe;
        init();
    }

    /**
     * This runs inside the constructor, before any listener can be added, so the postState calls
     * here reach no one and the result is visible only through getState.
     */
    private void init() {
        mPipe.setOnAudioDataListener(this);
        AudioRecord record = mPipe.source();
        if (record.getState() == AudioRecord.STATE_INITIALIZED) {
            ELog.i(TAG, "init: success");
            // 更改状态
            mState.set(PREPARED);
            postState(PREPARED);
        } else {
            ELog.i(TAG, "init: fail");
            // stop() returns early in ERROR, so the pipe's thread is ended here.
            mPipe.release();
            // mState is set to ERROR on failure, so start() never runs and stop() returns early.
            mState.set(ERROR);
            postState(ERROR);
        }
    }

    @Override
    public void start() {
        ELog.i(TAG, "start: state=" + mState.get());
        // Only a PREPARED recorder starts, so a second start, or one after stop has set IDLE, does
        // nothing. The pipe is opened before recording begins, and the subclass hook runs last.
        if (mState.compareAndSet(PREPARED, RECORDING)) {
            mPipe.open();
            AudioRecord record = mPipe.source();
            record.startRecording();
            onStart();
            // 再次抛出
            postState(RECORDING);
        }
    }


    @Override
    public void pause() {
        ELog.i(TAG, "pause: state=" + mState.get());
        // Closing the pipe does not stop the AudioRecord. It keeps capturing, and the pipe
        // discards what it reads until resume opens the pipe again.
        if (mState.compareAndSet(RECORDING, PAUSE)) {
            // 暂停
            mPipe.close();
            postState(PAUSE);
        }
    }

    @Override
    public void resume() {
        ELog.i(TAG, "resume: state=" + mState.get());
        if (mState.compareAndSet(PAUSE, RECORDING)) {
            mPipe.open();
            postState(RECORDING);
        }
    }

    @Override
    public void stop() {
        ELog.i(TAG, "stop: state=" + mState.get());
        // ERROR is stored when init fails, so both IDLE and ERROR return early.
        if (mState.get() == IDLE || mState.get() == ERROR) {
            return;
        }
        // Teardown order: the pipe stops forwarding, the AudioRecord is released, the pipe thread
        // ends and the reference is dropped, so getPipe returns null afterwards. Only then does
        // the state become IDLE and the subclass release its resources. An exception before
        // mState.set(IDLE) is logged and leaves the state unchanged.
        try {
            mPipe.close();
            AudioRecord record = mPipe.source();
            record.release();
            mPipe.release();
            mPipe = null;
            // 再次更改状态
            mState.set(IDLE);
            onStop();
            postState(IDLE);
        } catch (Exception e) {
            ELog.e(TAG, "stop: "+e.toString());
        }
    }

    protected AudioPipe getPipe() {
        return mPipe;
    }

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    public int getState() {
        return mState.get();
    }

    public void addOnRecordEvent(OnRecordEvent event) {
        // Null and duplicate listeners are ignored, so each listener is notified once per event.
        if (event != null && !mEvents.contains(event)) {
            mEvents.add(event);
        }
    }

    public void removeOnRecordEvent(OnRecordEvent event) {
        if (event != null && mEvents.contains(event)) {
            mEvents.remove(event);
        }
    }

    private void postState(int state) {
        ELog.i(TAG, "postState: " + state);
        for (OnRecordEvent event : mEvents) {
            // Sends the current mState, not the argument, so listeners get the stored state.
            event.onRecordStateChanged(mState.get());
        }
    }

    /**
     * Listeners get the same unencoded array that the encoder receives next.
     */
    private void postPcmData(byte[] pcm, int pcmLength) {
        for (OnRecordEvent event : mEvents) {
            event.onRecordDataReceive(pcm, pcmLength);
        }
    }

    @Override
    public void onReceive(PcmData pcmData, int length) {
        // 转化为byte数组
        byte[] origin = pcmData.toBytes();
        // 抛出byte数组
        postPcmData(origin, length);
        // Runs on the pipe's callback thread, after the listeners have seen the chunk.
        onPcmDataReceive(origin, length);
    }

    protected abstract void onPcmDataReceive(byte[] origin, int length);

    public interface OnRecordEvent {
        /**
         * 录音状态
         *
         * @param state {@link #RECORDING}
         */
        void onRecordStateChanged(int state);

        /**
         * 收到音频数据 为pcm 分片
         *
         * @param pcm    没编码过的pcm原始数据
         * @param length 长度
         */
        void onRecordDataReceive(byte[] pcm, int length);
    }
}
