/*
 * Wraps a cloud speech synthesis engine as a single shared instance. The constructor decrypts its
 * configuration from LoginSDK, builds a comma-separated init parameter string, creates the engine
 * and starts a Looper thread for usage logging, blocking until that thread's handler exists.
 * Callers tune parameters with setParams, then startSpeaking pushes the init string and a separate
 * prosody string into the engine and gives it ttsListener. ttsListener forwards each engine
 * callback to the caller's listener and records the session id and buffer file path. On completion
 * or stop, one log record per utterance goes to recordHandler, which POSTs it over HTTP and passes
 * the result to logHandler; the flags fileSaveStarted and completed, reset by startSpeaking, make
 * whichever of stopSpeaking or the engine callbacks runs first do the audio copy and the log, and
 * the other skip them.
 */
package pingan.speech.tts;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.aipsdk.session.SessionHelper;
import com.iflytek.aipsdk.tts.SpeechSynthesizer;
import com.iflytek.aipsdk.tts.SynthesizerListener;
import com.iflytek.aipsdk.util.SpeechError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.concurrent.CountDownLatch;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.login.LoginSDK;
import pingan.speech.util.AudioFileUtils;
import pingan.speech.util.AudioSaveTask;
import pingan.speech.util.CipherUtil;
import pingan.speech.util.HttpUtil;
import pingan.speech.util.PALogUtil;

public class PASynthesizer implements PASynthesizerInterface {

    private static final String TAG = PASynthesizer.class.getSimpleName();

    /**
     * Shared instance returned by createSynthesizer; destroy clears it only when the engine
     * releases successfully, so the next createSynthesizer call builds a new one.
     */
    private static PASynthesizer instance = null;

    //语音合成对象
    private static SpeechSynthesizer ttsEngine = null;

    /**
     * Caller's callback, replaced on every startSpeaking; each ttsListener callback and each
     * AudioSaveTask forwards to it, and a null value is tolerated throughout.
     */
    private PASynthesizerListener listener;

    //语义场景id
    private String sceneId = "default";

    //用户id
    private String userId = "";

    //合成文本内容
    private String text = "";

    //发音人编号
    private String voiceId = "65040";

    //语速
    private String speed = "0";

    //音量
    private String volume = "0";

    //音调
    private String pitch = "0";

    /**
     * Sent to the engine as ram= inside the prosody string built by startSpeaking.
     */
    private String ram = "0";

    //数字发音方式
    private String rdn = "0";

    /**
     * Sent to the engine as reg= inside the prosody string built by startSpeaking.
     */
    private String reg = "0";

    //初始化参数
    private String initParam = "";
    //合成语音文件路径
    private String sourceFilePath = "";
    //输出文件路径
    private String outputPath = "";

    //session id
    private String sessionId = "";

    //是否已开始保存文件
    private boolean fileSaveStarted = false;

    //合成开始时间
    private long startTime = 0;

    //失败时错误码
    private int errorCode = 0;

    //是否已发送日志记录
    private boolean completed = false;

    //合成服务接入地址
    private final String engineUrl;
    //appid
    private final String appId;
    //线上/测试环境
    private final String env;
    //日志记录地址
    private final String logRecordUrl;
    //TTS是否打开
    private final boolean ttsEnabled;
    //临时文件存放路径
    private final String outputDir;

