/*
 * Drives voice control from audio to command. Audio pushed through prepare, startWrite and
 * stopWrite goes to the speech recognizer. Each final recognition result is reported to raw-text
 * listeners as JSON and sent to language understanding, whose result CmdHandler dispatches to
 * callbacks added with registerCallback. registerCallback needs init to have run, and the
 * recognizer and understander exist only after the SDK's init callback fires.
 */
package com.pingan.education.voice_control.core;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.education.core.log.ELog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import pingan.speech.asr.PARecognizer;
import pingan.speech.asr.PARecognizerListener;
import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.login.InitSDKListener;
import pingan.speech.login.LoginSDK;
import pingan.speech.nlp.PAUnderstander;
import pingan.speech.nlp.PAUnderstanderResultListener;

@SuppressWarnings("WeakerAccess")
public class VoiceController {

    private static final String TAG = VoiceController.class.getSimpleName();

    /**
     * Field names read from recognizer results and reused in the raw-text JSON.
     */
    private static final String KEY_PGS = "pgs";
    private static final String KEY_RESULT = "result";
    private static final String KEY_BG = "bg";
    private static final String KEY_ED = "ed";

    private SubscriptionHolder mSubscriptionHolder;
    private List<OnRawTextListener> mRawTextListener = new ArrayList<>();

    private PARecognizer mAsr;
    private PAUnderstander mNlp;

    private CmdHandler mCmdHandler;

    private ExecutorService mExecutor;

    private VoiceController() {
    }

    public static VoiceController getController() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * mAsr and mNlp are created in the callback whatever its success flag says. Until it fires,
     * the audio methods below do nothing.
     */
    public void init(final Context context) {
        mSubscriptionHolder = SubscriptionHolder.getHolder();
        mCmdHandler = new CmdHandler();
        mExecutor = Executors.newSingleThreadExecutor();

        LoginSDK.setOnCallInitSDKStateListener(new InitSDKListener() {
            @Override
            public void onInitSDKState(boolean b, PASpeechSDKError paSpeechSDKError) {
                ELog.i(TAG, "onInitSDKState: success=" + b);
                mAsr = PARecognizer.createRecognizer(context);
                mNlp = PAUnderstander.createUnderstander(context);
            }
        });

        LoginSDK.initialSDK(context);
    }

    public void prepare() {
        if (mAsr != null) {
            mAsr.prepareWriteAudio(mAsrListener);
        }
    }

    /**
     * Writes run one at a time on the single-thread executor, in submission order. The buffer is
     * captured by reference, so whatever it holds when a task runs is what gets written.
     */
    public void startWrite(final byte[] audio, final int offset, final int length) {
        if (mAsr != null) {
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    mAsr.writeAudio(audio, offset, length);
                }
            });
        }
    }

    public void stopWrite() {
        if (mAsr != null) {
            mAsr.stopWriteAudio();
        }
    }

    /**
     * Needs init, since mSubscriptionHolder is set there.
     */
    public void registerCallback(Object callback) {
        mSubscriptionHolder.subscribe(callback);
    }

    /**
     * Null and duplicate listeners are ignored. Listeners are kept and notified in the order they
     * were added.
     */
    public void addRawTextListener(OnRawTextListener listener) {
        if (listener != null && !mRawTextListener.contains(listener)) {
            mRawTextListener.add(listener);
        }
    }

    public void removeRawTextListener(OnRawTextListener listener) {
        if (listener != null && mRawTextListener.contains(listener)) {
            mRawTextListener.remove(listener);

        }
    }

    private void notifyRawText(String rawText) {
        ELog.i(TAG, String.format("notifyRawText: %s", rawText));
        for (OnRawTextListener listener : mRawTextListener) {
            listener.onRawTextReceive(rawText);
        }
    }

    private PARecognizerListener mAsrListener = new PARecognizerListener() {
        @Override
        public void onVolumeChanged(int i) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        // Only results with pgs equal to 1 are used, and a missing pgs reads as 0 and is dropped.
        // For {"pgs":1,"result":"open book","bg":0,"ed":12,...}, listeners receive a JSON object
        // with just result, bg and ed, and "open book" is sent to NLP.
        @Override
        public void onResult(String result, boolean isLast) {
            ELog.i(TAG, String.format("ASR onResult: result=%1$s, isLast=%2$s", result, isLast));
            try {
                JSONObject rawJson = new JSONObject(result);
                int pgs = rawJson.optInt(KEY_PGS);
                if (pgs != 1) return;

                String text = rawJson.optString(KEY_RESULT);
                if (TextUtils.isEmpty(text)) return;

                int bg = rawJson.optInt(KEY_BG);
                int ed = rawJson.optInt(KEY_ED);

                JSONObject json = new JSONObject();
                json.put(KEY_RESULT, text);
                json.put(KEY_BG, bg);
                json.put(KEY_ED, ed);

                notifyRawText(json.toString());

                // The understander reports back through mNplResultListener, not through this
                // return code.
                int nlpResult = mNlp.analyseText(text, mNplResultListener);

                ELog.i(TAG, "analyseText result: " + nlpResult);
            } catch (Exception e) {
                ELog.e(TAG, "ASR onResult: " + e.toString());
            }
        }

        @Override
        public void onError(int i, String s) {
            ELog.i(TAG, String.format("ASR onError: errCode=%1$s, errDesc=%2$s", i, s));
        }
    };

    private PAUnderstanderResultListener mNplResultListener = new PAUnderstanderResultListener() {
        @Override
        public void onResult(String result) {
            ELog.i(TAG, String.format("NLP onResult: result=%s", result));
            // The subscriber's return value is discarded.
            mCmdHandler.handle(result);
        }

        @Override
        public void onError(int i, String s) {
            ELog.i(TAG, String.format("NLP onError: errCode=%1$s, errDesc=%2$s", i, s));
        }
    };


    private static final class SingletonHolder {
        private static final VoiceController INSTANCE = new VoiceController();
    }

    /**
     * Receives each recognized text as JSON with result, bg and ed fields.
     */
    public interface OnRawTextListener {
        void onRawTextReceive(String rawText);
    }
}
