/*
 * Callbacks for network connect, disconnect and change events.
 */
package com.pingan.education.core.utils.network;

import android.net.NetworkInfo;

public interface NetworkEventListener {
    void onNetworkConnected(NetworkInfo networkInfo);

    void onNetworkDisconnected(NetworkInfo networkInfo);

    /**
     * Receives both the previous and the current network state.
     */
    void onNetworkChanged(NetworkInfo oldNetworkInfo, NetworkInfo newNetworkInfo);
}
