/*
 * Wraps captured PCM for the pipe listener. Bytes returns the same array it was given, without
 * copying.
 */
package com.pingan.education.record.core;

interface PcmData {
    byte[] toBytes();

    class Bytes implements PcmData {
        byte[] data;

        Bytes(byte[] data) {
            this.data = data;
        }

        @Override
        public byte[] toBytes() {
            return data;
        }
    }
}
