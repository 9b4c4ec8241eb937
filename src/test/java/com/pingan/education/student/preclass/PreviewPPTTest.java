package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pingan.education.student.preclass.detail.PreviewDetailActivity;
import com.pingan.education.student.preclass.ppt.PreviewPPTActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Courseware as pictures: pages with a strip of thumbnails; the page the student leaves on
 * is posted, and the courseware opens there next time.
 */
@RunWith(RobolectricTestRunner.class)
// The JVM's own TLS reaches the backend's https host through the HTTPS proxy setting.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PreviewPPTTest {

    @Test
    public void turnsPagesAndReopensWhereTheStudentLeft() throws Exception {
        AppDriver driver = PreclassSteps.signedInStudent();
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_DETAIL)
                .withString(PreclassApi.PARAM_KEY_PREVIEW_ID, "P101"));
        assertTrue(driver.waitFor("课件-分数的意义", 20));
        driver.tap("课件-分数的意义");
        assertEquals(PreviewPPTActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("分数的意义", 5));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("1 [index]") && screen.contains("3 [index]"));
        // The first page shows its picture (the backend replacement serves it at the seed's https URL).
        ImageView page = ((ViewPager) driver.current().findViewById(R.id.viewpager)).findViewWithTag(
                "https://api.edu-prd.example/preparelesson/files/R1012-1.png").findViewById(R.id.image);
        for (int i = 0; i < 30 && page.getDrawable() == null; i++) {
            driver.settle(300);
        }
        assertTrue(page.getDrawable() != null);

        driver.tap("iv_next");
        driver.tap("iv_next");
        assertEquals(2, ((ViewPager) driver.current().findViewById(R.id.viewpager)).getCurrentItem());
        driver.back();
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());
        assertEquals("2", PreclassSteps.backend("/app/resource/resource/detail?studentResourceId=R1012")
                .getAsJsonObject("studentCoursewareResp").get("currPage").getAsString());

        // Opened again, it shows the last page: there is no next page.
        driver.tap("课件-分数的意义");
        assertEquals(PreviewPPTActivity.class, driver.current().getClass());
        driver.settle();
        assertEquals(2, ((ViewPager) driver.current().findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(driver.current().findViewById(R.id.iv_prev).isShown());
        assertTrue(!driver.current().findViewById(R.id.iv_next).isShown());
    }
}
