package pingan.speech.nlp;

/**
 * describe: 语音识别监听器
 */
public interface PAUnderstanderListener {
    /**
     * 开始录音
     */
    public void onBeginOfSpeech();

    /**
     * 结束录音
     */
    public void onEndOfSpeech();

    /**
     * 识别回调错误.
     */
    public void onError(int code, String error);

    /**
     * 识别结果回调.
     * @param result 语音识别结果
     */
    public void onResult(String result);

    /**
     * 音量变化时的回调
     * @param volume 当前音量
     */
    public void onVolumeChanged(int volume);

}
