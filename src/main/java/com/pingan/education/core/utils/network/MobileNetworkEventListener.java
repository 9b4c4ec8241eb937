/*
 * Callbacks for mobile network connect and disconnect events, each given Android NetworkInfo.
 */
package com.pingan.education.core.utils.network;

import android.net.NetworkInfo;

public interface MobileNetworkEventListener {
    void onNetworkConnected(NetworkInfo networkInfo);

    void onNetworkDisconnected(NetworkInfo networkInfo);
}
