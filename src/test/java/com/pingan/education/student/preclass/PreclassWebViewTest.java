package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.pingan.education.h5.H5Presenter;
import com.pingan.education.student.preclass.battle.BattleReportActivity;
import com.pingan.education.student.preclass.data.PreviewData;
import com.pingan.education.student.preclass.detail.PreviewDetailActivity;
import com.pingan.education.student.preclass.webview.PreclassWebViewActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Web screens: an exercise opens the local H5 exercise page of the preview, whose "done"
 * (bridge task closeWebView) closes it; a courseware file that is not pictures opens as a web page
 * with its title; the battle report's PK opens the local PK game. Robolectric's WebView runs no
 * script, so the page's bridge message is handed to the screen as the page would send it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreclassWebViewTest {

    @Test
    public void opensExercisesCoursewareAndThePkGameAsWebPages() throws Exception {
        AppDriver driver = PreclassSteps.signedInStudent();
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_DETAIL)
                .withString(PreclassApi.PARAM_KEY_PREVIEW_ID, "P102"));
        assertTrue(driver.waitFor("共5题", 20));

        driver.tap("练习");
        assertEquals(PreclassWebViewActivity.class, driver.current().getClass());
        assertEquals("file://" + H5Presenter.getPreclassDir() + "/preclass_student.html#/?exerciseId=E1021&previewId=P102",
                loadedUrl(driver));
        assertTrue(waitForFile(driver, new File(H5Presenter.getPreclassDir(), "preclass_student.html")));
        // The page's "done" button: bridge task closeWebView.
        driver.pageCalls(webView(driver), "closeWebView", "{}");
        assertEquals(PreviewDetailActivity.class, driver.current().getClass());

        driver.tap("课件-古诗赏析");
        assertEquals(PreclassWebViewActivity.class, driver.current().getClass());
        assertTrue(driver.screen().contains("古诗赏析"));
        assertTrue(loadedUrl(driver).endsWith("/R1021.pdf"));
        driver.back();

        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_REPORT));
        assertEquals(BattleReportActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("去PK", 10));
        driver.tap("去PK");
        assertEquals(PreclassWebViewActivity.class, driver.current().getClass());
        assertEquals(PreviewData.URL_PK, loadedUrl(driver));
        assertTrue(waitForFile(driver, new File(H5Presenter.getH5FolderBommMath(), "boomMath/index.html")));
    }

    private static WebView webView(AppDriver driver) {
        ViewGroup layout = driver.current().findViewById(R.id.wv_layout);
        return (WebView) layout.getChildAt(0);
    }

    private static String loadedUrl(AppDriver driver) {
        return shadowOf(webView(driver)).getLastLoadedUrl();
    }

    /** The H5 bundle is copied out of the APK at start, in the background. */
    private static boolean waitForFile(AppDriver driver, File file) throws Exception {
        for (int i = 0; i < 50 && !file.exists(); i++) {
            driver.settle(200);
        }
        return file.exists();
    }
}
