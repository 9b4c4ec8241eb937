/*
 * Stand-in for the iFlytek AIP SDK's engine mode (its obfuscated "unnamed" package, served by no
 * registry): 1, the engine's Ex calls (results as text).
 */
package unnamed;

public class EngineMode {

    public static int getCurrent() {
        return 1;
    }
}
