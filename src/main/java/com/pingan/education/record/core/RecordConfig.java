/*
 * Holds the recorder's constants and the annotations that restrict arguments to them. Size derives
 * the AudioRecord buffer, the notification period and the per-read size from the sample rate,
 * channel mask and encoding. The first getter called fills all three static fields. Later calls
 * return those cached values whatever arguments they pass, until reset clears them.
 */
package com.pingan.education.record.core;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RecordConfig {

    /**
     * 采样率
     */
    int HZ_44100 = 44100;
    int HZ_16000 = 16000;

    /**
     * 声道数
     */
    int MONO = android.media.AudioFormat.CHANNEL_IN_MONO;
    int STEREO = android.media.AudioFormat.CHANNEL_IN_STEREO;

    /**
     * 编码格式
     */
    int PCM_16BIT = android.media.AudioFormat.ENCODING_PCM_16BIT;
    int PCM_8BIT = android.media.AudioFormat.ENCODING_PCM_8BIT;
    int PCM_FLOAT = android.media.AudioFormat.ENCODING_PCM_FLOAT;

    /**
     * 输入设备
     */
    int MIC = MediaRecorder.AudioSource.MIC;

    /**
     * 录音编码比特率
     */
    int ENCODE_RATE_128000 = 128000;
    int ENCODE_RATE_64000 = 64000;


    /**
     * These IntDefs are kept only in source, so they serve lint checks and do nothing at run time.
     */
    @IntDef({PCM_8BIT, PCM_16BIT, PCM_FLOAT})
    @Retention(RetentionPolicy.SOURCE)
    @interface AudioFormat {

    }

    @IntDef({HZ_44100, HZ_16000})
    @Retention(RetentionPolicy.SOURCE)
    @interface SampleRate {

    }

    @IntDef({MONO, STEREO})
    @Retention(RetentionPolicy.SOURCE)
    @interface AudioChannel {

    }

    @IntDef({MIC})
    @Retention(RetentionPolicy.SOURCE)
    @interface Device {

    }

    @IntDef({ENCODE_RATE_64000, ENCODE_RATE_128000})
    @Retention(RetentionPolicy.SOURCE)
    @interface EncodeBitRate {

    }

    class Size {
        // 默认的采样率
        private static final int DEFAULT_SAMPLING_RATE = 44100;
        private static final int FRAME_COUNT = 160;
        /**
         * -1 marks a size not computed yet, and each getter tests its own field.
         */
        private static int mBufSize = -1;
        private static int mFramePeriod = -1;
        private static int mReadSize = -1;

        // 虽然是转为初始化但还是使用静态变量放在此
        private static void initSize(int sampleRate, int channel, int encode) {
            // 一个采样点的位数与采样精度有关：16位精度为16 其余按8计
            int bSamples = encode == RecordConfig.PCM_16BIT ? 16 : 8;
            // Any encoding other than PCM_16BIT, including PCM_8BIT and PCM_FLOAT, counts as 8
            // bits per sample.
            int nChannels = channel == RecordConfig.STEREO ? 2 : 1;
            // 120毫秒为一个通知周期
            mFramePeriod = sampleRate * 120 / 1000;
            mBufSize = (mFramePeriod * 2 * bSamples * nChannels / 8);
            // When AudioRecord's minimum is larger, the buffer takes that size and the period is
            // recomputed as half the buffer in frames, which keeps two periods per buffer.
            if (mBufSize < AudioRecord.getMinBufferSize(sampleRate, channel, encode)) {
                // Check to make sure buffer size is not smaller than the smallest allowed one
                mBufSize = AudioRecord.getMinBufferSize(sampleRate, channel, encode);
                // Set frame period and timer interval accordingly
                mFramePeriod = mBufSize / (2 * bSamples * nChannels / 8);
            }
            // The read size is one period in bytes: 1920 frames * 2 bytes * 1 channel = 3840 in
            // the example above. At 44100 Hz stereo 16-bit it is 5292 frames and 21168 bytes.
            mReadSize = mFramePeriod * bSamples / 8 * nChannels;
        }


        // 取得录音存储空间的大小
        public static int getRecorderBufSize(int sampleRate, int channel, int encode) {
            // Sized from the given arguments, unless a size is already cached.
            if (mBufSize == -1) {
                initSize(sampleRate, channel, encode);
            }
            // 返回录音存储空间的大小
            return mBufSize;
        }

        // 取得录音通知周期的帧数
        public static int getRecorderPeriod(int sampleRate, int channel, int encode) {
            // 一帧的大小
            if (mFramePeriod == -1) {
                initSize(sampleRate, channel, encode);
            }
            return mFramePeriod;
        }

        // 取得编码器的每次PCM读取大小
        public static int getEncoderBufSize(int sampleRate, int channel, int encode) {
            // 每次读取到这个大小的数据进行编码
            if (mReadSize == -1) {
                initSize(sampleRate, channel, encode);
            }
            return mReadSize;
        }

        // 取得PCM编码文件的每次读取大小
        public static int getPcmReadSize(int sampleRate, int channel, int encode) {
            // Returns the same cached value as getEncoderBufSize, so the pipe's read size and the
            // encoder's max input size match while the cache is unchanged.
            return getEncoderBufSize(sampleRate, channel, encode);
        }

        //--------------------------------------------MP3--------------------------------------------------------//
        public static void getMP3Init() {
            // Recomputes only mBufSize, for 44100 Hz mono 16-bit, and leaves the period and read
            // size untouched.
            mBufSize = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE, RecordConfig.MONO, RecordConfig.PCM_16BIT);
            int bytesPerFrame = 2;
            int frameSize = mBufSize / bytesPerFrame;
            // 帧数向上取整到FRAME_COUNT的倍数
            if (frameSize % FRAME_COUNT != 0) {
                // Rounds the frame count up to a multiple of FRAME_COUNT. For example, a 3584-byte
                // minimum is 1792 frames and 1792 % 160 = 32, so the buffer becomes (1792 + 128) *
                // 2 = 3840 bytes.
                mBufSize = (frameSize + (FRAME_COUNT - frameSize % FRAME_COUNT)) * bytesPerFrame;
            }
        }

        /**
         * Clearing all three means the next getter computes sizes from its own arguments, so a
         * recorder with other settings gets its own sizes.
         */
        public static void reset() {
            mBufSize = -1;
            mFramePeriod = -1;
            mReadSize = -1;
        }

    }
}
