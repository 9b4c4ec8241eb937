/*
 * Part of the backend stand-in (see BackendServer): push messages to people. The app registers its
 * device's push id after sign-in (push/api/DeviceInfoUpload, HOST + home/app/device/reportDeviceInfo)
 * and reports a tapped push as read (push/api/SetPushMsgRead, home/app/home/message/readMessage).
 * A push to a person is sent with POST /admin/push/send (form: user = personId, account
 * or phone; bizType, title, content; type=notification for an SDK-shown one; any other field goes
 * into the message's BIZ_PARAM_KEY, e.g. homeworkId). It becomes a record of the person's
 * "messages" (the message centre's, see PortalModule: msgId, bizType, title, content,
 * extProperties, messageDate, isView; plus batchId and the devices it was pushed to) and is
 * handed to the push gateway (stubs.push.PushGateway, POST /api/push) for each device the person
 * signed in on; a person with no device yet gets it on the next reportDeviceInfo.
 * GET /admin/push/messages?user=... lists a person's messages (isView 1 once read, pushedTo).
 *
 * Try: curl -d user=S1001 -d bizType=5 -d title="New homework" -d content="Maths, due Friday" -d homeworkId=hw1 http://127.0.0.1:8088/admin/push/send
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class PushModule {

    /** The gateway's HTTP address (the app's MPUSH_GATEWAY_URL). */
    static final String GATEWAY = System.getProperty("push.gateway", "http://127.0.0.1:18093");

    static final String CODE_TOKEN_INVALID = "-4";
    static final String CODE_BAD_REQUEST = "300001000";

    /** Form fields of /admin/push/send that are not part of BIZ_PARAM_KEY. */
    private static final Set<String> SEND_FIELDS = new HashSet<>(Arrays.asList(
            "user", "title", "content", "type", "actionTp", "actionMode", "actionVal", "dna"));

    private final Store store;
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis() % 100000 * 100);

    public PushModule(Store store) {
        this.store = store;
    }

    public void register(BackendServer server) {
        server.route("POST", HomeModule.PREFIX + "/app/device/reportDeviceInfo", this::reportDeviceInfo);
        server.route("POST", HomeModule.PREFIX + "/app/home/message/readMessage", this::readMessage);
        server.route("POST", "/admin/push/send", this::send);
        server.route("GET", "/admin/push/messages", this::messages);
    }

    // DeviceInfoUpload: {deviceId} for the signed-in person. The device now belongs to this person;
    // the person's pushes that reached no device yet go to it.
    void reportDeviceInfo(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return;
        }
        String deviceId = Store.str(c.json(), "deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "deviceId is required");
            return;
        }
        String personId = Store.str(person, "personId");
        synchronized (store) {
            JsonArray devices = store.list("pushDevices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (deviceId.equals(Store.str(devices.get(i).getAsJsonObject(), "deviceId"))) {
                    devices.remove(i);
                }
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("deviceId", deviceId);
            binding.addProperty("personId", personId);
            devices.add(binding);
        }
        for (JsonObject msg : messagesOf(personId)) {
            // a push (it has pushedTo) that reached no device yet; other messages are not pushes
            JsonArray pushedTo = msg.getAsJsonArray("pushedTo");
            if (pushedTo != null && pushedTo.size() == 0) {
                push(msg, deviceId);
            }
        }
        c.ok(null);
    }

    // SetPushMsgRead: {msgBatchId} -> the signed-in person's messages of that batch are read.
    void readMessage(Call c) throws IOException {
        JsonObject person = store.sessionPerson(c.token());
        if (person == null) {
            c.fail(CODE_TOKEN_INVALID, "Your sign-in has expired, please sign in again");
            return;
        }
        String batchId = Store.str(c.json(), "msgBatchId");
        int read = 0;
        for (JsonObject msg : messagesOf(Store.str(person, "personId"))) {
            if (batchId != null && batchId.equals(Store.str(msg, "batchId"))) {
                synchronized (store) {
                    msg.addProperty("isView", 1);
                }
                read++;
            }
        }
        if (read == 0) {
            c.fail(CODE_BAD_REQUEST, "No message of batch " + batchId);
            return;
        }
        c.ok(null);
    }

    // Sends a push to a person (see the top of this file).
    void send(Call c) throws IOException {
        Map<String, String> form = new LinkedHashMap<>(Call.parseForm(c.bodyText()));
        String user = form.get("user");
        JsonObject person = person(user);
        if (person == null) {
            c.fail(CODE_BAD_REQUEST, "No such user: " + user);
            return;
        }
        String bizType = form.get("bizType");
        if (bizType == null || bizType.isEmpty()) {
            c.fail(CODE_BAD_REQUEST, "bizType is required");
            return;
        }
        long msgId = ids.incrementAndGet();
        long batchId = ids.incrementAndGet();
        JsonObject biz = new JsonObject();
        biz.addProperty("batchId", batchId);
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!SEND_FIELDS.contains(e.getKey())) {
                String v = e.getValue();
                if (v.matches("-?\\d{1,18}")) {
                    biz.addProperty(e.getKey(), Long.parseLong(v));
                } else {
                    biz.addProperty(e.getKey(), v);
                }
            }
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", msgId);
        msg.addProperty("batchId", batchId);
        msg.addProperty("personId", Store.str(person, "personId"));
        msg.addProperty("bizType", Integer.parseInt(bizType));
        msg.addProperty("title", form.containsKey("title") ? form.get("title") : "");
        msg.addProperty("content", form.containsKey("content") ? form.get("content") : "");
        msg.addProperty("extProperties", biz.toString());
        msg.addProperty("messageDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        msg.addProperty("icon", "");
        msg.addProperty("isView", 0);
        JsonObject delivery = new JsonObject();
        for (String f : new String[]{"type", "actionTp", "actionMode", "actionVal", "dna"}) {
            if (form.containsKey(f)) {
                delivery.addProperty(f, form.get(f));
            }
        }
        msg.add("delivery", delivery);
        msg.add("pushedTo", new JsonArray());
        synchronized (store) {
            store.list("messages").add(msg);
        }
        for (String deviceId : devicesOf(Store.str(person, "personId"))) {
            push(msg, deviceId);
        }
        c.ok(msg);
    }

    // Lists the messages of a person (user = personId, account or phone).
    void messages(Call c) throws IOException {
        JsonObject person = person(c.query("user"));
        if (person == null) {
            c.fail(CODE_BAD_REQUEST, "No such user: " + c.query("user"));
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : messagesOf(Store.str(person, "personId"))) {
            list.add(m);
        }
        c.ok(list);
    }

    private JsonObject person(String user) {
        for (JsonObject p : store.all("persons")) {
            if (user != null && (user.equals(Store.str(p, "personId")) || user.equals(Store.str(p, "personCode"))
                    || user.equals(Store.str(p, "phoneNum")))) {
                return p;
            }
        }
        return null;
    }

    private List<JsonObject> messagesOf(String personId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject m : store.all("messages")) {
                if (personId != null && personId.equals(Store.str(m, "personId"))) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private List<String> devicesOf(String personId) {
        List<String> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject d : store.all("pushDevices")) {
                if (personId.equals(Store.str(d, "personId"))) {
                    out.add(Store.str(d, "deviceId"));
                }
            }
        }
        return out;
    }

    /** Hands a message to the gateway for one device; the device is noted once the gateway took it. */
    private void push(JsonObject msg, String deviceId) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("device", deviceId);
        form.put("title", Store.str(msg, "title"));
        form.put("content", Store.str(msg, "content"));
        JsonObject ex = new JsonObject();
        ex.addProperty("BIZ_PARAM_KEY", Store.str(msg, "extProperties"));
        form.put("ex", ex.toString());
        for (Map.Entry<String, JsonElement> e : msg.getAsJsonObject("delivery").entrySet()) {
            form.put(e.getKey(), e.getValue().getAsString());
        }
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(GATEWAY + "/api/push").openConnection(Proxy.NO_PROXY);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            String answer = read(status < 400 ? conn.getInputStream() : conn.getErrorStream());
            if (status == 200) {
                synchronized (store) {
                    msg.getAsJsonArray("pushedTo").add(deviceId);
                }
            }
            System.out.println("[backend] push " + Store.str(msg, "msgId") + " to device " + deviceId + " -> " + status + " " + answer);
        } catch (IOException e) {
            System.out.println("[backend] push gateway " + GATEWAY + " not reached: " + e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = input.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
