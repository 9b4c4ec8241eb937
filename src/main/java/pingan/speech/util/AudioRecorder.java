/*
 * A lazily created, shared wrapper around MediaRecorder records the microphone to a fixed file
 * path, using the platform's default container and encoder. startRecording builds a recorder when
 * none exists, deleting the previous file first, and then prepares and starts it. stopRecording
 * stops and releases the recorder and drops the reference, so a later start records a new file.
 * The recording flag blocks a second start until stopRecording runs.
 */
package pingan.speech.util;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制类
 *
 */
public class AudioRecorder {
    /**
     * 日志统一的TAG
     */
    private static final String TAG = AudioRecorder.class.getSimpleName();
    /**
     * 录音 的状态
     */
    private boolean recording = false;
    /**
     * AudioRecorder 的 实例
     */
    private static AudioRecorder instance;
    private MediaRecorder recorder;

    /**
     * 私有的无参构造函数
     */
    private AudioRecorder() {
    }

    /**
     * 这边定义了一个同步方法通过getInstance获得当前AudioRecorder的实例
     * @return 当前AudioRecorder的实例
     */
    public synchronized static AudioRecorder getInstance() {
        // getInstance is synchronized, so concurrent first calls share one instance; the recording
        // methods themselves are not synchronized.
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public int startRecording() {
        // The method returns 101 while a session is running, 102 when prepare fails and 0 when
        // recording started. On failure the recorder is released and cleared first so that the
        // next call builds a fresh one.
        if (recording) {
            return 101;
        }
        if (recorder == null) {
            initRecorder();
        }

        try {
            recorder.prepare();
            recorder.start();
            recording = true;
            return 0;
        } catch (IOException e) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---exception:" + Log.getStackTraceString(e));
            recorder.release();
            recorder = null;
            return 102;
        }
    }

    public void stopRecording() {
        recording = false;
        releaseRecorder();
    }

    /**
     * 获取当前录音文件的长度
     *
     * @return 当前录音文件的长度
     */
    public long getRecordedFileLength() {
        String currentRecordFilePath = getRecordFilePath();
        long len = AudioFileUtils.getFileLength(currentRecordFilePath);
        return len;
    }

    private void initRecorder() {
        // The setters run in the order MediaRecorder requires: audio source, then output format,
        // then encoder and output file, all before prepare.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        File file = new File(getRecordFilePath());
        if (file.exists()) {
            file.delete();
        }
        recorder.setOutputFile(getRecordFilePath());
    }

    /**
     * 释放
     */
    private void releaseRecorder() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start. The catch still releases and clears the recorder so that the
                // next start is not blocked.
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---exception:" + Log.getStackTraceString(e));
                recorder.release();
                recorder = null;
            }
        } else {
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---mMediaRecorder---null");
        }
    }

    /**
     * 获取录音存储文件的绝对路径
     *
     * @return String  存储文件的绝对路径
     */
    public static String getRecordFilePath() {
        String cachePath;
        if (AudioFileUtils.isSdCardMounted()) {
            cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/TestTempFile";
        } else {
            // Without a card: the app's own temporary folder (the system data root is not writable).
            cachePath = System.getProperty("java.io.tmpdir") + "/TestTempFile";
        }
        return cachePath;
    }

}
