package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.classbegin.common.ClassBeginTimeUtils;
import com.pingan.education.classroom.teacher.tool.tetoolscharts.TeToolsChartsActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The paired teacher taps a class: the class begins at the classroom host and the PC
 * (ClassBegin acked), the in-class hub opens with its tabs and the student list shows the class.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassBeginTest {

    @Test
    public void tappingAClassBeginsItAndOpensTheHub() throws Exception {
        AppDriver driver = ClassroomSteps.teacherOnClassSetting();
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ClassroomSteps.pair(driver);

        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math——互动模式", 20));
        assertEquals(ClassBeginActivity.class, driver.current().getClass());
        assertTrue(pc.got(driver, "class/operation/begin", 10));
        // the record's clock is synced with the PC (RecordManager, joined at the app's start)
        assertTrue(pc.got(driver, "system/time/sync", 10));
        assertTrue(driver.waitFor("备课包", 5));
        assertTrue(driver.waitFor("课件", 5));
        assertTrue(driver.waitFor("练习", 5));

        driver.tap("tv_student_list");
        assertEquals(TeToolsChartsActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("共3人", 10));
        assertTrue(driver.waitFor("Wang Xiaoming", 5));
    }

    @Test
    public void aPackageDownloadedLastNightIsLabelledYesterday() {
        Calendar lastNight = Calendar.getInstance();
        lastNight.add(Calendar.DAY_OF_MONTH, -1);
        lastNight.set(Calendar.HOUR_OF_DAY, 23);
        lastNight.set(Calendar.MINUTE, 59);
        lastNight.set(Calendar.SECOND, 0);
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastNight.getTime());
        assertEquals("昨天 23:59", ClassBeginTimeUtils.getCourseItemTime(created));
    }
}
