/*
 * What a device gives the app beyond its screen, set up by the launcher under the Robolectric host:
 *  - its media player plays any data source the app sets (the host's player plays only sources a test
 *    described): one no one described plays for the setting media.ms milliseconds (one minute);
 *  - its position, from the setting device.position=LATITUDE,LONGITUDE: the network provider's fix;
 *  - its soft keyboard, shown when the app asks, covers the lower two fifths of the window: the
 *    window's visible frame shrinks by that much and the app's layout listeners read the height.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Supplier;

public final class Device {

    private Device() {
    }

    public static void setUp(Context app, Supplier<Activity> top) {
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
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setSoftInputVisibilityHandler(shown -> {
            View decor = top.get().getWindow().getDecorView();
            Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
            if (attachInfo != null) {
                Rect covered = ReflectionHelpers.getField(attachInfo, "mVisibleInsets");
                covered.bottom = shown ? decor.getHeight() * 2 / 5 : 0;
                decor.requestLayout();
            }
        });
    }
}
