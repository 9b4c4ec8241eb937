/*
 * Drives the signed-in student from the class view to a lesson's notes page and checks that the
 * student's own notes are listed above the recommended ones. On a recommended note's detail screen
 * the test taps praise and copy and reads the counts on screen. It then fetches the same note from
 * the classroom service to confirm the backend agrees. Going back, it finds the copy, deletes it
 * and checks the lists again. The helpers list and note read the service's note lists for the
 * fixed class record 60001.
 */
package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.classreport.classview.note.ChapterNoteActivity;
import com.pingan.education.classroom.classreport.classview.notedetail.NoteDetailActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A lesson's notes (class view, notes page, the Math lesson): the student's own notes and the
 * class's recommended ones. A recommended note is praised, copied, uncopied and copied again; the
 * copy then shows among the student's notes, where it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterNoteTest {

    @Test
    public void studentPraisesCopiesAndDeletesNotes() throws Exception {
        AppDriver driver = ClassReportSteps.signedInStudent();
        // Opens the class view through the router, from the activity showing now.
        ARouter.getInstance().build(ClassroomApi.PAGE_STUDENT_CLASS_VIEW_MAIN).navigation(driver.current());
        driver.settle();
        ((TabLayout) driver.find("tl_page_type")).getTabAt(2).select();
        assertTrue(driver.waitFor("全部", 20));
        // The Math lesson, through the Math subject tab.
        ((TabLayout) driver.find("tl_subject_type")).getTabAt(1).select();
        driver.settle();
        // The lesson's label is computed from today's date: two days back, as "MM月dd日" in the
        // Chinese locale, so a run on 03-05 taps "03月03日".
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        driver.tap(new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day.getTime()));
        assertEquals(ChapterNoteActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("Chen Jing", 20));
        String notes = driver.screen();
        // Screen text is in display order, so a smaller index means the item is shown higher, here
        // the own-notes heading above the own note's timestamp.
        assertTrue(notes, notes.indexOf("我的笔记") < notes.indexOf("2026-12-16 08:30"));
        assertTrue(notes.indexOf("推荐笔记") < notes.indexOf("Zhang Wei"));

        driver.tap("Zhang Wei");
        assertEquals(NoteDetailActivity.class, driver.current().getClass());
        assertTrue(driver.screen().contains("Zhang Wei [tv_author]"));
        // Praise goes from 1 to 2, while each tap on copy flips the copy count, 1 to 0 and back to
        // 1.
        assertEquals("1", operatorCount(driver, "no_praise"));
        driver.tap("no_praise");
        assertEquals("2", operatorCount(driver, "no_praise"));
        driver.tap("no_copy");
        assertEquals("1", operatorCount(driver, "no_copy"));
        driver.tap("no_copy");
        assertEquals("0", operatorCount(driver, "no_copy"));
        driver.tap("no_copy");
        assertEquals("1", operatorCount(driver, "no_copy"));
        // The backend's record of the same note, found under type 3, must show the final praise
        // and copy state.
        JsonObject original = note("N1002", 3);
        assertEquals(2, original.get("praiseTime").getAsInt());
        assertEquals(1, original.get("isPraise").getAsInt());
        assertEquals(1, original.get("isCopy").getAsInt());

        // Back in the lesson's notes, the copy is among the student's own.
        driver.back();
        assertTrue(driver.waitFor("Zhang Wei", 10));
        notes = driver.screen();
        // The copy now sits above the recommended heading, that is, in the student's own section.
        assertTrue(notes, notes.indexOf("Zhang Wei") < notes.indexOf("推荐笔记"));
        driver.tap("Zhang Wei");
        assertEquals(NoteDetailActivity.class, driver.current().getClass());
        driver.tap("iv_del");
        ClassReportSteps.tapInDialog(driver, "删除");
        // The other own note takes the deleted one's place.
        assertTrue(driver.screen(), driver.waitFor("我的笔记 [tv_author]", 10));
        driver.back();
        notes = driver.screen();
        // The first and last index are equal, so the name is shown at most once: only the
        // recommended note is left.
        assertEquals(notes, notes.indexOf("Zhang Wei"), notes.lastIndexOf("Zhang Wei"));
        // One own note is left in the type 0 list.
        assertEquals(1, list(0).size());
        // Deleting the copy also clears the copy flag on the recommended note.
        assertEquals(0, note("N1002", 3).get("isCopy").getAsInt());
        assertFalse(notes.contains("你还没有记笔记哦"));
    }

    /**
     * Reads the count inside an operator button, from its classreport_operator_num child.
     */
    private static String operatorCount(AppDriver driver, String operator) {
        return String.valueOf(((android.widget.TextView) driver.find(operator)
                .findViewById(com.pingan.education.classroom.R.id.classreport_operator_num)).getText());
    }

    /**
     * Queries the classroom service with the student's token and returns the body's notesList.
     */
    private static JsonArray list(int type) throws Exception {
        return ClassReportSteps.classroom("GET", "/app/notes/list?classRecordId=60001&type=" + type, null)
                .getAsJsonObject("body").getAsJsonArray("notesList");
    }

    /**
     * A linear search by id; a missing note fails the test with an AssertionError.
     */
    private static JsonObject note(String id, int type) throws Exception {
        for (com.google.gson.JsonElement e : list(type)) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no note " + id);
    }
}
