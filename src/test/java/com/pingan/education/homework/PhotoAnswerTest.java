package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelectorActivity;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.teacher.AppDriver;
import com.yalantis.ucrop.UCropForHomeworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A photo answer. The page asks for the camera (selectAsycPic); the shot goes
 * through the homework crop screen (SmartCropper frame, GPUImage sharpening), is compressed,
 * uploaded (fileUpload) and handed back to the page, which can show it from the host.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAnswerTest {

    @Test
    public void aShotIsCroppedUploadedAndReturnedToThePage() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_NEW.ordinal()).withString(HomeworkApi.WORK_ID, "hw5"));
        assertEquals(WorkDetailActivity.class, driver.current().getClass());

        HomeworkSignIn.bridge(driver, "selectAsycPic", "{\"type\":1,\"QuesMsg\":{\"questionId\":\"m7\",\"index\":0}}");
        assertEquals(PictureSelectorActivity.class, driver.current().getClass());
        driver.tap("shutter");
        assertEquals(UCropForHomeworkActivity.class, driver.current().getClass());
        driver.settle(3000);
        driver.tap("确定");
        driver.settle(3000);
        assertEquals(WorkDetailActivity.class, driver.current().getClass());

        // The page gets the uploaded picture's address (code 200) through the bridge.
        String answer = null;
        String js = null;
        for (int i = 0; i < 20 && answer == null; i++) {
            driver.settle(500);
            // The answer travels as Gson-written JSON inside "javascript:...", with '=' escaped.
            js = String.valueOf(shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl()).replace("\\u003d", "=");
            Matcher m = Pattern.compile("\"showImg\\\\?\":\\\\?\"([^\"\\\\]+)").matcher(js);
            if (js.contains("200") && m.find()) {
                answer = m.group(1);
            }
        }
        assertTrue("no picture address handed to the page: " + js, answer != null);
        HttpURLConnection connection = (HttpURLConnection) new URL(answer).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            byte[] head = new byte[3];
            assertEquals(3, in.read(head));
            assertEquals((byte) 0xFF, head[0]);
            assertEquals((byte) 0xD8, head[1]);
        }
    }
}