    /**
     * Runs once per instance; the field assignments below restore the same defaults as the field
     * initializers.
     */
    private PASynthesizer(Context context) {
        this.userId = "";
        this.voiceId = "65040";
        this.speed = "0";
        this.volume = "0";
        this.pitch = "0";
        this.ram = "0";
        this.rdn = "0";
        this.reg = "0";
        this.sourceFilePath = "";

        //解析加密后的参数
        appId = CipherUtil.decrypt(LoginSDK.getAPPID(), "CIPHER_KEY_PLACEHOLDER");
        // The engine URL, environment and log URL are decrypted the same way as the app id; an
        // empty engine URL later makes startSpeaking fail with 41001, and an empty log URL makes
        // the record thread skip its POST.
        engineUrl = CipherUtil.decrypt(LoginSDK.getEngineUrl(), "CIPHER_KEY_PLACEHOLDER");
        env = CipherUtil.decrypt(LoginSDK.getENV(), "CIPHER_KEY_PLACEHOLDER");
        logRecordUrl = CipherUtil.decrypt(LoginSDK.getLogRecordUrl(), "CIPHER_KEY_PLACEHOLDER");
        // When false, startSpeaking never starts the engine and returns 40001.
        ttsEnabled = LoginSDK.getFunctionTTS();
        // stopSpeaking appends the session id and ".pcm" directly to this path with no separator
        // added.
        outputDir = AudioFileUtils.getTempDirPath();

        //初始化参数
        this.initParam = "engine_type=cloud,svc=tts,uid=" + this.userId + ",aue=raw" + ",vid=" + this.voiceId + ",url="
                + engineUrl + ",appid=" + appId + ",auf=4" + ",output=," ;
        // The engine is created here once; its parameters are not set until each startSpeaking
        // call.
        ttsEngine = new SpeechSynthesizer(context, null);
        //测试使用的临时appid
        if ("TEMP_APP_ID_PLACEHOLDER".equals(appId)) {
            // When the decrypted app id equals this literal, the login SDK is also initialised
            // from this constructor.
            LoginSDK.initialSDK(context);
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---PASynthesizer temp app id");
        }

        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---PASynthesizer---create--initParam:" + this.initParam);

        // Starts the recording thread and waits until it has assigned recordHandler.
        new Thread(recordRunnable).start();
        // The latch holds the constructor until recordRunnable has assigned recordHandler, which
        // stopSpeaking and onCompleted send to; on interrupt the wait ends early and the interrupt
        // flag is restored.
        try {
            recordReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    /**
     * Lazy, synchronized creation; the context passed on later calls is ignored once an instance
     * exists.
     */
    public static synchronized PASynthesizer createSynthesizer(Context context) {

        if (null == instance) {
            instance = new PASynthesizer(context);
        }
        return instance;
    }

    /**
     * 设置初始化参数、合成参数
     *
     * @param name
     * @param value
     */
    @Override
    public boolean setParams(String name, String value) {
        // Names carry their trailing '=', e.g. "vid="; an unrecognised name leaves everything
        // unchanged and returns false, and after destroy the empty initParam makes every call
        // return false.
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---setParams---key:" + name + "value:" + value);
        boolean setSuccess = true;

        if (null == initParam || initParam.equals("")) {
            return false;
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---setParams---before--initParam:" + this.initParam);

        // Replacement text for the keys edited in place, e.g. "vid=" plus "123" gives "vid=123".
        String subValue = name + value;

        StringBuilder str = new StringBuilder(this.initParam);
        // Only uid=, vid= and output= are located in initParam; for the other keys the index is
        // unused, and it is -1 when the key is absent.
        int paramIndex = initParam.indexOf(name);
        switch (name) {

            // The scene id is not part of initParam; it goes to the session helper and the log
            // record, and null or empty falls back to "default".
            case "sceneid=":
                if (null == value || value.equals("")) {
                    this.sceneId = "default";
                } else {
                    this.sceneId = value;
                }
                break;

            // Replaces from the key up to the next comma, so "uid=,aue=raw" becomes
            // "uid=abc,aue=raw"; a null value is written as "uid=null" by string concatenation.
            case "uid=":
                this.userId = value;
                str.replace(paramIndex, this.initParam.indexOf(",", paramIndex), subValue);
                this.initParam = str.toString();
                break;

            case "vid=":
                this.voiceId = value;
                str.replace(paramIndex, this.initParam.indexOf(",", paramIndex), subValue);
                this.initParam = str.toString();
                break;

            // This and the following prosody values are only stored, and reach the engine through
            // setParamEx at the next startSpeaking.
            case "spd=":
                this.speed = value;
                break;

            case "vol=":
                this.volume = value;
                break;

            case "pit=":
                this.pitch = value;
                break;

            case "ram=":
                this.ram = value;
                break;

            case "rdn=":
                this.rdn = value;
                break;

            case "reg=":
                this.reg = value;
                break;

            // Replaces everything from the key to the end of the string, so output= must stay
            // last: "auf=4,output=," becomes "auf=4,output=" plus outputDir, dropping the trailing
            // comma. The engine is given the temporary directory, while the caller's path stays in
            // outputPath for AudioSaveTask.
            case "output=":
                this.outputPath = value;
                if (null != outputPath && !outputPath.equals("")) {
                    str.replace(paramIndex, this.initParam.length(), "output=" + outputDir);
                } else {
                    str.replace(paramIndex, this.initParam.length(), "output=");
                }
                this.initParam = str.toString();
                break;

            // Unknown keys return false; the log line below still runs.
            default:
                setSuccess = false;
                break;
        }

        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---setParams---after--initParam:" + this.initParam + "---setSuccess：" + setSuccess);
        return setSuccess;
    }

    /**
     * 开始合成，播放
     *
     * @param _txt     合成文本
     * @param listener 回调函数
     * @return 错误码
     */
    @Override
    public int startSpeaking(String _txt,
                             PASynthesizerListener listener) {

        // Returns -1 when there is no engine, 41001 when the engine URL is empty (also reported
        // through onCompleted), 40001 when synthesis is disabled (also reported through
        // onPreError), otherwise the engine's own start code.
        this.listener = listener;

        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startSpeaking---url:" + engineUrl + ",function:" + ttsEnabled);
        if (null == ttsEngine) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---startSpeaking---mTts is null");
            return -1;
        }

        if (null == engineUrl || engineUrl.equals("")) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---startSpeaking config empty");
            if (null != listener) {
                listener.onCompleted(new PASpeechSDKError(41001, "后台配置为空"));
            }
            return 41001;
        }
        int err = 0;
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startSpeaking---TTS_function=" + ttsEnabled);

        if (ttsEnabled) {
            //启动语音合成
            String sid = new SessionHelper().initSession("sceneid=" + sceneId, null);
            ttsEngine.setNewParams(this.initParam);

            // With default fields this is "spd=0,vol=0,pit=0,ram=0,reg=0,rdn=0".
            String ttsExParam = "spd=" + speed + ",vol=" + volume + ",pit=" + pitch + ",ram=" + ram + ",reg=" + reg + ",rdn=" + rdn;
            ttsEngine.setParamEx(ttsExParam);

            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startSpeaking---initParam：" + this.initParam + "--exParams：" + ttsExParam);

            this.text = _txt;
            // Cleared before the engine starts so a previous utterance's error is not logged for
            // this one.
            errorCode = 0;
            err = ttsEngine.startSpeaking(_txt, ttsListener);

            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startSpeaking---session=" + sid + "---param=sceneid=" + sceneId);

            // Taken after the engine call returns; the record thread formats it as the log's start
            // time.
            startTime = System.currentTimeMillis();

            // With no output path the flag starts true, so neither stopSpeaking nor
            // onBufferCompleted launches an AudioSaveTask for this utterance.
            fileSaveStarted = (outputPath == null || outputPath.equals(""));
            completed = false;
            // Cleared so onBufferProgress captures the new utterance's session id on its first
            // callback.
            sessionId = "";


        } else {
            //语音合成功能未开通
            err = 40001;
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---未开通此功能");
            if (null != listener) {
                listener.onPreError(40001);
            }
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---err:" + err);

        return err;
    }

    @Override
    public boolean isSpeaking() {
        // Reports false when no engine exists.
        boolean speak = false;
        if (null != ttsEngine) {
            speak = ttsEngine.isSpeaking();
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---isSpeaking---");
        }
        return speak;
    }

    @Override
    public void pauseSpeaking() {
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName()
                + "---pauseSpeaking");
        // No-op when no engine exists, as in resumeSpeaking.
        if (null != ttsEngine) {
            ttsEngine.pauseSpeaking();
        }
    }

    @Override
    public void resumeSpeaking() {
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName()
                + "---resumeSpeaking");
        if (null != ttsEngine) {
            ttsEngine.resumeSpeaking();
        }
    }

