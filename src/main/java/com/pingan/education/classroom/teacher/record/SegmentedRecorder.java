/*
 * Records microphone audio as AAC in an MPEG-4 container with one MediaRecorder, splitting a
 * session into files. start opens the first file. pause stops the recorder so that file is
 * finished. resume reconfigures the same recorder for a new path and records again. Transitions to
 * RECORDING, PAUSE and ERROR reach the listener. stop and errors release the recorder and return
 * to IDLE without notifying.
 */
package com.pingan.education.classroom.teacher.record;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.pingan.education.core.log.ELog;

import java.io.File;
import java.io.IOException;

public class SegmentedRecorder implements IRecord, MediaRecorder.OnErrorListener {
    private static final String TAG = SegmentedRecorder.class.getSimpleName();
    private int mState = IDLE;
    private int mAudioChannel;
    private int mSamplingRate;
    private int mEncodingBitRate;
    private MediaRecorder mRecorder;
    private OnRecordStateListener mStateListener;

    public SegmentedRecorder(@AudioChannel int audioChannel,
                             @EncodeRate int encodingBitRate,
                             @SampleRate int samplingRate) {
        this.mAudioChannel = audioChannel;
        this.mEncodingBitRate = encodingBitRate;
        this.mSamplingRate = samplingRate;
    }

    @Override
    public void start(String savePath) {
        ELog.i(TAG, String.format("start: dest=%s", savePath));
        if (!checkFile(savePath)) {
            ELog.i(TAG, "checkFile: false");
            postState(ERROR);
            return;
        }

        // When a recorder already exists, savePath is not applied and record() prepares it with
        // its existing setup.
        if (mRecorder == null) {
            mRecorder = new MediaRecorder();
            mRecorder.setOnErrorListener(this);

            configRecorder(mRecorder);
            mRecorder.setOutputFile(savePath);
            // The encoder can only be set after configRecorder has set the output format.
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // to AAC format
        }
        record();
    }

    /**
     * IOException from prepare posts ERROR and releases the recorder. RECORDING is posted only
     * after start succeeds.
     */
    private void record() {
        try {
            mRecorder.prepare();
            mRecorder.start();
            mState = RECORDING;
            postState(mState);
        } catch (IOException e) {
            ELog.e(TAG, String.format("start MediaRecorder:%s", e.toString()));
            postState(ERROR);
            handleError();
        }
    }

    /**
     * Empty path is rejected. A missing parent directory is created, and the result of mkdirs
     * decides. An existing file, or a new file in an existing directory, passes.
     */
    private boolean checkFile(String savePath) {
        if (TextUtils.isEmpty(savePath)) {
            return false;
        }
        File destF = new File(savePath);
        if (!destF.exists() && !destF.getParentFile().exists()) {
            return destF.getParentFile().mkdirs();
        }

        return true;
    }

    private void configRecorder(MediaRecorder recorder) {
        recorder.setAudioChannels(mAudioChannel);
        recorder.setAudioEncodingBitRate(mEncodingBitRate);
        recorder.setAudioSamplingRate(mSamplingRate);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs the audio source before the output format, and the format before the
        // encoder and output file.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
    }

    /**
     * Releasing lets the next start build a fresh recorder. State returns to IDLE only if a
     * recorder existed.
     */
    private void handleError() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            mState = IDLE;
        }
    }

    private void postState(int state) {
        ELog.i(TAG, String.format("postState: state=%s", state));
        if (mStateListener != null) {
            mStateListener.onRecordStateChanged(state);
        }
    }

    public void setOnRecordStateListener(OnRecordStateListener listener) {
        mStateListener = listener;
    }

    @Override
    public void stop() {
        ELog.i(TAG, String.format("stop: state=%s", mState));
        // Also runs from PAUSE, where the recorder is already stopped. An exception from stop is
        // caught so reset and release still happen.
        if (mRecorder != null && mState != IDLE) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                ELog.e(TAG, String.format("stop MediaRecorder:%s", e.toString()));
            }
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
            mState = IDLE;
        }
    }

    @Override
    public void pause() {
        ELog.i(TAG, String.format("pause: state=%s", mState));
        if (mRecorder != null && mState == RECORDING) {
            try {
                // stop returns the recorder to its initial state, which is why resume must
                // reconfigure it. If stop throws, the recorder is reset and the state still
                // becomes PAUSE.
                mRecorder.stop();
            } catch (RuntimeException e) {
                ELog.e(TAG, String.format("pause MediaRecorder:%s", e.toString()));
                mRecorder.reset();
            }
            mState = PAUSE;
            postState(mState);
        }
    }

    @Override
    public void resume(String savePath) {
        ELog.i(TAG, String.format("resume: state=%1$s, dest=%2$s", mState, savePath));
        // Only a paused recorder resumes; any other state makes this call a no-op.
        if (mRecorder != null && mState == PAUSE) {
            if (!checkFile(savePath)) {
                postState(ERROR);
                return;
            }

            // Settings are reapplied in full because stop (or reset) dropped the earlier
            // configuration.
            configRecorder(mRecorder);
            mRecorder.setOutputFile(savePath);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // to AAC format
            record();
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    /**
     * Errors reported by MediaRecorder while running post ERROR and release the recorder, leaving
     * IDLE; recording continues only after a new start.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        ELog.e(TAG, String.format("onError: what=%1$s, extra=%2$s", what, extra));
        postState(ERROR);
        handleError();
    }
}
