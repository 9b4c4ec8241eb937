package pingan.speech.ivw;

/**
 * 初始化监听器。
 */
public interface PAAwakenerInitListener {
    /**
     * 初始化回调。
     *
     * @param message 结果信息
     * @param code    结果码
     */
    void onInitResult(String message, int code);
}
