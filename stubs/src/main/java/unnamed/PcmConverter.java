/*
 * Stand-in for the iFlytek AIP SDK's PCM converter (its obfuscated "unnamed" package, served by no
 * registry): 16-bit little-endian PCM bytes to samples.
 */
package unnamed;

public class PcmConverter {

    private static final PcmConverter INSTANCE = new PcmConverter();

    public static PcmConverter getInstance() {
        return INSTANCE;
    }

    public short[] toShorts(byte[] pcm) {
        short[] samples = new short[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        return samples;
    }
}
