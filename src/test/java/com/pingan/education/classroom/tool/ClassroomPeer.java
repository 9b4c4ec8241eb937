/*
 * The other end of a classroom tool in a test: a plain MQTT client on the classroom broker playing
 * a student (st_<id>) for the teacher's tools, or the teacher (te_<id>) for a student's screens.
 * It says it is online as the app's devices do (a retained notice on /<role>/ * /notify/state/online/<clientId>),
 * publishes the app's topics in the app's framing (stubs.classroom.ClassroomPc.frame) and keeps
 * what arrives on the topics it listens to, for the test to wait on.
 */
package com.pingan.education.classroom.tool;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubs.classroom.ClassroomPc;

public class ClassroomPeer implements AutoCloseable {

    /** A message that arrived: its topic and its JSON part. */
    public static class Message {
        public final String topic;
        public final JsonObject json;

        Message(String topic, JsonObject json) {
            this.topic = topic;
            this.json = json;
        }

        public JsonObject body() {
            return json.getAsJsonObject("body");
        }

        @Override
        public String toString() {
            return topic + " " + json;
        }
    }

    private static final Gson GSON = new Gson();

    public final String role;
    public final String clientId;
    private final MqttClient client;
    private final List<Message> received = new ArrayList<>();
    private boolean ownsOnlineState;

    public ClassroomPeer(String role, String personId) throws Exception {
        this(role, personId, "");
    }

    /**
     * A second connection speaking for a device whose own connection is held elsewhere (e.g. the
     * teacher's tool topics beside TeacherSide): the broker knows it as clientId + connectionTag.
     */
    public ClassroomPeer(String role, String personId, String connectionTag) throws Exception {
        this.role = role;
        this.clientId = role + "_" + personId;
        client = new MqttClient("tcp://" + ClassroomPc.HOST + ":" + ClassroomPc.BROKER_PORT, clientId + connectionTag, new MemoryPersistence());
        client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {
                byte[] p = message.getPayload();
                if (p.length < 2) {
                    return;
                }
                synchronized (received) {
                    received.add(new Message(topic, GSON.fromJson(ClassroomPc.json(p), JsonObject.class)));
                }
            }

            @Override
            public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        if (connectionTag.isEmpty()) {
            options.setWill(onlineTopic(), ClassroomPc.frame(envelope(online(false)), null), 2, true);
        }
        client.connect(options);
        ownsOnlineState = connectionTag.isEmpty();
    }

    private String onlineTopic() {
        return "/" + role + "/*/notify/state/online/" + clientId;
    }

    private static JsonObject online(boolean online) {
        JsonObject b = new JsonObject();
        b.addProperty("online", online);
        return b;
    }

    private JsonObject envelope(JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId);
        o.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        o.add("body", body);
        return o;
    }

    /** Tells the classroom this device is online (retained, as the app does). */
    public ClassroomPeer online() throws Exception {
        client.publish(onlineTopic(), ClassroomPc.frame(envelope(online(true)), null), 2, true);
        return this;
    }

    public ClassroomPeer listen(String topicFilter) throws Exception {
        client.subscribe(topicFilter, 2);
        return this;
    }

    /** Publishes body on topic in the app's envelope; returns the message id (acks come on topic/<id>). */
    public String publish(String topic, JsonObject body, boolean retained) throws Exception {
        JsonObject o = envelope(body);
        client.publish(topic, ClassroomPc.frame(o, null), 2, retained);
        return o.get("messageId").getAsString();
    }

    /** Answers a message that wants an ack, as the app's subscribeTopicWithAck does. */
    public void ack(Message to, int code, String message) throws Exception {
        JsonObject o = new JsonObject();
        o.addProperty("clientId", clientId);
        o.addProperty("messageId", to.json.get("messageId").getAsString());
        o.add("body", new JsonObject());
        o.addProperty("code", code);
        o.addProperty("message", message);
        client.publish(to.topic + "/" + to.json.get("messageId").getAsString(), ClassroomPc.frame(o, null), 2, false);
    }

    /** What the test runs while it waits: the app's main looper (e.g. AppDriver::settle). */
    public interface Pump {
        void run() throws Exception;
    }

    /**
     * Waits (at most the given seconds) for a message on a topic matching the filter, running the
     * pump between looks; null if none comes.
     */
    public Message await(String topicFilter, int seconds, Pump pump) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            synchronized (received) {
                for (Message m : received) {
                    if (MqttTopic.isMatched(topicFilter, m.topic)) {
                        received.remove(m);
                        return m;
                    }
                }
            }
            if (System.currentTimeMillis() > end) {
                return null;
            }
            pump.run();
        }
    }

    @Override
    public void close() throws Exception {
        if (client.isConnected()) {
            if (ownsOnlineState) {
                client.publish(onlineTopic(), ClassroomPc.frame(envelope(online(false)), null), 2, true);
            }
            client.disconnect();
        }
        client.close();
    }
}
