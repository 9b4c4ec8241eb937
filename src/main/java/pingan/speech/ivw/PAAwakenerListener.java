package pingan.speech.ivw;

/**
 * 唤醒结果的回调接口类。
 */
public interface PAAwakenerListener {

    /**
     * 唤醒回调。
     *
     * @param error            唤醒结果信息
     * @param invalidThreshold 唤醒结果码
     */
    void onWakeUp(String error, int invalidThreshold);

    /**
     * 错误回调。
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);

}
