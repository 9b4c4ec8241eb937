package pingan.speech.personal;

/**
 * The personal-data calls: upload, delete or download a user's personal data.
 */
public interface PAPersonalManagerInterface {
    void uploadData(String uid, byte[] data, PAPersonalListener listener);

    void deleteData(String uid, byte[] data, PAPersonalListener listener);

    void downloadData(String uid, PAPersonalListener listener);
}
