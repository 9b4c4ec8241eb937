/*
 * Stand-in for the iFlytek AIP SDK's VAD audio buffer (its obfuscated "unnamed" package, served by
 * no registry): keeps the audio appended to it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class VadBuffer {

    private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();

    public synchronized void append(byte[] data) {
        mAudio.write(data, 0, data.length);
    }
}
