package pingan.speech.nlp;

/**
 * describe: 语音识别接口
 */
public interface PAUnderstanderInterface {
    /**
     * 文本分析
     * @param text 待分析文本
     * @param listener 分析结果监听器
     */
    public int analyseText(String text, PAUnderstanderResultListener listener);

    /**
     * 取消识别
     */
    public void cancel();

    /**
     * 销毁识别
     */
    public void destroy();

    /**
     * 文件识别
     * @param filePath 音频文件路径
     * @param listener 识别监听器
     */
    public int fileRecognizer(String filePath,PAUnderstanderListener listener);

    /**
     * 判断识别监听器是否正在监听
     */
    public boolean isListening();

    /**
     * 准备接收流音频
     * @param listener 识别监听器
     */
    public int prepareWriteAudio(PAUnderstanderListener listener);

    /**
     * 设置分析类别
     * @param aType 分析类别
     */
    public void setAnalysisType(String aType);

    /**
     * 设置识别参数
     * @param key 参数名
     * @param value 参数值
     */
    public boolean setParams(String key,String value);

    /**
     * 开始识别
     * @param listener 识别监听器
     */
    public int startListening(PAUnderstanderListener listener);

    /**
     * 停止识别
     */
    public void stopListening();

    /**
     * 停止音频流输入
     */
    public void stopWriteAudio();

    /**
     * 写入音频流
     * @param buffer 音频数据
     * @param begin 起始位置
     * @param end 结束位置
     */
    public int writeAudio(byte[] buffer, int begin, int end);


}
