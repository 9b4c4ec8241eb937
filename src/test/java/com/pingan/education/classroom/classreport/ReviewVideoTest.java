package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.ClassroomApi;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.croomreviewplayer.CRSearchView;
import com.pingan.education.classroom.classreport.croomreview.croomreviewplayer.CroomReviewVideoActivity;
import com.pingan.education.classroom.classreport.mark.IMyMark;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A recorded lesson plays in the review player with its captions (a caption file the player
 * screen downloads from the classroom service); a caption search finds lines and a found line moves
 * the video there; a mark set at the playing time shows in the mark list and is deleted again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewVideoTest {

    private static final String VIDEO = "http://api.edu-stg2.example/classin/files/review/60001.mp4";

    @Test
    public void playsWithCaptionsSearchesThemAndKeepsMarks() throws Exception {
        // The recording, as the device's player would find it: one minute of video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppDriver driver = ClassReportSteps.signedInStudent();
        ARouter.getInstance().build(ClassroomApi.PAGE_STUDENT_CLASS_VIEW_MAIN).navigation(driver.current());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -2);
        String lesson = "Math " + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()) + " 08:00";
        assertTrue(driver.waitFor(lesson, 20));

        driver.tap(lesson);
        assertEquals(CroomReviewVideoActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("同学们好，今天我们学习分数的初步认识。", 20));
        StandardVideoPlayer player = (StandardVideoPlayer) driver.find("cvp");
        driver.settle(1500);
        assertTrue(player.isInPlayingState());

        // Caption search.
        driver.type("input_search_content_et", "分母");
        String found = driver.screen();
        assertTrue(found, found.contains("比较分数的大小，分母相同时看分子。"));
        assertTrue(found.contains("分数线下面的数叫分母，上面的数叫分子。"));
        assertFalse(found.contains("同学们好"));
        driver.tap("比较分数的大小，分母相同时看分子。");
        assertTrue(player.getCurrentPositionWhenPlaying() >= 15000);

        // A mark at the playing time (whole seconds), then deleted.
        driver.tap("save_mark");
        assertTrue(driver.waitFor("我的标记(1)", 10));
        assertTrue(driver.screen().contains("01 [tv_sort]"));
        assertTrue(driver.screen().contains("00:15 [tv_time]"));
        driver.tap("fl_del_mark");
        assertTrue(driver.waitFor("我的标记(0)", 10));
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(0, ClassReportSteps.classroom("GET", "/app/review/student/getVideoTagList?videoId=900001", null)
                .getAsJsonObject("body").getAsJsonArray("videoTagRespList").size());

        // Full screen, then the full-screen player's back: the screen turns back to portrait.
        driver.click(player.getFullscreenButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, driver.current().getRequestedOrientation());
        driver.click(((StandardVideoPlayer) player.getFullWindowPlayer()).getBackButton());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, driver.current().getRequestedOrientation());

        // The caption search can be hidden.
        Object pages = ReflectionHelpers.getField(driver.current(), "mAdapter");
        ((CRSearchView) ReflectionHelpers.getField(pages, "searchView")).setVisibility(View.GONE);
        assertNull(driver.find("input_search_content_et"));

        // A lesson without captions (the landscape player) lists in its drawer the marks already set.
        driver.back();
        ClassReportSteps.classroom("POST", "/app/review/saveVideoTag", "{\"videoId\":\"900002\",\"videoTagTime\":5}");
        driver.tap(lesson.replace("Math", "Chinese").replace("08:00", "10:00"));
        driver.settle(1500);
        View marks = ((IMyMark) ReflectionHelpers.getField(driver.current(), "mDrawerMark")).getMarkView();
        assertEquals(1, ((RecyclerView) marks.findViewById(R.id.rv_mark)).getAdapter().getItemCount());
    }
}
