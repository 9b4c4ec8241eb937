package pingan.speech.nlp;

/**
 * Told the understanding (NLP JSON) of a text, or why there is none.
 */
public interface PAUnderstanderResultListener {
    void onResult(String result);

    void onError(int errorCode, String errorMessage);
}