    @Override
    public void stopSpeaking() {
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName()
                + "---stopSpeaking");
        if (null == ttsEngine) {
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---stopSpeaking---mTts is empty");
            return;
        }
        // Built from the captured session id; if no buffer progress arrived, sessionId is empty
        // and the path is outputDir plus ".pcm". This overwrites any path set earlier by
        // onBufferCompleted.
        sourceFilePath = outputDir + sessionId + ".pcm";
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---stopSpeaking---sourceFilePath:" + sourceFilePath);

        ttsEngine.stopSpeaking();

        // Copies audio only when an output path was set and onBufferCompleted has not already
        // started or declined the copy.
        if (!fileSaveStarted) {
            AudioSaveTask audio = new AudioSaveTask();
            audio.setSourcePath(sourceFilePath);
            audio.setOutputPath(outputPath);
            audio.setListener(listener);
            audio.execute();
            fileSaveStarted = true;
        }

        // Logs the stop only if onCompleted has not logged this utterance; errorCode is the last
        // completion's code, or 0 as reset by startSpeaking.
        if (!completed) {
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putString("text", text);
            data.putInt("errCode", errorCode);
            data.putLong("startTime", startTime);
            data.putString("sceneId", sceneId);
            data.putString("userId", userId);

            msg.setData(data);
            recordHandler.sendMessage(msg);

            completed = true;
        }
    }

    @Override
    public void destroy() {
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---destroy");
        // Defaults to true, so with no engine the instance is still cleared and the record looper
        // stopped.
        boolean releaseSuccess = true;
        if (null != ttsEngine) {
            releaseSuccess = ttsEngine.destroy();
        }

        if (releaseSuccess) {
            instance = null;
            if (null != recordHandler) {
                // quitSafely lets messages already due be handled, so a pending log POST still
                // runs before the thread ends.
                recordHandler.getLooper().quitSafely();
            }
        }

        // Cleared even when release failed; with an empty initParam, setParams rejects every key
        // until a new instance is created.
        initParam = "";
        sourceFilePath = "";
        outputPath = "";
    }

    /**
     * String.valueOf turns a null text into "null" before encoding; if UTF-8 encoding is
     * unavailable the raw value is returned.
     */
    private static String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the instance, so
     * createSynthesizer must be called from a thread with a Looper, and log results are reported
     * on that thread.
     */
    private final Handler logHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("value");

            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---recordPostHandler-----日志记录请求结果-->" + result);
        }
    };

    /**
     * Assigned on the record thread inside recordRunnable and read by stopSpeaking and onCompleted
     * on other threads.
     */
    private Handler recordHandler;
    /**
     * Count of one, released once recordHandler is assigned.
     */
    private final CountDownLatch recordReady = new CountDownLatch(1);
    /**
     * Dedicated Looper thread, so the blocking HTTP POST never runs on the caller's thread. It
     * loops until destroy releases the engine.
     */
    private final Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // Prepares this thread's Looper before the Handler below is built, so that Handler
            // processes messages on this thread.
            Looper.prepare();
            recordHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {

                    // These keys must match the ones written by stopSpeaking and onCompleted.
                    Bundle data = msg.getData();
                    String text = data.getString("text");

                    int errCode = data.getInt("errCode");
                    long stime = data.getLong("startTime");
                    String formText = encodeFormValue(text);

                    String sceneID = data.getString("sceneId");
                    String userID = data.getString("userId");
                    String createTime, endTime;

                    // Both times use the device's default time zone; createTime comes from
                    // startSpeaking's timestamp and endTime from when the message is handled.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    createTime = df.format(stime);
                    endTime = df.format(System.currentTimeMillis());

                    String result = "";
                    // The text is URL-encoded; other values are concatenated as is. voiceDuration
                    // is always sent as 0.
                    String params = "field=APP&type=TTS&interfaceType=TTS_WS&text=" + formText + "&appId=" + appId
                            + "&sceneId=" + sceneID + "&userId=" + userID + "&system=android&nlpText=&env=" + env + "&startTime="
                            + createTime + "&endTime=" + endTime + "&errorCode=" + errCode + "&voiceDuration=" + 0;

                    // Without a log URL no request is sent and result stays empty; any exception
                    // from the POST is logged and the empty result is still forwarded.
                    try {
                        if (logRecordUrl != null && !logRecordUrl.equals("")) {
                            result = HttpUtil.sendPost(logRecordUrl, params);

                            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---recordPostThread---url:" + logRecordUrl + "---para:" + params);
                        }

                    } catch (Exception e) {
                        PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---Exception:" + Log.getStackTraceString(e));
                    }

                    // Hands the response text to logHandler's thread, which only logs it.
                    Message msg2 = new Message();
                    Bundle data2 = new Bundle();
                    data2.putString("value", result);
                    msg2.setData(data2);
                    logHandler.sendMessage(msg2);
                }
            };
            // Released only after recordHandler is assigned, which lets the waiting constructor
            // return.
            recordReady.countDown();
            Looper.loop();
        }
    };

    private final SynthesizerListener ttsListener = new SynthesizerListener() {

        /**
         * 合成开始回调
         */
        @Override
        public void onSpeakBegin() {
            // Each callback here is logged and forwarded to the caller's listener when one is set.
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onSpeakBegin");
            if (null != listener) {
                listener.onSpeakBegin();
            }
        }

        /**
         * 合成缓存进度回调
         * @param percent 缓存百分比
         * @param beginPos 缓存开始位置
         * @param endPos 缓存结束位置
         * @param info 缓存信息
         */
        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
            // Captures the engine's session id once per utterance, on the first progress callback
            // after startSpeaking cleared it; stopSpeaking uses it to build the buffer file path.
            if (null == sessionId || sessionId.equals("")) {
                if (null != ttsEngine) {
                    sessionId = ttsEngine.getSessionID();
                }
            }
            PALogUtil.d(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onBufferProgress--percent:" + percent + "--beginPos:" + beginPos
                    + "--endPos:" + endPos + "--info:" + info);
            if (null != listener) {
                listener.onBufferProgress(percent, beginPos, endPos, info);
            }
        }

        /**
         * 合成暂停回调
         */
        @Override
        public void onSpeakPaused() {
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onSpeakPaused");
            if (null != listener) {
                listener.onSpeakPaused();
            }
        }

        /**
         * 合成恢复回调
         */
        @Override
        public void onSpeakResumed() {
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onSpeakResumed");
            if (null != listener) {
                listener.onSpeakResumed();
            }
        }

        /**
         * 合成播放进度回调
         * @param percent 播放百分比
         * @param beginPos 播放开始位置
         * @param endPos 播放结束位置
         */
        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            PALogUtil.d(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onSpeakProgress--percent:" + percent + "--beginPos:" + beginPos + "--endPos:" + endPos);
            if (null != listener) {
                listener.onSpeakProgress(percent, beginPos, endPos);
            }
        }

        /**
         * 合成完成回调
         * @param error 完成错误
         */
        @Override
        public void onCompleted(SpeechError error) {
            // The caller is notified before errorCode is updated and the log record is queued.
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onCompleted--speechError:" + error);
            if (null != listener) {
                listener.onCompleted(error);
            }

            // errorCode is set on each completion, and is 0 when no error is reported.
            if (error != null) {
                // A reported error's code is stored for the log record; a null error stores 0.
                errorCode = error.getErrorCode();
            } else {
                errorCode = 0;
            }

            // Skipped when stopSpeaking already logged this utterance; either way completed ends
            // up true.
            if (!completed) {
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("text", text);
                data.putInt("errCode", errorCode);
                data.putLong("startTime", startTime);
                data.putString("sceneId", sceneId);
                data.putString("userId", userId);

                msg.setData(data);
                recordHandler.sendMessage(msg);

                completed = true;
            }
        }

        /**
         * 合成到缓存文件的结果回调
         * @param s 缓存文件
         * @param i 结果标志
         */
        @Override
        public void onBufferCompleted(String s, int i) {
            // The engine-supplied file path replaces sourceFilePath. With an output path and no
            // copy yet, AudioSaveTask copies it and the caller is not notified here; otherwise the
            // caller gets outputPath, or "" when none was set, and the flag is set so stopSpeaking
            // will not copy later.
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onBufferCompleted--s:" + s + "--i:" + i);
            sourceFilePath = s;
            if (null != outputPath && !outputPath.equals("") && !fileSaveStarted) {
                fileSaveStarted = true;
                AudioSaveTask audio = new AudioSaveTask();
                audio.setSourcePath(sourceFilePath);
                audio.setListener(listener);
                audio.setOutputPath(outputPath);
                audio.execute();
            } else {
                if (listener != null) {
                    String path = (null != outputPath && !outputPath.equals("")) ? outputPath : "";
                    listener.onBufferCompleted(path, i);
                }
                fileSaveStarted = true;
            }
        }

        /**
         * 合成事件回调
         * @param eventType 事件id
         * @param arg1 arg1
         * @param arg2 arg2
         * @param bundle 附加数据
         */
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            // Event ids and arguments are passed through unchanged.
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onEvent--i:" + eventType + "--i1:"
                    + arg1 + "--i2" + arg2 + "--bundle:" + bundle);
            if (null != listener) {
                listener.onEvent(eventType, arg1, arg2, bundle);
            }
        }

        @Override
        public void onPreError(int code) {
            // Pre-start error codes from the engine are forwarded unchanged, the same callback
            // startSpeaking uses for 40001.
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---SynthesizerListener---onPreError--i:" + code);
            if (null != listener) {
                listener.onPreError(code);
            }
        }
    };
}
