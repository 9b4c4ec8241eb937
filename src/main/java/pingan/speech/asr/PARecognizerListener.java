/*
 * Callback set for recognition events: volume, speech start and end, results with a last flag, and
 * errors.
 */
package pingan.speech.asr;

public interface PARecognizerListener {

    void onVolumeChanged(int volume);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(String result, boolean isLast);

    void onError(int errorCode, String errorMessage);
}
