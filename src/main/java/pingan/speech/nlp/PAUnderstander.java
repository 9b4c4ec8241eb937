/*
 * Runs speech recognition through one shared engine in three input modes: the device microphone
 * (startListening), audio the caller writes in (prepareWriteAudio, writeAudio, stopWriteAudio) and
 * a file (fileRecognizer). After the engine's final result, the text is sent to a
 * semantic-analysis HTTP endpoint. recognizerListener gathers partial text into textCache and, on
 * the last result, posts a snapshot of the session state to workerHandler. That handler runs on
 * its own Looper thread, does the HTTP POST and hands off to analyzerHandler, which calls the
 * listener and starts an UploadTask whose callback goes through uiHandler. A start is refused
 * while recognizing is set or within 1200 ms of lastClickTime, and setParams edits the initParam
 * string that every start passes to the engine.
 */
package pingan.speech.nlp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.iflytek.aipsdk.session.SessionHelper;
import com.iflytek.aipsdk.util.SpeechError;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.login.LoginSDK;
import pingan.speech.util.AudioFileUtils;
import pingan.speech.util.CipherUtil;
import pingan.speech.util.HttpUtil;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.ResultParseUtil;
import pingan.speech.util.UploadTask;

/**
 * PAUnderstander
 *
 * 功能描述：语音识别与语义理解类
 */

public class PAUnderstander implements PAUnderstanderInterface {
    /**
     * Tag passed to every PALogUtil call in this class.
     */
    private final static String logTag = PAUnderstander.class.getSimpleName();//日志tag
    /**
     * Singleton built lazily in createUnderstander; destroy clears it only when the engine's
     * destroy returns true, so a failed destroy keeps this same instance for the next
     * createUnderstander call.
     */
    private static PAUnderstander instance = null;// 识别器单例
    /**
     * Replaced by each startListening, prepareWriteAudio and fileRecognizer call, and read when
     * callbacks fire, so results of an earlier session go to whichever listener was set most
     * recently.
     */
    private PAUnderstanderListener listener;//识别监听器


    /**
     * Static and replaced on every construction; all start, stop, write and cancel methods return
     * early or do nothing when it is null.
     */
    private static SpeechRecognizer recognizer = null;//讯飞语音识别实例
    /**
     * Static start time of the last accepted session, in epoch milliseconds. It is set only when a
     * start call reaches the engine, is compared against the 1200 ms limit, and becomes the
     * report's startTime.
     */
    private static long lastClickTime = 0;//上次识别时间

    /*--------系统后台参数--------*/
    private final String appId = CipherUtil.decrypt(LoginSDK.getAPPID(), "YOUR_CONFIG_KEY");//appid
    /**
     * An empty or null value makes every start method return 41001 before any engine call.
     */
    private final String engineUrl = CipherUtil.decrypt(LoginSDK.getEngineUrl(), "YOUR_CONFIG_KEY");//识别的引擎地址
    private final String env = CipherUtil.decrypt(LoginSDK.getENV(), "YOUR_CONFIG_KEY");//环境
    /**
     * Endpoint passed to UploadTask as its log URL after each final result.
     */
    private final String logRecordUrl = CipherUtil.decrypt(LoginSDK.getLogRecordUrl(), "YOUR_CONFIG_KEY");//关联日志地址
    /**
     * Seconds as a decimal string; the constructor turns it into the eos value in milliseconds.
     */
    private final String eosConfig = CipherUtil.decrypt(LoginSDK.getEosValue(), "YOUR_CONFIG_KEY");//语音自动结束配置参数
    /**
     * When empty, the worker thread skips the HTTP call and analyseText returns 41001.
     */
    private final String analysisUrl = CipherUtil.decrypt(LoginSDK.getAnalysisUrl(), "YOUR_CONFIG_KEY");//语义分析地址
    /**
     * When false, all three start methods return 40002 and analyseText reports 40002 through
     * resultListener.
     */
    private final boolean nlpEnabled = LoginSDK.getFunctionNLP();//是否启用语义理解功能
    /*--------系统后台参数--------*/

    /*--------默认初始化参数--------*/
    private String sceneId = "default";//场景id，默认
    /**
     * Written into initParam as uid= and sent in the report; only setParams("uid=", ...) changes
     * it.
     */
    private String userId = "";//用户id
    /**
     * Milliseconds as a string; kept in step with the eos= field of initParam by the constructor
     * and setParams.
     */
    private String eosTimeout = "";//语音自动结束配置
    /**
     * Starts empty, so the constructor writes "bos=," with no value until setParams sets one.
     */
    private String bosTimeout = "";//语音前端点配置
    /**
     * Comma-separated key=value list handed to the engine with setParameter("param", ...) at each
     * start. setParams edits it by finding a key and the next comma (or closing quote for
     * sceneid).
     */
    private String initParam = "";//语音识别引擎配置参数

    /**
     * Directory the engine writes audio to through the output= field. UploadTask reads <sid>.pcm
     * from it and writes <sid>.aac into it.
     */
    private final String outputPath = AudioFileUtils.getTempDirPath();//语音保存地址

