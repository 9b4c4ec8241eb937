package com.pingan.education.classroom.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.pingan.education.classroom.ClassroomSteps;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.practice.PracticeSteps;
import com.pingan.education.classroom.teacher.play.audio.AudioPlayActivity;
import com.pingan.education.classroom.teacher.play.audio.ClassRoomAudio;
import com.pingan.education.classroom.teacher.play.h5.H5PlayActivity;
import com.pingan.education.classroom.teacher.play.image.ImagePlayActivity;
import com.pingan.education.classroom.teacher.play.media.ClassRoomVideo;
import com.pingan.education.classroom.teacher.play.media.VideoPlayActivity;
import com.pingan.education.classroom.teacher.play.pdf.PDFPlayActivity;
import com.pingan.education.classroom.teacher.play.ppt.PPTPlayActivity;
import com.pingan.education.classroom.teacher.play.txt.TxtPlayActivity;
import com.pingan.education.classroom.teacher.practice.preview.PracticePreviewActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;


/**
 * Outside class the teacher previews downloaded courseware from the lesson resources: the
 * text file opens in the text player's web view, the picture in the image player's pager, the
 * song and the clip in the media players, the PDF in the PDF viewer and the Word courseware's H5
 * package in a web view, the slides' pictures in the PPT player's pager, each under a title bar
 * whose back arrow returns to the list; the practice row opens the practice preview. Each row
 * opens by a tap on its name; the song and the clip pause and start again by their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePreviewTest {

    /** The view with this id in the row showing this name. */
    private static View inRow(AppDriver driver, String name, int id) throws Exception {
        View v = driver.find(name);
        // A row below the screen's end comes into view as the list scrolls.
        RecyclerView list = driver.current().findViewById(R.id.resource_preparation_resource_recyclerview);
        for (int i = 0; v == null && list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.settle();
            v = driver.find(name);
        }
        assertTrue("no row " + name + "\n" + driver.screen(), v != null);
        View row = v;
        while (row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    /**
     * Waits for the sign-in download of the row; if it has not landed, the teacher taps the row's
     * download icon.
     */
    private static DownloadCourseEntity downloaded(AppDriver driver, String name) throws Exception {
        for (int i = 0; i < 40 && ClassroomSteps.stored(name) == null; i++) {
            driver.settle(500);
        }
        if (ClassroomSteps.stored(name) == null) {
            inRow(driver, name, R.id.resource_download_status_icon).performClick();
            for (int i = 0; i < 60 && ClassroomSteps.stored(name) == null; i++) {
                driver.settle(500);
            }
        }
        assertTrue("not downloaded: " + name, ClassroomSteps.stored(name) != null);
        return ClassroomSteps.stored(name);
    }

    private static void openList(AppDriver driver) throws Exception {
        driver.tap("Math");
        assertTrue(driver.waitFor("Fraction pie", 20));
        driver.settle(1500);
    }

    /** Taps the row's name and checks the play screen opened with the course's title. */
    private static void play(AppDriver driver, String name, Class<?> screen) throws Exception {
        inRow(driver, name, R.id.resource_filename);
        driver.tap(name);
        assertTrue(driver.screen() + driver.log(), screen.isInstance(driver.current()));
        assertTrue(driver.screen(), driver.screen().contains(name + " [title]"));
    }

    private static void backToDecimals(AppDriver driver) throws Exception {
        driver.tap("back");
        assertTrue(driver.waitFor("Chapter 2 Decimals", 10));
        driver.settle(1500);
    }

    @Test
    public void teacherPreviewsDownloadedCourseware() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        ClassroomSteps.signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        openList(driver);
        DownloadCourseEntity text = downloaded(driver, "Fractions");
        DownloadCourseEntity picture = downloaded(driver, "Fraction pie");
        // The page opened again lists the rows with their downloaded state.
        driver.tap("back");
        assertTrue(driver.waitFor("Class 1", 10));
        openList(driver);

        inRow(driver, "Fractions", R.id.resource_filename);
        driver.tap("Fractions");
        assertTrue(driver.screen() + driver.log(), driver.current() instanceof TxtPlayActivity);
        assertTrue(driver.screen(), driver.screen().contains("Fractions [title]"));
        FrameLayout content = driver.current().findViewById(R.id.fl_content);
        WebView web = (WebView) content.getChildAt(0);
        assertEquals(Uri.fromFile(new File(text.getLocalPath())).toString(), shadowOf(web).getLastLoadedUrl());
        driver.tap("back");
        assertTrue(driver.waitFor("Fraction pie", 10));
        driver.settle(1500);

        inRow(driver, "Fraction pie", R.id.resource_filename);
        driver.tap("Fraction pie");
        assertTrue(driver.screen(), driver.current() instanceof ImagePlayActivity);
        assertTrue(driver.screen(), driver.screen().contains("Fraction pie [title]"));
        // On the first open a guide tells the gestures over the picture, and the label says it is a preview.
        TextView guide = driver.current().findViewById(R.id.rl_guide);
        assertTrue(guide.isShown() && guide.getText().length() > 0);
        assertEquals("预览", ((TextView) driver.current().findViewById(R.id.tv_preview_label)).getText().toString());
        ViewPager pager = driver.current().findViewById(R.id.viewpager);
        // The chapter's one picture, the downloaded file.
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(new File(picture.getLocalPath()).length() > 0);
        driver.tap("back");
        assertTrue(driver.waitFor("Fraction pie", 10));

        driver.tap("Chapter 2 Decimals");
        assertTrue(driver.waitFor("Decimal chart", 20));
        DownloadCourseEntity song = downloaded(driver, "Tenths song");
        DownloadCourseEntity clip = downloaded(driver, "Tenths clip");
        downloaded(driver, "Decimal chart");
        downloaded(driver, "Decimal places");
        downloaded(driver, "Decimals slides");
        // The host's media player knows only the downloaded files.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getLocalPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getLocalPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        play(driver, "Tenths song", AudioPlayActivity.class);
        driver.settle(1500);
        ClassRoomAudio audio = driver.current().findViewById(R.id.auto_player);
        assertTrue(audio.isInPlayingState() && audio.getCurrentPositionWhenPlaying() > 0);
        // The play button, as a finger finds it, pauses the song and starts it again.
        driver.strict = true;
        assertTrue(driver.tap("iv_play"));
        int at = audio.getCurrentPositionWhenPlaying();
        driver.settle(1000);
        assertEquals(at, audio.getCurrentPositionWhenPlaying());
        assertTrue(driver.tap("iv_play"));
        assertTrue(audio.getCurrentPositionWhenPlaying() > at);
        driver.strict = false;
        backToDecimals(driver);

        play(driver, "Tenths clip", VideoPlayActivity.class);
        driver.settle(600);
        ClassRoomVideo video = driver.current().findViewById(R.id.video_player_view);
        assertTrue(video.isInPlayingState());
        // The pause button pauses the clip; the large start button, shown then, starts it again.
        driver.strict = true;
        assertTrue(driver.tap("ijk_mc_pause"));
        at = video.getCurrentPositionWhenPlaying();
        driver.settle(1000);
        assertEquals(at, video.getCurrentPositionWhenPlaying());
        assertTrue(driver.tap("iv_large_start"));
        assertTrue(video.getCurrentPositionWhenPlaying() > at);
        driver.strict = false;
        backToDecimals(driver);

        play(driver, "Decimal chart", PDFPlayActivity.class);
        PDFView pdf = driver.current().findViewById(R.id.pdfView);
        for (int i = 0; i < 20 && pdf.getPageCount() == 0; i++) {
            driver.settle(500);
        }
        assertEquals(1, pdf.getPageCount());
        backToDecimals(driver);

        play(driver, "Decimal places", H5PlayActivity.class);
        WebView h5 = (WebView) ((FrameLayout) driver.current().findViewById(R.id.fl_content)).getChildAt(0);
        for (int i = 0; i < 20 && shadowOf(h5).getLastLoadedUrl() == null; i++) {
            driver.settle(500);
        }
        // The package unzipped beside the download, its page loaded.
        String url = shadowOf(h5).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/decimal_places/decimal_places.html") && new File(Uri.parse(url).getPath()).isFile());
        backToDecimals(driver);

        play(driver, "Decimals slides", PPTPlayActivity.class);
        ViewPager slides = driver.current().findViewById(R.id.viewpager);
        for (int i = 0; i < 20 && slides.getAdapter() == null; i++) {
            driver.settle(500);
        }
        // The slides' pictures unzipped beside the download, a page each; the first one shows.
        assertEquals(2, slides.getAdapter().getCount());
        assertTrue(driver.screen(), driver.screen().contains("1/2"));
        ImageView first = null;
        for (int i = 0; i < 20 && (first == null || first.getDrawable() == null); i++) {
            driver.settle(500);
            for (int p = 0; p < slides.getChildCount(); p++) {
                if (String.valueOf(slides.getChildAt(p).getTag()).endsWith("/decimals_slides/1.png")) {
                    first = slides.getChildAt(p).findViewById(R.id.image);
                }
            }
        }
        assertTrue(first != null && first.getDrawable() != null && first.getHeight() > 0);
        backToDecimals(driver);

        // The chapter's practice row opens the practice preview.
        driver.tap("Chapter 1 Fractions");
        assertTrue(driver.waitFor("Fraction pie", 20));
        driver.tap("Practice (1)");
        assertTrue(driver.waitFor("Fractions practice", 20));
        driver.settle(1500);
        driver.tap("Fractions practice");
        assertTrue(driver.screen(), PracticeSteps.waitForScreen(driver, PracticePreviewActivity.class, 10));
    }
}
