/*
 * Runs one speech-recognition session on the mt_scylla engine from a message loop that
 * processMessage dispatches by message number. Message 0 starts the recorder (none when
 * audio_source is -2) and message 1 opens an engine session. Message 2 carries recorded chunks,
 * message 3 ends the audio stream and drains the remaining results, and message 4 hands each
 * result to the RecognizerListener. When the parameter string contains "vad_path", chunks are
 * appended to vadBuffer rather than written to the engine, and messages 24 and 23 write VAD audio
 * instead. EngineMode.getCurrent() == 1 selects the string-returning Ex engine calls, and any
 * other value selects the byte-buffer calls. The handlers share sessionId, vadMode, hasError,
 * started and resultEnded, and sessionId is set back to "" whenever a session ends.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iflytek.aipsdk.asr.RecognizerListener;
import com.iflytek.aipsdk.asr.RecognizerResult;
import com.iflytek.aipsdk.common.SpeechUtility;
import com.iflytek.aipsdk.param.HashParam;
import com.iflytek.aipsdk.util.SpeechError;
import com.iflytek.mt_scylla.mt_scylla;
import com.iflytek.util.Logs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PcmRecordListener so that AudioRecorder callbacks (onAudioData, onAudioStop, onError)
 * reach this object; onStartMessage passes this instance to recorder.startRecording.
 */
public class MscRecognizer extends BaseRecognizer implements PcmRecordListener {

    public static int sessionCount = 0;
    public static int errorCount = 0;
    LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<byte[]>();
    /**
     * In VAD mode every recorded chunk goes here from uploadData instead of going to the engine.
     */
    VadBuffer vadBuffer = new VadBuffer();
    /**
     * Handle returned by SCYMTAudioCreate in createVadAudio; onRecordStopped destroys it and sets
     * it back to "".
     */
    String audioHandle = "";
    /**
     * Set to true in uploadData once a savePcm path is configured; nothing in this class sets it
     * back to false.
     */
    boolean saveAudio = false;
    boolean vadMode = false;
    /**
     * Besides marking failures, this flag is raised by stopListening, handleEndOfSpeech,
     * endSession in VAD mode and the audio-writing handlers. onResultMessage reports a VAD
     * status-5 result as the last one only after the flag is set.
     */
    boolean hasError = false;
    /**
     * Set when notifyResultEx delivers a last result and cleared by startListening; releaseRecord
     * reads it so that it sends at most one synthetic empty last result.
     */
    boolean resultEnded = false;
    /**
     * First non-empty session id obtained after a VAD start. writeVadToFile and prepareSavePath
     * use it to name dump files.
     */
    String vadSessionId = "";
    /**
     * Armed by onStartMessage in VAD mode and cleared by onSessionBegin once vadSessionId is
     * captured, or by stopListening.
     */
    boolean pendingVadSid = false;

    private static long maxDuration = 51400;
    /**
     * 104857600 bytes is 100 × 1024 × 1024. A dump file longer than this makes the writers move on
     * to the next fileIndex.
     */
    private static int maxFileSize = 104857600;
    String savePath = "";
    File dataFile = null, ahFile = null, endFile = null;
    /**
     * Text form of getParams() plus a trailing comma. It is searched for "vad_path" and "savePcm"
     * and split in createVadAudio.
     */
    private String paramString = null;
    private String requestParam;
    /**
     * Volatile because recorder callbacks and the message handlers both read it. onEnd sets it to
     * null, which silences later callbacks.
     */
    protected volatile RecognizerListener listener = null;
    protected boolean audioReceived = false;
    protected boolean started = false;
    protected boolean resultReceived = false;
    protected boolean cancelled = false;
    /**
     * Read from audio_source in onParseParam. -2 means no recorder is created, and only values
     * above -1 trigger onBeginOfSpeech in onStartMessage.
     */
    protected int audioSource = 1;
    protected boolean ready = true;
    protected AudioRecorder recorder = null;
    /**
     * Count of leading recorded bytes still to discard, derived from filter_audio_time in
     * onParseParam and consumed by onAudioData.
     */
    private int filterBytes = 0;
    /**
     * Consecutive failed session begins. onSessionBegin throws when it passes 2 and sets it back
     * to 0 on success.
     */
    private int sessionRetries = 0;
    /**
     * When true, notifyVolume also forwards the raw PCM as event 21003.
     */
    private boolean notifyRecordData = false;

    /**
     * mtts 流程API
     */
    mt_scylla engine = null;

    /**
     * An empty string means no engine session is open. The engine calls in this class check this
     * first, and endSession, onEnd and writeAudioGrs set it back to "".
     */
    private String sessionId = "";
    /**
     * Running count of bytes written to the engine, used only in perf logs; endSession and
     * onStartMessage zero it.
     */
    private long sentBytes = 0;
    private long startTime = 0;
    private ArrayList<Byte> pendingBytes = new ArrayList<Byte>();
    /**
     * Passed to the AudioRecorder constructor as its last argument.
     */
    private int bufferSize = 40;
    /**
     * Holds the entries parsed from the "param" string in startListening, separate from
     * getParams(). sample_rate, savePcm, output and time_out are read from here, and the object is
     * not recreated between starts.
     */
    HashParam params = new HashParam();
    /**
     * Suffix of the current dump file. writeAudioToFile and writeVadToFile share it with
     * lastSessionId and set it to 0 when the session id changes.
     */
    private long fileIndex = 0;
    private String lastSessionId = "";
    /**
     * Value of the "output" parameter; with outputPath non-null it enables appending written audio
     * to files in outputPath.
     */
    private String outputParam;
    private String outputPath;

    /**
     * 构造函数
     *
     * @param context
     * @param param
     * @param looper
     */
    public MscRecognizer(Context context, HashParam param, HandlerThread looper) {

        // The base class receives the context and handler thread; the engine is fetched before
        // setParams applies the parameters.
        super(context, looper);
        this.cancelled = false;

        // The engine may be null here; onSessionBegin turns that into SpeechError 10111, and the
        // other engine paths return early.
        engine = SpeechUtility.get_mt_scylla();
        setParams(param);
    }

    public int getAudioSource() {
        return audioSource;
    }


    /**
     * 获取音频数据队列
     */
    public ConcurrentLinkedQueue<byte[]> getAudioQueue() {

        return null;
    }

    /**
     * Skips everything when no listener is set or the recognizer is not running, so volume
     * callbacks stop once onEnd clears the listener.
     */
    public void notifyVolume(byte[] pcm, int volume) {

        if (listener == null || !isRunning())
            return;

        listener.onVolumeChanged(volume, pcm);

        // Event 21003 carries the same PCM array under key "data"; arg1 is the computed volume.
        if (notifyRecordData) {
            Bundle bundle = new Bundle();
            bundle.putByteArray("data", pcm);
            listener.onEvent(21003, volume, 0, bundle);
        }
    }

