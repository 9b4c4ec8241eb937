/*
 * Builds the fixed-size header placed before each AAC frame. ADTS produces the 7-byte ADTS header
 * for a given frame length.
 */
package com.pingan.education.record.core;

import android.media.MediaCodecInfo;

interface Header {
    /**
     * 封装帧数据 并生成头数据
     *
     * @param frameLength 帧长度
     * @return 头数据
     */
    byte[] getHeader(int frameLength);

    /**
     * 数据头的大小
     *
     * @return 头的具体长度
     */
    int length();

    class ADTS implements Header {
        @Override
        public byte[] getHeader(int frameLength) {
            // Only the frame length varies between headers; the profile, frequency index and
            // channel configuration are constants.
            byte[] h = new byte[7];
            int profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
            int freqIdx = 8;
            int chnCfg = 1;
            int fullLen = frameLength;
            h[0] = (byte) 0xFF;
            h[1] = (byte) 0xF9;
            // AACObjectLC minus one gives the two-bit profile field.
            h[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chnCfg >> 2));
            // The 13-bit length is split over three bytes. For example, 371 puts 0 in the low bits
            // here, 46 in h[4] and 127 in h[5].
            h[3] = (byte) (((chnCfg & 3) << 6) + (fullLen >> 11));
            h[4] = (byte) ((fullLen & 0x7FF) >> 3);
            h[5] = (byte) (((fullLen & 0x07) << 5) + 0x1F);
            h[6] = (byte) 0xFC;
            return h;
        }

        @Override
        public int length() {
            return 7;
        }
    }
}
