/*
 * Signs in the seeded student and hands EPushManager two preview pushes as if they were tapped:
 * bizType 300 for P102 and 901 for P101. Each must open PreviewDetailActivity showing that
 * preview's title. The back press between the two leaves the first detail screen before the second
 * push.
 */
package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.push.manager.EPushManager;
import com.pingan.education.student.preclass.detail.PreviewDetailActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The preclass push handlers that PreclassApiImpl registers at start: a tapped preview push
 * (bizType 300, or 901) opens that preview's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PreclassPushTest {

    @Test
    public void aTappedPreviewPushOpensThePreviewDetail() throws Exception {
        AppDriver driver = PreclassSteps.signedInStudent();

        // The test adds no subscription, so handlers for 300 and 901 must already be registered
        // once the app has started.
        EPushManager.getInstance().handlePushMessage("300", "{\"bizType\":300,\"previewId\":\"P102\"}");
        driver.settle();
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("古诗两首 课前预习", 20));
        driver.back();

        EPushManager.getInstance().handlePushMessage("901", "{\"bizType\":901,\"previewId\":\"P101\"}");
        driver.settle();
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("分数的初步认识 课前预习", 20));
    }
}
