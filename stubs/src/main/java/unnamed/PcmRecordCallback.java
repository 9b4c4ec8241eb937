/*
 * Stand-in for the iFlytek AIP SDK's recorder callback of AudioHelper (its obfuscated "unnamed"
 * package, served by no registry): hands each recorded frame to the helper's audio handling and a
 * recorder error to the helper's listener.
 */
package unnamed;

import com.iflytek.aipsdk.audio.AudioHelper;
import com.iflytek.aipsdk.util.SpeechError;

import java.util.Arrays;

public class PcmRecordCallback implements PcmRecordListener {

    private final AudioHelper mHelper;

    public PcmRecordCallback(AudioHelper helper) {
        mHelper = helper;
    }

    @Override
    public void onAudioData(byte[] data, int offset, int size) {
        mHelper.audioHandel(Arrays.copyOfRange(data, offset, offset + size));
    }

    @Override
    public void onError(SpeechError error) {
        if (mHelper.listener != null) {
            mHelper.listener.onError(error.getErrorCode());
        }
    }

    @Override
    public void onAudioStop() {
    }
}
