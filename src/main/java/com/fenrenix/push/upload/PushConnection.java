/*
 * Holds at most one TCP socket to a fixed host and port and reopens it on demand. Every method
 * locks the instance, so a reconnect, a stream request and close() never interleave.
 */
package com.fenrenix.push.upload;

import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The socket to the gateway address that PushCore.connect located. isConnected() opens the socket
 * when it is not open (so a kept connection reconnects to the same address after an error) and
 * tells whether it is open; close() drops it.
 */
public final class PushConnection {
    /**
     * Bounds only the TCP connect, in milliseconds; no read timeout is set on the open socket.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private final String host;
    private final int port;
    private Socket socket;

    public PushConnection(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public synchronized boolean isConnected() {
        if (socket != null && socket.isConnected() && !socket.isClosed()) {
            return true;
        }
        // With no usable address from the gateway no attempt is made, so every call returns false.
        if (EmptyChecker.isEmpty(host) || port <= 0) {
            return false;
        }
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            s.setKeepAlive(true);
            s.setTcpNoDelay(true);
            // The field is set only after connect succeeds, so a failed attempt leaves the
            // previous value in place.
            socket = s;
            Logger.debug(PushCore.TAG, "socket connected to " + host + ":" + port);
            return true;
        } catch (IOException e) {
            Logger.warn(PushCore.TAG, "socket connect " + host + ":" + port + " failed: " + e.getMessage());
            // The unconnected socket is closed so its descriptor is released before reporting
            // failure.
            try {
                s.close();
            } catch (IOException ignored) {
            }
            return false;
        }
    }

    public synchronized InputStream getInputStream() throws IOException {
        if (socket == null) {
            throw new IOException("not connected");
        }
        return socket.getInputStream();
    }

    public synchronized OutputStream getOutputStream() throws IOException {
        if (socket == null) {
            throw new IOException("not connected");
        }
        return socket.getOutputStream();
    }

    public synchronized void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            // Clearing the field makes the next isConnected() open a new socket, and the stream
            // getters throw until then.
            socket = null;
        }
    }
}
