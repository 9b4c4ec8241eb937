/*
 * Declares static native methods backed by the native library "lame", which the static initializer
 * loads the first time the class is initialized. No Java logic runs here; every call goes straight
 * into native code.
 */
package com.pingan.education.record.util;

public class LameUtils {
    static {
        // Runs once, before any native method here can be linked; if the library cannot be loaded,
        // class initialization fails and every later use of the class throws.
        System.loadLibrary("lame");
    }

    public static native void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

    public static native void convertWavToMp3(int recordSampleRate, int compressionRatio, int audioChannel, int bitrate, String in, String out);

    public static native void convertPCMToMp3(int pcmSampleRate, int compressionRatio, int audioChannel,int bitrate,  String in, String out);

    public static native int convertPCMBufferToMp3(int recordSize, byte[] buffer, byte[] buffer2, String halfFile);
}
