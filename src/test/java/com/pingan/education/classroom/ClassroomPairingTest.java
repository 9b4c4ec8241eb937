package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.classroomsetting.ClassroomSettingActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.classroom.ClassroomPc;

/**
 * From the teacher home to the classroom setting (subjects and classes), pairing with the
 * classroom PC by its QR code (Wi-Fi, MQTT as te_3001, the PC online, ClassPrepareBegin) and the
 * class mode switch. A code of another network, or of a PC that is not on, gives the app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomPairingTest {

    @After
    public void clearCode() {
        System.clearProperty("qr.content");
    }

    @Test
    public void teacherPairsWithTheClassroomPc() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        assertEquals(ClassroomSettingActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("Math", 5));
        assertTrue(driver.waitFor("Class 2", 5));
        assertTrue(driver.waitFor("未连接主机", 5));
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();

        JsonObject code = JsonParser.parseString(ClassroomPc.pairingCode()).getAsJsonObject();
        code.addProperty("ssid", "Cafe-Guest");
        System.setProperty("qr.content", code.toString());
        ClassroomSteps.scanArea(driver);
        assertTrue(ClassroomSteps.waitForToast(driver, "二维码无效或无线网络连接失败", 30));

        code = JsonParser.parseString(ClassroomPc.pairingCode()).getAsJsonObject();
        code.addProperty("brokerIp", "127.0.0.2");
        System.setProperty("qr.content", code.toString());
        ClassroomSteps.scanArea(driver);
        assertTrue(ClassroomSteps.waitForToast(driver, "主机连接失败，请确认主机已开启", 30));
        assertTrue(driver.waitFor("未连接主机", 5));

        System.clearProperty("qr.content");
        ClassroomSteps.pair(driver);
        assertTrue(pc.got(driver, "class/operation/prepareBegin", 10));

        driver.tap("iv_classroom_teacher_mode_icon");
        ClassroomSteps.tapInPopup(driver, "授课模式");
        assertTrue(pc.got(driver, "class/operation/switchClassMode", 10));
        assertTrue(driver.waitFor("授课模式", 10));

        // Once a section is chosen, a subject tap saves that subject with one of its own classes.
        driver.tap("Math");
        ClassroomSteps.see(driver, "Math lesson resources", 10);
        driver.back();
        driver.tap("Chinese");
        driver.settle();
        assertEquals("1", ClassroomPreference.getInstance().getSubjectId());
    }
}
