/*
 * Stand-in for the iFlytek AIP SDK's PCM recorder listener (its obfuscated "unnamed" package,
 * served by no registry): the recorder's frames, its error, its end.
 */
package unnamed;

import com.iflytek.aipsdk.util.SpeechError;

public interface PcmRecordListener {
    void onAudioData(byte[] data, int offset, int size);

    void onError(SpeechError error);

    void onAudioStop();
}
