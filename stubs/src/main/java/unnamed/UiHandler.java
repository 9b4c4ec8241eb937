/*
 * Stand-in for the iFlytek AIP SDK's main-thread handler (its obfuscated "unnamed" package, served
 * by no registry): message 0 tells the recognizer's init listener that the engine is ready.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.aipsdk.asr.SpeechRecognizer;

public class UiHandler extends Handler {

    private final SpeechRecognizer mRecognizer;

    public UiHandler(SpeechRecognizer recognizer, Looper looper) {
        super(looper);
        mRecognizer = recognizer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && mRecognizer.mInitListener != null) {
            mRecognizer.mInitListener.onInit(0);
        }
    }
}
