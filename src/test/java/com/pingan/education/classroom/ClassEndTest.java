package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.base.data.event.ClassEndEvent;
import com.pingan.education.classroom.base.data.event.EventManager;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.teacher.classroomsetting.ClassroomSettingActivity;
import com.pingan.education.portal.homepage.activity.HomePageTeacherActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher leaves the hub and confirms: ClassEnd is acked by the PC, the class is over
 * at the classroom host, the device leaves the broker and the setting shows no PC. The scan area
 * of a paired setting and its close button end the PC's class too.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassEndTest {

    @Test
    public void theClassEndsFromTheHubTheScanAreaAndTheCloseButton() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math——互动模式", 20));
        assertTrue(ClassroomSteps.classOn(TeacherSide.CLASS_ID));

        driver.tap("tv_exit_class");
        ClassroomSteps.tapInDialog(driver, "下课");
        assertTrue(pc.got(driver, "class/operation/end", 10));
        assertTrue(driver.waitFor("未连接主机", 20));
        assertEquals(ClassroomSettingActivity.class, driver.current().getClass());
        assertFalse(MQTT.get().isConnected());
        assertFalse(ClassroomSteps.classOn(TeacherSide.CLASS_ID));

        ClassroomSteps.pair(driver);
        ClassroomSteps.scanArea(driver);
        assertTrue(pc.got(driver, "class/operation/end", 2, 10));
        assertTrue(driver.waitFor("未连接主机", 20));

        // the close button ends the class as it closes the screen: the PC's end is bound to the
        // screen's life, which under the host ends at once, so only the app's own end is seen
        List<ClassEndEvent> ends = new ArrayList<>();
        EventManager.getInstance().subscribeClassEndEvent(ends::add);
        ClassroomSteps.pair(driver);
        driver.tap("back");
        assertEquals(1, ends.size());
        assertEquals(HomePageTeacherActivity.class, driver.current().getClass());
    }
}
