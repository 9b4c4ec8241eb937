package com.fenrenix.push.service;

import android.content.Context;
import android.content.Intent;

import com.fenrenix.push.service.pb.Msg;
import com.fenrenix.push.service.pb.Pb;
import com.fenrenix.push.upload.PushConnection;
import com.fenrenix.push.util.EmptyChecker;
import com.fenrenix.push.util.Logger;
import com.fenrenix.push.util.PushUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * The device's side of the gateway socket. Frames are a 4-byte big-endian length, a type byte
 * (Msg=0, Ping=1, Ack=2) and a protobuf-lite body (PushUtil.addLengthPrefix/encodeWithType).
 * <p>
 * attach() takes a connected PushConnection and introduces the device with a Ping (device id and
 * the app ids it receives for). read() takes one frame: a Msg becomes an intent for its app
 * (MESSAGE: android.mpushservice.action.media.MESSAGE with message_string; NOTIFICATION:
 * android.mpushservice.action.notification.SHOW with push_show_msg) when its "dna" signature
 * checks out (SignatureVerifier), and is acknowledged with an Ack either way; a Ping is the gateway's answer to ours. ping() is the keepalive, sent every alarmInterval.
 * Any socket error closes the connection and is thrown, so the reader reconnects.
 */
final class SocketClient {
    private static final String TAG = "PAPush.SocketClient";
    private static final int MAX_FRAME = 1024 * 1024;

    /** Keepalive period in ms (the ping alarm). */
    static long alarmInterval = 4 * 60 * 1000L;

    private final String deviceId;
    private final Context context;
    private final IntentCallback callback;
    private final Object writeLock = new Object();

    private PushConnection connection;
    private DataInputStream in;
    private OutputStream out;

    private SocketClient(String deviceId, Context context, IntentCallback callback) {
        this.deviceId = deviceId;
        this.context = context;
        this.callback = callback;
    }

    static SocketClient create(String deviceId, Context context, IntentCallback callback) {
        return new SocketClient(deviceId, context, callback);
    }

    void attach(PushConnection conn) throws IOException {
        synchronized (writeLock) {
            this.connection = conn;
            this.in = new DataInputStream(new BufferedInputStream(conn.getInputStream()));
            this.out = conn.getOutputStream();
        }
        ping();
    }

    void read() throws IOException {
        DataInputStream input = in;
        if (input == null) {
            throw new IOException("not attached");
        }
        byte[] frame;
        try {
            int length = input.readInt();
            if (length < 1 || length > MAX_FRAME) {
                throw new IOException("bad frame length " + length);
            }
            frame = new byte[length];
            input.readFully(frame);
        } catch (IOException e) {
            close();
            throw e;
        }

        switch (frame[0]) {
            case 0:
                Pb.Msg pbMsg = PushUtil.parseMessage(frame, Pb.Msg.class);
                if (pbMsg != null) {
                    onMsg(pbMsg);
                }
                break;
            case 1:
                Logger.debug(TAG, "pong");
                break;
            default:
                Logger.warn(TAG, "unknown frame type " + frame[0]);
                break;
        }
    }

    void ping() throws IOException {
        Pb.Ping ping = Pb.Ping.newBuilder()
                .setDv(deviceId == null ? "" : deviceId)
                .addAllApps(appIds())
                .setTs(System.currentTimeMillis())
                .build();
        write(ping);
        Logger.debug(TAG, "ping sent");
    }

    void close() {
        synchronized (writeLock) {
            if (connection != null) {
                connection.close();
            }
            in = null;
            out = null;
        }
    }

    private void write(Object message) throws IOException {
        byte[] frame = PushUtil.addLengthPrefix(PushUtil.encodeWithType(message));
        synchronized (writeLock) {
            if (out == null) {
                throw new IOException("not connected");
            }
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                close();
                throw e;
            }
        }
    }

    private void onMsg(Pb.Msg pbMsg) throws IOException {
        String msgId = pbMsg.getId();
        try {
            Msg msg = PushUtil.toMsg(pbMsg);
            Logger.debug(TAG, "msg " + msg.id + " tp " + msg.tp + ": " + msg.d);
            JSONObject json = new JSONObject(msg.d);
            String pkg = packageOfApp(json.optString("app"));
            if (pkg == null) {
                Logger.warn(TAG, "no app here for msg " + msg.id);
            } else if (!SignatureVerifier.verifySignature(context,
                    json.optString("title") + json.optString("content") + json.optString("app"), json.optString("dna"))) {
                // only signed messages are handed on: the app's own receivers take the broadcast too
                Logger.warn(TAG, "bad signature, msg " + msg.id + " dropped");
            } else {
                Intent intent;
                if (msg.tp == Pb.Msg.Type.NOTIFICATION_VALUE) {
                    intent = new Intent("android.mpushservice.action.notification.SHOW");
                    intent.putExtra("push_show_msg", msg.d);
                } else {
                    intent = new Intent("android.mpushservice.action.media.MESSAGE");
                    intent.putExtra("message_string", msg.d);
                }
                intent.setPackage(pkg);
                callback.onIntent(intent);
            }
        } catch (Exception e) {
            Logger.error(TAG, "bad msg " + msgId + ": " + e);
        }
        write(Pb.Ack.newBuilder().setId(msgId).build());
    }

    /** The app ids served on this connection: this app's and those of other apps with the SDK. */
    private Set<String> appIds() {
        Set<String> ids = new LinkedHashSet<String>();
        ids.add(PushUtil.getAppId(context));
        for (String pkg : PushUtil.getNotificationPackages(context)) {
            String appId = appIdOf(pkg);
            if (!EmptyChecker.isEmpty(appId)) {
                ids.add(appId);
            }
        }
        return ids;
    }

    private String packageOfApp(String appId) {
        if (EmptyChecker.isEmpty(appId)) {
            return null;
        }
        if (appId.equals(PushUtil.getAppId(context))) {
            return context.getPackageName();
        }
        for (String pkg : PushUtil.getNotificationPackages(context)) {
            if (appId.equals(appIdOf(pkg))) {
                return pkg;
            }
        }
        return null;
    }

    private String appIdOf(String pkg) {
        try {
            return PushUtil.getMetaDataValue(context, pkg, "MPUSH_APPID");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
