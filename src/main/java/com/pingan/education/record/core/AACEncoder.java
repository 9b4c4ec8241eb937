/*
 * Encodes raw PCM chunks into AAC-LC with an Android MediaCodec and returns each batch of output
 * frames as one byte array, with every frame preceded by its own ADTS header. newEncoder turns
 * recorder settings into codec settings, init starts the codec, encode is called once per PCM
 * chunk, and release stops and frees the codec. The codec, the reused BufferInfo and the header
 * builder belong to one instance.
 */
package com.pingan.education.record.core;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.pingan.education.core.log.ELog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class AACEncoder implements AudioEncoder {
    private static final String TAG = AACEncoder.class.getSimpleName();
    private MediaCodec mMediaCodec;
    private MediaCodec.BufferInfo mBufferInfo;
    private Header mADTSHeader;

    /**
     * The channel mask becomes a count: STEREO gives 2 and any other value gives 1. The maximum
     * input size is the per-read PCM size from RecordConfig.Size, so each chunk the pipe reads
     * fits in one codec input buffer.
     */
    static AACEncoder newEncoder(int sampleRate,int channel, int bitRate, int audioFormat) {
        int bufSize = RecordConfig.Size.getEncoderBufSize(sampleRate, channel, audioFormat);
        int channelCount = channel == RecordConfig.STEREO ? 2 : 1;
        return new AACEncoder(sampleRate, channelCount, bitRate, bufSize);
    }

    private AACEncoder(int sampleRate, int channelCount, int bitRate, int bufferSize) {
        MediaFormat format = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC,
                sampleRate,
                channelCount);
        format.setInteger(
                MediaFormat.KEY_BIT_RATE,
                bitRate);
        format.setInteger(
                MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
        // Errors in creating or configuring the codec are logged and not rethrown, so the
        // constructor still returns an encoder, and init then calls start on mMediaCodec as it
        // stands.
        try {
            mMediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            mMediaCodec.configure(
                    format,
                    null,
                    null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            ELog.e(TAG, "AACEncoder: "+e.toString());
        }
        mBufferInfo = new MediaCodec.BufferInfo();
        mADTSHeader = new Header.ADTS();
    }

    @Override
    public void init() {
        mMediaCodec.start();
    }

    @Override
    public byte[] encode(byte[] data, int len) {
        // A timeout of -1 blocks until the codec frees an input buffer, so this call can wait on
        // the pipe's callback thread that delivers the PCM.
        int inputIndex = mMediaCodec.dequeueInputBuffer(-1);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inputIndex);
            // clear resets the position to 0 before the chunk is copied in. The limit is then cut
            // to len so that only the valid bytes are queued.
            inputBuffer.clear();
            inputBuffer.put(data);
            inputBuffer.limit(len);
            mMediaCodec.queueInputBuffer(
                    inputIndex,
                    0,
                    len,
                    System.nanoTime(),
                    0);
        }

        byte[] result = null;
        int outputIndex;
        do {
            // A timeout of 0 polls without waiting. Any negative result, such as no frame being
            // ready yet, ends the loop, so a call returns null when the codec has produced
            // nothing.
            outputIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
            if (outputIndex >= 0) {
                ByteBuffer buffer = mMediaCodec.getOutputBuffer(outputIndex);
                // 全程此处动态更改limit
                buffer.position(mBufferInfo.offset);
                buffer.limit(mBufferInfo.offset + mBufferInfo.size);
                int index = 0;
                int headerLen = mADTSHeader.length();
                // Each frame takes its payload size plus the 7-byte header. For example, frames of
                // 300 and then 280 bytes first give a 307-byte array, then a 594-byte one with the
                // second header at 307 and its payload at 314.
                int bufSize = mBufferInfo.size + headerLen;
                if (result == null) {
                    result = new byte[bufSize];
                } else {
                    index = result.length;
                    byte[] cache = new byte[result.length + bufSize];
                    System.arraycopy(result, 0, cache, 0, result.length);
                    result = cache;
                }
                // The header is written first at index, with a frame length that counts the
                // header. The payload is then read from the codec buffer into the bytes right
                // after it.
                buffer.get(wrapWithADTSHeader(result, index, bufSize), index + headerLen, mBufferInfo.size);
                // Each output buffer must go back to the codec, or the codec runs out of output
                // slots.
                mMediaCodec.releaseOutputBuffer(outputIndex, false);
            }
        } while (outputIndex >= 0);
        return result;
    }

    private byte[] wrapWithADTSHeader(byte[] origin, int offset, int dataLen) {
        System.arraycopy(mADTSHeader.getHeader(dataLen), 0, origin, offset, mADTSHeader.length());
        return origin;
    }

    @Override
    public void release() {
        // stop comes before release, and both are skipped when no codec was created.
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
        }
    }
}
