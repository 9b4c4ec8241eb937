package pingan.speech.asr;

/**
 * The recognizer's calls: from the microphone, from a file, or from audio the app writes.
 */
public interface PARecognizerInterface {
    int startListening(PARecognizerListener listener);

    void stopListening();

    boolean isListening();

    int fileRecognizer(String path, PARecognizerListener listener);

    int writeAudio(byte[] buffer, int offset, int len);

    int prepareWriteAudio(PARecognizerListener listener);

    void stopWriteAudio();

    void cancel();

    void destroy();

    boolean setParams(String key, String value);
}
