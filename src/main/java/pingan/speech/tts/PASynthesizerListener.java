package pingan.speech.tts;

import android.os.Bundle;

import com.iflytek.aipsdk.util.SpeechError;

/**
 * describe: 语音合成监听器
 */
public interface PASynthesizerListener {
    /**
     * 开始播放
     */
    void onSpeakBegin();

    /**
     * 缓存进度
     */
    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    /**
     * 暂停播放
     */
    void onSpeakPaused();

    /**
     * 恢复播放
     */
    void onSpeakResumed();

    /**
     * 播放进度
     */
    void onSpeakProgress(int percent, int beginPos, int endPos);

    /**
     * 合成结束，error 为空表示成功
     */
    void onCompleted(SpeechError error);

    /**
     * 音频文件已保存
     * @param path 文件路径
     */
    void onBufferCompleted(String path, int code);

    /**
     * 合成事件
     */
    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    /**
     * 启动前的错误，如功能未开通
     */
    void onPreError(int code);
}
