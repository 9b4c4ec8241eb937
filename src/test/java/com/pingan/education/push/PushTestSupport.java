package com.pingan.education.push;

import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.push.PushGateway;
import stubs.server.BackendServer;

/**
 * What the push tests share: the stand-in servers, the sign-in the login screen does, sending a
 * push through the backend or the gateway, and what the user sees.
 */
public final class PushTestSupport {
    public static final String GATEWAY = "http://127.0.0.1:" + Integer.getInteger("push.httpPort", PushGateway.DEFAULT_HTTP_PORT);
    static final String BACKEND = "http://127.0.0.1:" + Integer.getInteger("http.proxyPort", BackendServer.DEFAULT_PORT);

    private PushTestSupport() {
    }

    /** Starts the backend and the push gateway stand-ins unless they run already. */
    public static void servers() throws Exception {
        AppDriver.ensureBackend();
        PushGateway.ensure();
    }

    /** PushService does its start work at most once in ten seconds: lets that time pass. */
    public static void tenSecondsPass() throws Exception {
        setStatic(Class.forName("com.fenrenix.push.util.PushUtil"), "lastTenSecondCheckTime", -1L);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Signs in on the app's screens: identity choice (e.g. "我是学生"), the seeded school, account
     * and password; then runs the app until the sign-in has been registered.
     */
    public static void signIn(AppDriver driver, String identity, String account) throws Exception {
        assertTrue(driver.screen(), driver.waitFor(identity, 20));
        driver.tap(identity);
        assertTrue(driver.screen(), driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.screen(), driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", account);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 50 && !UserCenter.getLoginInfo().isLogin(); i++) {
            driver.settle(200);
        }
        assertTrue("not signed in as " + account + "\n" + driver.screen(), UserCenter.getLoginInfo().isLogin());
        driver.settle();
    }

    /** Sends a push to a person through the backend (see stubs.server.PushModule); answers the message record. */
    public static JsonObject sendPush(String form) throws Exception {
        return call("POST", BACKEND + "/admin/push/send", form).getAsJsonObject();
    }

    /** Queues a message for a device at the gateway (see stubs.push.PushGateway); answers its status. */
    public static JsonObject queueAtGateway(String form) throws Exception {
        return call("POST", GATEWAY + "/api/push", form).getAsJsonObject();
    }

    /** How far a message queued at the gateway got: status queued/sent/acked, shown, opened. */
    public static JsonObject atGateway(String msgId) throws Exception {
        return call("GET", GATEWAY + "/api/push/" + msgId, null).getAsJsonObject();
    }

    /** Runs the app until the gateway's record of a message has the field with the value (at most 20 s). */
    public static JsonObject waitAtGateway(AppDriver driver, String msgId, String field, String value) throws Exception {
        JsonObject m = atGateway(msgId);
        for (int i = 0; i < 100 && !String.valueOf(m.get(field)).replace("\"", "").equals(value); i++) {
            driver.settle(200);
            m = atGateway(msgId);
        }
        return m;
    }

    /** A person's message records at the backend. */
    static JsonArray messagesOf(String user) throws Exception {
        return call("GET", BACKEND + "/admin/push/messages?user=" + user, null).getAsJsonArray();
    }

    static JsonObject messageOf(String user, String msgId) throws Exception {
        for (JsonElement e : messagesOf(user)) {
            if (msgId.equals(e.getAsJsonObject().get("msgId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonElement call(String method, String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        conn.setRequestMethod(method);
        if (form != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            JsonObject resp = new Gson().fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), JsonObject.class);
            if (url.startsWith(GATEWAY)) {
                return resp;
            }
            if (!"200".equals(resp.get("code").getAsString())) {
                throw new AssertionError(url + " -> " + resp);
            }
            return resp.get("body");
        }
    }

    /** Runs the app until a notification with this title shows (at most the given seconds); null if none does. */
    public static Notification waitForNotification(AppDriver driver, String title, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            driver.settle(300);
            Notification n = notification(title);
            if (n != null) {
                return n;
            }
        }
        return null;
    }

    public static Notification notification(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            CharSequence t = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            if (t != null && title.equals(t.toString())) {
                return sbn.getNotification();
            }
        }
        return null;
    }

    /** The route path of the screen on top (ARouter's @Route is not kept at run time: its table is asked). */
    public static String openedRoute(AppDriver driver, String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return driver.current() != null && driver.current().getClass() == postcard.getDestination()
                ? path : String.valueOf(driver.current());
    }
}
