/*
 * What a device gives the app beyond its screen, set up by the launcher under the Robolectric host:
 *  - its media player plays any data source the app sets (the host's player plays only sources a test
 *    described): one no one described plays for the setting media.ms milliseconds (one minute);
 *  - its position, from the setting device.position=LATITUDE,LONGITUDE: the network provider's fix.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class Device {

    private Device() {
    }

    public static void setUp(Context app) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.getInteger("media.ms", 60000), 0));
        String position = System.getProperty("device.position");
        if (position != null) {
            LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(Double.parseDouble(position.split(",")[0].trim()));
            fix.setLongitude(Double.parseDouble(position.split(",")[1].trim()));
            fix.setTime(System.currentTimeMillis());
            shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        }
    }
}
