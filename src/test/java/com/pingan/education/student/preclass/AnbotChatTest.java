/*
 * Drives the tutor chat dialog opened from a micro-lesson video screen. Opening the dialog shows a
 * greeting and a hot question, and tapping that question brings its answer. Feedback on the answer
 * gets a reply, a typed question with no answer gets the no-answer text, and closing leaves no
 * dialog showing. playableVideos registers media for R1011 so the screen's player can play the
 * lesson.
 */
package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pingan.education.student.preclass.video.PreclassVideoActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AI tutor chat, from the end of a micro-lesson: it greets, offers the lesson's hot
 * questions, answers what it knows, takes feedback on an answer, and says so when it has no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class AnbotChatTest {

    @Test
    public void answersHotAndTypedQuestionsAndTakesFeedback() throws Exception {
        PreclassSteps.playableVideos();
        AppDriver driver = PreclassSteps.signedInStudent();
        // Opens the video screen through its route with preview P101, resource R1011 and a title,
        // from the screen on top.
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_VIDEO)
                .withString(PreclassApi.PARAM_KEY_PREVIEW_ID, "P101")
                .withString("resource_Id", "R1011")
                .withString("video_title", "认识几分之一"));
        assertEquals(PreclassVideoActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("问问小安博士", 20));

        driver.tap("问问小安博士");
        assertTrue(PreclassSteps.waitForDialog(driver, "什么是分数？", 10));
        assertTrue(PreclassSteps.dialogText().contains("小安博士"));

        PreclassSteps.tapInDialog(driver, "什么是分数？");
        assertTrue(PreclassSteps.waitForDialog(driver, "其中的一份就是它的几分之一", 10));
        PreclassSteps.tapInDialog(driver, "问题已解决");
        assertTrue(PreclassSteps.waitForDialog(driver, "太好了，继续加油！", 10));

        EditText input = ShadowDialog.getLatestDialog().findViewById(com.pingan.education.ui.R.id.et_input);
        input.setText("今天天气怎么样");
        // btn_send is looked up as a view id in the dialog, because tapInDialog tries an id name
        // before matching by text.
        PreclassSteps.tapInDialog(driver, "btn_send");
        assertTrue(PreclassSteps.waitForDialog(driver, "小安不能Get到您的问题", 10));

        PreclassSteps.tapInDialog(driver, "iv_close");
        // dialogText answers an empty string once no dialog shows, so this proves that the close
        // button dismissed the chat.
        assertEquals("", PreclassSteps.dialogText());
    }
}
