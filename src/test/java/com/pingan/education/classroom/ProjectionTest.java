package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.base.data.topic.core.MQTT;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.base.view.widget.RotatePhotoView;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.projection.media.MediaControlPresenter;
import com.pingan.education.classroom.tool.ToolSteps;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

import stubs.classroom.ClassroomPc;

/**
 * Courseware in class: the teacher's sign-in downloads the subject's courseware (the main page's
 * requestAllCourseResource), the class hub lists it under 课件, a tap on the song projects it (the
 * PC, lacking the file, has it uploaded over HTTP and then prepares and starts it), the tool home's
 * task list switches to the task and closes it. The slides go the same way: the pptx uploaded
 * over HTTP, the PC prepares and starts it. The PDF and the Word courseware project as the
 * screen mirrored to the PC, a picture too, turned by its 旋转. Each projection covers the hub.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a title bar's texts take their drawn widths
public class ProjectionTest {

    private static File slides(File dir) {
        File[] held = dir.listFiles((d, name) -> name.endsWith(".pptx"));
        return held == null || held.length == 0 ? null : held[0];
    }

    /**
     * The projection in front covers the hub: its screen is opaque, and the centre text of its
     * title bar (a PDF's page) lies clear of the title.
     */
    private static void coversTheHub() {
        ViewManager views = ViewManager.getInstance();
        View shown = views.getProjectionView(views.getCurrentProjectionTask()).getContentView();
        assertTrue(shown.getBackground() != null && shown.getBackground().getOpacity() == PixelFormat.OPAQUE);
        ProjectionTitleBar bar = shown.findViewById(R.id.title_bar);
        assertTrue(bar.getCenterTextView().getLeft() >= bar.getLeftCustomView().getRight());
    }

    /** Taps the back arrow of the projection in front. */
    private static void backOfProjection(AppDriver driver) throws Exception {
        ViewManager views = ViewManager.getInstance();
        views.getProjectionView(views.getCurrentProjectionTask()).getContentView().findViewById(R.id.back).performClick();
        driver.settle();
    }

    @Test
    public void downloadedCoursewareIsUploadedProjectedSwitchedAndClosed() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        driver.grantScreenCapture = true;
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ClassroomSteps.coursewareInClass(driver);
        ClassroomSteps.coursewareRow(driver, "Tenths song");

        // The playing row pulses for as long as it plays: frames come only as the clock moves,
        // not one after another within the same instant (the host's default).
        ShadowChoreographer.setPaused(true);
        driver.tap("Tenths song");
        assertTrue(pc.got(driver, "filesystem/file/uploaded", 20));
        assertTrue(pc.got(driver, "play/media/prepareAudio", 20));
        assertTrue(pc.got(driver, "play/media/start", 20));
        coversTheHub();
        // The class begin's sync also uploads the chapter's other media (the clip); the song lands once, in full.
        File[] song = new File(ClassroomPc.ensure().files(), "3001/2/5/res").listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, song.length);
        assertEquals(1668, song[0].length());
        assertEquals(1, ViewManager.getInstance().getProjectionTasks().size());

        ToolSteps.openTools(driver);
        driver.tap("Tenths song");
        assertTrue(pc.got(driver, "play/task/select", 10));
        // The tools button takes one tap a second (of the wall clock).
        Thread.sleep(1000);
        ToolSteps.openTools(driver);
        driver.tap("iv_delete");
        assertTrue(pc.got(driver, "play/task/close", 10));
        assertEquals(0, ViewManager.getInstance().getProjectionTasks().size());
        // The closed song's control no longer follows the teacher's connection.
        for (Object listener : ReflectionHelpers.<Map<String, ?>>getField(MQTT.get(), "mSelfListeners").values()) {
            assertFalse(listener.getClass().getName().startsWith(MediaControlPresenter.class.getName()));
        }

        driver.tap("img_finish");
        // The PDF and the Word courseware (its H5 package) show on the screen the PC mirrors; the
        // projection's back arrow makes it small again.
        ClassroomSteps.coursewareRow(driver, "Decimal chart");
        driver.tap("Decimal chart");
        assertTrue(pc.got(driver, "play/image/prepareProjection", 20));
        assertEquals(ProjectionType.PDF, ViewManager.getInstance().getCurrentProjectionTask().type);
        coversTheHub();
        backOfProjection(driver);
        ClassroomSteps.coursewareRow(driver, "Decimal places");
        driver.tap("Decimal places");
        assertEquals(ProjectionType.DOCX, ViewManager.getInstance().getCurrentProjectionTask().type);
        coversTheHub();
        backOfProjection(driver);
        // The pptx reaches the PC over HTTP: put by the class's upload queue, or, when the PC still
        // lacks it at the tap (play/ppt/prepare acked with code 1), by the projection itself.
        ClassroomSteps.coursewareRow(driver, "Decimals slides");
        driver.tap("Decimals slides");
        assertTrue(pc.got(driver, "play/ppt/prepare", 20));
        assertTrue(pc.got(driver, "play/ppt/start", 20));
        coversTheHub();
        // The page index reads whole: the hub's tools button, shown over the projection, lies clear of it.
        assertTrue(driver.waitFor("1/2", 10));
        Rect index = new Rect();
        Rect tools = new Rect();
        driver.find("tv_page_index").getGlobalVisibleRect(index);
        driver.find("bt_start_tools").getGlobalVisibleRect(tools);
        assertFalse(Rect.intersects(index, tools));
        File res = new File(ClassroomPc.ensure().files(), "3001/2/5/res");
        assertEquals(5350, slides(res).length());
        assertEquals(3, ViewManager.getInstance().getProjectionTasks().size());
        // A slide's preview tapped again after paging away from it shows that slide again, and the PC seeks to it.
        View slides = ViewManager.getInstance().getProjectionView(ViewManager.getInstance().getCurrentProjectionTask()).getContentView();
        ViewGroup previews = slides.findViewById(R.id.preview_images);
        TextView pageIndex = slides.findViewById(R.id.tv_page_index);
        driver.click(previews.getChildAt(1));
        assertEquals("2/2", pageIndex.getText().toString());
        // A step back, as the PC's answer to it (setPage) turns the pager.
        ((androidx.viewpager.widget.ViewPager) slides.findViewById(R.id.viewpager)).setCurrentItem(0);
        driver.settle();
        assertEquals("1/2", pageIndex.getText().toString());
        driver.click(previews.getChildAt(1));
        assertEquals("2/2", pageIndex.getText().toString());
        assertTrue(pc.got(driver, "play/ppt/seek", 2, 10));
        // A projected picture turns a quarter on its 旋转 (its pager's page was a plain PhotoView: the tap threw).
        backOfProjection(driver);
        ClassroomSteps.coursewareRow(driver, "Fraction pie");
        driver.tap("Fraction pie");
        driver.tap("旋转");
        ViewManager views = ViewManager.getInstance();
        ViewGroup pages = views.getProjectionView(views.getCurrentProjectionTask()).getContentView().findViewById(R.id.viewpager);
        assertEquals(270, ((RotatePhotoView) pages.getChildAt(0).findViewById(R.id.image)).getRotationDegree());
    }
}
