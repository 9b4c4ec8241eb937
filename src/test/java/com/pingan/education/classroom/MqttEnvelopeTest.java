/*
 * Checks the byte framing of classroom MQTT messages and the topic names built for them. A publish
 * is laid out as a two-byte length, the JSON text, then any extra bytes, and MQTTUtils.toPayload
 * reads that layout back into a Payload. An ack carries a numeric code, a message and the id of
 * the request it answers. Input too short to hold the length decodes to null. The topic helpers
 * join a role, a target, a topic name and optionally an id or a "+" into slash-separated paths.
 */
package com.pingan.education.classroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.education.classroom.base.data.topic.NotifyStateOnline;
import com.pingan.education.classroom.base.data.topic.classroom.ClassBegin;
import com.pingan.education.classroom.base.data.topic.classroom.ClassEnd;
import com.pingan.education.classroom.base.data.topic.classroom.ClassroomInfoNotify;
import com.pingan.education.classroom.base.data.topic.classroom.TeacherForceExitTopic;
import com.pingan.education.classroom.base.data.topic.core.data.AckJSON;
import com.pingan.education.classroom.base.data.topic.core.data.Payload;
import com.pingan.education.classroom.base.data.topic.core.data.PubJSON;
import com.pingan.education.classroom.base.util.MQTTUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The MQTT envelope the teacher, the students and the PC share, and the topic names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttEnvelopeTest {

    @Test
    public void aPublishIsTheJsonLengthTheJsonAndTheExtraBytes() {
        ClassBegin begin = new ClassBegin("70001", "3001", "Li Hua", "2", "5", "2001", false);
        begin.setPubClientId("te_3001");
        byte[] extra = {1, 2, 3};
        begin.getPub().setExtra(extra);
        byte[] raw = begin.getPubRawData();

        // The length is an unsigned big-endian 16-bit value; masking with 0xFF keeps a byte above
        // 127 from sign-extending. For example, bytes 0x01 and 0x2C give 256 + 44 = 300.
        int length = ((raw[0] & 0xFF) << 8) | (raw[1] & 0xFF);
        // The raw array is the 2 length bytes plus the JSON plus the 3 extra bytes, so the JSON
        // length must equal raw.length minus 5.
        assertEquals(raw.length - 2 - extra.length, length);
        JsonObject json = JsonParser.parseString(new String(raw, 2, length, StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("te_3001", json.get("clientId").getAsString());
        assertEquals(begin.getPubMessageId(), json.get("messageId").getAsString());
        // The generated message id always has 32 characters, the same length as the dashless UUID
        // that OnboardStateTest's notice uses.
        assertEquals(32, begin.getPubMessageId().length());
        assertEquals("70001", json.getAsJsonObject("body").get("classRecordId").getAsString());
        // A new class begin reports the full class duration as the time left.
        assertEquals(ClassBegin.CLASS_DURATION, json.getAsJsonObject("body").get("timeLeft").getAsLong());
        // Whatever follows the JSON must be exactly the extra bytes, untouched.
        assertArrayEquals(extra, Arrays.copyOfRange(raw, 2 + length, raw.length));

        // Passing false reads the bytes as a publish rather than an ack; getId comes back as the
        // second constructor argument.
        Payload read = MQTTUtils.toPayload(raw, ClassBegin.class, false);
        assertEquals("te_3001", read.getClientId());
        assertEquals("3001", read.getId());
        assertArrayEquals(extra, read.getExtra());
    }

    @Test
    public void anAckCarriesTheRequestIdAndACodeZeroMeansSuccess() {
        // The four-argument constructor builds an ack: its code, its message, no body, and the id
        // of the request it answers.
        ClassBegin ok = new ClassBegin(0, "success", null, "m1");
        ok.setAckClientId("pc_101");
        Payload<AckJSON<ClassBegin.Ack>> read = MQTTUtils.toPayload(ok.getAckRawData(), ClassBegin.class, true);
        assertTrue(read.getJSON().isSuccess());
        assertEquals("m1", read.getMessageId());
        assertEquals("pc_101", read.getClientId());

        // An ack built without setAckClientId still decodes, so its code and message can be read.
        Payload<AckJSON<ClassEnd.Ack>> refused = MQTTUtils.toPayload(
                new ClassEnd(400, "no class", null, "m2").getAckRawData(), ClassEnd.class, true);
        assertFalse(refused.getJSON().isSuccess());
        assertEquals("no class", refused.getJSON().getMessage());
        assertEquals(400, refused.getJSON().getCode());
    }

    @Test
    public void aPayloadWithoutItsLengthIsNone() {
        // A single byte cannot hold the two-byte length, so decoding returns null instead of
        // throwing.
        assertEquals(null, MQTTUtils.toPayload(new byte[]{0}, ClassBegin.class, false));
        // The cast picks the PubJSON overload, and a null input gives null back.
        assertEquals(null, MQTTUtils.fromPayload((PubJSON<Object>) null, null));
    }

    @Test
    public void topicNames() {
        // A client id is the role, an underscore, then the person id.
        assertEquals("te_3001", MQTTUtils.getClientId("te", "3001"));
        assertEquals("st_3002", MQTTUtils.getClientId("st", "3002"));
        assertEquals("tcp://127.0.0.1:1883", MQTTUtils.getBrokerTcp("127.0.0.1"));

        ClassBegin begin = new ClassBegin("70001", "3001", "Li Hua", "2", "5", "2001", false);
        assertEquals(2, begin.getQoS());
        // A publish topic is "/role/target/name"; with a target of "pc_101", begin goes to that
        // one PC.
        assertEquals("/te/pc_101/class/operation/begin",
                MQTTUtils.formatPublishTopicName("te", "pc_101", begin.getName()));
        // An ack topic adds the request's message id as one more level, so each reply can be told
        // apart.
        assertEquals("/te/pc_101/class/operation/begin/" + begin.getPubMessageId(),
                MQTTUtils.formatTopicNameWithAck("te", "pc_101", begin.getName(), begin.getPubMessageId()));
        assertEquals("class/operation/end", new ClassEnd().getName());

        NotifyStateOnline online = new NotifyStateOnline(true);
        assertTrue(online.isRetained());
        // With appendPlus set, "/+" is added, a wildcard matching one topic level. This subscribes
        // to every client's retained online state.
        assertEquals("/pc/*/notify/state/online/+", MQTTUtils.formatTopicName("pc", "*", online.getName(), online.isAppendPlus()));
        // The WithId variant puts a concrete client id in the level where the wildcard would go.
        assertEquals("/te/*/notify/state/online/te_3001",
                MQTTUtils.formatPublishTopicNameWithId("te", "*", online.getName(), "te_3001"));
        assertEquals("/pc/*/class/operation/classroomInfo",
                MQTTUtils.formatTopicName("pc", "*", new ClassroomInfoNotify().getName(), false));
        assertEquals("/te/*/classroom/teacher/force/exit",
                MQTTUtils.formatPublishTopicName("te", "*", new TeacherForceExitTopic().getName()));
    }
}
