/*
 * Adds an encoding step to the recorder: each PCM chunk goes through the AudioEncoder and the
 * result goes to the subclass. A lock keeps stop from releasing the encoder while a chunk is being
 * encoded.
 */
package com.pingan.education.record.core;

abstract class AbsEncodedRecorder extends AbsRecorder {
    AudioEncoder mEncoder;
    private final Object mEncoderLock = new Object();

    AbsEncodedRecorder(AudioPipe pipe, AudioEncoder encoder) {
        super(pipe);
        mEncoder = encoder;
    }

    @Override
    protected void onStart() {
        mEncoder.init();
    }

    @Override
    protected void onStop() {
        // The field is nulled under the same lock after release, so PCM chunks still arriving on
        // the pipe thread are dropped instead of reaching a released encoder.
        synchronized (mEncoderLock) {
            mEncoder.release();
            mEncoder = null;
        }
    }

    @Override
    protected void onPcmDataReceive(byte[] origin, int length) {
        byte[] encoded;
        synchronized (mEncoderLock) {
            if (mEncoder == null) {
                return;
            }
            // 编码
            encoded = mEncoder.encode(origin, length);
        }
        // 抛出
        onEncodedDataReceive(encoded);
    }

    protected abstract void onEncodedDataReceive(byte[] encodedData);
}
