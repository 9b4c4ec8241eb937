package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The hub's student list: the class's students, the one on the broker online, the others offline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // names take their drawn widths on the launcher's screen
public class RosterTest {

    @Test
    public void theRosterMarksWhoIsOnline() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        try (ClassroomPeer wang = new ClassroomPeer("st", "3002").online()) {
            ToolSteps.beginClass(driver);
            ToolSteps.waitForOnlineStudents(driver, "3002"); // the list counts who the app has online as it opens
            driver.tap("tv_student_list");
            assertTrue(driver.waitFor("共3人", 10));
            String roster = driver.screen();
            assertTrue(roster, roster.contains("1 [tv_student_online_count]"));
            // offline students first, each with its "offline" mark; the online one last, without
            assertTrue(roster, roster.indexOf("Zhang Wei") < roster.indexOf("Wang Xiaoming"));
            assertTrue(roster, roster.endsWith("Wang Xiaoming [tv_student_name]\n"));
            for (String name : new String[]{"Wang Xiaoming", "Zhang Wei", "Chen Jing"}) {
                assertTrue(name, ToolSteps.readsWhole(driver, name));
            }
            driver.tap("iv_back");
            assertEquals("ClassBeginActivity", ToolSteps.currentScreen(driver));
        }
    }
}
