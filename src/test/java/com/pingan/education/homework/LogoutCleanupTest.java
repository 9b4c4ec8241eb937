/*
 * Signs in the seeded student, stores one wrong-question export record in the download database
 * plus a grade filter choice, then signs out through the user centre and checks that both are
 * gone.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.homework.student.download.db.DownloadDB;
import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * HomeworkApiImpl: signing out clears the student's download records and the wrong-question
 * filter choice, so the next account starts clean.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutCleanupTest {

    @Test
    public void signingOutClearsDownloadRecordsAndFilters() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        WrongExportDownloadEntity record = new WrongExportDownloadEntity();
        record.setTitle("英语错题1题_20240101120000");
        record.setQuestionIds("e2");
        record.setTimeNode(1L);
        // The record is inserted directly, and the count check below confirms that the database
        // holds exactly this one record before sign-out.
        new DownloadDB().insertTask(record);
        WrongBookSelectDataManager.getInstance().putChoosedCodeMap(WrongBookSelectDataManager.CODE_GRADE, "5");
        assertEquals(1, new DownloadDB().getAllTasks().size());

        final boolean[] done = {false};
        // Any of the three callbacks ends the wait, so a logout error does not hang the loop; the
        // cleanup itself is judged by the assertions after it.
        UserCenter.logout().subscribe(info -> done[0] = true, e -> done[0] = true, () -> done[0] = true);
        // The loop settles up to 30 times at 200 ms, about 6 s, for the logout stream to finish.
        for (int i = 0; i < 30 && !done[0]; i++) {
            driver.settle(200);
        }
        assertTrue(done[0]);
        assertEquals(0, new DownloadDB().getAllTasks().size());
        assertTrue(WrongBookSelectDataManager.getInstance().getChoosedCodeMap().isEmpty());
    }
}
