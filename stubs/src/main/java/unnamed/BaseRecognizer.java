/*
 * Stand-in for the iFlytek AIP SDK's recognizer base (its obfuscated "unnamed" package, served by
 * no registry), with only what MscRecognizer calls: a handler on the given thread running the
 * recognizer's messages (an error thrown by one goes to onMsgProcError), the session parameters,
 * the run's state, and its end (finish queues onEnd behind the messages already waiting).
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.SpeechError;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

public abstract class BaseRecognizer extends Handler {

    private static final int MSG_END = 21;

    protected int defaultSampleRate = 16000;
    /** ms; read from the parameters, not enforced here */
    protected int speechTimeout = -1;
    protected volatile boolean canceled;
    protected long lastEventTime;
    private HashParam mParams = new HashParam();
    private volatile RecordState mState;
    private volatile boolean mRunning;
    private boolean mFinishing;

    public BaseRecognizer(Context context, HandlerThread looper) {
        super(looper.getLooper());
    }

    public HashParam getParams() {
        return mParams;
    }

    public void setParams(HashParam params) {
        mParams = params == null ? new HashParam() : params;
        onParseParam();
    }

    protected void onParseParam() {
        // the base reads no parameter of its own
    }

    /** Starts a run: its first message is 0 (start). */
    protected void reset() {
        canceled = false;
        mFinishing = false;
        mState = null;
        mRunning = true;
        lastEventTime = SystemClock.elapsedRealtime();
        postEmptyMessage(0);
    }

    public boolean isRunning() {
        return mRunning && mState != RecordState.exited;
    }

    public RecordState getState() {
        return mState;
    }

    protected void setState(RecordState state) {
        mState = state;
    }

    /** No session open any more. */
    protected void resetSession() {
        mState = null;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            processMessage(msg);
        } catch (SpeechError e) {
            onMsgProcError(e);
        } catch (Exception e) {
            onMsgProcError(new SpeechError(e));
        }
    }

    protected void processMessage(Message msg) throws SpeechError, UnsupportedEncodingException,
            InterruptedException, JSONException {
        if (msg.what == MSG_END) {
            onEnd((SpeechError) msg.obj);
        }
    }

    protected abstract void onMsgProcError(SpeechError error);

    public abstract String getSessionId();

    /** The SDK's recorder-side stop hook; nothing calls it here. */
    public abstract void onStopped(boolean userClose);

    /** Max priority without delay goes to the front of the queue; removePrevious drops queued messages of its kind. */
    protected void enqueueMessage(Message msg, MessagePriority priority, boolean removePrevious, int delay) {
        if (removePrevious) {
            removeMessages(msg.what);
        }
        if (priority == MessagePriority.max && delay <= 0) {
            sendMessageAtFrontOfQueue(msg);
        } else {
            sendMessageDelayed(msg, delay);
        }
    }

    protected void enqueueMessage(int what, MessagePriority priority, boolean removePrevious, int delay) {
        enqueueMessage(obtainMessage(what), priority, removePrevious, delay);
    }

    protected void postMessage(Message msg) {
        enqueueMessage(msg, MessagePriority.normal, false, 0);
    }

    protected void postEmptyMessage(int what) {
        enqueueMessage(what, MessagePriority.normal, false, 0);
    }

    /** Ends the run once, after the messages already queued. */
    protected synchronized void finish(SpeechError error) {
        if (!mFinishing) {
            mFinishing = true;
            postMessage(obtainMessage(MSG_END, error));
        }
    }

    protected void completeStop() {
        finish(null);
    }

    public void cancel(boolean erase) {
        canceled = true;
        finish(null);
    }

    protected void onEnd(SpeechError error) {
        mState = RecordState.exited;
        mRunning = false;
    }
}
