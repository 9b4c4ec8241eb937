/*
 * Carries PCM from an AudioRecord to a single listener. Period registers for the AudioRecord's
 * periodic position notifications on its own HandlerThread. On each notification it reads a
 * fixed-size chunk and forwards it only while the pipe is open, so open and close act as a gate
 * without touching the recording itself. Cycle's methods are all empty, and its source returns
 * null.
 */
package com.pingan.education.record.core;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

import com.pingan.education.core.log.ELog;

import java.util.concurrent.atomic.AtomicBoolean;

interface AudioPipe {
    /**
     * 开始传输
     */
    void open();

    /**
     * 关闭管道
     */
    void close();

    /**
     * 获取音频源
     *
     * @return 音频源
     */
    AudioRecord source();

    /**
     * 释放管道
     */
    void release();

    /**
     * 设置数据监听
     *
     * @param adl 音频数据监听
     */
    void setOnAudioDataListener(OnAudioDataListener adl);

    interface OnAudioDataListener {
        /**
         * 收到数据
         *
         * @param origin 原始数据 可能是经过sdk底层处理过的
         * @param length 有效长度
         */
        void onReceive(PcmData origin, int length);
    }

    /**
     * 周期传输音频数据
     */
    class Period implements AudioPipe, AudioRecord.OnRecordPositionUpdateListener {
        private static final String TAG = "AudioPipe_Period";
        private AudioRecord record;
        private int readSize;
        private OnAudioDataListener dataListener;
        /**
         * Written by open and close on the caller's thread and read on the handler thread, which
         * is why it is atomic.
         */
        private AtomicBoolean open = new AtomicBoolean();
        private HandlerThread ht;

        /**
         * The buffer size is requested first, which fills the shared RecordConfig.Size cache, so
         * the period and read size fetched below come from the same computation.
         */
        private Period(int device, int sampleRate,int channel,int audioFormat) {
            // 第一次设置buf大小会存储
            int bufSize = RecordConfig.Size.getRecorderBufSize(sampleRate,channel,audioFormat);
            // 需要另外考虑异常的处理
            record = new AudioRecord(device, sampleRate, channel, audioFormat, bufSize);
            // The thread lives until release(), which the recorder calls once it stops or fails to init.
            ht = new HandlerThread("audio pipe");
            ht.start();
            // Notifications go to the HandlerThread's looper, so onPeriodicNotification and the
            // listener run there, not on the caller's thread.
            record.setRecordPositionUpdateListener(this, new Handler(ht.getLooper()));
            // 第一次获取会初始化完成
            int framePeriod = RecordConfig.Size.getRecorderPeriod(sampleRate, channel, audioFormat);
            readSize = RecordConfig.Size.getPcmReadSize(sampleRate, channel, audioFormat);
            // The period is counted in frames. At 16000 Hz mono 16-bit, when the minimum buffer
            // does not raise it, this is 1920 frames: one notification about every 120 ms, each
            // reading 3840 bytes.
            record.setPositionNotificationPeriod(framePeriod);
        }

        /**
         * 创建音频管道
         *
         * @return pipe
         */
        static Period newPipe(int device, int sample, int channel, int format) {
            return new Period(device, sample,channel,format);
        }

        @Override
        public void open() {
            open.set(true);
        }

        @Override
        public void close() {
            open.set(false);
        }

        @Override
        public AudioRecord source() {
            return record;
        }

        @Override
        public void release() {
            // quitSafely lets notifications already queued finish before the looper stops.
            ht.quitSafely();
        }

        @Override
        public void setOnAudioDataListener(OnAudioDataListener adl) {
            dataListener = adl;
        }

        @Override
        public void onMarkerReached(AudioRecord recorder) {
            // 标志位 不关注
        }

        @Override
        public void onPeriodicNotification(AudioRecord recorder) {
            // A fresh array is made for each notification, so a listener may keep the chunk. The
            // read happens even while the pipe is closed, which drains the recorder buffer during
            // a pause.
            byte[] origin = new byte[readSize];
            // len is whatever AudioRecord.read returned, possibly less than readSize or a negative
            // error code, and it is passed on unchecked.
            int len = record.read(origin, 0, readSize);
            if (open.get()) {
                // 开放状态才允许抛出数据
                if (dataListener != null) {
                    dataListener.onReceive(new PcmData.Bytes(origin), len);
                }
            } else {
                ELog.i(TAG, "onPeriodicNotification: pipe close now");
            }
        }
    }

    class Cycle implements AudioPipe {
        @Override
        public void open() {
            // 启动 本类不做实现
        }

        @Override
        public void close() {
            // 结束 本类不做实现
        }

        @Override
        public AudioRecord source() {
            return null;
        }

        @Override
        public void release() {
        }

        @Override
        public void setOnAudioDataListener(OnAudioDataListener adl) {
        }

    }
}
