package pingan.speech.ivw;

/**
 * The awakener's calls: set up the wake word, then listen on the microphone or to audio the app
 * hands in.
 */
public interface PAAwakenerInterface {
    void initAwakener(String params, PAAwakenerInitListener initListener);

    void startRecord(PAAwakenerListener listener);

    void stopRecord();

    void startAudio(byte[] audio, PAAwakenerListener listener);

    void destroy();
}