    /**
     * 开始识别
     *
     * @param listener
     */
    public synchronized void startListening(RecognizerListener listener) {

        // Runs first so that messages still queued from an earlier session are removed before the
        // new listener and flags are set.
        removeCallbacksAndMessages(null);

        // The comma is appended to the text of getParams(). Every later substring search and split
        // on paramString sees it.
        paramString = getParams().toString() + ",";

        this.listener = listener;

        if (getParams() != null) {
            // The "param" string is parsed into params, so values such as sample_rate or savePcm
            // given inside it override the defaults read later.
            requestParam = getParams().getString("param");
            params.putMultiParam(requestParam);
        }

        // VAD mode is chosen only by the presence of "vad_path" in the parameters. It is decided
        // again on every start.
        if (paramString.indexOf("vad_path") != -1) {

            vadMode = true;
        } else {
            vadMode = false;
        }

        // started is cleared so that the first chunk of the new session is written with status 1.
        // resultEnded is cleared so that releaseRecord can again send a final empty result.
        resultEnded = false;
        started = false;
        reset();
    }

    @Override
    protected void reset() {

        super.reset();
    }

    /**
     * 消息处理
     */
    @Override
    protected void processMessage(Message msg) throws SpeechError,
            UnsupportedEncodingException, InterruptedException, JSONException {

        super.processMessage(msg);

        // Message numbers: 0 start, 1 session begin, 2 recorded chunk, 3 recording stopped, 4
        // result, 7 ready, 9 end of speech. 23 and 24 are VAD audio writes that carry the engine
        // status in arg1.
        switch (msg.what) {
            case 3:
                onRecordStopped();
                break;

            case 0:
                onStartMessage();
                break;

            case 1:
                onSessionBegin();
                break;

            case 2:
                onAudioMessage(msg);
                break;

            case 4:
                onResultMessage(msg);
                break;

            case 23:
                writeAudioGrs(msg, msg.arg1);
                break;

            case 24:
                processAudioMessage(msg, msg.arg1);
                break;
            case 9:
                handleEndOfSpeech();
                break;
            case 7:
                onReady();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the engine's VAD audio handle that the VAD path needs. On failure it moves the state
     * to exited and throws the engine's code.
     */
    void createVadAudio() throws SpeechError {

        // Takes everything after the first "vad_path=" in paramString. Any parameters that follow
        // it, and the trailing comma from startListening, are therefore part of vad_res. If the
        // key is absent, indexing [1] throws ArrayIndexOutOfBoundsException.
        String vadRes = paramString.split("vad_path=")[1];
        // One-element array used as an out parameter; the engine writes its error code into
        // element 0, and 0 means success.
        int[] errorCode = new int[1];
        errorCode[0] = -1;
        String audioParam = "aue=raw,vad_res=" + vadRes;

        audioHandle = engine.SCYMTAudioCreate(audioParam, errorCode, null);

        if (errorCode[0] != 0) {

            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer][audioCreate]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + errorCode[0]);
            if (vadMode) {
                hasError = true;
            }
            setState(RecordState.exited);
            throw new SpeechError(errorCode[0]);
        }

    }

