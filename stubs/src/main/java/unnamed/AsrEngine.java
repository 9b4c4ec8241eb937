/*
 * Stand-in for the iFlytek AIP SDK's recognition engine (its obfuscated "unnamed" package, served
 * by no registry). There is no speech model on this host: a session takes the audio written to it,
 * saves it as <output>/<sid>.pcm when the "param" string names an output folder, and on stop
 * reports as its one, last result the text given by the system property "speech.text" (what the
 * speaker said), in the engine's JSON form {"result","ls","sid"}.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class AsrEngine {

    private static int sSessions;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
    private String mParam = "";
    private volatile RecognizerListener mListener;
    private volatile boolean mRunning;
    private String mSessionId = "";

    public AsrEngine(Context context) {
    }

    public void setParameter(Map<String, String> params) {
        String param = params.get("param");
        mParam = param == null ? "" : param;
    }

    public synchronized int start(final RecognizerListener listener) {
        if (mRunning) {
            return 21005;
        }
        mListener = listener;
        mRunning = true;
        mAudio.reset();
        mSessionId = "local_iat_" + (++sSessions);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBeginOfSpeech();
                }
            }
        });
        return 0;
    }

    public synchronized int write(byte[] data, int offset, int length) {
        mAudio.write(data, offset, length);
        return 0;
    }

    public boolean isRunning() {
        return mRunning;
    }

    public synchronized void stop() {
        mRunning = false;
        String output = paramValue("output");
        if (output != null) {
            new File(output).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(output, mSessionId + ".pcm"))) {
                mAudio.writeTo(out);
            } catch (Exception ignored) {
                // the audio copy is optional: the result still goes out
            }
        }
        final RecognizerListener listener = mListener;
        final String result;
        try {
            result = new JSONObject().put("result", System.getProperty("speech.text", ""))
                    .put("ls", 1).put("sid", mSessionId).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEndOfSpeech();
                    listener.onResult(new RecognizerResult(result), true);
                }
            }
        });
    }

    public synchronized void cancel(boolean notify) {
        mRunning = false;
        mAudio.reset();
    }

    public boolean destroy() {
        cancel(false);
        return true;
    }

    public String getSessionId() {
        return mSessionId;
    }

    private String paramValue(String key) {
        for (String part : mParam.split(",")) {
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1);
            }
        }
        return null;
    }
}
