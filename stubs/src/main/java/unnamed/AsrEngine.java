/*
 * Stand-in for the iFlytek AIP SDK's recognition engine (its obfuscated "unnamed" package, served
 * by no registry). There is no speech model on this host: what the speaker says comes as a device's
 * engine would give it, from a setting or an input file. A session takes the audio written to it
 * and saves it as <output>/<sid>.pcm when the "param" string names an output folder. While audio
 * comes in, each new utterance is reported as a settled partial result ({"result","pgs":1,"bg",
 * "ed","ls":0,"sid"}, bg/ed in ms of the audio written): a new value of the system property
 * "speech.text", or a new line of the file named by the system property "speech.file". On stop the
 * session's last result is {"result":"","ls":1,"sid"}.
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
    /** The last "speech.text" reported and the lines of "speech.file" reported, for the process. */
    private static String sSaid = "";
    private static int sLinesRead;
    private long mUtteranceStart;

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
        mUtteranceStart = 0;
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
        final String text = nextUtterance();
        if (text != null && mListener != null) {
            // 16 kHz, 16-bit mono: 32 bytes a millisecond
            long ed = mAudio.size() / 32;
            final String result = json(text, 1, mUtteranceStart, ed, 0);
            mUtteranceStart = ed;
            final RecognizerListener listener = mListener;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(new RecognizerResult(result), false);
                }
            });
        }
        return 0;
    }

    /** What the speaker said since the last result, or null. */
    private static synchronized String nextUtterance() {
        String said = System.getProperty("speech.text", "");
        if (!said.isEmpty() && !said.equals(sSaid)) {
            sSaid = said;
            return said;
        }
        String file = System.getProperty("speech.file");
        if (file != null && new File(file).isFile()) {
            try {
                java.util.List<String> lines = java.nio.file.Files.readAllLines(new File(file).toPath(),
                        java.nio.charset.StandardCharsets.UTF_8);
                while (sLinesRead < lines.size()) {
                    String line = lines.get(sLinesRead++).trim();
                    if (!line.isEmpty()) {
                        return line;
                    }
                }
            } catch (Exception unreadable) {
                // nothing said this time
            }
        }
        return null;
    }

    private String json(String text, int pgs, long bg, long ed, int ls) {
        try {
            return new JSONObject().put("result", text).put("pgs", pgs).put("bg", bg).put("ed", ed)
                    .put("ls", ls).put("sid", mSessionId).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        final String result = json("", 0, mUtteranceStart, mAudio.size() / 32, 1);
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
