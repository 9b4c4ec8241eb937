package com.pingan.education.teacher;

import android.net.LocalServerSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Host part for Robolectric, which has no Unix sockets (there every LocalServerSocket fails with
 * "socket not created"): a LocalServerSocket binds its name in the device-wide abstract namespace,
 * so a second bind of a bound name fails until close(). The push SDK (PushSdkManager.handleIntent)
 * takes this as its global lock, and only the holder starts the socket reader. Register it with
 * shadows=com.pingan.education.teacher.ShadowLocalServerSocket (robolectric.properties or @Config).
 */
@Implements(LocalServerSocket.class)
public class ShadowLocalServerSocket {
    private static final Set<String> BOUND = ConcurrentHashMap.newKeySet();
    private String name;

    @Implementation
    protected void __constructor__(String name) throws IOException {
        if (!BOUND.add(name)) {
            throw new IOException("Address already in use: " + name);
        }
        this.name = name;
    }

    @Implementation
    protected LocalSocketAddress getLocalSocketAddress() {
        return new LocalSocketAddress(name);
    }

    @Implementation
    protected void close() {
        if (name != null) {
            BOUND.remove(name);
            name = null;
        }
    }

    @Resetter
    public static void reset() {
        BOUND.clear();
    }
}
