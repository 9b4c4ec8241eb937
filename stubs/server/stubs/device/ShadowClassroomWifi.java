/*
 * Stand-in for the device's Wi-Fi radio under the Robolectric host (a shadow of
 * android.net.wifi.WifiManager, listed in src/test/resources/robolectric.properties): the device
 * is in range of the classroom's access point (classroom.ssid / classroom.pswd, the classroom PC
 * stand-in's Wi-Fi). When the app enables a network and asks to reconnect, the device joins it if
 * it is that access point with its password: the connection info and the active network become
 * that Wi-Fi and the system's NETWORK_STATE_CHANGED broadcast goes out. Any other network is not
 * in range, and nothing happens.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Pair;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowClassroomWifi extends ShadowWifiManager {

    @Implementation
    @Override
    protected boolean reconnect() {
        super.reconnect();
        Pair<Integer, Boolean> last = getLastEnabledNetwork();
        if (last == null) {
            return true;
        }
        for (WifiConfiguration config : getConfiguredNetworks()) {
            if (config.networkId == last.first && inRange(config)) {
                join(config);
            }
        }
        return true;
    }

    private static boolean inRange(WifiConfiguration config) {
        String ssid = stubs.classroom.ClassroomPc.SSID;
        String pswd = stubs.classroom.ClassroomPc.PSWD;
        return ("\"" + ssid + "\"").equals(config.SSID) && ("\"" + pswd + "\"").equals(config.preSharedKey);
    }

    private void join(WifiConfiguration config) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadowInfo = shadowOf(info);
        shadowInfo.setSSID(stubs.classroom.ClassroomPc.SSID);
        shadowInfo.setNetworkId(config.networkId);
        setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }
}
