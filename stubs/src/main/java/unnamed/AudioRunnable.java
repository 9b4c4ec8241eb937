/*
 * Stand-in for the iFlytek AIP SDK's audio feeding loop (its obfuscated "unnamed" package, served
 * by no registry): audio reaches MscRecognizer through its messages, so it ends at once.
 */
package unnamed;

public class AudioRunnable implements Runnable {

    public AudioRunnable(MscRecognizer recognizer) {
    }

    @Override
    public void run() {
    }
}
