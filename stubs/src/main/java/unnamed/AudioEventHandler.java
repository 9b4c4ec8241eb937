/*
 * Stand-in for the iFlytek AIP SDK's event handler of AudioHelper (its obfuscated "unnamed"
 * package, served by no registry); AudioHelper only makes it.
 */
package unnamed;

import com.iflytek.aipsdk.audio.AudioHelper;

public class AudioEventHandler {

    public AudioEventHandler(AudioHelper helper) {
    }
}
