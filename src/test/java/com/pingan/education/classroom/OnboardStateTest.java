/*
 * Drives a signed-in student onto the class screen, then acts as the PC. A second MQTT client
 * publishes retained classroomInfo notices, and after each notice the test checks
 * ClassRoomRepository's teacherId and classRecordId along with the toast or status text shown. The
 * notices must come in this order, because each one is judged against the state the previous one
 * left.
 */
package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.classroom.student.data.ClassRoomRepository;
import com.pingan.education.teacher.AppDriver;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import stubs.classroom.ClassroomPc;

/**
 * The class screen's state machine over the PC's classroomInfo notices (the test speaks for the
 * PC): the first class info takes the class; the same teacher with a new record is the teacher
 * back online; another teacher's class ends this one; a notice without a class is the class over.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardStateTest {

    @Test
    public void classroomInfoNoticesMoveTheClassScreen() throws Exception {
        AppDriver driver = ClassroomSteps.studentSignedIn();
        TeacherSide teacher = new TeacherSide();
        // A random suffix keeps this client's id from colliding with the PC stub's own broker
        // connections.
        MqttClient pc = new MqttClient("tcp://" + ClassroomPc.HOST + ":" + ClassroomPc.BROKER_PORT,
                "pcnotice_" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
        try {
            // The class is begun before the screen opens, so the screen's first classroom info
            // already names this teacher.
            String record = teacher.beginClass();
            ClassroomSteps.open(driver, ClassroomApi.PAGE_STUDENT_CLASS_ONBOARD_PATH);
            assertTrue(driver.waitFor("上课中", 30));
            // teacherId is filled in asynchronously; this polls at most 30 times 300 ms, about 9
            // seconds.
            for (int i = 0; i < 30 && ClassRoomRepository.getInstance().teacherId == null; i++) {
                driver.settle(300);
            }
            assertEquals(TeacherSide.TEACHER_ID, ClassRoomRepository.getInstance().teacherId);
            assertEquals(record, ClassRoomRepository.getInstance().classRecordId);

            pc.connect();
            // Same teacher, new record "79001": this is read as the teacher coming back online,
            // and the record is replaced.
            notice(pc, TeacherSide.TEACHER_ID, "79001");
            assertTrue(ClassroomSteps.waitForToast(driver, "老师重新上线了", 10));
            assertEquals("79001", ClassRoomRepository.getInstance().classRecordId);
            assertTrue(driver.waitFor("上课中", 5));

            // A different teacher ends the class held, so teacherId is cleared and the screen
            // returns to waiting.
            notice(pc, "3009", "79002");
            assertTrue(ClassroomSteps.waitForToast(driver, "有新老师上课了", 10));
            assertEquals(null, ClassRoomRepository.getInstance().teacherId);
            assertTrue(driver.waitFor("等待上课", 5));

            // The identical notice again now meets no held class, so it is taken as a first class
            // info.
            notice(pc, "3009", "79002");
            for (int i = 0; i < 30 && ClassRoomRepository.getInstance().teacherId == null; i++) {
                driver.settle(300);
            }
            assertEquals("3009", ClassRoomRepository.getInstance().teacherId);

            // Empty teacher and record ids mean no class is on.
            notice(pc, "", "");
            assertTrue(ClassroomSteps.waitForToast(driver, "下课了", 10));
            assertEquals(null, ClassRoomRepository.getInstance().classRecordId);
        } finally {
            // Because notices are retained, the broker keeps the last one; this leaves an empty
            // notice so later clients see no class.
            notice(pc, "", "");
            pc.disconnect();
            teacher.disconnect();
        }
    }

    /** The PC's retained classroomInfo notice, as the PC frames it. */
    private static void notice(MqttClient pc, String teacherId, String classRecordId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("classRecordId", classRecordId);
        body.addProperty("teacherId", teacherId);
        body.addProperty("classId", TeacherSide.CLASS_ID);
        body.addProperty("centerIp", ClassroomPc.HOST);
        body.addProperty("centerPort", ClassroomPc.CENTER_PORT);
        JsonObject json = new JsonObject();
        json.addProperty("clientId", "pc_" + ClassroomPc.PC_ID);
        json.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        json.add("body", body);
        // The envelope carries no extra bytes; QoS 2 and retained true match how the PC frames
        // this notice.
        pc.publish("/pc/*/class/operation/classroomInfo", ClassroomPc.frame(json, null), 2, true);
    }
}
