/*
 * Stand-in for the iFlytek AIP SDK's VAD recorder (its obfuscated "unnamed" package, served by no
 * registry): no VAD engine here, so it records as AudioRecorder does.
 */
package unnamed;

public class VadAudioRecorder extends AudioRecorder {

    public VadAudioRecorder(int sampleRate, int bits, int source, int frameMs) {
        super(sampleRate, bits, source, frameMs);
    }
}
