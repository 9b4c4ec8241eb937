/*
 * Stand-in for the iFlytek AIP SDK's VAD loop, which cuts speech segments from the VAD buffer (its
 * obfuscated "unnamed" package, served by no registry): no VAD engine here (the native mt_scylla
 * is absent), so the thread ends at once.
 */
package unnamed;

public class VadRunnable implements Runnable {

    public VadRunnable(MscRecognizer recognizer) {
    }

    @Override
    public void run() {
    }
}
