/*
 * Seeds the stub store with a class circle post carrying one video attachment, and registers a
 * five-second clip for its address with Robolectric's media player shadow. It then signs in as the
 * teacher and opens the video from the circle feed. The test passes when the full-screen player
 * shows the clip's 00:05 length and its current position has left 00:00.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.portal.video.activity.VideoPlayActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubs.server.Store;

/** A circle video opens full screen and plays through the ijkplayer wrapper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class CircleVideoTest {

    /**
     * One address serves as the original and as both compressed versions, so whichever one the app
     * picks is the address registered with the media shadow.
     */
    private static final String VIDEO = "http://api.edu-stg2.example/files?name=open_class.mp4";

    @Test
    public void circleVideoPlaysFullScreen() throws Exception {
        Store store = PortalSteps.backend();
        JsonObject attach = new JsonObject();
        attach.addProperty("id", "8001");
        attach.addProperty("type", 3);
        attach.addProperty("originUrl", VIDEO);
        attach.addProperty("compressSmallUrl", VIDEO);
        attach.addProperty("compressBigUrl", VIDEO);
        JsonArray attachments = new JsonArray();
        attachments.add(attach);
        JsonObject post = new JsonObject();
        post.addProperty("id", "6002");
        post.addProperty("classId", "2001");
        post.addProperty("personId", "3001");
        post.addProperty("type", 3);
        post.addProperty("content", "公开课视频");
        post.add("attachments", attachments);
        // The post is added to the store before the app starts, so the first feed load already
        // includes it.
        store.list("circlePosts").add(post);
        // The host's media: a 5-second clip at that address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));

        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);
        driver.tap("班级圈");
        assertTrue(driver.waitFor("公开课视频", 10));
        driver.tap("fl_content_video");

        assertTrue(PortalSteps.waitForScreen(driver, VideoPlayActivity.class, 10));
        // This pause lets the player prepare and report its length before the duration label is
        // awaited.
        driver.settle(1500);
        assertTrue(driver.waitFor("00:05 [ijk_mc_time]", 10));
        driver.settle(1500);
        // Playing: the position moves on.
        assertTrue(driver.screen(), !driver.screen().contains("00:00 [ijk_mc_time_current]"));
    }
}
