/*
 * Pairs integer error codes with Chinese message strings for start, parameter, analysis,
 * initialization, network and wake-up failures. The class extends the SDK's SpeechError so these
 * codes can travel as error objects. Start errors use the 40000 range, initialization errors use
 * 41000, network and parameter errors use 20000, and wake-up initialization uses -1. Only the
 * (code, description) constructor stores a description. getErrorDescription returns that stored
 * text in place of the superclass's.
 */
package pingan.speech.constant;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * 错误常量
 */
public class PASpeechSDKError extends SpeechError {

    /**
     * Stays as the empty string for the int and Exception constructors, so getErrorDescription
     * returns "" for errors built that way.
     */
    private String mDescription = "";

    // 功能未开通及启动参数错误
    public static final int START_ERROR_PERMISSION_DENIED_ASR = 40000;
    /**
     * Messages pair with codes only by naming; nothing in this class looks up a message from a
     * code.
     */
    public static final String START_ERROR_PERMISSION_DENIED_ASR_MSG = "未开通语音识别功能";

    public static final int START_ERROR_PERMISSION_DENIED_TTS = 40001;
    public static final String START_ERROR_PERMISSION_DENIED_TTS_MSG = "未开通语音合成功能";

    public static final int START_ERROR_PERMISSION_DENIED_NLP = 40002;
    public static final String START_ERROR_PERMISSION_DENIED_NLP_MSG = "未开通语音理解功能";

    public static final int START_ERROR_PARAMETER_ERROR = 40003;

    public static final int START_ERROR_ASR_FILE_EMPTY = 40004;

    public static final int START_ERROR_ASR_FILE_DOES_NOT_EXIST = 40005;

    public static final int NLP_ANALYSE_ERROR_NETWORK = 20003;

    public static final String NLP_ANALYSE_ERROR_NETWORK_MSG = "网络异常";

    public static final int NLP_ANALYSE_ERROR_PARAM = 20012;

    public static final String NLP_ANALYSE_ERROR_PARAM_MSG = "无有效的参数";

    // 初始化错误
    public static final int CONFIG_EMPTY_ERROR = 41001;
    public static final String CONFIG_EMPTY_ERROR_MSG = "初始化错误，后台配置为空";

    public static final int GET_CONFIG_FAIL_ERROR = 41002;
    public static final String GET_CONFIG_FAIL_ERROR_MSG = "初始化错误，网络错误，获取配置失败";

    public static final int GET_APP_VERSION_CODE_ERROR = 41003;
    public static final String GET_APP_VERSION_CODE_ERROR_MSG = "初始化错误，获取应用版本信息失败";

    public static final int DISCODE_CONFIG_ERROR = 41004;
    public static final String DISCODE_CONFIG_ERROR_MSG = "初始化错误，配置信息解析失败";

    public static final int ERROR_NO_NETWORK = 20001;

    public static final String ERROR_NO_NETWORK_MSG = "无有效的网络连接";

    // 唤醒初始化失败
    public static final int AWAKENER_INIT_ERROR = -1;

    /**
     * PAAwakener sends this message together with code -1 to its init listener when initIvw
     * throws.
     */
    public static final String AWAKENER_INIT_ERROR_MSG = "唤醒初始化失败";

    public PASpeechSDKError(int errorCode) {
        super(errorCode);
    }

    public PASpeechSDKError(Exception e) {
        super(e);
    }

    public PASpeechSDKError(int errorCode, String description) {
        super(errorCode);
        mDescription = description;
    }

    /**
     * Returns only the stored text and ignores anything the superclass would describe, so errors
     * built from an int or an Exception give an empty description.
     */
    @Override
    public String getErrorDescription() {
        return mDescription;
    }
}
