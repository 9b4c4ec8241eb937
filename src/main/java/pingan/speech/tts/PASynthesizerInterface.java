package pingan.speech.tts;

/**
 * The synthesizer's calls: parameters, speaking a text, pausing, resuming and stopping it.
 */
public interface PASynthesizerInterface {
    boolean setParams(String name, String value);

    int startSpeaking(String text, PASynthesizerListener listener);

    boolean isSpeaking();

    void pauseSpeaking();

    void resumeSpeaking();

    void stopSpeaking();

    void destroy();
}
