/*
 * Stand-in for the classroom's wireless microphone under the Robolectric host (a shadow of
 * android.media.AudioManager, listed in src/test/resources/robolectric.properties): switchOn() is
 * the teacher switching the Bluetooth headset mic on (the headset profile connects and the system
 * says so); the Bluetooth SCO audio link the app then asks for connects at once. Its sound is
 * Robolectric's AudioRecord (silence), whose periodic notifications it gives as the audio driver
 * would: every notification period while a record that has been read from is recording. The
 * device's AAC encoder is a plain stand-in too: it takes inputs up to 64 KiB and passes them on.
 */
package stubs.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaFormat;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Implements(AudioManager.class)
public class ShadowClassroomMic extends ShadowAudioManager {

    /** The mic is switched on and paired: the headset profile connects. */
    public static void switchOn() {
        ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
        adapter.setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
        ShadowAudioRecord.setSourceProvider(record -> {
            if (CLOCKED.add(record)) {
                Thread clock = new Thread(() -> clock(record), "mic clock");
                clock.setDaemon(true);
                clock.start();
            }
            return SILENCE;
        });
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, BluetoothAdapter.STATE_CONNECTED));
    }

    private static final Set<AudioRecord> CLOCKED = Collections.newSetFromMap(new WeakHashMap<>());
    private static final ShadowAudioRecord.AudioRecordSource SILENCE = new ShadowAudioRecord.AudioRecordSource() {
    };
    /** AudioRecord's NATIVE_EVENT_NEW_POS. */
    private static final int NEW_POSITION = 3;

    private static void clock(AudioRecord record) {
        long periodMs = Math.max(10, record.getPositionNotificationPeriod() * 1000L / record.getSampleRate());
        try {
            while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                Thread.sleep(periodMs);
                ReflectionHelpers.callStaticMethod(AudioRecord.class, "postEventFromNative",
                        ClassParameter.from(Object.class, new WeakReference<>(record)),
                        ClassParameter.from(int.class, NEW_POSITION), ClassParameter.from(int.class, 0),
                        ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
            }
        } catch (InterruptedException | IllegalStateException ignored) {
            // the record is gone
        }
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
