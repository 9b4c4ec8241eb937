package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hub's student list: the class's students, the one on the broker online, the others offline. */
@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    @Test
    public void theRosterMarksWhoIsOnline() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online()) {
            ToolSteps.beginClass(driver);
            driver.tap("tv_student_list");
            assertTrue(driver.waitFor("共3人", 10));
            String roster = driver.screen();
            assertTrue(roster, roster.contains("1 [tv_student_online_count]"));
            // offline students first, each with its "offline" mark; the online one last, without
            assertTrue(roster, roster.indexOf("Zhang Wei") < roster.indexOf("Wang Xiaoming"));
            assertTrue(roster, roster.endsWith("Wang Xiaoming [tv_student_name]\n"));
            driver.tap("iv_back");
            assertEquals("ClassBeginActivity", ToolSteps.currentScreen(driver));
        }
    }
}
