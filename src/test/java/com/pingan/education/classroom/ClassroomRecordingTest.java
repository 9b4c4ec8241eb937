package com.pingan.education.classroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.base.service.RecordService;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.record.WirelessMic;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import stubs.classroom.ClassroomPc;
import stubs.device.ShadowClassroomMic;

/**
 * With the wireless mic on, a class begun is recorded: the app syncs its clock
 * with the PC, gets the recording time line, records, and at the class's end uploads the recording
 * to the PC (upload.cgi), which keeps it under the class record.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomRecordingTest {

    @Test
    public void theClassIsRecordedAndTheRecordingReachesThePc() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ShadowClassroomMic.switchOn();
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math——互动模式", 20));
        assertTrue(pc.got(driver, "system/time/sync", 20));
        assertTrue(pc.got(driver, "class/record/timeLine", 20));
        for (int i = 0; i < 5; i++) {
            driver.settle(1000); // the class goes on a few seconds
        }
        assertFalse(ClassRoomClassInfoRepository.getInstance().getRecordTimeNodes().isEmpty());
        String record = ClassRoomClassInfoRepository.getInstance().getClassRecordId();

        driver.tap("tv_exit_class");
        ClassroomSteps.tapInDialog(driver, "下课");
        File dir = new File(ClassroomPc.ensure().files(), "record/" + record);
        for (int i = 0; i < 60 && (dir.list() == null || dir.list().length == 0); i++) {
            driver.settle(500);
        }
        File[] got = dir.listFiles();
        assertTrue(got != null && got.length == 1 && got[0].getName().startsWith(record + "_") && got[0].length() > 0);
        // the stopped recorder's pipe thread ends too
        boolean pipeAlive = true;
        for (int i = 0; i < 20 && pipeAlive; i++) {
            driver.settle(250);
            pipeAlive = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "audio pipe".equals(t.getName()));
        }
        assertFalse("the audio pipe thread outlives the recording", pipeAlive);

        // A second class whose recording the PC fails to store (a file holds its class's folder):
        // the failed upload still ends the queue, so the recording service stops.
        assertTrue(driver.waitFor("未连接主机", 20));
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math——互动模式", 20));
        assertTrue(pc.got(driver, "class/record/timeLine", 2, 20));
        String second = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
        assertNotEquals(record, second);
        assertTrue(new File(ClassroomPc.ensure().files(), "record/" + second).createNewFile());
        RecordService service = null; // the service started for this class: the last one listening to the mic
        for (Object listener : ReflectionHelpers.<List<?>>getField(WirelessMic.get(), "mListeners")) {
            service = listener instanceof RecordService ? (RecordService) listener : service;
        }
        driver.tap("tv_exit_class");
        ClassroomSteps.tapInDialog(driver, "下课");
        for (int i = 0; i < 60 && !Shadows.shadowOf(service).isStoppedBySelf(); i++) {
            driver.settle(500);
        }
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
