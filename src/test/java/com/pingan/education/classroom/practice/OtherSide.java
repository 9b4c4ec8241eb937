package com.pingan.education.classroom.practice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.pingan.education.classroom.BackendHttp;

import stubs.classroom.ClassroomPc;

/**
 * The other app instance of a test: a teacher's or a student's device as the backend and the
 * broker see it. It signs in to the backend (HTTP), goes online on the broker as "te_<id>" or
 * "st_<id>", and speaks the app's topics in the app's framing; what it hears is kept by topic.
 */
final class OtherSide {

    static final String CLASS_ID = "2001";
    private static final Gson GSON = new Gson();

    final String personId;
    final String role;
    private final Map<String, JsonObject> heard = new ConcurrentHashMap<>();
    private String token;
    private MqttClient mqtt;

    OtherSide(String role, String personId) {
        this.role = role;
        this.personId = personId;
    }

    String clientId() {
        return role + "_" + personId;
    }

    /** Signs in with the account's code (T1001, S1001, ...), as the app's sign-in does. */
    OtherSide signIn(String account) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("userName", account);
        login.addProperty("password", "-");
        login.addProperty("loginType", 0);
        login.addProperty("corpId", "1001");
        HttpURLConnection c = request("POST", "/user/app/usercenter/login", login);
        token = c.getHeaderField("token");
        read(c);
        return this;
    }

    /** Online on the broker (retained online notice, offline will). */
    OtherSide online() throws Exception {
        mqtt = new MqttClient("tcp://" + ClassroomPc.HOST + ":" + ClassroomPc.BROKER_PORT, clientId(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setWill(onlineTopic(), frame(online(false)), 2, true);
        mqtt.connect(options);
        mqtt.publish(onlineTopic(), frame(online(true)), 2, true);
        return this;
    }

    /** Keeps the last message heard on a topic filter (the app's topic names, "+" allowed). */
    void listen(String filter) throws Exception {
        mqtt.subscribe(filter, 2, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
                if (message.getPayload().length > 2) {
                    heard.put(filter, GSON.fromJson(ClassroomPc.json(message.getPayload()), JsonObject.class));
                }
            }
        });
    }

    /** The body of the last message heard on the filter, waiting at most the given seconds. */
    JsonObject heard(String filter, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!heard.containsKey(filter) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        JsonObject m = heard.get(filter);
        return m == null ? null : m.getAsJsonObject("body");
    }

    /** The same, running the app (its main looper) while waiting. */
    JsonObject heard(String filter, int seconds, com.pingan.education.teacher.AppDriver app) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!heard.containsKey(filter) && System.currentTimeMillis() < end) {
            app.settle(200);
        }
        return heard(filter, 0);
    }

    void forget(String filter) {
        heard.remove(filter);
    }

    /** Publishes a topic: "/<role>/<sku>/<name>" with the body in the app's envelope. */
    void publish(String sku, String name, JsonObject body, boolean retained) throws Exception {
        publish(sku, name, body, null, retained);
    }

    /** The same, with the raw bytes the app appends after the JSON (a practice, say). */
    void publish(String sku, String name, JsonObject body, String extra, boolean retained) throws Exception {
        byte[] bytes = extra == null ? null : extra.getBytes(StandardCharsets.UTF_8);
        mqtt.publish("/" + role + "/" + sku + "/" + name, ClassroomPc.frame(envelope(body), bytes), 2, retained);
    }

    /** A file the backend serves (a practice package, say). */
    byte[] download(String path) throws Exception {
        return BackendHttp.bytes(BackendHttp.request("GET", path, null, null));
    }

    /** Puts a file on the classroom PC (HTTP PUT to its address), as the teacher's device does. */
    static void putOnPc(String path, byte[] bytes) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + ClassroomPc.HOST + path).openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(bytes);
        }
        if (c.getResponseCode() / 100 != 2) {
            throw new IllegalStateException("the PC refused " + path);
        }
    }

    /** Sends a picture to the school centre's file server (multipart, part "file"), as the devices do. */
    JsonObject upload(String cloudId, String classRecordId, int resourcesType, byte[] jpeg) throws Exception {
        String boundary = "b" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection c = (HttpURLConnection) new URL(BackendHttp.BACKEND + "/ics/file/uploadFile.do").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        StringBuilder head = new StringBuilder();
        String[][] fields = {{"cloudId", cloudId}, {"classRecordId", classRecordId}, {"resourcesType", String.valueOf(resourcesType)},
                {"isComment", "0"}, {"createdBy", personId}, {"updatedBy", personId}};
        for (String[] f : fields) {
            head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(f[0]).append("\"\r\n\r\n")
                    .append(f[1]).append("\r\n");
        }
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"note.jpg\"\r\n")
                .append("Content-Type: image/jpeg\r\n\r\n");
        try (OutputStream out = c.getOutputStream()) {
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            out.write(jpeg);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return GSON.fromJson(read(c), JsonObject.class);
    }

    JsonObject post(String path, JsonObject body) throws Exception {
        return GSON.fromJson(read(request("POST", path, body)), JsonObject.class);
    }

    JsonObject get(String pathAndQuery) throws Exception {
        return GSON.fromJson(read(request("GET", pathAndQuery, null)), JsonObject.class);
    }

    void disconnect() throws Exception {
        if (mqtt != null && mqtt.isConnected()) {
            mqtt.publish(onlineTopic(), frame(online(false)), 2, true);
            mqtt.disconnect();
            mqtt.close();
        }
    }

    /** The teacher begins Class 1 at the backend and the PC, as the teacher's device does. */
    String teacherBeginsClass() throws Exception {
        JsonObject room = GSON.fromJson(ClassroomPc.pairingCode(), JsonObject.class);
        JsonObject sweep = new JsonObject();
        sweep.addProperty("classId", CLASS_ID);
        sweep.addProperty("expiredTime", "7200");
        sweep.addProperty("subjectName", "Math");
        sweep.addProperty("ssid", room.get("ssid").getAsString());
        sweep.addProperty("pswd", room.get("pswd").getAsString());
        sweep.addProperty("ip", room.get("brokerIp").getAsString());
        sweep.addProperty("port", room.get("brokerPort").getAsInt());
        post("/classin/app/resource/sweepCodeClass", sweep);
        JsonObject begin = new JsonObject();
        begin.addProperty("classId", CLASS_ID);
        begin.addProperty("gradeId", "5");
        begin.addProperty("subjectId", "2");
        begin.addProperty("subjectName", "Math");
        String classRecordId = post("/classin/app/resource/classBegin", begin).getAsJsonObject("body").get("classRecordId").getAsString();
        JsonObject pub = new JsonObject();
        pub.addProperty("timeLeft", 45 * 60 * 1000L);
        pub.addProperty("classRecordId", classRecordId);
        pub.addProperty("teacherId", personId);
        pub.addProperty("teacherName", "Li Hua");
        pub.addProperty("courseId", "2");
        pub.addProperty("gradeId", "5");
        pub.addProperty("classId", CLASS_ID);
        pub.addProperty("forceBegin", true);
        pub.addProperty("isReconnect", false);
        publish("pc_" + ClassroomPc.PC_ID, "class/operation/begin", pub, false);
        return classRecordId;
    }

    static JsonObject answer(String questionId, String answer) {
        JsonObject a = new JsonObject();
        a.addProperty("questionId", questionId);
        a.addProperty("answer", answer);
        return a;
    }

    static JsonArray answers(JsonObject... answers) {
        JsonArray list = new JsonArray();
        for (JsonObject a : answers) {
            list.add(a);
        }
        return list;
    }

    private String onlineTopic() {
        return "/" + role + "/*/notify/state/online/" + clientId();
    }

    private JsonObject online(boolean online) {
        JsonObject b = new JsonObject();
        b.addProperty("online", online);
        return envelope(b);
    }

    private JsonObject envelope(JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId());
        o.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        o.add("body", body);
        return o;
    }

    private static byte[] frame(JsonObject json) {
        return ClassroomPc.frame(json, null);
    }

    private HttpURLConnection request(String method, String path, JsonObject body) throws Exception {
        return BackendHttp.request(method, path, token, body);
    }

    private static String read(HttpURLConnection c) throws Exception {
        return BackendHttp.read(c);
    }
}
