/*
 * Initializes the speech SDK by loading an encrypted backend configuration that sets the app id,
 * the engine address, several service URLs and the ASR/TTS/NLP switches. initialSDK reuses the
 * copy saved in the "initSDKSP" store when the app version is unchanged and the copy is at most
 * seven days old; otherwise it starts InitSDKConfigTask, which posts the signing SHA1 to the
 * config service and saves a valid reply. Both paths go through parseConfigInfo, which fills the
 * shared static fields and reports the result to the static InitSDKListener. Callers should set
 * that listener before calling initialSDK, because results may arrive during the call or later on
 * the main thread.
 */
package pingan.speech.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.iflytek.aipsdk.common.SpeechUtility;
import com.iflytek.util.Logs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

import pingan.speech.constant.PASpeechSDKError;
import pingan.speech.util.AudioFileUtils;
import pingan.speech.util.AudioRecorder;
import pingan.speech.util.CipherUtil;
import pingan.speech.util.ConfigStore;
import pingan.speech.util.HttpUtil;
import pingan.speech.util.OldFileCleanTask;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.SignatureHelper;

/**
 * SDK功能登录类
 * 1. 单例类
 * 2. 调用接口:
 * initialSDK()
 * setOnCallPermissionListener()
 * setOnCallInitSDKStateListener
 * setSaveLog()
 * getSDKVersion()
 * <p>
 * 3. 初始化之后使用：getInstance()
 */
public final class LoginSDK {
    private static final String logTag = LoginSDK.class.getSimpleName();
    /**
     * Lazily created by getInstance; only the recorder permission check needs an instance, since
     * all configuration state is static.
     */
    private static LoginSDK loginSDKInstance = null;

    /**
     * Version of the host app, read in initialSDK and written to the store by InitSDKConfigTask so
     * the next start can tell whether the app was updated.
     */
    private static String versionName;
    private static int versionCode;
    /**
     * Configuration strings are kept as they appear in the config JSON, and the public getters
     * decode them with CipherUtil.decodeValue on every call.
     */
    private static String analysisUrl = "";
    private static String recognizeOptimizeUrl = "";
    private static String logRecordUrl = "";
    private static String env = "";
    private static String appId;
    private static String engineUrl;
    private static String functionValue;
    private static boolean asrEnabled;
    private static boolean nlpEnabled;
    private static boolean ttsEnabled;
    private static String eosValue;
    /**
     * Signing certificate SHA1 of the host app, used as the bundleId in the config request.
     */
    private static String sha1;
    /**
     * Receives every success or failure report; it may be called more than once in one
     * initialization, for example once for a version lookup error and again after parsing.
     */
    private static InitSDKListener initListener;
    /**
     * Computed once when the class loads and passed to Logs.setSaveFlag in initialSDK.
     */
    private static final String basePath = Environment.getExternalStorageDirectory().getPath() + "/PASpeechSDK/";
    /**
     * Start time of the current initialSDK call; InitSDKConfigTask saves it as the "UpdateTime" of
     * a freshly fetched configuration.
     */
    private static long updateTime = 0;

    private LoginSDK() {
    }

    /**
     * 获取登录SDK实例,单例方式
     */
    public static synchronized LoginSDK getInstance() {
        // The method is synchronized, so concurrent first calls still create only one instance.
        if (loginSDKInstance == null) {
            loginSDKInstance = new LoginSDK();
        }
        return loginSDKInstance;
    }