    /**
     * Cleared at each accepted start and refilled from the engine on the next volume callback; it
     * overrides the sid parsed from result JSON.
     */
    private String sessionId = "";//语音识别的sid
    /**
     * Set from the engine error code in onError, sent with the next final-result report, then
     * reset to "0".
     */
    private String errorCode = "0";//识别返回的error
    /**
     * Set only by setParams("output=", ...) and used as the UploadTask result path for the next
     * final result, after which it is reset to "".
     */
    private String targetFilePath = "";//语音路径
    /**
     * Set true only when an engine start returns 0. It is cleared by the final result, onError,
     * cancel and destroy, and blocks new starts with 40011 while true.
     */
    private boolean recognizing = false;//识别状态

    /**
     * Accumulates accepted partial texts for the current session; cleared at each accepted start
     * and sent whole to the worker thread on the final result.
     */
    private String textCache = "";//识别内容完结果
    /*线程加锁，控制音频流写入的开始写入、停止*/
    private final Object writeLock = new Object();
    /**
     * Gates writeAudio: it is true only between a successful prepareWriteAudio and stopWriteAudio.
     * It is written under writeLock but read in writeAudio without it.
     */
    private boolean audioWriting = false;//音频流写入状态


    //分析Handler
    private final Handler analyzerHandler = new Handler() {
        // analyzerHandler is created with no Looper argument, so it runs on the Looper of the
        // thread that constructed this object. It turns the worker thread's Bundle into listener
        // callbacks, builds the report map and starts the compress-and-upload task.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String value = bundle.getString("value");//语义理解结果
            String src = bundle.getString("src");//识别结果
            final String sid = bundle.getString("sid");
            final String sceneId = bundle.getString("sceneId");//场景id
            final String userId = bundle.getString("userId");//用户id
            String error = bundle.getString("errorCode");
            String savePath = bundle.getString("targetFilePath_n");//保存路径+名称
            long click = bundle.getLong("lastClickTime");//开始识别时间
            long endTime = bundle.getLong("onEndTime");//结束识别时间

            // onEndTime is 0 when onEndOfSpeech did not fire before the final result, because
            // speechEndTime is reset to 0 after each final result; the current time is used
            // instead.
            if (endTime == 0) {
                endTime = System.currentTimeMillis();
            }

            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostUiHandler-----请求结果-->" + value);

            // value is the semantic result, which is "" when the HTTP call was skipped or failed.
            // An empty recognized text turns into error 10118 and also replaces the error code
            // sent in the report.
            if (listener != null) {
                if (src != null && !src.equals("")) {
                    listener.onResult(value);
                } else {
                    listener.onError(10118, "未识别到声音");
                    error = "10118";//语音引擎的错误码
                }
            }

            if (endTime == 0) {
                endTime = System.currentTimeMillis();
            }


            // SimpleDateFormat is not thread-safe, so a new one is made per message rather than
            // shared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            String beginTime = format.format(click);
            String endTimeNew = format.format(endTime);
            // Duration is rounded up to whole seconds, e.g. click at 10000 ms and end at 12300 ms
            // gives 2300/1000.0 = 2.3, reported as 3.
            int duration = (int) Math.ceil((endTime - click) / 1000.0);

            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostUiHandler---endSid=" + sid + ",text=" + src + ",nlpText=" + value);
            //上报信息
            Map<String, String> domainMap = new HashMap<>();
            // The compressed audio and the report are keyed by sid, so an empty sid gives the name
            // ".aac".
            final String fileName = sid + ".aac";
            domainMap.put("field", "APP");//行业
            domainMap.put("type", "ASR,NLP");//服务类型,自己维护
            domainMap.put("interfaceType", "ASR_WS,NLP_HTTP");//接口类型，自己维护
            domainMap.put("text", src);//识别结果
            domainMap.put("nlpText", value);//语义结果
            domainMap.put("fileName", fileName);//压缩文件后的名称
            domainMap.put("appId", appId);
            domainMap.put("sceneId", sceneId);
            domainMap.put("userId", userId);
            domainMap.put("system", "android");
            domainMap.put("env", env);
            domainMap.put("startTime", beginTime);
            domainMap.put("endTime", endTimeNew);
            domainMap.put("errorCode", error);
            domainMap.put("voiceDuration", duration + "");

            //异步压缩文件、上传日志
            final UploadTask task = new UploadTask();
            task.setDirPath(outputPath);
            task.setSid(sid);
            task.setLogUrl(logRecordUrl);
            task.setParams(domainMap);
            // The source path follows the engine's output directory plus the session id, e.g.
            // "<outputPath>abc123.pcm" compressed to "<outputPath>abc123.aac".
            task.setSrcFilePath(outputPath + sid + ".pcm");
            task.setOutFilePath(outputPath + fileName);
            task.setResultFilePath(savePath);

            task.execute();

            task.setListener(new UploadTask.UploadListener() {
                @Override
                public void onOutputFile(boolean success, String filepath) {
                    // Message 1000 makes uiHandler pass the file path to listener.onResult, so one
                    // session delivers onResult twice: first the semantic value, then this path.
                    Message msg = Message.obtain();
                    Bundle data = new Bundle();
                    data.putString("filepath", filepath);
                    msg.what = 1000;
                    msg.setData(data);
                    uiHandler.sendMessage(msg);
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostUiHandler---onOutputFile,success:" + success + ",filepath" + filepath);

                }
            });


        }
    };

    /**
     * Bound to the constructing thread's Looper like analyzerHandler. Code 1000 carries an
     * UploadTask file path for listener; 1001 and 1002 carry analyseText results and errors for
     * resultListener.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String filepath;
            String result;
            int errorCode;
            String errorMsg;
            switch (msg.what) {
                case 1000:
                    filepath = bundle.getString("filepath");
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---UiHandler---result：" + filepath);
                    if (listener != null) {
                        listener.onResult(filepath);
                    }
                    break;
                case 1001:
                    result = bundle.getString("result");
                    if (resultListener != null) {
                        resultListener.onResult(result);
                    }
                    break;
                case 1002:
                    errorCode = bundle.getInt("errorCode");
                    errorMsg = bundle.getString("errorMsg");
                    if (resultListener != null) {
                        resultListener.onError(errorCode, errorMsg);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaced by each analyseText call and read only when uiHandler delivers, so a pending result
     * goes to the listener set by the latest call.
     */
    private PAUnderstanderResultListener resultListener;

    /**
     * Null until the worker thread from the constructor has run its Looper.prepare and assigned
     * it; the final-result branch of onResult posts to it directly.
     */
    private Handler workerHandler;

    /**
     * Set by onEndOfSpeech and reset to 0 after each final result; the 0 case is handled in
     * analyzerHandler.
     */
    private long speechEndTime;


    /**
     * Runs on the thread started by the constructor: it gives that thread a Looper, creates
     * workerHandler on it and blocks in Looper.loop until destroy quits the Looper, so the
     * blocking HTTP POST stays off the constructing thread.
     */
    private final Runnable workerRunnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            workerHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Bundle bundle = msg.getData();
                    String sceneId = bundle.getString("sceneId");//场景id
                    String userId = bundle.getString("userId");//用户id
                    String errorCode = bundle.getString("errorCode");
                    String savePath = bundle.getString("targetFilePath_n");//保存路径+名称
                    long lastClick = bundle.getLong("lastClickTime");
                    long endTime = bundle.getLong("onEndTime");

                    String textCache = bundle.getString("textCache");
                    String sid = bundle.getString("sid");

                    String text = "";

                    // Without a session id the text is discarded, which leads to an empty src and
                    // error 10118 in analyzerHandler.
                    if (sid == null || sid.equals("")) {
                        textCache = "";
                    }
                    // Only the text is URL-encoded; if encoding throws, text stays "" and no HTTP
                    // request is made.
                    if (textCache != null && !textCache.equals("")) {
                        try {
                            text = URLEncoder.encode(textCache, "utf-8");
                        } catch (Exception e) {
                            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostThread---err:" + Log.getStackTraceString(e));
                        }
                    }
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostThread---textCache=" + textCache);

                    // Form-encoded body; appId, sceneId and env are appended without encoding.
                    String param = "text=" + text +
                            "&" + "appId=" + appId +
                            "&" + "sceneId=" + sceneId +
                            "&system=Android" +
                            "&env=" + env;

                    String result = "";
                    // Both the endpoint and the encoded text must be non-empty for a POST. A
                    // network exception is only logged and leaves result "", and the analyzer step
                    // runs in every case.
                    if (analysisUrl != null && !analysisUrl.equals("")) {
                        if (text != null && !text.equals("")) {
                            try {
                                result = HttpUtil.sendPost(analysisUrl, param);
                                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostThread-----http");
                            } catch (Exception e) {
                                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---Exception:" + Log.getStackTraceString(e));
                            }
                        }
                    }

                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyzerPostThread---http:" + analysisUrl + ",para:" + param);


                    // Every incoming field is passed on unchanged together with the HTTP result,
                    // so analyzerHandler needs nothing from this object's mutable fields except
                    // appId, env, outputPath and logRecordUrl.
                    Message msgAnalyzer = Message.obtain();
                    Bundle bundleAnalyzer = new Bundle();
                    bundleAnalyzer.putString("value", result);
                    bundleAnalyzer.putString("src", textCache);
                    bundleAnalyzer.putString("sid", sid);
                    bundleAnalyzer.putString("sceneId", sceneId);
                    bundleAnalyzer.putString("userId", userId);
                    bundleAnalyzer.putString("errorCode", errorCode);
                    bundleAnalyzer.putString("targetFilePath_n", savePath);
                    bundleAnalyzer.putLong("lastClickTime", lastClick);
                    bundleAnalyzer.putLong("onEndTime", endTime);
                    msgAnalyzer.setData(bundleAnalyzer);
                    analyzerHandler.sendMessage(msgAnalyzer);
                }
            };
            Looper.loop();
        }
    };

    private final RecognizerListener recognizerListener = new RecognizerListener() {

        // Besides forwarding the volume, the first volume callback after a start fills sessionId
        // from the engine, since each start clears it.
        @Override
        public void onVolumeChanged(int vol, byte[] data) {
            if (listener != null) {
                listener.onVolumeChanged(vol);
            }

            if ((sessionId == null || sessionId.equals("")) && recognizer != null) {
                sessionId = recognizer.getSessionID();
            }

            PALogUtil.d(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onVolume：" + vol + ",sid=" + sessionId);
        }

        @Override
        public void onBeginOfSpeech() {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onBeginOfSpeech");
            if (listener != null) {
                listener.onBeginOfSpeech();
            }

        }

        @Override
        public void onEndOfSpeech() {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onEndOfSpeech");
            if (listener != null) {
                listener.onEndOfSpeech();
            }
            // End time read by the report; see analyzerHandler for the case where this never
            // fires.
            speechEndTime = System.currentTimeMillis();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Each result string may hold more than one JSON object; only the last one is parsed.
            String middleResult = "";
            if (results != null) {
                middleResult = results.getResultString();
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onResult:" + middleResult + "--sid=" + sessionId + ",isLast:" + isLast);
            String text = "";
            String sidText = "";
            int precision = 0;
            String result = sessionId;

            if (middleResult != null && !middleResult.equals("")) {
                //数据清洗
                String tempResult = middleResult.substring(middleResult.lastIndexOf('{'), middleResult.length());
                text = ResultParseUtil.parseText(tempResult);
                precision = ResultParseUtil.parseStatus(tempResult);
                sidText = ResultParseUtil.parseSid(tempResult);
            }
            // The engine session id captured in onVolumeChanged takes priority over the sid parsed
            // from the result.
            if (result != null && !result.equals("")) {
                sidText = result;
            }

            // A fragment is appended only when its parsed status equals 1 and it is neither empty
            // nor a lone "。", so other partials are dropped.
            if (text != null && !text.equals("") && !text.equals("。") && precision == 1) {
                textCache += text;
            }


            //最终结果，发送识别数据、保存路径、关联日志等数据源
            if (isLast) {
                // On the last result the session state is copied into a Bundle before the fields
                // below are reset, so the worker thread sees this session's values even if a new
                // start begins at once.
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("sid", sidText);
                bundle.putString("sceneId", sceneId);
                bundle.putString("userId", userId);
                bundle.putString("errorCode", errorCode);
                bundle.putString("targetFilePath_n", targetFilePath);
                bundle.putLong("lastClickTime", lastClickTime);
                bundle.putLong("onEndTime", speechEndTime);
                bundle.putString("textCache", textCache);
                msg.setData(bundle);
                // Assumes the worker thread has already assigned workerHandler.
                workerHandler.sendMessage(msg);
                // Resetting here ends the session: errorCode and targetFilePath apply to one
                // report only, and clearing recognizing allows the next start.
                errorCode = "0";
                targetFilePath = "";
                speechEndTime = 0;
                recognizing = false;

                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onResult--发送语义理解");

            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onEvent");
        }

        @Override
        public void onError(SpeechError error) {

            // Clears recognizing so a new start is allowed, and stores the code for the next
            // final-result report; errorCode is reset to "0" only by a final result.
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onError--errcode=" + error.getErrorCode() + "--errdes=" + error.getErrorDescription());
            recognizing = false;
            errorCode = "" + error.getErrorCode();
            if (listener != null) {
                // Code 20006 gets a message asking the user to enable recording permission; other
                // codes pass through the engine's description.
                if (error.getErrorCode() == 20006) {//语音权限没开通
                    listener.onError(error.getErrorCode(), "请打开手机录音权限");
                } else {
                    listener.onError(error.getErrorCode(), error.getErrorDescription());
                }
            }
            // Removes the file outputPath + "_0.pcm" only if it exists with length 0.
            File temp = new File(outputPath + "_0.pcm");
            if (temp.exists() && (AudioFileUtils.getFileLength(temp.getPath()) == 0)) {
                temp.delete();
                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---onError---空文件，删除");
            }


        }

        @Override
        public void onWakeUp(final String keyword, final int confidence) {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---RecognizerListener---onWakeUp");
        }
    };

    // 私有构造函数，单例
    private PAUnderstander(Context context) {

        // eosConfig is seconds, e.g. "5" becomes "5000"; with no config the default is 300000 ms.
        if (eosConfig != null && !eosConfig.equals("")) {
            eosTimeout = Integer.valueOf(eosConfig) * 1000 + "";
        } else {
            eosTimeout = "300000";
        }

        // The eos, bos and sceneid values sit inside the quoted extend_params value, e.g.
        // "params":"eos=300000,bos=,sceneid=default". setParams relies on sceneid being last
        // there, ended by the closing quote, and on every other field ending with a comma.
        initParam = "extend_params={\"params\":\"eos=" + eosTimeout + ",bos=" + bosTimeout + ",sceneid=" + sceneId + "\"}," +
                "appid=" + appId + "," +
                "url=" + engineUrl + "," +
                "time_out=30," +
                "svc=iat," +
                "auf=audio/L16;rate=16000," +
                "aue=raw," +
                "type=1," +
                "uid=" + userId + "," +
                "iat_time_out=300," +
                "res=1," +
                "output=" + outputPath + "," +
                "";

        // The static recognizer is replaced on every construction.
        recognizer = SpeechRecognizer.createRecognizer(context, null);

        // Only for this single appId value, LoginSDK.initialSDK is called with the same context.
        if ("pc20onli".equals(appId)) {
            LoginSDK.initialSDK(context);
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---temp use");
        }

        // The worker thread is started last, after initParam and the recognizer exist;
        // workerHandler stays null until that thread runs.
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---PAUnderstander---create--initParam:" + initParam);
        //工作线程
        new Thread(workerRunnable).start();


    }

    /**
     * 创建语音识别控制实例
     */
    public synchronized static PAUnderstander createUnderstander(Context context) {
        // Synchronized, so concurrent callers share one instance; the context matters only on the
        // call that creates it.
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---createUnderstander");
        if (instance == null) {
            instance = new PAUnderstander(context);
        }
        return instance;
    }

    /**
     * 设置分析类型，当前仅记录日志
     */
    @Override
    public void setAnalysisType(String analysisType) {
        // Only logs the value; it has no effect on recognition.
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---setAnalysisType---analysisType：" + analysisType);
    }

    /**
     * 开始语音识别
     */
    @Override
    public int startListening(final PAUnderstanderListener listener) {
        // Stays -1 if the recognizer is null or the engine rejects initParam; in those cases the
        // listener receives no callback.
        int err = -1;
        this.listener = listener;

        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---initParam:" + initParam);

        // Checks run in order: recognizer present, engine URL configured (41001), NLP enabled
        // (40002), no session running (40011), 1200 ms since the last accepted start (40010).
        if (recognizer == null) {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---mIat is null");
            return err;
        } else if (engineUrl == null || engineUrl.equals("")) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---config empty");
            if (listener != null) {
                listener.onError(41001, "初始化错误,后台配置为空");
            }
            return 41001;
        }

        if (nlpEnabled) {
            if (recognizing) {
                err = 40011;
                if (listener != null) {
                    listener.onError(40011, "启动失败，上次识别未完成");
                }
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---error=40011,上次识别未结束");

            } else {
                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---NLP_function=" + nlpEnabled);

                long currentTime = System.currentTimeMillis();

                // E.g. last accepted start at 10000 ms and now 11000 ms: 1000 < 1200 gives 40010.
                // A rejected call does not move lastClickTime, so retries are measured from the
                // last accepted start.
                if (currentTime - lastClickTime < 1200L) {
                    err = 40010;
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---error=40010,操作过频繁---currentTime=" + currentTime + "--lastClick=" + lastClickTime + "--MIN_CLICK_DELAY_TIME=1200");

                    if (listener != null) {
                        listener.onError(40010, "操作过于频繁");
                    }

                } else {

                    // If the engine rejects the parameter string, nothing else happens and -1 is
                    // returned.
                    boolean param = recognizer.setParameter("param", initParam);//设置识别参数

                    if (param) {
                        SessionHelper sessionHelper = new SessionHelper();
                        String param1 = "sceneid=" + sceneId;
                        // The session result is only logged; startListening runs whatever it
                        // returns.
                        String result = sessionHelper.initSession(param1, null);

                        // The state below is updated whatever startListening returned, but only a
                        // zero start result marks recognizing; only a final result, an engine
                        // error, cancel or destroy clears it.
                        err = recognizer.startListening(recognizerListener);
                        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---session：" + result + "---param：" + sceneId + "--启动结果err：" + err);
                        lastClickTime = currentTime;
                        recognizing = (err == 0);//保持唯一识别
                        // Clearing sessionId makes the next onVolumeChanged fetch the new id, and
                        // clearing textCache drops text left from the previous session.
                        sessionId = "";//恢复默认值
                        textCache = "";//恢复缓存

                    }

                }
            }
        } else {
            err = 40002;
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---未开通此功能");
            if (listener != null) {
                listener.onError(40002, "此应用尚未开通该功能");
            }
        }

        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---startListening---start---err：" + err);
        return err;
    }

    /**
     * 停止录音
     */
    @Override
    public void stopListening() {
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---stopListening---");
        //停止语音输入
        if (recognizer != null) {
            // Only stops recording. The engine's final result then comes through
            // recognizerListener.onResult, which clears recognizing and starts semantic analysis.
            recognizer.stopListening(); //停止录音
            String sid = sessionId;
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---stopListeng---sid=" + sid);
        }
    }

    /**
     * 是否正在识别
     */
    @Override
    public boolean isListening() {
        // Asks the engine rather than reading recognizing, so it can differ from what the start
        // methods check.
        boolean flag = false;
        if (recognizer != null) {
            flag = recognizer.isListening();
        }
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---isListening---result:" + flag);
        return flag;
    }

    /**
     * 取消语音识别
     */
    @Override
    public void cancel() {
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---cancel---");
        if (recognizer != null) {
            // Recording is stopped before cancel. recognizing is cleared even with no recognizer,
            // so a new start is allowed without waiting for a final result.
            if (recognizer.isListening()) {
                recognizer.stopListening();
            }
            recognizer.cancel();
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---cancel---in");
        }
        recognizing = false;

    }

    /**
     * 销毁语音识别框架
     */
    @Override
    public void destroy() {
        // With no recognizer, flag stays true and the singleton is still cleared.
        boolean flag = true;
        recognizing = false;

        if (recognizer != null) {
            flag = recognizer.destroy();
        }
        if (flag) {
            instance = null;
        }
        /*destroy handler message*/
        if (workerHandler != null) {
            // Pending work is dropped in every case, but the worker Looper is quit only when the
            // engine destroyed cleanly. If destroy fails, the thread stays alive for the kept
            // instance.
            workerHandler.removeCallbacksAndMessages(null);
            if (flag) {
                workerHandler.getLooper().quit();
            }
        }
        if (analyzerHandler != null) {
            analyzerHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---destroy---flag：" + flag + "--mInstance:" + instance);
    }

    /**
     * 设置识别相关参数
     */
    @Override
    public boolean setParams(String key, String value) {
        // key includes the trailing "=", e.g. "eos=". Supported keys are eos=, bos=, sceneid=,
        // uid=, output= and vad_res=; any other key returns false and leaves initParam unchanged.
        boolean setSuccess = true;
        int timeout = 0;
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---setParams---key:" + key + "value:" + value);
        // Returns false before any edit when initParam is null or empty.
        if (initParam == null || initParam.equals("")) {
            return false;
        }

        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---setParams---before--initParam:" + initParam);
        String newField = key + value;
        StringBuilder builder = new StringBuilder(initParam);
        // First occurrence of the key in initParam; every edit below replaces from there up to the
        // next comma, or the next quote for sceneid=.
        int index = initParam.indexOf(key); //之前的key所在位置

        switch (key) {
            case "eos=":
                // Empty or "0" is written as given, e.g. "eos=0", and stored unconverted.
                if (value == null || value.equals("") || value.equals("0")) {
                    builder.replace(index, initParam.indexOf(",", index), newField);
                    eosTimeout = value;
                } else {
                    try {
                        // The value is seconds: "5" gives timeout 5000 and the field "eos=5000".
                        // If parsing fails, timeout stays 0, the field becomes "eos=" and
                        // eosTimeout becomes "0".
                        timeout = Integer.valueOf(value) * 1000;
                        key = key + timeout;
                    } catch (Exception e) {
                        PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---setParams err:" + Log.getStackTraceString(e));
                    }
                    builder.replace(index, initParam.indexOf(",", index), key);
                    eosTimeout = "" + timeout;
                }
                initParam = builder.toString();
                break;
            case "bos=":
                if (value == null || value.equals("") || value.equals("0")) {
                    builder.replace(index, initParam.indexOf(",", index), newField);
                    bosTimeout = value;
                } else {
                    try {
                        // Same conversion as eos=, e.g. "3" gives "bos=3000"; a parse failure
                        // writes "bos=" and stores "0".
                        timeout = Integer.valueOf(value) * 1000;
                        key = key + timeout;
                    } catch (Exception e) {
                        PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---setParam err:" + Log.getStackTraceString(e));
                    }
                    builder.replace(index, initParam.indexOf(",", index), key);
                    bosTimeout = "" + timeout;
                }
                initParam = builder.toString();
                break;
            case "sceneid=":
                // An empty sceneid falls back to "default". The field also feeds SessionHelper at
                // each start and the sceneId sent with HTTP requests and reports.
                if (value == null || value.equals("")) {
                    value = "default";
                }
                newField = key + value;
                // sceneid is the last item inside the quoted params, so the replacement ends at
                // the closing quote instead of a comma.
                builder.replace(index, initParam.indexOf("\"", index), newField);
                initParam = builder.toString();
                sceneId = value;
                break;
            case "uid=":
                // userId is updated before the edit and is also sent in the report.
                userId = value;
                builder.replace(index, initParam.indexOf(",", index), newField);
                initParam = builder.toString();
                break;
            case "output=":
                // Does not touch initParam: the path is used once as the UploadTask result path
                // for the next final result, then reset.
                targetFilePath = value;
                break;
            case "vad_res=":
                // A non-empty value is appended as "vad_res=<value>," when absent or replaced in
                // place when present. An empty value removes the field together with its trailing
                // comma.
                if (value != null && !value.equals("")) {
                    if (index == -1) {
                        builder.append(key);
                        builder.append(value);
                        builder.append(",");
                    } else {
                        builder.replace(index, initParam.indexOf(",", index), newField);
                    }
                } else {
                    if (index != -1) {
                        builder.replace(index, initParam.indexOf(",", index) + 1, "");
                    }
                }
                initParam = builder.toString();
                break;
            default:
                setSuccess = false;
                break;
        }

        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---setParams---after--initParam:" + initParam + "---setSuccess：" + setSuccess);

        return setSuccess;
    }

    /**
     * 外部传入录音写流
     */
    @Override
    public int writeAudio(byte[] buffer, int offset, int len) {
        // Returns -1 unless prepareWriteAudio enabled writing and stopWriteAudio has not yet
        // disabled it; otherwise returns the engine's code.
        int error = -1;

        if (recognizer != null && audioWriting && buffer != null) {
            error = recognizer.writeAudio(buffer, offset, len);
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---writeAudio---buffer.len:" + buffer.length + ",offset:" + offset + ",len:" + len);
        }
        PALogUtil.d(logTag, "Thread:" + Thread.currentThread().getName() + "---writeAudio---err=" + error + ",mIat:" + recognizer + ",flag:" + audioWriting);
        return error;
    }

    /**
     * 外部传入录音前，准备
     */
    @Override
    public int prepareWriteAudio(final PAUnderstanderListener listener) {
        // Same checks and error codes as startListening, followed by switching the engine to
        // caller-written audio.
        int error = -1;
        this.listener = listener;
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---url:" + engineUrl + ",nlp_function:" + nlpEnabled + ",isLast:" + recognizing);
        if (recognizer == null) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---mIat is null");
            return error;
        } else if (engineUrl == null || engineUrl.equals("")) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---config empty");
            if (listener != null) {
                listener.onError(41001, "初始化错误,后台配置为空");
            }
            return 41001;
        }

        if (nlpEnabled) {
            if (recognizing) {
                error = 40011;
                if (listener != null) {
                    listener.onError(40011, "启动失败，上次识别未完成");
                }
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---error=40011,上次识别未结束");
            }  else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime < 1200L) {
                    error = 40010;
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---error=40010,操作过频繁---currentTime=" + currentTime + "--lastClick=" + lastClickTime + "--MIN_CLICK_DELAY_TIME=1200");
                    if (listener != null) {
                        listener.onError(40010, "操作过于频繁");
                    }
                } else {
                    boolean param = recognizer.setParameter("param", initParam);
                    if (param) {
                        // An audio_source of -2 makes the engine take audio from writeAudio
                        // instead of the microphone; if either setParameter fails, -1 is returned
                        // with no callback.
                        boolean success = recognizer.setParameter("audio_source", Integer.toString(-2));//启用数据写入
                        if (success) {
                            SessionHelper sessionHelper = new SessionHelper();
                            String param1 = "sceneid=" + sceneId;
                            String result = sessionHelper.initSession(param1, null);
                            int result1 = recognizer.startListening(recognizerListener);
                            if (result1 == 0) {
                                // Writing is enabled only when the engine start returned 0, and
                                // the session is marked as recognizing on the same condition.
                                // onBeginOfSpeech is still sent when it did not.
                                synchronized (writeLock) {
                                    audioWriting = true;
                                }
                            }
                            error = result1;

                            //通知开始
                            if (listener != null) {
                                // onBeginOfSpeech is sent right after the start attempt, before
                                // any audio is written.
                                listener.onBeginOfSpeech();
                            }

                            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---initParam:" + initParam + "--关联日志结果--session=" + result
                                    + "--sceneid=" + sceneId + "--启动结果err=" + error);

                            recognizing = (error == 0);//保持唯一识别
                            lastClickTime = currentTime;//记录本次启动时间
                            sessionId = "";//恢复默认值
                            textCache = "";//恢复缓存
                            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---isLastFlag=" + recognizing + ",lastClickTime:" + lastClickTime);
                        }
                    }
                }
            }
        } else {
            error = 40002;
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---no function");
            if (listener != null) {
                listener.onError(40002, "此应用尚未开通该功能");
            }
        }

        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---err:" + error);
        return error;
    }

    /**
     * 关闭外部音频流
     */
    @Override
    public void stopWriteAudio() {
        // Stops input, resets the engine's audio source and disables writeAudio; the final result
        // then arrives through recognizerListener.
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---stopWriteAudio---mIat:" + recognizer);
        if (recognizer != null) {
            recognizer.stopListening(); //停止录音
            // Passing null resets the audio source set to -2 in prepareWriteAudio.
            recognizer.setParameter("audio_source", null);//关闭数据写入
            synchronized (writeLock) {
                audioWriting = false;
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---stopWriteAudio");
        }
    }

    /**
     * 对指定音频文件进行识别
     */
    @Override
    public int fileRecognizer(final String filepath, PAUnderstanderListener listener) {
        int err = -1;
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---url=" + engineUrl + ",Nlp_function=" + nlpEnabled + ",isLast:" + recognizing);
        this.listener = listener;
        if (recognizer == null) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---mIat is null");
            return err;
        } else if (engineUrl == null || engineUrl.equals("")) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---config empty");
            if (listener != null) {
                listener.onError(41001, "初始化错误,后台配置为空");
            }
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---err end");

            return 41001;
        }
        if (nlpEnabled) {
            if (recognizing) {
                err = 40011;
                if (listener != null) {
                    listener.onError(40011, "启动失败，上次识别未完成");
                }
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---error=40011,上次识别未结束");
            } else {
                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---filepath=" + filepath);
                // An empty path gives 30001 and a missing file gives 30002. Both return -1 without
                // touching lastClickTime or the engine.
                if (filepath == null || filepath.equals("")) {
                    if (listener != null) {
                        listener.onError(30001, "文件路径不能为空");
                    }
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---err=30001,文件路径不能为空");
                    return -1;
                }
                File file = new File(filepath);
                if (!file.exists()) {
                    if (listener != null) {
                        listener.onError(30002, "识别文件不存在");
                    }
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---err=30002,识别文件不存在");
                    return -1;
                }
                long currentTime = System.currentTimeMillis();

                if (currentTime - lastClickTime < 1200L) {
                    err = 40010;
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---error=40010,操作过频繁---currentTime=" + currentTime + "--lastClick=" + lastClickTime + "--MIN_CLICK_DELAY_TIME=1200");

                    if (listener != null) {
                        listener.onError(40010, "操作过于频繁");
                    }
                } else {
                    // A copy of initParam is used so the stored parameters stay unchanged. eos and
                    // bos are emptied, e.g. "eos=300000,bos=,sceneid=default" becomes
                    // "eos=,bos=,sceneid=default", so the file is recognized with no endpoint
                    // timeouts.
                    StringBuilder builder = new StringBuilder(initParam);
                    String param = initParam;

                    int start = param.indexOf("eos=");
                    if (start != -1) {
                        // builder is changed in place and param is reassigned from it, so the bos
                        // search runs on the string that already has eos emptied.
                        param = builder.replace(start, param.indexOf(",", start) + 1, "eos=,").toString();
                    }

                    start = param.indexOf("bos=");
                    if (start != -1) {
                        param = builder.replace(start, param.indexOf(",", start) + 1, "bos=,").toString();
                    }

                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---fileParam=" + param + "--initParam:" + initParam);

                    boolean param1 = recognizer.setParameter("param", param);
                    if (param1) {
                        // As with prepareWriteAudio, the engine takes audio from writeAudio, which
                        // feedAudioFile calls directly without the audioWriting gate.
                        boolean success = recognizer.setParameter("audio_source", Integer.toString(-2));//启用数据写入
                        if (success) {

                            SessionHelper sessionHelper = new SessionHelper();
                            String param2 = "sceneid=" + sceneId;
                            String result = sessionHelper.initSession(param2, null);
                            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---session=" + result);
                            // The file is fed whatever the start result was; the returned err only
                            // decides whether recognizing is set.
                            err = recognizer.startListening(recognizerListener);
                            if (listener != null) {
                                listener.onBeginOfSpeech();
                            }
                            feedAudioFile(filepath);

                            recognizing = (err == 0);//保持唯一识别
                            lastClickTime = currentTime;//记录本次启动时间
                            sessionId = "";
                            textCache = "";//恢复缓存
                            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---isLastFlag:" + recognizing + "---lastClickTime:" + lastClickTime + "---path=" + filepath);

                        }

                    }

                }
            }
        } else {
            err = 40002;
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---此应用尚未开通该功能");
            if (listener != null) {
                listener.onError(40002, "未开通语音理解功能");
            }

        }

        return err;
    }

    /**
     * 读取音频文件并写入识别引擎
     */
    private void feedAudioFile(final String filepath) {


        // Reading runs on a new thread so fileRecognizer returns at once; results come through
        // recognizerListener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedInputStream bis = null;
                try {
                    bis = new BufferedInputStream(new FileInputStream(filepath));

                    // With the 16 kHz 16-bit audio declared in initParam, 3200 bytes is 100 ms of
                    // sound, and the 100 ms sleep below feeds the file at about real-time speed.
                    byte[] temp = new byte[3200];
                    int readLen = 0;        //读取音频流大小
                    int errorCode = 0;      //写入识别引擎错误码
                    while (((readLen = bis.read(temp)) != -1)) {
                        errorCode = recognizer.writeAudio(temp, 0, readLen);
                        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---readFile--writeAudio:" + "temp.size=" + temp.length + "--error=" + errorCode);
                        // The first non-zero engine code stops feeding; the engine is still told
                        // that input has ended.
                        if (errorCode != 0) {
                            break;
                        }
                        Thread.sleep(100);
                    }
                    // After the last chunk, stopListening tells the engine the input has ended so
                    // it can send the final result, and the audio source is reset.
                    bis.close();

                    //通知音频流写入结束
                    recognizer.stopListening();
                    //关闭写入控制
                    recognizer.setParameter("audio_source", null);
                } catch (Exception e) {
                    // On a read or write exception the stream is closed and the engine is stopped
                    // and reset the same way as after a normal end.
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---readFile---err:" + Log.getStackTraceString(e));
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (Exception ignored) {
                        }
                    }
                    recognizer.stopListening();
                    recognizer.setParameter("audio_source", null);
                }
            }
        }).start();


    }

    /**
     * 上传服务器分析语义
     */
    @Override
    public int analyseText(final String text, PAUnderstanderResultListener listener) {
        // Returns only the synchronous check result, 0 once the request thread is started; the
        // outcome arrives later through resultListener on uiHandler.
        int retCode = 0;
        resultListener = listener;
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---text:" + text + ",listener:" + resultListener);
        if (!nlpEnabled) {
            retCode = 40002;
            if (resultListener != null) {
                resultListener.onError(40002, "未开通语音理解功能");
            }
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---result:" + retCode + ",msg:未开通语音理解功能");
        } else if (analysisUrl == null || analysisUrl.equals("")) {
            retCode = 41001;
            if (resultListener != null) {
                resultListener.onError(41001, "初始化错误，后台配置为空");
            }
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---result:" + retCode + ",msg:初始化错误，后台配置为空");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String result = "";
                    int error = 0;
                    String msg = "";
                    String encodedText = "";
                    // Empty or null text is not sent: no POST is made, error stays 0 and
                    // resultListener.onResult receives "".
                    if (text != null && !text.equals("")) {
                        try {
                            encodedText = URLEncoder.encode(text, "utf-8");
                        } catch (Exception e) {
                            error = PASpeechSDKError.NLP_ANALYSE_ERROR_PARAM;
                            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---err:" + Log.getStackTraceString(e));
                            msg = PASpeechSDKError.NLP_ANALYSE_ERROR_PARAM_MSG;

                        }

                    }

                    // Same form body as the worker thread's analysis request, but using the
                    // current sceneId field.
                    String param = "text=" + encodedText +
                            "&" + "appId=" + appId +
                            "&" + "sceneId=" + sceneId +
                            "&system=Android" +
                            "&env=" + env;
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---" + analysisUrl + ",para:" + param);
                    if (encodedText != null && !encodedText.equals("")) {
                        try {
                            result = HttpUtil.sendPost(analysisUrl, param);
                            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---send");
                        } catch (Exception e) {
                            error = PASpeechSDKError.NLP_ANALYSE_ERROR_NETWORK;
                            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---Exception:" + Log.getStackTraceString(e));
                            msg = PASpeechSDKError.NLP_ANALYSE_ERROR_NETWORK_MSG;
                        }
                    }
                    Message message = Message.obtain();
                    Bundle data = new Bundle();
                    // Any encoding or network error is sent as 1002 with its code and message;
                    // otherwise 1001 carries the raw response body.
                    if (error == 0) {
                        message.what = 1001;
                        data.putString("result", result);
                    } else {
                        message.what = 1002;
                        data.putInt("errorCode", error);
                        data.putString("errorMsg", msg);
                    }
                    message.setData(data);
                    uiHandler.sendMessage(message);
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---analyseText---result:" + result + ",errorCode:" + error + ",errorMsg:" + msg);
                }
            }).start();

        }

        return retCode;
    }
}
