/*
 * Runs an audio session in which microphone or caller-supplied PCM data passes through a native
 * mt_scylla session identified by sid. startRecord tears down any earlier recorder and session,
 * reads the frame duration and VAD resource from the parameter string, creates the native session,
 * then starts a 16 kHz AudioRecorder with a callback built on this helper. audioHandel feeds each
 * buffer to the native session and passes the output to listener, or tears everything down on
 * error. init creates a session without recording, for data pushed through startUnSpeex. An empty
 * or null sid means no open session.
 */
package com.iflytek.aipsdk.audio;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.ResourceUtil;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.mt_scylla.mt_scylla;
import com.iflytek.util.Logs;

import unnamed.AudioEventHandler;
import unnamed.AudioRecorder;
import unnamed.PcmRecordCallback;
import unnamed.PcmRecordListener;

public class AudioHelper {
    public final String TAG = AudioHelper.class.getSimpleName();

    private mt_scylla mtScylla = new mt_scylla();

    public  AudioEventHandler audioHandler = new AudioEventHandler(this);

    public int filter_audio = 0;
    public String sid;
    /**
     * Frame length in milliseconds given to the recorder; startRecord sets it from the "mi"
     * parameter.
     */
    private int frameDurationMs = 40;
    public AudioListener listener;
    Context context;
    public AudioHelper(Context context) {
        this.context = context;
    }

    PcmRecordListener pcmRecordListener = new PcmRecordCallback(this);

    public int startRecord(String params, AudioListener listener) {
        // Stopping the old recorder and destroying the old session first means a repeated call
        // replaces the session rather than leaving the previous one open.
        if (recorder != null) {
            recorder.stop(true);
        }
        if (!TextUtils.isEmpty(sid)) {
            mtScylla.SCYMTAudioDestory(sid);
            sid = "";
        }
        this.listener = listener;
        int[] status = {0};
        HashParam hashParam = new HashParam();
        hashParam.putMultiParam(params);

        // Only 160, 100 and 80 are kept; any other value, or a missing key, gives 40, e.g. mi=120
        // yields 40 ms frames.
        int packTimeOfSpeex = hashParam.getInt("mi", 40);
        switch (packTimeOfSpeex) {
            case 160:
                frameDurationMs = 160;
                break;
            case 100:
                frameDurationMs = 100;
                break;
            case 80:
                frameDurationMs = 80;
                break;
            default:
                frameDurationMs = 40;
                break;
        }

        String vadRes = hashParam.getString("vad_res");
        if (!TextUtils.isEmpty(vadRes)) {
            // A res of 1 is mapped to 2 before the path is built, other values pass unchanged; res
            // is then removed so it is not in the string given to native creation.
            int res = hashParam.getInt("res", 0);
            if(res == 1)
            	res = 2;
            
            hashParam.putParam("vad_res", ResourceUtil.generateResourcePath(context, res, vadRes));
            hashParam.removeParam("res");
        }

        String param = hashParam.toString();
        Logs.d("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][startRecord] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] SCYMTAudioCreate param:" + param);
        // The native call writes its status into status[0], the single-element array acting as an
        // out parameter.
        sid = mtScylla.SCYMTAudioCreate(param, status, null);

        // Recording starts only when native creation reports status 0; the status, or the
        // recorder's error code when it fails to start, is returned either way.
        if (status[0] == 0) {
            status[0] = start();
        }

        return status[0];
    }

    private int start() {
        // 16 kHz sample rate
        recorder = new AudioRecorder(16000, 16, 1, frameDurationMs);
        try {
            recorder.start(pcmRecordListener);
        } catch (SpeechError e) {
            Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][start] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] " + e.getMessage());
            // A recorder that did not start ends the audio session it was to feed.
            stopRecord();
            return e.getErrorCode();
        }
        return 0;
    }

    private AudioRecorder recorder;

    public final int audioHandel(byte[] data) {
        // Single-element arrays receive the output length, VAD flag and error code from the native
        // call.
        int[] len = {0};
        int[] vad = {0};
        int[] err = {0};

        Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][audioHandel] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] --sid--" + sid + " data.lenght:" + data.length);
        byte[] audio = mtScylla.SCYMTAudioHandel(sid, data, data.length, len, err, vad);
        // On a nonzero error the recorder and session are torn down before the listener hears of
        // it, so later calls find sid empty.
        if (err[0] != 0) {
            if (recorder != null) {
                recorder.stop(true);
            }

            if (!TextUtils.isEmpty(sid)) {
                mtScylla.SCYMTAudioDestory(sid);
                sid = "";
            }
            if (listener != null) {
                Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][audioHandel] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] onError:" + err[0]);
                listener.onError(err[0]);
            }
            return err[0];
        }

        if (listener != null) {
            // The length reported by the native call is passed alongside the returned buffer.
            listener.onRecordBuffer(audio, len[0]);
        }
        return err[0];
    }

    public int stopRecord() {
        int result = 0;
        if (recorder != null) {
            recorder.stop(true);
        }
        if (!TextUtils.isEmpty(sid)) {
            // The result is the native destroy code, or 0 when no session was open.
            result = mtScylla.SCYMTAudioDestory(sid);
            sid = "";
        }
        return result;
    }

    public void init(String param, AudioListener listener) {

        if (!TextUtils.isEmpty(sid)) {
            mtScylla.SCYMTAudioDestory(sid);
            sid = "";
        }
        this.listener = listener;
        int[] status = {0};
        Logs.d("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][init] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] SCYMTAudioCreate param:" + param);
        sid = mtScylla.SCYMTAudioCreate(param, status, null);
        // Unlike audioHandel, this failure path calls listener without a null check, so a non-null
        // listener is required.
        if (status[0] != 0) {
            Logs.e("AIPSDK","[" + Thread.currentThread().getName() + "][" + TAG + "][audioHandel] [Line "+ Thread.currentThread().getStackTrace()[2].getLineNumber() +"] init:" + status[0]);
            listener.onError(status[0]);
        }
    }

    public int startUnSpeex(byte[] data) {
        // Caller data goes through the same native path as recorded frames, so a session from init
        // or startRecord must exist first.
        return audioHandel(data);
    }
}
