/*
 * Stand-in for the classroom's wireless microphone under the Robolectric host (a shadow of
 * android.media.AudioManager, listed in src/test/resources/robolectric.properties): switchOn() is
 * the teacher switching the Bluetooth headset mic on (the headset profile connects and the system
 * says so); the Bluetooth SCO audio link the app then asks for connects at once. Its sound is
 * Robolectric's AudioRecord (silence).
 */
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadow.api.Shadow;

@Implements(AudioManager.class)
public class ShadowClassroomMic extends ShadowAudioManager {

    /** The mic is switched on and paired: the headset profile connects. */
    public static void switchOn() {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
    }

    @Implementation
    protected void startBluetoothSco() {
        scoState(true, AudioManager.SCO_AUDIO_STATE_CONNECTED);
    }

    @Implementation
    protected void stopBluetoothSco() {
        scoState(false, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
    }

    private void scoState(boolean on, int state) {
        setBluetoothScoOn(on);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state));
    }
}
