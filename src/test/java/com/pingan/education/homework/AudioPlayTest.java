/*
 * Plays recordings through the homework page's AudioPlay task, sending commands as JSON the way
 * the page's bridge would. Each reply arrives as a javascript: URL calling the given callback, so
 * the last URL the WebView loaded is the page's latest message. The shadow media player is told
 * each file's duration up front, because no real decoder runs. Command 1 sets the source and is
 * answered with command 7 carrying the duration, 2 starts playback, 6 asks the position, and 9
 * reports the end.
 */
package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.detail.WorkDetailActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Audio: the page plays a recording through its AudioPlay task (EPlayerTask): set the
 * source (the page hears the duration), start, ask the position, and hears the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {

    @Test
    public void thePagePlaysARecordingThroughItsAudioTask() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        // The same URL must be registered with ShadowMediaPlayer below, or the player has no media
        // info for it.
        String url = HomeworkSignIn.host() + "/app/homeworks/file?name=comment.mp3";
        // What the device's decoder would find in the file: three seconds of audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Opens the detail page in read-report mode. The extras choose which report group, item
        // and exercise the page shows.
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_REPORT_READ.ordinal())
                .withString("WORK_REPORT_GROUP_KEY", "all:hs1").withString("WORK_ITEM_ID", "m8").withInt("WORK_EXERCISE_INDEX", 4));
        assertEquals(WorkDetailActivity.class, driver.current().getClass());

        HomeworkSignIn.bridge(driver, "AudioPlay", "{\"cmd\":1,\"url\":\"" + url + "\",\"callback\":\"onAudio\"}");
        // The 3000 here is the duration registered for this URL.
        assertTrue(last(driver), last(driver).matches("javascript:onAudio\\(\\{.*\"cmd\":7,\"value\":3000.*"));
        HomeworkSignIn.bridge(driver, "AudioPlay", "{\"cmd\":2,\"callback\":\"onAudio\"}");
        // Lets a second pass so the position asked next is past zero.
        driver.settle(1000);
        HomeworkSignIn.bridge(driver, "AudioPlay", "{\"cmd\":6,\"callback\":\"onAudio\"}");
        // [1-9][0-9]* accepts only a positive position, which proves playback moved.
        assertTrue(last(driver), last(driver).matches("javascript:onAudio\\(\\{.*\"cmd\":6,\"value\":[1-9][0-9]*.*"));
        // Waits up to 20 × 500 ms for the end, enough for the 3000 ms recording.
        for (int i = 0; i < 20 && !last(driver).contains("\"cmd\":9"); i++) {
            driver.settle(500);
        }
        assertTrue(last(driver), last(driver).contains("\"cmd\":9"));
    }

    /**
     * Sets a second source while the first is playing, then checks that the first stops.
     */
    @Test
    public void aSecondRecordingReplacesTheFirstOne() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        String first = HomeworkSignIn.host() + "/app/homeworks/file?name=comment.mp3";
        String second = HomeworkSignIn.host() + "/app/homeworks/file?name=answer.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(5000, 0));
        HomeworkSignIn.open(driver, ARouter.getInstance().build(HomeworkApi.PAGE_HOMEWORK_DETAIL_PATH)
                .withInt(HomeworkApi.WORK_TYPE, WorkType.WORK_REPORT_READ.ordinal())
                .withString("WORK_REPORT_GROUP_KEY", "all:hs1").withString("WORK_ITEM_ID", "m8").withInt("WORK_EXERCISE_INDEX", 4));

        HomeworkSignIn.bridge(driver, "AudioPlay", "{\"cmd\":1,\"url\":\"" + first + "\",\"callback\":\"onAudio\"}");
        HomeworkSignIn.bridge(driver, "AudioPlay", "{\"cmd\":2,\"callback\":\"onAudio\"}");
        driver.settle(1000);
        HomeworkSignIn.bridge(driver, "AudioPlay", "{\"cmd\":1,\"url\":\"" + second + "\",\"callback\":\"onAudio\"}");
        // The reply carries 5000, the second file's duration, so the new source was set.
        assertTrue(last(driver), last(driver).matches("javascript:onAudio\\(\\{.*\"cmd\":7,\"value\":5000.*"));
        // The first recording stops when the second is set: nothing plays and no end is heard
        // until the page starts the second one.
        for (int i = 0; i < 8; i++) {
            driver.settle(500);
        }
        // The last message must still be the duration reply, with no end report and no other call
        // to the page.
        assertTrue(last(driver), last(driver).matches("javascript:onAudio\\(\\{.*\"cmd\":7,\"value\":5000.*"));
    }

    /**
     * String.valueOf turns a missing URL into "null", so matches and contains fail the assertion
     * instead of throwing.
     */
    private static String last(AppDriver driver) throws Exception {
        return String.valueOf(shadowOf(HomeworkSignIn.webView(driver)).getLastLoadedUrl());
    }
}