    /**
     * 初始化SDK
     *
     * @param context ：不可为null
     */
    public static void initialSDK(Context context) {
        PALogUtil.i(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---SDKVersion:" + getSDKVersion());
        ConfigStore vSharedPref = new ConfigStore("initSDKSP", context.getApplicationContext());
        // Values saved by the last successful fetch; 0 and "" on first run, so any real version
        // forces a fetch.
        int vCode = vSharedPref.getInt2("VersionCode", 0);
        String vName = vSharedPref.getString2("VersionName", "");
        updateTime = System.currentTimeMillis();
        // If no time was saved, the default is the current time, so the age computed below is 0.
        long vUpdateTime = vSharedPref.getLong2("UpdateTime", updateTime);
        // Age of the saved configuration in milliseconds; for example, a value saved 8 days ago
        // gives 691,200,000, which is more than the 7 day limit and so triggers a new fetch.
        long updateTimeThis = updateTime - vUpdateTime;
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---nowTime:" + updateTime + ",vUpdateTime:" + vUpdateTime + ",updateTime:" + updateTimeThis);
        //获取SHA1
        sha1 = SignatureHelper.getSha1Fingerprint(context);
        // sha1 is set before either branch below can create an InitSDKConfigTask, because the
        // task's background request reads this static field as the bundleId.
        PALogUtil.i(logTag, "【SHA1】initialSDK---sha1=" + sha1);
        //获取保存的配置信息
        String paSdkConfig = vSharedPref.getString2("SDK_CONFIG", null);
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK----VersionCode=" + vCode + "--VersionName=" + vName + "--SDK_CONFIG=" + paSdkConfig);
        // Logging, performance logging and printing for the engine library are switched off before
        // SpeechUtility is created.
        Logs.setSaveFlag(false, basePath);
        Logs.setPerfFlag(false);
        Logs.setPrintFlag(false);
        SpeechUtility.createUtility(context, null);
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---debugMode=" + false + "--BASE_PATH=" + basePath);

        //获取当前版本的versionCode、versionName
        try {
            // Version code and name are read from the package manager so a changed app can be told
            // apart from a restart.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---" + Log.getStackTraceString(e));
            // After a lookup failure, placeholder values are used and initialization goes on, so
            // the listener can get this failure and then a later result.
            versionName = "temp_version";
            versionCode = 999;
            if (initListener != null) {
                initListener.onInitSDKState(false, new PASpeechSDKError(41003, "初始化错误，获取应用版本信息失败"));
            }
        }

        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---vCodeThis=" + versionCode + "--vNameThis=" + versionName);
        // 版本未变且距上次更新不超过7天时使用已保存的配置
        if (versionCode == vCode && versionName.equals(vName) && updateTimeThis <= (7 * 24 * 60 * 60 * 1000)) {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---old version---paSdkConfig=" + paSdkConfig);
            // Versions match but nothing usable was saved, so the configuration is fetched from
            // the backend.
            if (paSdkConfig == null || paSdkConfig.equals("")) {
                new InitSDKConfigTask(context).execute();
            } else {
                //对保存的配置信息解密
                String configInfo = "";
                try {
                    // The stored text is the encrypted server reply; it is decoded with the config
                    // key before parsing.
                    configInfo = CipherUtil.decode(paSdkConfig, "CONFIG_KEY_XXXXX");
                    if (parseConfigInfo(configInfo)) {
                        // The original timestamp is written back instead of the current time, so
                        // reusing the saved copy does not extend its seven day window.
                        vSharedPref.putLong("UpdateTime", vUpdateTime);
                    }
                } catch (Exception e) {
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---decode err:" + Log.getStackTraceString(e));
                    if (initListener != null) {
                        initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                    }
                }
            }
        } else {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---new version/updateTime");
            // The app version changed or the saved copy is older than a week, so a new fetch runs
            // asynchronously; at this point the static fields may still hold nothing.
            new InitSDKConfigTask(context).execute();
        }
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK finish---appid=" + appId + "--url=" + engineUrl + "--SHA1=" + sha1 + "--vCode=" + vCode + "--vName=" + vName
                + "--vCodeThis=" + versionCode + "--vCodeNameThis=" + versionName + "--Function_value=" + functionValue);
        try {
            //清理临时文件夹
            OldFileCleanTask oldFileCleanTask = new OldFileCleanTask();
            // Temp directory cleanup runs on every initialization, whichever configuration branch
            // was taken, and its errors are only logged.
            oldFileCleanTask.setDirPath(AudioFileUtils.getTempDirPath());
            oldFileCleanTask.execute();
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK--del temp...");
        } catch (Exception e) {
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---initialSDK---delete temp file error:" + Log.getStackTraceString(e));
        }
    }

