/*
 * Wraps one shared speech-SDK recognizer behind three ways to start a session: microphone capture
 * through startListening, a file streamed from a background thread through fileRecognizer, and
 * caller-pushed audio through prepareWriteAudio, then writeAudio, then stopWriteAudio. All three
 * pass the same gate in the same order: an engine, a non-empty engine URL, the ASR function
 * enabled, no recognition in progress, and at least 1200 ms since the last accepted start. Each
 * then opens a new session and hands recognizerListener to the engine. That listener forwards
 * callbacks to the caller, collects text from result segments, and on the last result starts an
 * upload task whose output path comes back through uiHandler. The parameter string initParam is
 * built once in the constructor and edited in place by setParams, so setParams only affects start
 * calls made after it.
 */
package pingan.speech.asr;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import pingan.speech.login.LoginSDK;
import pingan.speech.util.AudioFileUtils;
import pingan.speech.util.CipherUtil;
import pingan.speech.util.PALogUtil;
import pingan.speech.util.ResultParser;
import pingan.speech.util.UploadTask;

/**
 * Singleton: the constructor is private, and createRecognizer returns the one instance until
 * destroy clears it.
 */
public class PARecognizer implements PARecognizerInterface {

    /**
     * Cleared only by destroy, and only when the engine reports a successful destroy or there is
     * no engine.
     */
    private static PARecognizer instance = null;
    /**
     * Engine handle assigned in the constructor; the public methods that use it check it for null
     * first.
     */
    private static SpeechRecognizer recognizer=null;
    private static final String TAG = PARecognizer.class.getSimpleName();
    /**
     * Text gathered from result segments during one session; it is reset at each accepted start
     * and sent in the upload parameters on the last result.
     */
    private String resultText="";
    /**
     * Starts as "default" and is changed by setParams("sceneid=", ...); used in initParam, in
     * every new session and in the upload parameters.
     */
    private String sceneId="default";
    private String userId="";
    /**
     * "0" means no error; onError stores its code here so the next last-result upload carries it,
     * and each start or last result resets it to "0".
     */
    private String errorCode="0";
    /**
     * Emptied at each start and filled from the engine on the next volume callback; when set, it
     * takes priority over the sid parsed from a result.
     */
    private String sessionId="";
    /**
     * Both hold milliseconds as text; bosTimeout starts empty, so the initial parameter string
     * contains "bos=,".
     */
    private String eosTimeout="";
    private String bosTimeout="";
    /**
     * Comma-separated engine parameters; setParams edits it by searching for key positions, so its
     * layout matters (see the constructor).
     */
    private String initParam="";
    private SessionHelper sessionHelper=null;

    private PARecognizerListener listener;
    /**
     * Result file path set through setParams("output=", ...), handed to the upload task on the
     * last result and then cleared.
     */
    private String savePath="";
    /**
     * Guards writes to writingAudio from the callback thread and the caller threads.
     */
    private final Object lock = new Object();

    /**
     * Each of these values is decrypted from the stored login configuration once, when the
     * instance is built, so a configuration change only takes effect after destroy and a new
     * createRecognizer.
     */
    private final String appId= CipherUtil.decrypt(LoginSDK.getAPPID(),"YOUR_CIPHER_KEY");
    private final String engineUrl= CipherUtil.decrypt(LoginSDK.getEngineUrl(),"YOUR_CIPHER_KEY");
    private final String env= CipherUtil.decrypt(LoginSDK.getENV()    ,"YOUR_CIPHER_KEY");
    private final String logRecordUrl= CipherUtil.decrypt(LoginSDK.getLogRecordUrl(),"YOUR_CIPHER_KEY");
    private final String eosValue=CipherUtil.decrypt(LoginSDK.getEosValue(),"YOUR_CIPHER_KEY");
    /**
     * When false, every start method refuses with 40000.
     */
    private final boolean asrEnabled=LoginSDK.getFunctionASR();
    /**
     * Used as a bare prefix: upload paths are cacheDir plus sid plus an extension, and the same
     * value goes into initParam as the engine's output location.
     */
    private final String  cacheDir = AudioFileUtils.getTempDirPath();
    /**
     * Zero means no end of speech has been seen in this session; onResult then uses the current
     * time as the end instead.
     */
    private long  lastEndTime;
    /**
     * Set when the engine accepts a start, and cleared by onError, the last result, cancel or
     * destroy; while it is true, every start method returns 40011.
     */
    private boolean recognizing=false;
    /**
     * Gate for writeAudio; only prepareWriteAudio opens it, and only after the engine starts
     * without error.
     */
    private boolean writingAudio=false;


