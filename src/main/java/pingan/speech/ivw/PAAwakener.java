/*
 * Wraps IvwAudioHelper for wake-up detection, fed either by recording or by audio buffers the
 * caller supplies. Two fixed adapter objects relay the helper's callbacks to whichever listeners
 * were passed in most recently. initAwakener puts a fixed timeout setting in front of the caller's
 * parameters. If initialization throws, it reports the failure through the init callback with
 * AWAKENER_INIT_ERROR.
 */
package pingan.speech.ivw;

import android.content.Context;
import android.util.Log;

import com.iflytek.aipsdk.ivw.IvwAudioHelper;
import com.iflytek.aipsdk.ivw.IvwAudioInitListener;
import com.iflytek.aipsdk.ivw.IvwAudioListener;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.util.PALogUtil;

public class PAAwakener implements PAAwakenerInterface {

    private static final String TAG = PAAwakener.class.getSimpleName();

    private final IvwAudioHelper audioHelper;

    public PAAwakener(Context mContext) {
        audioHelper = new IvwAudioHelper(mContext);
    }

    /**
     * Set by startRecord and startAudio; while it is null, wake-up and error events from the
     * helper are dropped.
     */
    private PAAwakenerListener listener;

    private PAAwakenerInitListener initListener;

    /**
     * One instance is reused for every start call, so the helper always reports through the
     * current value of the listener field.
     */
    private final IvwAudioListener ivwAudioListener = new IvwAudioListener() {

        @Override
        public void onError(int errorCode) {
            if (listener != null) {
                listener.onError(errorCode);
            }
        }

        @Override
        public void onWakeUp(String json, int invalidThreshold) {
            if (listener != null) {
                listener.onWakeUp(json, invalidThreshold);
            }
        }

    };

    /**
     * Forwards the helper's init result unchanged; if no init listener was given, the result is
     * discarded.
     */
    private final IvwAudioInitListener ivwAudioInitListener = new IvwAudioInitListener() {

        @Override
        public void onIvwAudioInit(String json, int invalidThreshold) {
            if (initListener != null) {
                initListener.onInitResult(json, invalidThreshold);
            }
        }

    };

    @Override
    public void initAwakener(String params, PAAwakenerInitListener initListener) {
        this.initListener = initListener;
        // For example, params "a=1" becomes "iat_time_out=3,a=1", while null or "" gives just
        // "iat_time_out=3,".
        if (params == null || params.equals("")) {
            params = "iat_time_out=3,";
        } else {
            params = "iat_time_out=3," + params;
        }
        try {
            audioHelper.initIvw(params, ivwAudioInitListener);
        } catch (Exception e) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---initAwakener---" + Log.getStackTraceString(e));
            if (initListener != null) {
                initListener.onInitResult(PASpeechSDKError.AWAKENER_INIT_ERROR_MSG, PASpeechSDKError.AWAKENER_INIT_ERROR);
            }
        }
    }

    @Override
    public void startRecord(PAAwakenerListener listener) {
        this.listener = listener;
        audioHelper.startRecord(ivwAudioListener);
    }

    @Override
    public void stopRecord() {
        audioHelper.stopRecord();
    }

    /**
     * 传入音频数据进行唤醒，数据为空时不做处理。
     *
     * @param audio    音频数据
     * @param listener 唤醒回调类
     */
    @Override
    public void startAudio(byte[] audio, PAAwakenerListener listener) {
        // The listener is replaced even when audio is null, so a null buffer still changes which
        // listener later events reach, though nothing is sent to the helper.
        this.listener = listener;
        if (audio != null) {
            audioHelper.startAudio(audio, ivwAudioListener);
        }
    }

    @Override
    public void destroy() {
        // Passes straight to the helper; the stored listener references stay as they are.
        audioHelper.destroy();
    }
}
