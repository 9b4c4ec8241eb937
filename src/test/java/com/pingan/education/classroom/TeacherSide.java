package com.pingan.education.classroom;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.net.HttpURLConnection;
import java.util.UUID;

import stubs.classroom.ClassroomPc;

/**
 * The other app instance of a student's test: the teacher T1001 (person 3001) as the classroom PC
 * and the backend see it. It signs in to the backend, pairs Class 1 with the classroom and begins
 * a class there (HTTP), and speaks the teacher's topics to the broker (online state, class begin
 * and end to the PC, the force-exit broadcast), framed as the app frames them.
 */
public final class TeacherSide {

    public static final String TEACHER_ID = "3001";
    public static final String CLASS_ID = "2001";

    private static final Gson GSON = new Gson();
    private final String clientId = "te_" + TEACHER_ID;
    private String token;
    private String classRecordId;
    private MqttClient mqtt;

    /** Signs in, pairs Class 1 with the classroom PC and begins a Math class: the class record id. */
    public String beginClass() throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("userName", "T1001");
        login.addProperty("password", "-");
        login.addProperty("loginType", 0);
        login.addProperty("corpId", "1001");
        HttpURLConnection c = post("/user/app/usercenter/login", login);
        token = c.getHeaderField("token");
        read(c);
        JsonObject room = GSON.fromJson(ClassroomPc.pairingCode(), JsonObject.class);
        JsonObject sweep = new JsonObject();
        sweep.addProperty("classId", CLASS_ID);
        sweep.addProperty("expiredTime", "7200");
        sweep.addProperty("subjectName", "Math");
        sweep.addProperty("ssid", room.get("ssid").getAsString());
        sweep.addProperty("pswd", room.get("pswd").getAsString());
        sweep.addProperty("ip", room.get("brokerIp").getAsString());
        sweep.addProperty("port", room.get("brokerPort").getAsInt());
        read(post("/classin/app/resource/sweepCodeClass", sweep));
        JsonObject begin = new JsonObject();
        begin.addProperty("classId", CLASS_ID);
        begin.addProperty("gradeId", "5");
        begin.addProperty("subjectId", "2");
        begin.addProperty("subjectName", "Math");
        JsonObject resp = GSON.fromJson(read(post("/classin/app/resource/classBegin", begin)), JsonObject.class);
        classRecordId = resp.getAsJsonObject("body").get("classRecordId").getAsString();

        mqtt = new MqttClient("tcp://" + ClassroomPc.HOST + ":" + ClassroomPc.BROKER_PORT, clientId, new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setWill(onlineTopic(), frame(online(false)), 2, true);
        mqtt.connect(options);
        mqtt.publish(onlineTopic(), frame(online(true)), 2, true);
        JsonObject pub = new JsonObject();
        pub.addProperty("timeLeft", 45 * 60 * 1000L);
        pub.addProperty("classRecordId", classRecordId);
        pub.addProperty("teacherId", TEACHER_ID);
        pub.addProperty("teacherName", "Li Hua");
        pub.addProperty("courseId", "2");
        pub.addProperty("gradeId", "5");
        pub.addProperty("classId", CLASS_ID);
        pub.addProperty("forceBegin", true);
        pub.addProperty("isReconnect", false);
        toPc("class/operation/begin", pub);
        return classRecordId;
    }

    /** Ends the class at the PC and the backend, and goes offline. */
    public void endClass() throws Exception {
        toPc("class/operation/end", new JsonObject());
        JsonObject over = new JsonObject();
        over.addProperty("classId", CLASS_ID);
        over.addProperty("personId", TEACHER_ID);
        over.addProperty("id", classRecordId);
        read(post("/classin/app/resource/classOver", over));
        disconnect();
    }

    /** The teacher's "exit" broadcast (classroom/teacher/force/exit to every student). */
    public void forceExit() throws Exception {
        mqtt.publish("/te/*/classroom/teacher/force/exit", frame(envelope(new JsonObject())), 2, false);
    }

    /** The teacher's device drops off the broker (its retained will says offline). */
    public void dropOff() throws Exception {
        mqtt.disconnectForcibly(0, 0, false);
        mqtt.close();
    }

    public void disconnect() throws Exception {
        if (mqtt != null && mqtt.isConnected()) {
            mqtt.publish(onlineTopic(), frame(online(false)), 2, true);
            mqtt.disconnect();
            mqtt.close();
        }
    }

    private void toPc(String name, JsonObject body) throws Exception {
        mqtt.publish("/te/pc_" + ClassroomPc.PC_ID + "/" + name, frame(envelope(body)), 2, false);
    }

    private String onlineTopic() {
        return "/te/*/notify/state/online/" + clientId;
    }

    private JsonObject online(boolean online) {
        JsonObject b = new JsonObject();
        b.addProperty("online", online);
        return envelope(b);
    }

    private JsonObject envelope(JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId);
        o.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        o.add("body", body);
        return o;
    }

    private static byte[] frame(JsonObject json) {
        return ClassroomPc.frame(json, null);
    }

    private HttpURLConnection post(String path, JsonObject body) throws Exception {
        return BackendHttp.request("POST", path, token, body);
    }

    private static String read(HttpURLConnection c) throws Exception {
        return BackendHttp.read(c);
    }
}
