/*
 * Stand-in for the iFlytek AIP SDK's speech object base (its obfuscated "unnamed" package, served
 * by no registry): the session parameters set by key, handed to the engine at each start.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class SpeechBase {

    protected final LinkedHashMap<String, String> mSessionParams = new LinkedHashMap<>();

    /** Sets a parameter; a null value removes it. */
    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            mSessionParams.remove(key);
        } else {
            mSessionParams.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return mSessionParams.get(key);
    }
}
