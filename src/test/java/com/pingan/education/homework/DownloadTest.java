/*
 * Runs the wrong-question export as the student through the exportWrong task, then polls the
 * download record until it ends. The finished file must be a non-empty PDF. A second test adds a
 * record whose file the host answers with 404. It checks that the record fails and that nothing
 * asks for the file again without the user. Requests are counted by watching the backend's lines
 * on standard output, so System.out is wrapped and put back in a finally block.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.homework.student.download.StudentHomeworkDownloadActivity;
import com.pingan.education.homework.student.download.db.WrongExportDownloadEntity;
import com.pingan.education.homework.student.download.utils.DownloadManager;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * My downloads: the wrong-question export page's exportWrong task opens my downloads with
 * the chosen questions; the export is generated (polled until the host has the file), downloaded
 * and kept as a PDF with its record.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Test
    public void anExportIsGeneratedDownloadedAndKept() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        // What the host gives downloads at the process start: the manifest's download provider, storage with free space.
        AppDriver.downloadsReady();
        // Opens the detail page in wrong-question export mode for subject 3.
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_WRONG_EXPORT.ordinal()).withString("subjectId", "3"));
        assertEquals(WorkDetailActivity.class, driver.current().getClass());
        // Asks for an export of type 2 with one question, e2. The task switches straight to my
        // downloads.
        HomeworkSignIn.bridge(driver, "exportWrong", "{\"paramsIn\":{\"types\":2,\"questionIds\":[\"e2\"]}}");
        assertEquals(StudentHomeworkDownloadActivity.class, driver.current().getClass());
        // The title starts with the subject and a count of one question, and the suffix after the
        // underscore varies.
        assertTrue(driver.screen(), driver.waitFor("英语错题1题_", 10));

        WrongExportDownloadEntity record = null;
        // Polls for up to 40 × 500 ms, reading the first record each time, and stops on either -3
        // or -1.
        for (int i = 0; i < 40; i++) {
            driver.settle(500);
            record = DownloadManager.getInstance().getDownloadFileList().get(0);
            if (record.getStatus() == -3 || record.getStatus() == -1) {
                break;
            }
        }
        // The record must end in -3, not in the failed -1.
        assertEquals(-3, record.getStatus());
        File file = new File(record.getLocalPath());
        assertTrue(file.getPath(), file.getName().endsWith(".pdf") && file.length() > 0);
        // A PDF file starts with the five ASCII bytes "%PDF-", so the first five bytes are read
        // and compared.
        byte[] head = new byte[5];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }

    @Test
    public void aFileTheHostNoLongerHasFailsOnceAndStaysFailed() throws Exception {
        PrintStream out = System.out;
        // Synchronized because the backend may print from threads other than the test's.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Auto-flushing wrapper around the real stream. Only println(String) is overridden, so
        // every line is still printed, and lines from the backend naming gone.pdf are also
        // recorded.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("[backend] ") && line.contains("name=gone.pdf")) {
                    asked.add(line);
                }
                super.println(line);
            }
        });
        try {
            AppDriver driver = HomeworkSignIn.student();
            AppDriver.downloadsReady();
            // A record whose export file the host no longer has: the file answers 404.
            WrongExportDownloadEntity record = new WrongExportDownloadEntity();
            record.setTitle("英语错题1题_gone");
            record.setQuestionIds("e2");
            record.setTypes(2);
            record.setTimeNode(1L);
            record.setUrl(HomeworkSignIn.host() + "/app/asynchronousdownload/homework/file?name=gone.pdf");
            record.updateDownloadedIdAndLocalPath();
            record.setStatus(6);
            // Stored before my downloads opens, so the page loads this record and tries its file.
            DownloadManager.getInstance().addToDB(record);
            HomeworkSignIn.open(driver, HomeworkApi.PAGE_MY_DOWNLOAD_PATH);
            assertEquals(StudentHomeworkDownloadActivity.class, driver.current().getClass());
            // Waits up to 20 × 500 ms for the record to reach -1.
            for (int i = 0; i < 20 && record.getStatus() != -1; i++) {
                driver.settle(500);
            }
            assertEquals(-1, record.getStatus());
            // It stays failed, for its row's retry button, and is not fetched again by itself.
            int failed = asked.size();
            // Three more seconds in which an automatic retry would have asked for the file again.
            for (int i = 0; i < 6; i++) {
                driver.settle(500);
            }
            assertEquals("requests for the file", failed, asked.size());
            assertEquals(-1, record.getStatus());
        } finally {
            // Restores the real System.out even when an assertion fails, because later tests share
            // the process.
            System.setOut(out);
        }
    }
}
