package pingan.speech.constant;

/**
 * SDK开放给参数说明
 */
public class PASpeechParam {

    /**
     * 用户ID
     */
    public static final String USER_ID = "uid=";

    /***********语音合成参数 start**********/

    /**
     * 语音合成发音人
     */
    public static final String TTS_SPEAK_VOICE_CODE = "vid=";

    /**
     * 语音合成语速
     */
    public static final String TTS_SPEAK_VOICE_SPEED = "spd=";

    /**
     * 语音合成音调
     */
    public static final String TTS_SPEAK_VOICE_PITCH = "pit=";

    /**
     * 语音合成音量
     */
    public static final String TTS_SPEAK_VOICE_VOLUME = "vol=";

    /**
     * 语音合成标点朗读方式
     */
    public static final String TTS_SPEAK_PUNCTUATION_MARK_MODE = "ram=";

    /**
     * 语音合成数字朗读方式
     */
    public static final String TTS_SPEAK_NUMBER_MODE = "rdn=";

    /**
     * 语音合成英文朗读方式
     */
    public static final String TTS_SPEAK_ENGLISH_MODE = "reg=";

    /***********语音合成参数 end**********/

    /***********语音识别参数 start**********/

    /**
     * 语音识别前静音检测时长
     */
    public static final String BOS_TIME = "bos=";

    /**
     * 语音识别后静音检测时长
     */
    public static final String EOS_TIME = "eos=";

    /**
     * 语音识别音频保存路径
     */
    public static final String OUTPUT_FILE = "output=";

    /**
     * 语音识别场景ID
     */
    public static final String SCENE_ID = "sceneid=";

    /**
     * 语音识别声音检测
     */
    public static final String VAD_RES = "vad_res=";

    /***********语音识别参数 end**********/
}