    /**
     * 启动录音
     *
     * @throws SpeechError
     */
    protected void onStartMessage() throws SpeechError {
        // Asks onSessionBegin to remember the next session id it obtains as vadSessionId.
        if (vadMode) {
            pendingVadSid = true;
        }
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] start connecting");
        getParams().getBoolean("net_check", true);
        // Recording format comes from getParams(), defaulting to 16000 Hz and 16 bits.
        int mRecSampleRate = getParams().getInt("sample_rate", 16000);
        int mRecSampleBit = getParams().getInt("sample_bit", 16);
        Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber()
                + "] start record, mAudioSource = " + audioSource);
        // With audio_source -2 no recorder is created. createVadAudio is called here, because the
        // later branch that creates it requires audioSource above -1.
        if (audioSource == -2) {
            String sourcePath = getParams().getString("asr_source_path");
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] start record, path_source = " + sourcePath);
            recorder = null;
            if (vadMode) {
                createVadAudio();
            }

        } else {

            // The rate given inside the "param" string takes precedence. If params.sample_rate is
            // anything other than 16000 (for example 8000), the recorder runs at 8000 Hz. If it is
            // 16000 or absent, the recorder uses getParams().sample_rate.
            int sampleRate = this.params.getInt("sample_rate", 16000) != 16000 ? 8000 : mRecSampleRate;
            recorder = new AudioRecorder(sampleRate, mRecSampleBit, audioSource, bufferSize);

            // If a record-stopped message is already waiting, the start is abandoned with error
            // 10118 before recording begins.
            if (this.hasMessages(3)) {
                Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + new SpeechError(10118));
                if (vadMode) {
                    hasError = true;
                }
                throw new SpeechError(10118);
            }

            recorder.startRecording(this);
        }

        // The byte count and start time restart here; Logs.perf calls for this session measure
        // from startTime.
        sentBytes = 0;
        startTime = System.currentTimeMillis();
        Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] start recording... ");
        // onBeginOfSpeech fires only when recording comes from a real source (audioSource above
        // -1) and a listener exists. In VAD mode the audio handle is created first, so a failure
        // throws before the callback.
        if (listener != null && audioSource > -1) {
            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Start]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] 录音调用");

            if (vadMode) {
                createVadAudio();
            }
            listener.onBeginOfSpeech();

        }

        if (vadMode) {
            // The save folder is the savePcm path if it exists or can be created. Otherwise it
            // falls back to a VadSource folder on external storage, and data.pcm, ah.pcm and
            // end.pcm are placed inside it.
            String path = params.getString("savePcm");
            if (path != null && !path.trim().equals("")) {
                File saveFolder = new File(path);
                if (saveFolder.exists()) {
                    savePath = path;
                } else {
                    saveFolder.mkdirs();
                    if (saveFolder.exists()) {
                        savePath = path;
                    } else {
                        savePath = Environment.getExternalStorageDirectory().getPath() + "/VadSource";
                    }
                }

                dataFile = new File(savePath + "/data.pcm");
                ahFile = new File(savePath + "/ah.pcm");
                endFile = new File(savePath + "/end.pcm");
            } else {
                // With no savePcm path, savePath is null and the three file fields keep their
                // previous values.
                savePath = null;
            }
            // Takes the VAD path; this branch never queues message 1, while the other branch
            // queues it at max priority to open the engine session.
            if (vadThread.getState() != Thread.State.NEW) {
                vadThread = new Thread(new VadRunnable(this), "tVad");
            }
            vadThread.start();
        } else {
            this.enqueueMessage(1, MessagePriority.max, false, 0);
        }
    }

    /**
     * 开始识别会话
     *
     * @throws SpeechError
     */
    protected void onSessionBegin() throws SpeechError {

        // A missing engine fails the begin at once with 10111 and is not retried.
        if (engine == null) {

            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin]" + " [Line "
                    + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTSessionBegin is error, mtscylla not init ");
            if (vadMode) {
                hasError = true;
            }
            throw new SpeechError(10111);

        }

        String asrparam = getParams().getString("param");
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] asr param:" + asrparam);

        // Before a new session begins, the previous one is closed. In VAD mode that is the current
        // sessionId, if any. Otherwise it is always the fixed id "local_iat_001".
        if (vadMode) {

            if (sessionId != null && sessionId != "") {
                engine.SCYMTSessionEndEx(sessionId);
            }
        } else {

            engine.SCYMTSessionEndEx("local_iat_001");
        }

        int ret[] = new int[1];

        // Mode 1 uses SCYMTSessionBeginEx, and any other mode uses SCYMTSessionBegin; both write
        // the error code into ret[0].
        if (EngineMode.getCurrent() == 1) {

            sessionId = engine.SCYMTSessionBeginEx(asrparam, ret, null);
        } else {

            sessionId = engine.SCYMTSessionBegin(asrparam, ret);
        }
        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] iat_sid:" + sessionId);

        // Only the first successful begin after a VAD start is remembered, because the flag is
        // cleared right after.
        if (pendingVadSid && sessionId != null && !sessionId.equals("")) {
            vadSessionId = sessionId;
            pendingVadSid = false;
        }

        // Failed session begins are retried. After the first two failures the begin message is
        // requeued at max priority following a 500 ms pause. A third consecutive failure resets
        // the counter and throws the engine's code. The counter is also reset when a session begins.
        if (engine == null || sessionId == null || sessionId.equals("")) {

            sessionRetries++;
            if (sessionRetries > 2) {
                sessionRetries = 0;
                Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + ret[0]);
                if (vadMode) {
                    hasError = true;
                }
                throw new SpeechError(ret[0]);
            }
            // When the recognizer is no longer running, the failed begin is dropped without an
            // error or a retry. Thread.sleep blocks whichever thread is processing this message
            // for those 500 ms.
            if (isRunning()) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e=" + e);
                }

                enqueueMessage(1, MessagePriority.max, false, 0);
            }

        } else {

            // On success the state moves to recording only if the recognizer is still running.
            sessionRetries = 0;
            if (isRunning()) {
                setState(RecordState.recording);
                Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Session_Begin]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] session begin... ");
            }
        }

        // When "output" is set and a session id exists, prepareSavePath creates the dump file
        // there. If that fails, a ttsAudio folder on external storage is used instead, and with no
        // "output" outputPath becomes null.
        outputParam = params.getString("output");
        if (sessionId != null && outputParam != null && !outputParam.trim().equals("")) {
            if (prepareSavePath(outputParam)) {
                outputPath = outputParam;
            } else {
                outputPath = Environment.getExternalStorageDirectory().getPath() + "/ttsAudio";
            }
        } else {
            outputPath = null;
        }

    }

    /**
     * 音频数据发送
     *
     * @param msg
     * @throws SpeechError
     */
    protected void onAudioMessage(Message msg) throws SpeechError {

        byte[] data = (byte[]) msg.obj;
        // Empty or missing chunks are ignored; otherwise the chunk goes to uploadData, whose
        // second argument selects VAD buffering.
        if (data == null || data.length == 0)
            return;

        if (vadMode) {
            // 使用vad流程
            uploadData(data, true);
        } else {
            // 普通流程
            uploadData(data, false);
        }
    }

    /**
     * 识别结果
     *
     * @param msg
     * @throws UnsupportedEncodingException
     */
    void onResultMessage(Message msg) throws UnsupportedEncodingException {

        // arg1 holds the engine's recognition status for this result.
        int ret = msg.arg1;
        byte strBuffer[] = null;
        String strResult = null;

        // The payload type must match the engine mode: mode 1 producers post a String, and the
        // others post a byte[].
        if (EngineMode.getCurrent() == 1) {

            strResult = (String) msg.obj;

            if (strResult != null && !strResult.equals("")) {

                try {
                    JSONObject jObj = new JSONObject(strResult);
                    // The "ed" value is only logged; a result that is not JSON is logged and still
                    // delivered below.
                    if (jObj.has("ed")) {
                        int ed = jObj.getInt("ed");
                        if (ed != -1) {
                            Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Result]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] RECV RESULT: ED=" + ed);
                        }
                    }
                } catch (Exception e) {
                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Result]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e:" + e);
                }
            }

        } else {

            strBuffer = (byte[]) msg.obj;
        }

        // Only statuses 0 and 5 reach the listener; other values are ignored.
        switch (ret) {
            case 0:
                if (!resultReceived)
                    resultReceived = true;

                if (EngineMode.getCurrent() == 1) {
                    notifyResultEx(false, strResult);

                } else {
                    notifyResult(false, strBuffer);

                }
                break;
            // Status 5 is reported as the last result except in VAD mode while hasError is still
            // false, where it is passed on as an intermediate result.
            case 5:

                if (!resultReceived)
                    resultReceived = true;

                if (EngineMode.getCurrent() == 1) {
                    if (vadMode && !hasError) {

                        notifyResultEx(false, strResult);
                    } else {

                        notifyResultEx(true, strResult);
                    }
                } else {
                    if (vadMode && !hasError) {

                        notifyResult(false, strBuffer);
                    } else {

                        notifyResult(true, strBuffer);
                    }
                }

                break;
        }

    }


    /**
     * Appends audio to savePath/<sessionId>_<fileIndex>.pcm and moves on to the next index when
     * the current file has grown past maxFileSize.
     */
    protected void writeAudioToFile(byte[] data, String savePath){
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"+"[MscRecognizer][writeToFile]"+" [Line "+Thread.currentThread().getStackTrace()[2].getLineNumber()+"] localpaht="+savePath);
        if(sessionId!=null){
            // A new session id starts numbering at _0 again; lastSessionId is updated only after
            // the size check passes.
            if(!lastSessionId.equals(sessionId)){
                fileIndex = 0;
            }
            FileOutputStream os = null;
            try{
                String filePath = savePath+"/"+sessionId+"_"+fileIndex+".pcm";
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"+"[MscRecognizer][writeToFile]"+" [Line "+Thread.currentThread().getStackTrace()[2].getLineNumber()+"] filepath="+filePath);
                File file = new File(filePath);
                // Example: if sess_0.pcm is 104857601 bytes long, fileIndex becomes 1 and the call
                // repeats with sess_1.pcm. The recursion continues until it finds a file within
                // the limit; a missing file has length 0.
                if(file.length()>maxFileSize){
                    fileIndex++;
                    writeAudioToFile(data, savePath);
                    return;
                }
                if(!file.exists()){
                    file.createNewFile();
                }
                lastSessionId = sessionId;
                os = new FileOutputStream(file,true);
                os.write(data);
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"+"[MscRecognizer][writeToFile]"+" [Line "+Thread.currentThread().getStackTrace()[2].getLineNumber()+"] data.length="+data.length);
                os.flush();
            }catch(IOException e){
                Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]"+"[MscRecognizer][writeToFile]"+" [Line "+Thread.currentThread().getStackTrace()[2].getLineNumber()+"] e="+e);
            }finally{
                if(os!=null){
                    try {
                        os.close();
                    } catch (IOException e) {
                        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]"+"[MscRecognizer][writeToFile]"+" [Line "+Thread.currentThread().getStackTrace()[2].getLineNumber()+"] e="+e);
                    }
                }
            }
        }else{
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]"+"[MscRecognizer][writeToFile]"+" [Line "+Thread.currentThread().getStackTrace()[2].getLineNumber()+"] sid为空");
        }
    }

    /**
     * 将vad的数据写入文件
     *
     * @param data
     * @param savePath
     */
    protected void writeVadToFile(byte[] data, String savePath) {

        if (vadSessionId == null || vadSessionId.equals("")) {
            return;
        }
        // The index is reset when vadSessionId changes, so each VAD session's dumps start from
        // the _0 file.
        if (!vadSessionId.equals(lastSessionId)) {
            fileIndex = 0;
            lastSessionId = vadSessionId;
        }

        FileOutputStream os = null;
        try {
            // Example: with vadSessionId "abc" and fileIndex 2 the file is savePath/abc_2.pcm.
            String filePath = savePath + "/" + vadSessionId + "_" + fileIndex + ".pcm";
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[vadToFile]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] filepath=" + filePath);
            File file = new File(filePath);
            if (file.length() > maxFileSize) {
                fileIndex++;
                writeVadToFile(data, savePath);
                return;
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            os = new FileOutputStream(file, true);
            os.write(data);
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[vadToFile]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] data.length=" + data.length);
            os.flush();
        } catch (IOException e) {
            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[vadToFile]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e=" + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[vadToFile]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e=" + e);
                }
            }
        }

    }

    /**
     * Queues the record-stopped message rather than stopping inline. force becomes the cancelled
     * flag, and raising hasError lets a VAD status-5 result count as last.
     */
    public synchronized boolean stopListening(boolean force) {

        hasError = true;
        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][stopListening]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] ");
        cancelled = force;
        postEmptyMessage(3);
        pendingVadSid = false;
        return true;
    }

    /**
     * 停止本次识别
     */
    public void endRecognition() {

        // Closes the open session if there is one, stops the recorder and marks the state exited.
        // onMsgProcError and a status-5 reply from the engine call it.
        if ((engine != null) && (sessionId != null) && !sessionId.equals("")) {

            endSession(sessionId);
        }
        this.releaseRecord();
        setState(RecordState.exited);
    }


    /**
     * 录音结束
     *
     * @throws SpeechError
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    private synchronized void onRecordStopped() throws SpeechError, UnsupportedEncodingException, JSONException {
        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] ");
        // The recorder is stopped before any final write, so no new chunks arrive while results
        // are being drained.
        releaseRecord();

        // In VAD mode the final write is delegated to message 23, and then the VAD audio handle is
        // destroyed. onEndOfSpeech fires only when a handle existed.
        if (vadMode) {
            if (sessionId != null && !sessionId.equals("")) {
                // Status 4 is passed to writeAudioGrs in arg1. The one-byte array is needed
                // because writeAudioGrs ignores empty data.
                postMessage(obtainMessage(23, 4, 0, new byte[1]));
            }

            if (audioHandle != "" && audioHandle != null) {
                engine.SCYMTAudioDestory(audioHandle);
                hasError = true;
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTAudioDestory toStop:" + hasError);
                audioHandle = "";
                listener.onEndOfSpeech();
            }
            return;
        }

        // Out parameters for the final engine write; recStatus[0] receives the recognition status
        // that the loops below test.
        int[] awResult = new int[1];
        int[] recStatus = new int[1];
        int[] start = new int[1];
        int[] size = new int[1];

        byte[] mlpping = new byte[1024];
        byte[] resultBuff = new byte[0];
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]"
                + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber()
                + "] DEBUG: mtts: " + engine + ", iat_sid:" + sessionId);
        if ((engine != null) && (sessionId != null) && !sessionId.equals("")) {

            if (EngineMode.getCurrent() == 1) {

                int[] ret = new int[1];
                long wirteVadStartTime = System.currentTimeMillis();
                // The final write carries an empty buffer, so the dump file is only created and
                // gains no bytes.
                if (outputParam != null && outputPath != null) {
                    writeAudioToFile(resultBuff, outputPath);
                }
                // The final write sends zero bytes with status 4, the value this code uses to
                // close the audio stream; other writes use 1 for the first chunk and 2 afterwards.
                String curResult = engine.SCYMTAudioWriteEx(sessionId, resultBuff, 0, 4, awResult, recStatus, ret, null);

                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  cur_result:" + curResult);

                // The time the final write took is appended to local_isr.txt only when the
                // iflyrobot folder already exists; any failure is only logged.
                String time = "sub_sentence_time:" + (System.currentTimeMillis() - wirteVadStartTime) + "\n";
                try {
                    if (new File("/sdcard/iflyrobot").exists()) {
                        BufferedWriter bw = new BufferedWriter(new FileWriter(new File("/sdcard/iflyrobot/local_isr.txt"), true));
                        bw.write(time);
                        bw.close();
                    }
                } catch (Exception e) {
                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e:" + e);
                }

                // A write error resets the session and is thrown only when a listener exists;
                // without one it is logged and draining continues.
                if (ret[0] != 0) {

                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTGetResultEx,SCYMTAudioWriteEx error, ret is " + ret[0]);
                    resetSession();
                    if (listener != null) {
                        throw new SpeechError(ret[0]);

                    } else {

                        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] -proc_Msg_Record_Stoped--SCYMTAudioWriteEx--");
                    }

                } else if (recStatus[0] != 5) {

                    // A result that is not the final one is queued with its own status so that
                    // onResultMessage can tell intermediate results from the last one.
                    Message msg = obtainMessage(4, recStatus[0], 0, curResult);

                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] proc_Msg_Record_Stoped," + "cur_result is " + curResult);
                    // The result message is queued at normal priority when other result messages
                    // are already waiting, and at max priority otherwise. The same rule is used
                    // wherever results are queued in this file.
                    if (this.hasMessages(4)) {
                        this.enqueueMessage(msg, MessagePriority.normal, false,
                                0);
                    } else {

                        this.enqueueMessage(msg, MessagePriority.max, false,
                                0);
                    }
                }

                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] DEBUG: recogStatus[0]: " + recStatus[0]);
                // Starts at 0, so the test below depends only on whether the final write already
                // returned status 5.
                int[] getRet = new int[]{0};

                StringBuffer sb = new StringBuffer();

                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] " + "SCYMTAudioWriteEx: cur_result: " + curResult);
                if (recStatus[0] == 5 && getRet[0] == 0) {
                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] " + "SCYMTAudioWriteEx: cur_result: " + curResult);
                    sb.append(curResult);
                    Message msg = obtainMessage(4, 5, 0, curResult);
                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] proc_Msg_Record_Stoped," + " the last msg is " + curResult);
                    if (this.hasMessages(4)) {
                        this.enqueueMessage(msg, MessagePriority.normal, true,
                                0);
                    } else {

                        this.enqueueMessage(msg, MessagePriority.max, true,
                                0);
                    }
                }
                // Polls SCYMTGetResultEx with the time_out parameter (default 5) until the engine
                // reports status 5 or an error. Each successful reply is queued as a result
                // carrying the status just returned.
                int timeout = 5;
                while (!(recStatus[0] == 5) && getRet[0] == 0) {
                    timeout = params.getInt("time_out", 5);
                    String result = engine.SCYMTGetResultEx(sessionId, recStatus, timeout, getRet, null);
                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTGetResultEx cur_result: " + result);
                    if (getRet[0] == 0) {
                        try {
                            String rec_result = null;

                            // Replies that are not JSON are logged and skipped. sb collects only
                            // replies whose "result" or "rec_result" is non-empty, and it is used
                            // only for logging.
                            JSONObject obj = new JSONObject(result);
                            if (obj.has("result")) {
                                rec_result = obj.getString("result");
                            } else if (obj.has("rec_result")) {
                                rec_result = obj.getString("rec_result");
                            }
                            if (rec_result != null && rec_result.length() > 0) {
                                sb.append(result);
                            }

                            Message msg = obtainMessage(4, recStatus[0], 0, result);

                            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] proc_Msg_Record_Stoped," + " the last msg is " + result);
                            if (this.hasMessages(4)) {
                                this.enqueueMessage(msg, MessagePriority.normal, false,
                                        0);
                            } else {

                                this.enqueueMessage(msg, MessagePriority.max, false,
                                        0);
                            }
                        } catch (JSONException e) {
                            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e=" + e);
                        }
                    }
                }
                // An error while polling resets the session and is thrown only when a listener
                // exists.
                if (getRet[0] != 0) {

                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTGetResultEx,SCYMTGetResultEx error, ret is " + getRet[0]);
                    resetSession();
                    if (listener != null) {
                        throw new SpeechError(getRet[0]);

                    } else {

                        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] -proc_Msg_Record_Stoped--SCYMTGetResultEx--");
                    }
                }
                sb = new StringBuffer(new String(sb.toString().getBytes(), "UTF-8"));
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] proc_Msg_Record_Stoped," + " the last msg is " + sb.toString());

                endSession(sessionId);

            } else {
                // The byte-buffer mode also closes the stream with an empty status-4 write, then
                // collects every later result into one string.
                engine.SCYMTAudioWrite(sessionId, resultBuff, 0, 4, awResult, recStatus, start, mlpping, size);
                int[] getRet = new int[]{0};
                StringBuffer sb = new StringBuffer();
                // Loops until status 5 or a non-zero error from SCYMTGetResult; replies with an
                // empty "result" are left out of sb.
                while (recStatus[0] != 5 && getRet[0] == 0) {

                    String recordResult = engine.SCYMTGetResult(sessionId, recStatus, getRet);
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(recordResult);
                    } catch (JSONException e) {
                        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e=" + e);
                    }
                    // If a result is not valid JSON, obj stays null and the result is skipped.
                    String rec_result = obj == null ? null : obj.getString("result");
                    if (rec_result != null && rec_result.length() != 0) {
                        sb.append(recordResult);
                    }
                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] recording stop: " + rec_result);
                }
                String strRes = new String(sb.toString().getBytes(), "UTF-8");
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] the last msg is " + strRes);

                // In this mode the listener receives all remaining results as one status-5
                // message, which notifyResult treats as last.
                Message msg = obtainMessage(4, 5, 0, strRes.getBytes());

                if (hasMessages(4)) {
                    this.enqueueMessage(msg, MessagePriority.normal, false,
                            0);
                } else {

                    this.enqueueMessage(msg, MessagePriority.max, false,
                            0);
                }
                endSession(sessionId);
                sessionId = "";
            }
        } else {
            // endSession checks the same conditions as this branch, so the call below only writes
            // a perf log.
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][proc_Msg_Record_Stoped]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTAudioWrite error, mtts or iat_sid error");


            endSession(sessionId);
        }

        completeStop();
    }

    @Override
    public void onStopped(boolean userClose) {
    }


    /**
     * 取消本次识别
     *
     * @param erase 为true且正在识别时通过回调返回错误
     */
    @Override
    public void cancel(boolean erase) {

        if (erase && isRunning() && (listener != null)) {

            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][cancel]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + 20017);
            listener.onError(new SpeechError(20017));
        }

        releaseRecord();

        // Only a cancel during recording sets the cancelled flag.
        if (getState() == RecordState.recording) {
            cancelled = true;
        }

        if (engine != null && sessionId != null && !sessionId.equals("")) {

            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][cancel]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] cancel MSG_RECORD_STOPD");
            postEmptyMessage(3);
        }

        super.cancel(erase);
    }

    public void onReady() {

    }

    @Override
    protected void onEnd(SpeechError speechError) {

        // Order matters: the recorder and session are released before the base class ends, and
        // callbacks run after it. Clearing the listener last stops any further callbacks from this
        // session.
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onEnd]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onSessionEnd");
        releaseRecord();

        if (engine != null && sessionId != null && !sessionId.equals("")) {
            endSession(sessionId);
            sessionId = "";
        }

        super.onEnd(speechError);

        // 结束回调
        if (listener != null) {
            // A cancelled session gets no error callback; an uncancelled one reports a non-null
            // error preceded by event 20001 carrying the session id.
            if (canceled) {

                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onEnd]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] RecognizerListener#onCancel");

            } else {

                // 结束本次通话
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onEnd]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] RecognizerListener#onEnd");

                if (speechError != null) {

                    Bundle bundle = new Bundle();
                    bundle.putString("session_id", getSessionId());
                    listener.onEvent(20001, 0, 0, bundle);
                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onEnd]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + speechError);
                    listener.onError(speechError);

                }
            }
        }

        listener = null;
    }

    /**
     * 语音结束回调
     */
    public void handleEndOfSpeech() {


        // Ignored unless the state is recording. In VAD mode hasError is raised before
        // onEndOfSpeech, and stopListening(false) then queues the normal stop.
        if (RecordState.recording == getState()) {

            if (listener != null) {
                if (vadMode) {
                    hasError = true;
                }
                listener.onEndOfSpeech();
            }
            stopListening(false);
        }
    }

    /**
     * String-mode delivery. Unlike notifyResult it does not call finish, and a last result only
     * sets resultEnded. Each result is preceded by event 20001 with the current session id.
     */
    private void notifyResultEx(boolean isLast, String result) {

        lastEventTime = SystemClock.elapsedRealtime();

        if (isLast) {
            resultEnded = true;
        }

        if (listener != null) {
            // 发送一个session id返回事件
            Bundle bundle = new Bundle();
            bundle.putString("session_id", getSessionId());
            listener.onEvent(20001, 0, 0, bundle);
            RecognizerResult rr = new RecognizerResult(result);
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][notifyResultEx]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onResult--reresult：" + rr + ";;;isLast : " + isLast);
            listener.onResult(rr, isLast);
        }
    }

    /**
     * Byte-mode delivery. The bytes are decoded as UTF-8, an empty or null array becomes "", and a
     * last result calls finish with no error.
     */
    private void notifyResult(boolean isLast, byte[] result)
            throws UnsupportedEncodingException {

        String strResult = "";
        lastEventTime = SystemClock.elapsedRealtime();

        if (result != null && result.length > 0) {
            strResult = new String(result, "utf-8");
        }

        if (listener != null) {
            // 发送一个session id返回事件
            Bundle bundle = new Bundle();
            bundle.putString("session_id", getSessionId());
            listener.onEvent(20001, 0, 0, bundle);
            RecognizerResult sResult = new RecognizerResult(strResult);
            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][notifyResult]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onResult--reresult：" + sResult + "isLast" + isLast);
            listener.onResult(sResult, isLast);
        }
        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][notifyResult]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] msc result time:" + System.currentTimeMillis());
        if (isLast) {

            finish((SpeechError) null);
        }
    }

    @Override
    protected void onParseParam() {

        // 获取音源参数
        audioSource = getParams().getInt("audio_source", 1);

        // 获取消除时长
        int filterTime = getParams().getInt("filter_audio_time", 0);

        // Bytes to discard = sample_rate / 1000 * 16 / 8 * filter_audio_time, with integer
        // division first. Example: 16000 Hz and 100 ms give 16 * 2 * 100 = 3200 bytes. 11025 Hz
        // truncates to 11 per ms, giving 22 bytes per ms.
        filterBytes = getParams().getInt("sample_rate",
                defaultSampleRate) / 1000 * 16 / 8 * filterTime;

        // speech_timeout keeps its current value when the parameter is absent.
        speechTimeout = getParams()
                .getInt("speech_timeout", speechTimeout);

        notifyRecordData = getParams().getBoolean("notify_record_data", false);

        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onParseParam]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] mSpeechTimeOut=" + speechTimeout);

        super.onParseParam();
    }

    @Override
    protected void onMsgProcError(SpeechError error) {

        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onMsgProcError]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + error);
        // Reports the error first and then ends the session and recording, leaving the state
        // exited.
        listener.onError(error);
        endRecognition();
    }

    /*
     * 会话结束,主要将录音停止
     */
    private void releaseRecord() {
        // Safe to call repeatedly: the recorder is stopped once and then set to null, and event
        // 22003 is sent only when a recorder was actually stopped.
        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][releaseRecord]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] iat_sid:" + sessionId);
        //停止录音
        if (recorder != null) {
            recorder.stopRecording(true);
            recorder = null;
            if (listener != null) {
                listener.onEvent(22003, 0, 0, null);
            }
        }

        // With no open session, the listener still gets one final empty result (isLast true)
        // unless a last result was already delivered.
        if (sessionId == null || sessionId.equals("")) {
            resetSession();
            if (!resultEnded) {
                notifyResultEx(true, "");
            }
        }

    }

    // -----------------------vad----------------------------------
    Runnable recognizerRunnable = new RecognizerRunnable(this);
    /**
     * The VAD thread is created with the recognizer, and Thread.start may only be called once, so
     * a later VAD start on the same object replaces it with a fresh thread.
     */
    Thread vadThread = new Thread(new VadRunnable(this), "tVad");
    /**
     * Created with the recognizer; this class never starts it.
     */
    Thread audioThread = new Thread(new AudioRunnable(this));

    /**
     * Static and synchronized on the class, so appends from all instances run one at a time. Each
     * call opens, writes and closes the file; I/O errors are printed and not rethrown.
     */
    public static synchronized void appendBytesToFile(File f, byte[] b) {
        FileOutputStream out;
        try {
            out = new FileOutputStream(f, true);
            out.write(b);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送音频数据
     */
    protected synchronized void uploadData(byte[] data, boolean saveVadTips)
            throws SpeechError {

        //接口识别需要保存音频参数
        String strSavePcm = params.getString("savePcm"); //save pcm path
        // Audio saving turns on when the parameter string mentions savePcm and params holds a
        // non-blank savePcm path.
        if (paramString.indexOf("savePcm") != -1 && strSavePcm != null && !strSavePcm.trim().equals("")) {
            saveAudio = true;
        }
        // 获取音频数据volume
        int volume = calcVolumeDb(data, data.length);
        // Volume is computed and reported for every chunk before the VAD and non-VAD paths split.
        notifyVolume(data, volume);
        // In VAD mode the chunk is only buffered (and copied to data.pcm when saving). Both
        // branches return before any engine write.
        if (saveVadTips) {
            vadBuffer.append(data);
            if (saveAudio) {
                appendBytesToFile(dataFile, data);
            }

            if (engine == null) {
                return;
            }

            return;
        }
        int[] awResult = new int[1];
        int[] recStatus = new int[1];
        int[] start = new int[1];
        int[] size = new int[1];

        byte[] mlpping = new byte[2048];

        // Status 1 marks the first chunk of a session and 2 every later one; started is cleared
        // again by startListening.
        int status = 2;
        if (false == started) {
            status = 1;
            started = true;
            if (listener != null) {
                listener.onEvent(22002, 0, 0,
                        null);
            }
        }

        // Chunks that arrive before a session is open, or after it ends, are dropped here but
        // still count toward the volume callbacks above.
        if (engine == null || sessionId == null || sessionId.equals("")) {
            return;
        }

        int errorCode;
        if (EngineMode.getCurrent() == 1) {
            int[] ret = new int[1];
            if (outputParam != null && outputPath != null) {
                writeAudioToFile(data, outputPath);
            }
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  data.lenght:" + data.length);
            // The chunk is dumped to the output file before being written; the reply string is
            // queued as a result only when both codes are 0 and it is non-empty.
            String asrResult = engine.SCYMTAudioWriteEx(sessionId, data, data.length, status, awResult, recStatus, ret, null);

            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  asrResult:" + asrResult);

            sentBytes += data.length;

            if (recorder != null) {
                Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SEND DATA: " + sentBytes + ", ts:" + (float) sentBytes / recorder.getByteRate());
            }
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  recogStatus:" + recStatus[0]);
            // Status 5 from the engine ends the session and the recognition at once, from inside
            // this write.
            if (recStatus[0] == 5) {

                if (sessionId != null || !sessionId.equals("")) {
                    endSession(sessionId);
                }
                endRecognition();
            }

            errorCode = ret[0];
            if (errorCode == 0 && recStatus[0] == 0
                    && !TextUtils.isEmpty(asrResult)) {

                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  ex result:" + asrResult);
                Message msg = obtainMessage(4, 0, 0, asrResult);
                if (this.hasMessages(4)) {
                    this.enqueueMessage(msg, MessagePriority.normal, false, 0);
                } else {
                    this.enqueueMessage(msg, MessagePriority.max, false, 0);
                }
            }

        } else {
            // The byte-buffer call writes its reply into mlpping and its length into size[0]. The
            // code copies exactly size[0] bytes, assuming the engine reports no more than the
            // 2048-byte buffer holds.
            errorCode = engine.SCYMTAudioWrite(sessionId, data, data.length, status, awResult, recStatus, start, mlpping, size);


            if (errorCode == 0 && recStatus[0] == 0) {

                byte[] result = new byte[size[0]];
                System.arraycopy(mlpping, 0, result, 0, size[0]);

                if (result.length != 0) {

                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  result:" + new String(result));

                    Message msg = obtainMessage(4, 0, 0, result);

                    if (this.hasMessages(4)) {
                        this.enqueueMessage(msg, MessagePriority.normal, false,
                                0);
                    } else {

                        this.enqueueMessage(msg, MessagePriority.max, false,
                                0);
                    }
                }
            }
        }

        // Any engine error resets the session and moves the state to exited. The exception is
        // thrown only when a listener exists, so without one the error is silent.
        if (errorCode != 0) {

            resetSession();

            setState(RecordState.exited);

            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTAudioWrite error, ret is " + errorCode);

            if (listener != null) {

                throw new SpeechError(errorCode);
            }
        }

    }

    /**
     * Writes one VAD audio chunk with the status given in arg1 of message 24. Results that come
     * straight back are queued, and status 5 ends the session.
     */
    protected void processAudioMessage(Message msg, int status) throws SpeechError {

        int[] result = new int[1];
        int[] recStatus = new int[1];
        int[] start = new int[1];
        int[] size = new int[1];
        byte[] mlpping = new byte[2048];
        byte[] data = (byte[]) msg.obj;
        if (data == null || data.length == 0)
            return;

        if (engine == null || sessionId == null || sessionId.equals("")) {
            return;
        }

        int errorCode;
        if (EngineMode.getCurrent() == 1) {

            int[] ret = new int[1];
            // When saving is on, the chunk goes to ah.pcm before the engine write and to end.pcm
            // after it.
            if (saveAudio) {

                appendBytesToFile(ahFile, data);
            }
            if (outputParam != null && outputPath != null) {
                writeVadToFile(data, outputPath);
            }

            String asrResult = engine.SCYMTAudioWriteEx(sessionId, data, data.length, status, result, recStatus, ret, null);

            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[auw]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  asrResult:" + asrResult + ";recogStatus : " + recStatus[0]);
            if (saveAudio) {
                appendBytesToFile(endFile, data);
            }

            sentBytes += data.length;
            if (recorder != null) {
                Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][uploadData]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SEND DATA: " + sentBytes + ", ts:" + (float) sentBytes / recorder.getByteRate());
            }
            // Status 5 raises hasError, so the VAD result path treats the next status-5 result as
            // last, and then ends the session.
            if (recStatus[0] == 5) {

                if (sessionId != null || !sessionId.equals("")) {
                    this.hasError = true;
                    endSession(sessionId);
                }
                endRecognition();
            }

            errorCode = ret[0];
            if (errorCode == 0 && recStatus[0] == 0
                    && !TextUtils.isEmpty(asrResult)) {

                Logs.d("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[auw]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  ex result:" + asrResult);
                Message msgResult = obtainMessage(4, 0, 0, asrResult);

                // Both branches queue at normal priority here, unlike the byte-mode branch below.
                if (this.hasMessages(4)) {
                    this.enqueueMessage(msgResult, MessagePriority.normal, false, 0);
                } else {

                    this.enqueueMessage(msgResult, MessagePriority.normal, false, 0);
                }
            }

        } else {
            errorCode = engine.SCYMTAudioWrite(sessionId, data, data.length, status, result, recStatus, start, mlpping, size);

            if (errorCode == 0 && recStatus[0] == 0) {

                byte[] resultBytes = new byte[size[0]];
                System.arraycopy(mlpping, 0, resultBytes, 0, size[0]);
                if (resultBytes.length != 0) {

                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  result:" + new String(resultBytes));

                    Message msgRsult = obtainMessage(4, 0, 0, resultBytes);

                    if (this.hasMessages(4)) {
                        this.enqueueMessage(msgRsult, MessagePriority.normal, false,
                                0);
                    } else {

                        this.enqueueMessage(msgRsult, MessagePriority.max, false,
                                0);
                    }
                }
            }


        }
        // Unlike uploadData, an error here does not reset the session. hasError and the exited
        // state are set only when a listener exists, right before throwing.
        if (errorCode != 0) {

            Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[auw]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTAudioWrite error, ret is " + errorCode);
            if (listener != null) {
                this.hasError = true;
                setState(RecordState.exited);
                throw new SpeechError(errorCode);
            }
        }
    }

    /**
     * Final VAD write, reached through message 23 from onRecordStopped. After writing, it drains
     * results until status 5 and then closes the session itself.
     */
    protected synchronized void writeAudioGrs(Message msg, int status) throws SpeechError {

        int[] result = new int[1];
        int[] recStatus = new int[1];
        int[] start = new int[1];
        int[] size = new int[1];
        byte[] mlpping = new byte[2048];
        byte[] data = (byte[]) msg.obj;
        if (data == null || data.length == 0)
            return;

        if (engine == null || sessionId == null || sessionId.equals("")) {
            return;
        }

        int errorCode;
        if (EngineMode.getCurrent() == 1) {

            int[] ret = new int[1];
            // Saving mirrors processAudioMessage: ah.pcm before the engine write, end.pcm after
            // it.
            if (saveAudio) {

                appendBytesToFile(ahFile, data);
            }
            if (outputParam != null && outputPath != null) {
                writeVadToFile(data, outputPath);
            }


            String asrResult = engine.SCYMTAudioWriteEx(sessionId, data, data.length, status, result, recStatus, ret, null);

            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  asrResult:" + asrResult + "; recogStatus : " + recStatus[0]);
            if (saveAudio) {
                appendBytesToFile(endFile, data);
            }

            sentBytes += data.length;
            if (recorder != null) {
                Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SEND DATA: " + sentBytes + ", ts:" + (float) sentBytes / recorder.getByteRate());
            }
            if (recStatus[0] == 5) {

                if (sessionId != null || !sessionId.equals("")) {
                    hasError = true;
                    endSession(sessionId);
                }
                endRecognition();
            }

            errorCode = ret[0];
            if (errorCode == 0 && recStatus[0] == 0
                    && !TextUtils.isEmpty(asrResult)) {

                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[" + "MscRecognizer]" + "[auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  asrResult:" + asrResult);
                Message msgResult = obtainMessage(4, 0, 0, asrResult);

                if (this.hasMessages(4)) {
                    this.enqueueMessage(msgResult, MessagePriority.normal, false, 0);
                } else {

                    this.enqueueMessage(msgResult, MessagePriority.normal, false, 0);
                }
            }
            // Polls SCYMTGetResultEx with time_out from getParams() (default 5) until status 5 or
            // an error. Each JSON reply is queued with its status, and the keys read inside are
            // not used further.
            while (!(recStatus[0] == 5) && ret[0] == 0) {
                String result_asr;
                int mTimeOut = getParams().getInt("time_out", 5);
                result_asr = engine.SCYMTGetResultEx(sessionId, recStatus, mTimeOut, ret, null);
                Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTGetResultEx cur_result: " + result_asr);
                if (ret[0] == 0) {

                    try {
                        JSONObject obj = new JSONObject(result_asr);
                        if (obj.has("result")) {
                            obj.getString("result");
                        } else if (obj.has("rec_result")) {
                            obj.getString("rec_result");
                        }

                        Message msg_get = obtainMessage(4, recStatus[0], 0, result_asr);

                        Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] auw_grs_sse," + " the last msg is " + result_asr);
                        if (this.hasMessages(4)) {
                            this.enqueueMessage(msg_get, MessagePriority.normal, false,
                                    0);
                        } else {

                            this.enqueueMessage(msg_get, MessagePriority.normal, false,
                                    0);
                        }
                    } catch (JSONException e) {
                        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] e=" + e);
                    }
                }
            }
            // A polling error resets the session. hasError is set and the error thrown only when a
            // listener exists; otherwise it is logged and the session is still ended below.
            if (ret[0] != 0) {

                Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTGetResultEx,SCYMTGetResultEx error, ret is " + ret[0]);
                resetSession();
                if (listener != null) {
                    this.hasError = true;
                    throw new SpeechError(ret[0]);

                } else {

                    Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] -proc_Msg_Record_Stoped--SCYMTGetResultEx--");
                }
            }
            // Ends the session directly rather than through endSession, so no state change or
            // onEndOfSpeech comes from here.
            engine.SCYMTSessionEndEx(sessionId);
            sessionId = "";
        } else {
            errorCode = engine.SCYMTAudioWrite(sessionId, data, data.length, status, result, recStatus, start, mlpping, size);


            if (errorCode == 0 && recStatus[0] == 0) {

                byte[] resultBytes = new byte[size[0]];
                System.arraycopy(mlpping, 0, resultBytes, 0, size[0]);
                if (resultBytes.length != 0) {

                    Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "]  result:" + new String(resultBytes));

                    Message msgResult = obtainMessage(4, 0, 0, resultBytes);

                    if (this.hasMessages(4)) {
                        this.enqueueMessage(msgResult, MessagePriority.normal, false,
                                0);
                    } else {

                        this.enqueueMessage(msgResult, MessagePriority.max, false,
                                0);
                    }
                }
            }


        }
        if (errorCode != 0) {
            Logs.v("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][auw_grs_sse]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] SCYMTAudioWrite error, ret is " + errorCode);
            if (listener != null) {
                hasError = true;
                setState(RecordState.exited);
                throw new SpeechError(errorCode);
            }
        }


    }


    @Override
    public void onAudioData(byte[] data, int offset, int size) {
        // Invalid arguments or a stopped recognizer drop the chunk. A copy of the bytes is posted
        // as message 2, so the queued message holds its own array.
        if (data == null || size <= 0 || data.length < size)
            return;

        // 发送音频数据
        if (size > 0 && isRunning()) {

            if (false == audioReceived) {
                audioReceived = true;
            }

            byte[] rb = null;
            // 检查是否有需要消除的数据
            if (0 < filterBytes) {

                // Example: with filterBytes 3200 and 1280-byte chunks, the first two chunks are
                // dropped (3200 to 1920 to 640). The third posts its last 640 bytes, and filtering
                // ends.
                if (filterBytes >= size) {
                    filterBytes -= size;
                } else {
                    rb = new byte[size - filterBytes];
                    System.arraycopy(data, offset + filterBytes, rb, 0, size
                            - filterBytes);
                    this.postMessage(this.obtainMessage(2,
                            rb));
                    filterBytes = 0;
                }
            } else {
                rb = new byte[size];
                System.arraycopy(data, offset, rb, 0, size);
                this.postMessage(this.obtainMessage(2, rb));
            }
        }

    }


    @Override
    public void onError(SpeechError error) {

        Logs.e("AIPSDK", "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][onError]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] onError:" + error);
        // Forwards recorder errors unchanged to the listener.
        listener.onError(error);
    }


    @Override
    public void onAudioStop() {

        // Only a VadAudioRecorder stopping on its own forces a stop; other recorders ending are
        // ignored here.
        if (recorder != null && recorder instanceof VadAudioRecorder) {

            stopListening(true);
        }
    }

    @Override
    public String getSessionId() {

        // A null or empty session id is always returned as "".
        if (TextUtils.isEmpty(sessionId)) {
            return "";
        }
        return sessionId;
    }

    /**
     * 结束会话
     *
     * @param sid
     */
    private void endSession(String sid) {

        Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][sessionEnd]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] ");

        if (engine != null && sessionId != null && !sessionId.equals("")) {

            // In mode 1 the listener also gets onEndOfSpeech, and in VAD mode hasError is raised
            // first; the other mode only ends the session and sets the exited state.
            if (EngineMode.getCurrent() == 1) {

                engine.SCYMTSessionEndEx(sessionId);

                setState(RecordState.exited);

                if (listener != null) {
                    if (vadMode) {
                        hasError = true;
                    }
                    listener.onEndOfSpeech();
                }
            } else {

                engine.SCYMTSessionEndEx(sessionId);
                setState(RecordState.exited);
            }

            // Clearing the id makes later writes and stop handling skip the engine until a new
            // session begins.
            sessionId = "";
            sentBytes = 0;

            Logs.perf(startTime, "[" + Thread.currentThread().getName() + "]" + "[MscRecognizer][sessionEnd]" + " [Line " + Thread.currentThread().getStackTrace()[2].getLineNumber() + "] session end... ");
        }

    }

    // 根据录制的pcm数据计算分贝
    private int calcVolumeDb(byte[] data, int len) {

        // Mean power in decibels: 10 * log10(sum of squared samples / len), where len is the byte
        // length. Example: if toShorts gives 320 values of 100 for 640 bytes, the sum is 3200000,
        // 3200000 / 640 = 5000, and log10 gives 3.699. The function returns 36.
        short[] shorts = PcmConverter.getInstance().toShorts(data);
        long v = 0;
        for (int i = 0; i < shorts.length; i++) {
            // Each square is at most 32768 * 32768 = 1073741824, which fits in an int, and the
            // total is kept in a long.
            v += shorts[i] * shorts[i];
        }

        double dbs = Math.log10(v / (double) len) * 10;
        // Pure silence gives log10(0) = -infinity, which is reported as 1; other negative values
        // are clamped to 0.
        if (Double.isInfinite(dbs))
            dbs = 1;
        dbs = dbs > 0 ? dbs : 0;
        return (int) dbs;
    }

    // 创建保存pcm音频的本地文件
    public boolean prepareSavePath(String path) {
        // Creates the folder if needed and then touches the first dump file for the current id by
        // opening it for append and closing it. The file is named after vadSessionId in VAD mode
        // and sessionId otherwise.
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            if (vadMode) {
                vadFile = new File(dir, vadSessionId + "_" + fileIndex + ".pcm");
                new FileOutputStream(vadFile, true).close();
            } else {
                vadFile = new File(dir, sessionId + "_" + fileIndex + ".pcm");
                new FileOutputStream(vadFile, true).close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Last file touched by prepareSavePath.
     */
    File vadFile = null;
}
