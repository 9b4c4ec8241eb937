package com.pingan.education.record.core;

/**
 * State values; PAUSE and ERROR are plain constants, not bit flags to combine.
 */
public interface IRecord {
    int IDLE = 0;
    int PREPARED = 1;
    int RECORDING = 2;
    int PAUSE = 16;
    int ERROR = 2457;

    /**
     * 录音状态
     * @return {@link #RECORDING}
     */
    int getState();

    /**
     * 开始录音 抛数据之后
     */
    void start();

    /**
     * 暂停 不抛数据之后
     */
    void pause();

    /**
     * 恢复 继续抛数据开始
     */
    void resume();

    /**
     * 终止录音
     */
    void stop();
}
