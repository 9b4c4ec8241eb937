/*
 * Stand-in for the iFlytek AIP SDK's recognition loop (its obfuscated "unnamed" package, served by
 * no registry): recognition runs on MscRecognizer's handler, so it ends at once.
 */
package unnamed;

public class RecognizerRunnable implements Runnable {

    public RecognizerRunnable(MscRecognizer recognizer) {
    }

    @Override
    public void run() {
    }
}
