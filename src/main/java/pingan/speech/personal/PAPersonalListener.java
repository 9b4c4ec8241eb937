package pingan.speech.personal;

/**
 * describe: 个性化数据结果监听器
 */
public interface PAPersonalListener {
    /**
     * 上传（或删除）结果
     */
    void onUploadResult(String result, int code);

    /**
     * 下载结果
     */
    void onDownloadResult(byte[] data, int code);
}
