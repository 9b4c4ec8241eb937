package com.pingan.education.classroom.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
import com.pingan.education.classroom.teacher.download.DownloadManager;
import com.pingan.education.classroom.teacher.practice.preview.PracticePreviewActivity;
import com.pingan.education.portal.homepage.activity.HomePageTeacherActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * Practice preview (teacher, outside class): a practice downloaded at sign-in is unzipped
 * and previewed as the lesson-resources list does (route with the practice and its folder): the
 * local practice page asks for both (its initPage task) and gets the practice's questions, and its
 * close task closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
public class PracticePreviewTest {

    @Test
    public void thePracticePageGetsThePracticeAndClosesThePreview() throws Exception {
        AppDriver teacher = PracticeSteps.start();
        ClassroomSteps.signIn(teacher, "我是老师", "T1001", "Li Hua");
        DownloadPracticeEntity practice = null;
        for (int i = 0; i < 120 && practice == null; i++) {
            teacher.settle(300);
            for (DownloadPracticeEntity p : DownloadManager.getInstance().getDownloadedPracticeList()) {
                if ("PR901".equals(p.getId())) {
                    practice = p;
                }
            }
        }
        assertNotNull("the practice is downloaded at sign-in", practice);
        // Unzipped as the list does before opening the preview (the result comes on the main thread).
        final String[] unzipped = new String[1];
        ClassRoomRepository.getInstance().extractPracticeResource(practice.downloadCourseEntity).subscribe(path -> unzipped[0] = path);
        for (int i = 0; i < 30 && unzipped[0] == null; i++) {
            teacher.settle(200);
        }
        String localPath = unzipped[0];
        assertNotNull(localPath);
        assertTrue(new File(localPath, "practice.json").exists());

        PracticeSteps.open(teacher, PracticeSteps.route("/teacher_classroom/practice/preview/PracticePreviewActivity")
                .withParcelable("practiceEntity", practice).withString("localPath", localPath));
        assertEquals(PracticePreviewActivity.class, teacher.current().getClass());
        assertTrue(PracticeSteps.loadedUrl(teacher, R.id.wv_layout).endsWith("/class/inclass.html#/preview"));

        // The page's initPage: the answer goes back into the page with the practice (type 1:
        // unified) and its folder.
        PracticeSteps.pageCalls(teacher, R.id.wv_layout, "initPage", "{\"paramsIn\":{}}");
        String answer = PracticeSteps.loadedUrl(teacher, R.id.wv_layout);
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("Addition within 20 (whole class)")
                && answer.contains("Show how you add 8 and 5.") && answer.contains("\"appUrlRoot\":\"" + localPath + "\"")
                && answer.contains("\"type\":1"));

        PracticeSteps.pageCalls(teacher, R.id.wv_layout, "closeWebView", "{\"paramsIn\":{\"type\":1}}");
        assertEquals(HomePageTeacherActivity.class, teacher.current().getClass());
    }
}