    //静态变量，保证CLICK时间
    private static long lastClickTime=0;

    //通过Handler回调输出文件路径
    private final Handler uiHandler = new Handler(){
        // The no-argument Handler binds to the looper of the thread that built this instance. It
        // reads the path that onOutputFile stored under "filepath" and gives it to the caller's
        // onResult with isLast false, after the recognizer's own final result.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filepath=msg.getData().getString("filepath");
            PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName() + "---UiHandler---result"
                    + "---paRecognizerListener:" + listener);
            if(listener!=null){
                listener.onResult(filepath,false );
                PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName() + "---UiHandler---onResult"
                        + "---filepath:" + filepath);
            }

        }
    };
    /**
     * One callback object serves all three modes; each forward goes to whichever listener the most
     * recent start call stored, and is skipped when that listener is null.
     */
    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

            // sessionId is emptied at each start, so the first volume callback of a session
            // fetches the engine's id, and later callbacks reuse it.
            if(sessionId==null||sessionId.equals("")){
                if (recognizer != null) {
                    sessionId=recognizer.getSessionID();
                }
            }
            PALogUtil.d( TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener--onVolumeChanged---i="+i
                    +",sid="+sessionId);
            if(listener!=null){
                listener.onVolumeChanged(i);

            }

        }

        @Override
        public void onBeginOfSpeech() {

            PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener--onBeginOfSpeech--sid:"+sessionId);
            if(listener!=null){
                listener.onBeginOfSpeech();
            }
        }


        @Override
        public void onError(SpeechError error) {
            // Both flags are cleared first, so the next start is no longer refused with 40011 and
            // writeAudio stops forwarding; only the 1200 ms throttle still applies.
            recognizing=false;
            synchronized (lock){
                writingAudio=false;
            }
            PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()
                    +"---RecognizerListener--onError---error.code="+error.getErrorCode()+"--error="+error.getErrorDescription());
            // If the engine is still capturing after the error, it is stopped before the caller is
            // told.
            if(recognizer!=null){
                if(recognizer.isListening()){
                    recognizer.stopListening();
                    PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()
                            +"---RecognizerListener---onError---stopListening");
                }
            }

            if(listener!=null){
                // Error 20006 gets a fixed message asking the user to enable recording permission;
                // any other code is passed on with the engine's own description.
                if( error.getErrorCode()==20006){
                    listener.onError(error.getErrorCode(),"请打开手机录音权限");
                }else{
                    listener.onError(error.getErrorCode(),error.getErrorDescription());
                }

            }
            // Stored as text for the upload parameters; if no last result follows, it stays until
            // the next start resets it.
            errorCode=error.getErrorCode()+"";

            //识别失败，删除空文件
            File tempVadFile= new File(cacheDir+ "_0.pcm");
            // Here the file is removed only when it holds zero bytes; a non-empty file is kept.
            if(tempVadFile.exists()){
                long dataLen=AudioFileUtils.getFileLength(tempVadFile.getPath());
                if(dataLen==0){
                    tempVadFile.delete();
                    PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener---空文件，删除");
                }
            }



        }

        @Override
        public void onEndOfSpeech() {

            //音频流结束后：记录结束时间
            if(listener!=null){
                listener.onEndOfSpeech();
            }
            // Recorded after the caller is notified; onResult uses it as the end time for the
            // duration and the endTime upload field.
            lastEndTime=System.currentTimeMillis();
            PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()
                    +"---RecognizerListener--onEndOfSpeech--sid:"+sessionId+",onEndTime:"+ lastEndTime);




        }
        // Events and wake-up callbacks are only logged, never forwarded.
        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener---onEvent");
        }

        @Override
        public void onWakeUp(String s, int i) {
            PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener---onWakeUp");
        }

        // Every result is first forwarded raw to the caller. Only then is the last JSON object in
        // the string parsed for text, the ls flag and the sid.
        @Override
        public void onResult(final RecognizerResult results, final boolean isLast) {
            PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()
                    +"---RecognizerListener---onResult--results="+results.getResultString()+"--isLast="+isLast+"--sid="+sessionId);

            // Stays empty for a null result, which skips parsing below and leaves ls at 0.
            String resultString="";
            if(results!=null){
                resultString=results.getResultString();
            }
            if(listener!=null){
                listener.onResult(resultString,isLast);
            }

            String segment="";
            String resultSid="";
            int ls=0;
            if(resultString!=null&&!resultString.equals("")){
                // Takes everything from the final '{' to the end; for example "{"a":1}{"b":2}"
                // yields {"b":2}.
                String jsonSegment=resultString.substring(resultString.lastIndexOf('{'),resultString.length());
                segment= ResultParser.parseText(jsonSegment);
                ls = ResultParser.parseLs(jsonSegment);
                resultSid= ResultParser.parseSid(jsonSegment);
            }
            //优先使用会话sid
            if(sessionId!=null&&!sessionId.equals("")){
                resultSid=sessionId;
            }
            PALogUtil.d(TAG, "Thread:"+ Thread.currentThread().getName()+"---RecognizerListener---onResult---resultSid=" + resultSid);
            // Only segments whose parsed ls is 1 are appended. Segments with any other value,
            // including the 0 default when the string was empty, reach the caller but not
            // resultText.
            if(ls==1){
                resultText+=segment;
            }
            // The last result closes the session: it clears both flags, then logs and uploads the
            // session's text and audio.
            if(isLast){
                recognizing=false;
                synchronized (lock){
                    writingAudio=false;
                }
                // Snapshots taken before lastEndTime, errorCode and savePath are reset later in
                // this branch.
                final String tempResultText=resultText;
                final String tempSceneId=sceneId;
                final String tempUserId=userId;
                final String tempErrorCode=errorCode;
                final String tempSavePath=savePath;

                long tempResultEndTime=lastEndTime;
                // No end-of-speech callback arrived, so the end time is now; after a session this
                // field is reset to 0 below, so the fallback applies to the next one too.
                if(tempResultEndTime==0){
                    tempResultEndTime=System.currentTimeMillis();
                }
                final long tempResultStartTime=lastClickTime;

                // Formats in the device's default time zone; start and end become readable strings
                // for the upload fields.
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String startTime= format.format(tempResultStartTime);
                String endTime= format.format(tempResultEndTime);


                // The difference is divided as a double before Math.ceil sees it, so any fraction
                // rounds up: a start at 10000 ms and an end at 12500 ms give 3 seconds. The start
                // is lastClickTime, the moment the last successful start call was
                // accepted.
                int audioDurSec=(int)Math.ceil((tempResultEndTime-tempResultStartTime)/1000.0);
                PALogUtil.w(TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener--onResult---startTime:"+tempResultStartTime+",stopTime:"+tempResultEndTime);
                PALogUtil.w(TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener--onResult---audioDur:"+audioDurSec+",saveFile:"+savePath);


                // Upload fields: field, type, interfaceType and system are fixed labels, and
                // nlpText is always empty. fileName is the sid plus ".aac", and the same name is
                // used for the output file below.
                Map<String,String> params=new HashMap<>();
                String fileName=resultSid+".aac";
                params.put("field","APP");
                params.put("type","ASR");
                params.put("interfaceType","ASR_WS");
                params.put("text",tempResultText);
                params.put("nlpText","");
                params.put("fileName",fileName);
                params.put("appId",appId);
                params.put("sceneId",tempSceneId);
                params.put("userId", tempUserId);
                params.put("system","android");
                params.put("env",env);
                params.put("startTime", startTime);
                params.put("endTime",endTime);
                params.put("errorCode", tempErrorCode);
                params.put("voiceDuration",audioDurSec+"");
                // voiceDuration  秒



                UploadTask task=new UploadTask();
                // With sid "abc", the source is cacheDir+"abc.pcm" and the output is
                // cacheDir+"abc.aac"; the result copy goes to savePath.
                task.setDirPath(cacheDir);
                task.setSid(resultSid);
                task.setLogUrl(logRecordUrl);
                task.setParams(params);
                task.setSrcFilePath(cacheDir+resultSid+".pcm");
                task.setOutFilePath(cacheDir+fileName);//输出文件路径
                task.setResultFilePath(tempSavePath);//同步接口结果路径
                // Started only after every path and parameter has been set.
                task.execute();

                // Resets so the next session's duration falls back to its own end time rather than
                // reusing this one.
                lastEndTime=0;
                errorCode="0";
                // Posts the output path through uiHandler, so the caller's file-path onResult runs
                // on the handler's thread instead of directly inside the upload callback.
                task.setListener(new UploadTask.UploadListener() {
                    @Override
                    public void onOutputFile(boolean flag,String filepath) {
                        Message msg=Message.obtain();
                        Bundle bundle=new Bundle();
                        bundle.putString("filepath",filepath);
                        msg.setData(bundle);
                        uiHandler.sendMessage(msg);
                        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()
                                + "---RecognizerListener---isLast---onOutputFile,success:" +flag+",filepath"+filepath);
                    }
                });
                // Cleared so a later session writes no result file unless output= is set again.
                savePath="";
                //识别完成后，删除空文件
                File  tempVadFile= new File(cacheDir+ "_0.pcm");
                // Unlike onError, this branch deletes the file whatever its size.
                if(tempVadFile.exists()){
                    tempVadFile.delete();
                    PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()+"---RecognizerListener---空文件，删除");
                }
            }



        }
    };

    /**
     * Converts the configured eos from seconds to milliseconds, defaulting to "300000" when empty;
     * for example "60" gives "60000", and a non-numeric value throws NumberFormatException out of
     * the constructor. It builds initParam with the current sceneId and the still-empty bos and
     * userId, creates the engine, and runs SDK initialisation again when the decrypted app id
     * equals the fixed string checked below.
     */
    private PARecognizer(Context context) {



        if(eosValue==null||eosValue.equals("")){
            eosTimeout="300000";
        }else{
            int eosSec=Integer.valueOf(eosValue);
            eosTimeout=eosSec*(1000)+"";
        }
        // Layout: eos, bos and sceneid sit inside the quoted extend_params value, and sceneid is
        // followed by the closing quote. For example, the default begins
        // "extend_params={"params":"eos=300000,bos=,sceneid=default"}". The string ends with a
        // comma, so every top-level key, including uid, is followed by one; setParams relies on
        // this.
        initParam="extend_params={\"params\":\"eos="+eosTimeout+",bos="+bosTimeout+",sceneid="+sceneId+"\"},appid="+appId
                +",url="+engineUrl
                +",time_out=30,svc=iat,auf=audio/L16;rate=16000,aue=raw,type=1,uid="+userId+",iat_time_out=300,res=1,output="+cacheDir+",";
        recognizer = SpeechRecognizer.createRecognizer(context, null);

        if("YOUR_TEMP_APP_ID".equals(appId)){
            LoginSDK.initialSDK(context);
            PALogUtil.w( TAG,"temp app id");

        }

        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+",PARecognizer---create--initParam:"+initParam);
    }

    /**
     * Synchronized so two threads can't both build an instance; once one exists, later calls
     * ignore their context argument.
     */
    public static synchronized PARecognizer createRecognizer(Context context){
        PALogUtil.w("PARecognizer","Thread:" + Thread.currentThread().getName()+",createRecognizer");
        if(instance==null){
            instance=new PARecognizer(context);
            PALogUtil.w("PARecognizer","Thread:" + Thread.currentThread().getName()+",createRecognizer---new");
        }
        return instance;
    }
    /**
     * Returns null before the first createRecognizer and after a destroy that cleared the
     * instance.
     */
    public static PARecognizer getPARecognizer(){
        return instance;
    }
    /**
     * Microphone mode. The listener is stored first, so even a rejected call replaces the previous
     * one. Without an engine it returns -1 with no callback. Otherwise it checks in order a
     * non-empty URL (41001), ASR enabled (40000), not recognizing (40011) and the throttle
     * (40010), and reports each refusal through onError as well. If setParameter rejects
     * initParam, it returns -1 with no callback; otherwise it returns the engine's start code.
     */
    @Override
    public int startListening(PARecognizerListener listener){
        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---");
        this.listener=listener;
        int error=-1;
        if(recognizer==null){
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---mIat is null");
            return error;
        }
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---url=" + engineUrl + ",ASR_function=" + asrEnabled +",isLastFlag:"+ recognizing+",initParam:"+initParam);

        if(engineUrl!=null&&!engineUrl.equals("")){


            if(asrEnabled){
                if (!recognizing) {
                    long currentTime = System.currentTimeMillis();
                    // The throttle is shared with the other modes. With the last start at 10000
                    // ms, a call at 11000 gives 1000 < 1200 and fails with 40010, while a call at
                    // 11200 passes. The initial value 0 lets the first call through.
                    if (currentTime - lastClickTime < 1200) {
                        error=40010;
                        PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---error=40010,操作过频繁---currentTime="+currentTime+"--lastClick="+lastClickTime+"--MIN_CLICK_DELAY_TIME="+1200);
                        if(listener!=null){
                            listener.onError(40010,"操作过于频繁");
                        }
                    } else {
                        // Session state is reset only after the parameters are accepted and before
                        // the engine starts, so the new session's callbacks begin from empty text,
                        // sid and error.
                        if (recognizer.setParameter("param", initParam)) {
                            sessionId = "";
                            resultText="";
                            errorCode="0";

                            sessionHelper = new SessionHelper();
                            // The session id returned here is only logged.
                            String session = sessionHelper.initSession("sceneid="+sceneId, null);
                            // lastClickTime is set even when the engine returns a non-zero start
                            // error; recognizing is set only on success. Only onError, a last
                            // result, cancel or destroy clear recognizing again.
                            error = recognizer.startListening(recognizerListener);
                            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---initParam:"+initParam+"--关联日志结果--session="+session+"--sceneid="+sceneId+"--启动结果err="+error);

                            lastClickTime = currentTime;
                            recognizing=(error==0);
                            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---lastClickTime:"+lastClickTime+",isLast:"+ recognizing);
                        } else {
                            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---initParam err");

                        }

                    }
                }else{
                    error=40011;
                    PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---error=40011,上次识别未完成");
                    if(listener!=null){
                        listener.onError(40011,"启动失败，上次识别未完成");
                    }
                }


            }else{
                error=40000;
                PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---function err");
                if(listener!=null){
                    listener.onError(40000,"此应用尚未开通该功能");
                }
            }
            PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---startListening---end---error="+error);
        }else{
            error=41001;
            PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---startListening---config empty");
            if(listener!=null){
                listener.onError(41001,"初始化错误,后台配置为空");
            }
            PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---startListening---err end");
        }
        return error;
    }
    /**
     * Only asks the engine to stop capturing; results can still arrive through recognizerListener,
     * and recognizing is left for those callbacks to clear.
     */
    @Override
    public void stopListening(){
        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---stopListening---");
        if(recognizer!=null){
            recognizer.stopListening();
            PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---stopListening---mIat not null");
        }
    }
    /**
     * False when there is no engine; otherwise whatever the engine reports.
     */
    @Override
    public boolean isListening(){
        return recognizer!=null&&recognizer.isListening();
    }
    /**
     * File mode. It uses the same gate and codes as startListening, with two extra checks after
     * the recognizing check: an empty path reports 30001 and a missing file 30002, and both return
     * -1 instead of the code. When the gate passes, it starts the engine with eos and bos blanked,
     * calls onBeginOfSpeech itself, and hands the path to streamFile. It returns the engine's
     * start code, or -1 when either setParameter call fails.
     */
    @Override
    public int fileRecognizer(String path,PARecognizerListener listener){
        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---url=" + engineUrl + ",ASR_function=" + asrEnabled +",isLast:"+ recognizing);
        this.listener=listener;
        int error=-1;
        if(recognizer==null){
            PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---mIat is null");
            return error;
        }

        if(engineUrl!=null&&!engineUrl.equals("")){

            if(asrEnabled){

                if (!recognizing) {
                    PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---filepath="+path);
                    if(path==null||path.equals("")){
                        if(listener!=null){
                            listener.onError(30001,"文件路径不能为空");
                        }
                        PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---fileRecognizer---err=30001,文件路径不能为空");
                        return -1;
                    }
                    File f=new File(path);
                    if(!f.exists()){
                        if(listener!=null){
                            listener.onError(30002,"识别文件不存在");
                        }
                        PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---fileRecognizer---err=30002,识别文件不存在");
                        return -1;
                    }
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime < 1200) {
                        error=40010;
                        PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---error=40010,操作过频繁---currentTime="+currentTime+"--lastClick="+lastClickTime+"--MIN_CLICK_DELAY_TIME="+1200);
                        if(listener!=null){
                            listener.onError(40010,"操作过于频繁");
                        }
                    } else {

                        //修改eos，bos参数
                        String fileParam=initParam;
                        StringBuilder builder  = new StringBuilder(fileParam);

                        // Blanks each value by replacing from the key to just past the next comma;
                        // for example "eos=300000,bos=," becomes "eos=,bos=,". fileParam is
                        // refreshed from the builder after the first replace, so the bos index
                        // matches the builder; initParam itself stays unchanged.
                        int eosStart=fileParam.indexOf("eos=");
                        if(eosStart!=-1){
                            int index1=fileParam.indexOf(",",eosStart)+1;
                            fileParam=builder.replace(eosStart,index1,"eos=,").toString();
                        }
                        int bosStart=fileParam.indexOf("bos=");
                        if(bosStart!=-1){
                            int index1=fileParam.indexOf(",",bosStart)+1;
                            fileParam=builder.replace(bosStart,index1,"bos=,").toString();
                        }
                        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---fileParam=" +fileParam+"--initParam:"+initParam);

                        // Both the parameter string and the audio source must be accepted; if
                        // either is refused, the method returns -1 with no callback.
                        if (recognizer.setParameter("param", fileParam)) {
                            if (recognizer.setParameter("audio_source", Integer.toString(-2))) {//这一步是通知sdk去取数据
                                sessionId = "";
                                resultText = "";
                                errorCode = "0";
                                sessionHelper = new SessionHelper();
                                String session = sessionHelper.initSession("sceneid=" +  sceneId, null);
                                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---session=" + session);

                                // The engine is started before streaming begins, so the writes
                                // from streamFile's thread go into this session.
                                error = recognizer.startListening(recognizerListener);
                                if(listener!=null){
                                    listener.onBeginOfSpeech();
                                }
                                streamFile(path);
                                // streamFile returns at once and the file is read concurrently, so
                                // the flag and the throttle time are set while the data is still
                                // being sent.
                                recognizing=(error==0);
                                lastClickTime = currentTime;
                                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---isLastFlag:" + recognizing +"---lastClickTime"+lastClickTime+"---path="+path);
                            }

                        }
                    }
                }else{
                    error=40011;
                    if(listener!=null){
                        listener.onError(40011,"启动失败，上次识别未完成");
                    }
                    PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---error=40011,上次识别未结束");
                }


            }else{
                error=40000;
                PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---fileRecognizer---此应用尚未开通该功能");
                if(listener!=null){
                    listener.onError(40000,"此应用尚未开通该功能");
                }

            }


        }else{
            error=41001;
            PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---fileRecognizer---config empty");
            if(listener!=null){
                listener.onError(41001,"初始化错误,后台配置为空");
            }
            PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---fileRecognizer---err end");
        }
        return error;
    }
    /**
     * Reads the file on a new thread in 3200-byte chunks and writes each to the engine with a 100
     * ms pause after each write; a 32000-byte file therefore takes ten writes, about one second.
     * It stops at the first non-zero write result. Whether it ends normally or on an exception, it
     * closes the stream, stops the engine and clears audio_source, so the session is always ended
     * from here.
     */
    private void streamFile( final String filePath){
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedInputStream ins = null;
                try {
                    ins = new BufferedInputStream(new FileInputStream(filePath));
                    byte[] temp = new byte[3200];
                    int len;
                    int error=0;
                    // The final read can be shorter than the buffer; passing len writes only the
                    // bytes actually read.
                    while ((len = ins.read(temp)) != -1) {
                        error=recognizer.writeAudio(temp, 0,len);
                        PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---fileRecognizer---readFile--writeAudio:temp.size="+temp.length+"--error="+error);
                        if (error != 0) {
                            break;
                        }
                        Thread.sleep(100);
                    }
                    ins.close();
                    recognizer.stopListening();
                    recognizer.setParameter("audio_source", null);
                } catch (Exception e) {
                    PALogUtil.e( TAG,  "Thread:" + Thread.currentThread().getName()+"---fileRecognizer---readFile---err:"+ Log.getStackTraceString(e));
                    if (ins != null) {
                        try {
                            ins.close();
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
     * Push-mode feed. It forwards only when the engine exists, the buffer is non-null and
     * writingAudio is true, which holds from a successful prepareWriteAudio until onError, the
     * last result or stopWriteAudio. Otherwise the audio is dropped and -1 is returned.
     */
    @Override
    public int writeAudio(byte[] buffer,int offset,int len) {
        int err=-1;
        if (recognizer != null&&writingAudio&&buffer!=null) {
            err=recognizer.writeAudio(buffer, offset, len);
            PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---writeAudio---buffer.len:"+buffer.length+",offset:"+offset+",len:"+len);

        }
        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---writeAudio---err="+err+",mIat:"+recognizer+",flag:"+ writingAudio);
        return err;
    }

    /**
     * Push-mode start. It uses the same gate and codes as startListening, but unlike
     * fileRecognizer it applies initParam unchanged, keeping the eos and bos values. It sets
     * audio_source, starts the engine and calls onBeginOfSpeech itself. The caller then feeds
     * writeAudio and ends the session with stopWriteAudio.
     */
    @Override
    public int prepareWriteAudio(PARecognizerListener listener){
        this.listener=listener;
        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---prepareWriteAudio---url:"+engineUrl+",asr_function:"+asrEnabled+",isLast:"+recognizing);

        int error=-1;
        if(recognizer==null){
            PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---prepareWriteAudio---mIat is null");
            return error;
        }
        if(engineUrl!=null&&!engineUrl.equals("")){
            if(asrEnabled){
                if (!recognizing) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime < 1200) {
                        error=40010;
                        PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---error=40010,操作过频繁---currentTime="+currentTime+"--lastClick="+lastClickTime+"--MIN_CLICK_DELAY_TIME="+1200);
                        if(listener!=null){
                            listener.onError(40010,"操作过于频繁");
                        }
                    } else {
                        if (recognizer.setParameter("param", initParam)) {
                            // If either parameter is refused, the method returns -1 with no
                            // callback and the writeAudio gate stays closed.
                            if (recognizer.setParameter("audio_source", Integer.toString(-2))) {//这一步是通知sdk去取数据
                                sessionId = "";
                                resultText = "";
                                errorCode = "0";
                                sessionHelper = new SessionHelper();
                                String session = sessionHelper.initSession("sceneid=" +  sceneId, null);
                                error = recognizer.startListening(recognizerListener);
                                // The gate only opens when the engine started without error,
                                // and recognizing below is set on the same condition.
                                if(error==0){
                                    synchronized (lock) {
                                        writingAudio = true;
                                    }
                                }
                                if(listener!=null){
                                    listener.onBeginOfSpeech();
                                }
                                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---initParam:"+initParam+"--关联日志结果--session="+session+"--sceneid="+sceneId+"--启动结果err="+error);
                                recognizing=(error==0);
                                // The throttle time is recorded for every start attempt that
                                // reaches the engine, whatever its result.
                                lastClickTime = currentTime;
                                PALogUtil.w(TAG, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---isLastFlag=" + recognizing+",lastClickTime:"+lastClickTime);


                            }

                        }

                    }
                }else{
                    error=40011;
                    if(listener!=null){
                        listener.onError(40011,"启动失败，上次识别未完成");
                    }
                    PALogUtil.e(TAG, "Thread:" + Thread.currentThread().getName() + "---prepareWriteAudio---error=40011,上次识别未结束");
                }


            }else{
                error=40000;
                PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---prepareWriteAudio---no function");
                if(listener!=null){
                    listener.onError(40000,"此应用尚未开通该功能");
                }
            }
            PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---prepareWriteAudio---err:"+error);

        }else{
            error=41001;
            PALogUtil.e( TAG, "Thread:"+ Thread.currentThread().getName()+"---prepareWriteAudio---config empty");
            if(listener!=null){
                listener.onError(41001,"初始化错误,后台配置为空");
            }
        }

        return error;

    }
    /**
     * Ends push mode: it stops the engine, clears the audio source and closes the gate, so later
     * writeAudio calls return -1. recognizing stays set until the last result or an error arrives.
     */
    @Override
    public void stopWriteAudio(){
        PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---stopWriteAudio---mIat:"+recognizer);
        if(recognizer!=null) {
            recognizer.stopListening();
            recognizer.setParameter("audio_source", null);
            synchronized (lock){
                writingAudio=false;
            }

            PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---stopWriteAudio");
        }
    }
    /**
     * Stops capture if it is running, then cancels the engine. It clears recognizing directly, so
     * the next start isn't refused with 40011 even if no last result or error arrives.
     */
    @Override
    public void cancel(){
        PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---cancel---");
        if(recognizer!=null){
            if( recognizer.isListening()){
                recognizer.stopListening();

            }
            recognizer.cancel();
        }else{
            PALogUtil.w( TAG, "Thread:" + Thread.currentThread().getName()+"---mIat is null");
        }
        recognizing =false;

    }
    /**
     * Clears the singleton only when the engine's destroy reports success or there is no engine;
     * otherwise createRecognizer keeps returning this instance. Pending uiHandler messages are
     * removed, so a file path not yet delivered never reaches the caller.
     */
    @Override
    public void destroy(){



        boolean flag=false;

        if(recognizer!=null){
            flag=recognizer.destroy();
        }else{
            flag=true;
        }
        if(flag){
            instance=null;
        }
        if(uiHandler!=null){
            uiHandler.removeCallbacksAndMessages(null);
        }
        recognizing =false;
        PALogUtil.w( TAG,"Thread:"+ Thread.currentThread().getName()+"---destroy---flag："+flag+"--mInstance:"+instance);
    }
    /**
     * Edits one setting, with the key passed including its trailing '='. Supported keys return
     * true; any other key returns false and changes nothing, and so does an empty initParam. Edits
     * to initParam take effect at the next start, which applies the string.
     */
    @Override
    public boolean setParams(String key,String value){

        PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---setParams---key:"+ key+"value:"+value);
        if(initParam!=null&&!initParam.equals("")){
            PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---setParams---before--initParam:"+ initParam);

            boolean flag=true;
            String content=key+value;

            StringBuilder builder  = new StringBuilder(initParam);
            // Finds the first occurrence of the key anywhere in the string; the branches below
            // replace from there up to the next comma, or for sceneid up to the closing quote.
            int start=initParam.indexOf(key);
            switch (key) {
                case "output=":
                    //特殊参数不修改initParam
                    savePath=value;
                    break;
                // An empty value becomes "default". For example, value "s1" turns sceneid=default"
                // into sceneid=s1"; sceneId is updated too, so sessions and uploads use the same
                // value.
                case "sceneid=":
                    if(value==null||value.equals("")){
                        value="default";
                    }
                    content=key+value;
                    builder.replace(start,initParam.indexOf("\"",start),content);
                    initParam=builder.toString();
                    sceneId=value;
                    break;
                // Replaces up to the next comma, so "uid=," becomes "uid=u1," for value "u1".
                case "uid=":
                    userId=value;
                    builder.replace(start,initParam.indexOf(",",start),content);
                    initParam=builder.toString();
                    break;
                // An empty value or "0" is written as given, so "0" yields "eos=0". Any other
                // value counts as seconds: "5" yields "eos=5000". A non-numeric value is logged,
                // leaves secondTime at 0 and key unchanged, so "eos=" is written and eosTimeout
                // becomes "0".
                case "eos=":
                    if(value==null||value.equals("")||value.equals("0")){
                        builder.replace(start,initParam.indexOf(",",start),content);
                        eosTimeout=value;
                    }else{
                        int secondTime=0;
                        try{
                            int second=Integer.valueOf(value);
                            secondTime=second*(1000);
                            key=key+secondTime;
                        }catch (Exception e){
                            PALogUtil.e(TAG,Log.getStackTraceString(e));
                        }
                        builder.replace(start,initParam.indexOf(",",start),key);
                        eosTimeout=secondTime+"";
                    }
                    initParam=builder.toString();
                    break;
                // Same rule as eos: "3" yields "bos=3000", and a non-numeric value writes "bos="
                // with bosTimeout "0".
                case "bos=":
                    if(value==null||value.equals("")||value.equals("0")){
                        builder.replace(start,initParam.indexOf(",",start),content);
                        bosTimeout=value;
                    }else{
                        int secondTime=0;
                        try{
                            int second=Integer.valueOf(value);
                            secondTime=second*(1000);
                            key=key+secondTime;
                        }catch (Exception e){
                            PALogUtil.e(TAG,Log.getStackTraceString(e));
                        }
                        builder.replace(start,initParam.indexOf(",",start),key);
                        bosTimeout=secondTime+"";
                    }
                    initParam=builder.toString();
                    break;
                // vad_res is absent from the initial string. An empty value removes it together
                // with its comma, a new value is appended as "vad_res=v," after the existing
                // trailing comma, and an existing entry is replaced up to its comma.
                case "vad_res=":

                    if(value==null||value.equals("")){
                        if(start!=-1){
                            int index1=initParam.indexOf(",",start)+1;
                            builder.replace(start,index1,"").toString();
                        }
                    }else{
                        if(start==-1){
                            builder.append("vad_res=");
                            builder.append(value);
                            builder.append(",");
                        }else{
                            builder.replace(start,initParam.indexOf(",",start),content);
                        }
                    }

                    initParam=builder.toString();
                    break;
                // Unsupported keys leave initParam as it was and return false.
                default:
                    flag = false;
                    break;

            }
            PALogUtil.w( TAG, "Thread:"+ Thread.currentThread().getName()+"---setParams---after--initParam:"+ initParam+"---setSuccess："+flag);
            return  flag;
        }

        return false;
    }
}