    /**
     * 从服务器获取到关键信息之后的加工
     *
     * @param configInfo 解密后的配置信息(JSON)
     * @return 配置有效时返回true
     */
    private static boolean parseConfigInfo(String configInfo) {
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---in：" + configInfo);
        // Besides null and empty text, the literal replies "noApp", "null" and "app is null" also
        // count as an empty backend configuration.
        if (configInfo == null || configInfo.equals("") || "noApp".equals(configInfo) || "null".equals(configInfo) || "app is null".equals(configInfo)) {
            if (initListener != null) {
                initListener.onInitSDKState(false, new PASpeechSDKError(41001, "初始化错误,后台配置为空"));
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---null || noApp:" + configInfo);
            return false;
        }
        try {
            // Any JSON syntax error or non-string value jumps to the outer catch, which reports
            // error 41004 and returns false.
            JSONTokener jt = new JSONTokener(configInfo);
            JSONObject jsonobj = new JSONObject(jt);
            Iterator it = jsonobj.keys();
            while (it.hasNext()) {
                // Keys are matched exactly; unknown keys are ignored, and keys that are absent
                // leave the previous static values unchanged.
                String key = "" + it.next();
                switch (key) {
                    case "APP_ID":
                        appId = jsonobj.getString("APP_ID");
                        break;
                    case "ENGINE_URL":
                        engineUrl = jsonobj.getString("ENGINE_URL");
                        break;
                    case "FUNCTION_VALUE":
                        functionValue = jsonobj.getString("FUNCTION_VALUE");
                        break;
                    case "ENV":
                        env = jsonobj.getString("ENV");
                        break;
                    case "LOG_RECORD_URL":
                        logRecordUrl = jsonobj.getString("LOG_RECORD_URL");
                        break;
                    case "ANALYSIS_URL":
                        analysisUrl = jsonobj.getString("ANALYSIS_URL");
                        break;
                    case "RECOGNIZE_OPTIMIZE_URL":
                        recognizeOptimizeUrl = jsonobj.getString("RECOGNIZE_OPTIMIZE_URL");
                        break;
                    case "EOS_VALUE":
                        eosValue = jsonobj.getString("EOS_VALUE");
                        break;
                    default:
                        break;
                }
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---" + appId + "--" + engineUrl
                    + "--VALUE=" + functionValue + "--" + env + "--EOS_VALUE=" + eosValue + "--ANALYSIS_URL=" + analysisUrl
                    + "--RECOGNIZE_OPTIMIZE_URL=" + recognizeOptimizeUrl);
            if (functionValue != null && !functionValue.equals("")) {
                try {
                    // 位0: ASR, 位1: TTS, 位2: NLP
                    int fv = Integer.valueOf(functionValue);
                    asrEnabled = ((fv & 1) == 1);
                    nlpEnabled = (((fv >> 2) & 1) == 1);
                    ttsEnabled = (((fv >> 1) & 1) == 1);
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---function=" + fv
                            + "---asr=" + asrEnabled + "---nlp=" + nlpEnabled + "---tts=" + ttsEnabled);
                } catch (Exception e) {
                    if (initListener != null) {
                        initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                    }
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---function--error:" + Log.getStackTraceString(e));
                }
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---APPID:" + appId + ",ENGINE_URL:" + engineUrl);
            // Only APP_ID and ENGINE_URL are required; the service URLs, ENV and EOS_VALUE may be
            // missing.
            if (appId == null || appId.equals("") || engineUrl == null || engineUrl.equals("")) {
                if (initListener != null) {
                    initListener.onInitSDKState(false, new PASpeechSDKError(41001, "初始化错误，后台配置为空"));
                }
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---appid | url empty");
                return false;
            }
            // Success is reported only after both required values are present, and the caller then
            // persists or keeps the configuration.
            if (initListener != null) {
                initListener.onInitSDKState(true, null);
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---success!!!");
            return true;
        } catch (Exception e) {
            if (initListener != null) {
                initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
            }
            PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---obtainConfigInfo---Exception---config err---" + Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * 检测录音机权限
     */
    private void checkRecorderPermission() {
        // The check runs on a new thread, so both permission callbacks are called off the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecorder audioRecorder = AudioRecorder.getInstance();
                // 400 is only the value logged if startRecording throws before returning a code.
                int start_err = 400;
                try {
                    start_err = audioRecorder.startRecording();
                    // Records for about 100 ms so that, if permission was granted, the recorded
                    // file has data.
                    Thread.sleep(100);
                } catch (Exception e) {
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---checkRecorderPermission---Exception" + Log.getStackTraceString(e));
                } finally {
                    audioRecorder.stopRecording();
                    // A length of -1 or 0 is read as missing recording permission; any positive
                    // length means recording worked.
                    if (audioRecorder.getRecordedFileLength() == -1) {
                        PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName()
                                + "---checkRecorderPermission---fileSize=-1---start_err=" + start_err);
                        if (permissionListener != null) {
                            permissionListener.onAcquirePermissionFail();
                        }
                    } else if (audioRecorder.getRecordedFileLength() == 0) {
                        PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName()
                                + "---checkRecorderPermission---fileSize=0---start_err=" + start_err);
                        if (permissionListener != null) {
                            permissionListener.onAcquirePermissionFail();
                        }
                    } else {
                        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName()
                                + "---checkRecorderPermission---fileSize=" + audioRecorder.getRecordedFileLength()
                                + "---start_err=" + start_err);
                        if (permissionListener != null) {
                            permissionListener.onAcquirePermissionSuccess();
                        }
                    }
                    // The probe recording is deleted once the result is known so it does not stay
                    // on storage.
                    File file = new File(AudioRecorder.getRecordFilePath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Decodes the stored value with the value key on each call; before a configuration is loaded,
     * the field is the initial empty string.
     */
    public static String getAnalysisUrl() {
        return CipherUtil.decodeValue(analysisUrl, "VALUE_KEY_XXXXXX");
    }

    public static String getLogRecordUrl() {
        return CipherUtil.decodeValue(logRecordUrl, "VALUE_KEY_XXXXXX");
    }

    public static String getRecognizeOptimizeUrl() {
        return CipherUtil.decodeValue(recognizeOptimizeUrl, "VALUE_KEY_XXXXXX");
    }

    public static String getUserCheckUrl() {
        return "";
    }

    public static String getENV() {
        return CipherUtil.decodeValue(env, "VALUE_KEY_XXXXXX");
    }

    public static String getAPPID() {
        return CipherUtil.decodeValue(appId, "VALUE_KEY_XXXXXX");
    }

    public static String getEngineUrl() {
        return CipherUtil.decodeValue(engineUrl, "VALUE_KEY_XXXXXX");
    }

    /**
     * The three function switches are false until a configuration sets them, either from the bit
     * field or from the service error fallback.
     */
    public static boolean getFunctionASR() {
        return asrEnabled;
    }

    public static boolean getFunctionNLP() {
        return nlpEnabled;
    }

    public static boolean getFunctionTTS() {
        return ttsEnabled;
    }


    public static String getEosValue() {
        return CipherUtil.decodeValue(eosValue, "VALUE_KEY_XXXXXX");
    }

    /**
     * 请求录音权限的回调
     */
    public interface OnCallPermissionListener {
        // 录音权限请求成功
        void onAcquirePermissionSuccess();

        // 录音权限请求失败
        void onAcquirePermissionFail();
    }

    /**
     * Instance field, so it is reached through getInstance(), unlike the static init listener.
     */
    private OnCallPermissionListener permissionListener = null;

    /**
     * 调用申请录音权限监听
     */
    public void setOnCallPermissionListener(OnCallPermissionListener callPermissionListener) {
        // Setting the listener starts the recording check immediately, and the result is sent to
        // this listener.
        this.permissionListener = callPermissionListener;
        checkRecorderPermission();
    }

    /**
     * 初始化监听
     */
    public static void setOnCallInitSDKStateListener(InitSDKListener callInitSDKStateListener) {
        // Must be set before initialSDK, because results can be reported during that call.
        initListener = callInitSDKStateListener;
    }


    /**
     * 初始化配置的异步任务类，获取后台配置信息
     */
    private static class InitSDKConfigTask extends AsyncTask<String, Object, String> {
        /**
         * Holds the application context weakly so the pending task does not keep it alive.
         */
        private final WeakReference<Context> contextRef;

        private InitSDKConfigTask(Context context) {
            this.contextRef = new WeakReference<>(context.getApplicationContext());
        }

        @Override
        protected String doInBackground(String... params) {
            // The request body identifies the app only by its signing SHA1 and platform.
            final String postData = "bundleId=" + sha1 + "&system=android";
            String httpResult = "";
            try {
                httpResult = new HttpUtil().sendPostWithCode("https://config.example/ISPS-CORE-WLS-APP-ADMIN/GetConfigByBundleId", postData);
                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---doInBackground---" + "sha1=" + sha1 + "--httpResult=" + httpResult);
            } catch (Exception e) {
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---" + Log.getStackTraceString(e));
            }
            // A failed request returns "", which onPostExecute reports as error 41002.
            return httpResult;
        }

        @Override
        protected void onPostExecute(String httpResult) {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---" + "httpResult=" + httpResult);
            if (httpResult == null || httpResult.equals("")) {
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---" + "httpResult=" + httpResult);
                if (initListener != null) {
                    initListener.onInitSDKState(false, new PASpeechSDKError(41002, "初始化错误，获取配置失败"));
                }
                return;
            }
            // 返回格式: 配置数据#HTTP状态码
            String configInfoData = httpResult.substring(0, httpResult.lastIndexOf('#'));
            // The reply ends with "#" and the HTTP status, and the last '#' is the split point;
            // for example "abc#200" gives data "abc" and code "200".
            String httpCode = httpResult.substring(httpResult.lastIndexOf('#') + 1, httpResult.length());
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---"
                    + "configInfoData:" + configInfoData);
            // "noApp" is checked before the status code, so it reports an empty configuration even
            // when the status is 200.
            if ("noApp".equals(configInfoData)) {
                if (initListener != null) {
                    initListener.onInitSDKState(false, new PASpeechSDKError(41001, "初始化错误,后台配置为空"));
                }
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute:noApp");
            } else if ("200".equals(httpCode)) {
                String configInfo = "";
                try {
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---decode ing");
                    // If decoding fails, configInfo stays "" and is still passed to
                    // parseConfigInfo below.
                    configInfo = CipherUtil.decode(configInfoData, "CONFIG_KEY_XXXXX");
                } catch (Exception e) {
                    if (initListener != null) {
                        initListener.onInitSDKState(false, new PASpeechSDKError(41004, "初始化错误，配置信息解析失败"));
                    }
                    PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---decode err:" + Log.getStackTraceString(e));
                }
                if (parseConfigInfo(configInfo)) {
                    ConfigStore vSharedPref = new ConfigStore("initSDKSP", contextRef.get());
                    // The still encrypted reply data is saved, together with the version and the
                    // start time of this initialization, which sets up reuse by the next
                    // initialSDK call.
                    vSharedPref.putString("SDK_CONFIG", configInfoData);
                    vSharedPref.putInt("VersionCode", versionCode);
                    vSharedPref.putString("VersionName", versionName);
                    vSharedPref.putLong("UpdateTime", updateTime);
                    PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---saveSP");
                }
            } else if ("null".equals(httpCode)) {
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---" + "no network");
                if (initListener != null) {
                    initListener.onInitSDKState(false, new PASpeechSDKError(20001, "无有效的网络连接"));
                }
            } else {
                PALogUtil.e(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---" + "service---err--httpCode:" + httpCode);
                // 服务异常时使用临时配置
                appId = "YOUR_APP_ID";
                engineUrl = "203.0.113.10:3000";
                asrEnabled = true;
                ttsEnabled = true;
                nlpEnabled = true;
                PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---saveSP---temp use");
                if (initListener != null) {
                    initListener.onInitSDKState(true, null);
                }
            }
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---InitSDKConfigTask---onPostExecute---end");
        }
    }

    /**
     * @return 获取sdk版本号
     */
    public static String getSDKVersion() {
        return "v2.1.4_20180716";
    }

    /**
     * 是否记录log文件以及设置存储路径
     * 若不设置路径，使用默认日志目录
     *
     * @param status 开关状态
     * @param path   设置路径
     * @return String 日志存储的路径
     */
    public static String setSaveLog(boolean status, String path) {
        PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---setSaveLog---" + "save:" + status + ",path:" + path);
        // A null or empty path is replaced with the default log directory, and the path actually
        // used is returned.
        if (path == null || path.equals("")) {
            path = AudioFileUtils.getLogDirPath();
        }
        PALogUtil.setSaveFlag(status, path);
        return path;
    }

    /**
     * 开发模式：仅当应用签名SHA1匹配时开启，并使用传入的引擎地址和appId
     *
     * @param context context
     */
    public static void devMode(final Context context, final String engineUrl, final String appId, final InitSDKListener listener) {
        // Development mode is turned on only when the app's signing fingerprint equals this exact
        // value; otherwise only a message is logged.
        if ("8C:C4:89:10:39:75:65:44:FE:CE:F6:A1:41:E5:0A:B2:5E:E6:E4:38".equals(SignatureHelper.getSha1Fingerprint(context))) {
            // Replaces any listener set earlier with a wrapper that overrides the configuration
            // each time a state is reported, whether it is success or failure.
            setOnCallInitSDKStateListener(new InitSDKListener() {
                @Override
                public void onInitSDKState(boolean successInit, PASpeechSDKError error) {
                    // Forces all three functions on and uses the caller's app id and engine
                    // address, replacing whatever parseConfigInfo or the fallback set just before.
                    asrEnabled = true;
                    ttsEnabled = true;
                    nlpEnabled = true;
                    LoginSDK.appId = appId;
                    LoginSDK.engineUrl = engineUrl;
                    // The given listener is called with no null check, so it must not be null.
                    listener.onInitSDKState(successInit, error);
                }
            });
            // initialSDK runs after the wrapper is installed, so every state it reports goes
            // through the overrides above.
            initialSDK(context);
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---open dev mode");
        } else {
            PALogUtil.w(logTag, "Thread:" + Thread.currentThread().getName() + "---dev mode forbidden");
        }
    }
}
