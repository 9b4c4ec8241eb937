package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pingan.education.student.preclass.detail.PreviewDetailActivity;
import com.pingan.education.student.preclass.video.PreclassVideoActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A micro-lesson plays through the video view; the student pauses, tags the moment, and
 * leaves: the tag and the exit time are posted (the exit time before the screen closes).
 */
@RunWith(RobolectricTestRunner.class)
public class PreclassVideoTest {

    @Test
    public void pausesTagsAndLeavesWithTheExitTimePosted() throws Exception {
        PreclassSteps.playableVideos();
        AppDriver driver = PreclassSteps.signedInStudent();
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_DETAIL)
                .withString(PreclassApi.PARAM_KEY_PREVIEW_ID, "P101"));
        assertTrue(driver.waitFor("微课-认识几分之一", 20));
        driver.tap("微课-认识几分之一");
        assertEquals(PreclassVideoActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("认识几分之一", 10));
        assertTrue(driver.screen(), driver.waitFor("标记(", 10));

        // Tapping the video pauses it; the play icon shows.
        driver.settle(1500);
        driver.tap("preclass_video_view");
        assertTrue(driver.current().findViewById(R.id.preclass_video_play_icon).isShown());

        // Tag the moment: posted, then counted on the button.
        String button = rightButton(driver.screen());
        int count = Integer.parseInt(button.replaceAll("\\D", ""));
        driver.tap(button);
        assertEquals("标记(" + (count + 1) + ")", rightButton(driver.screen()));

        // Leaving posts the exit time; the screen closes once it is saved.
        driver.back();
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());
        JsonObject lesson = PreclassSteps.backend("/app/resource/resource/detail?studentResourceId=R1011")
                .getAsJsonObject("studentMicrCourseResp");
        String exit = lesson.get("lastExitPlaySecond").getAsString();
        List<String> tags = Arrays.asList(lesson.get("tagPositions").getAsString().split(","));
        assertTrue(lesson.toString(), tags.contains(exit));
    }

    /** The text of the title bar's tag button ("标记(n)") on the given screen. */
    private static String rightButton(String screen) {
        for (String line : screen.split("\n")) {
            if (line.trim().startsWith("标记(")) {
                return line.trim().replaceAll(" \\[.*\\]$", "");
            }
        }
        throw new AssertionError("no tag button\n" + screen);
    }
}
