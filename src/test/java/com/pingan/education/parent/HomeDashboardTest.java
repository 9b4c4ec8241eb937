/*
 * Exercises the parent home tab's H5 bridge from the page's side. The test calls each handler
 * through pageCalls and checks which activity comes up and what URL its WebView loads. The home
 * WebView is fetched once and reused after each back, so every navigateTo goes to the same page.
 * The wrong-book part ends with a share that writes a download under the app's external storage
 * root, which is then read back as UTF-8 text.
 */
package com.pingan.education.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.education.h5.H5Const;
import com.pingan.education.parent.customwebview.CWebViewActivity;
import com.pingan.education.parent.intellig.rescueless.RescueLessPointWebActivity;
import com.pingan.education.parent.intellig.wrongbook.WrongBookWebActivity;
import com.pingan.education.parent.preview.activity.PreviewCardsActivity;
import com.pingan.education.parent.surpervise.homework.HomeworkActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Home: the home tab's H5 dashboard asks the app for the supervised child (initPage), opens
 * a link in a new window (loadURL: the generic web page) and the screens (navigateTo): previews, homework, rescue lost points, the wrong-question book;
 * the book's page tells whether it has questions (isHaveData) and shares the book (nativeShare:
 * the download, then the share choices).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void theDashboardOpensTheScreensAndTheWrongBookShares() throws Exception {
        AppDriver driver = ParentSteps.home();
        WebView home = ParentSteps.web(driver);
        assertTrue(ParentSteps.page(home), ParentSteps.page(home).endsWith("/class/afterclass_household.html#/home"));
        driver.pageCalls(home, "initPage", "{}");
        // 3002 is the supervised child's id, which initPage's reply must carry.
        assertTrue(ParentSteps.answered(home), ParentSteps.answered(home).contains("3002"));

        String link = H5Const.H5_PATRIARCH_HOUSEHOLD + "/task/protocal";
        // isNewWindow true sends the link to the generic web page activity instead of the home
        // WebView; its left title button returns home.
        driver.pageCalls(home, "loadURL", "{\"url\":\"" + link + "\",\"isNewWindow\":true}");
        ParentSteps.on(driver, CWebViewActivity.class);
        assertEquals(link, ParentSteps.page(ParentSteps.web(driver)));
        driver.tap("iv_custom_webview_tb_left");
        ParentSteps.assertOn(driver, ParentSteps.HOME);

        // Ids 1, 2, 5 and 6 are the only navigateTo ids tried here. Each screen is left with back
        // before the next call so the home page is on top again.
        driver.pageCalls(home, "navigateTo", "{\"id\":1}");
        ParentSteps.on(driver, PreviewCardsActivity.class);
        driver.back();
        driver.pageCalls(home, "navigateTo", "{\"id\":2}");
        ParentSteps.on(driver, HomeworkActivity.class);
        driver.back();
        driver.pageCalls(home, "navigateTo", "{\"id\":5}");
        ParentSteps.on(driver, RescueLessPointWebActivity.class);
        assertTrue(ParentSteps.page(ParentSteps.web(driver)).contains("#/task/lostscore?role="));
        driver.back();

        driver.pageCalls(home, "navigateTo", "{\"id\":6}");
        WrongBookWebActivity book = ParentSteps.on(driver, WrongBookWebActivity.class);
        WebView page = ParentSteps.web(driver);
        assertTrue(ParentSteps.page(page), ParentSteps.page(page).endsWith("#/task/wronglist?childId=3002"));
        // The title bar's right text is fetched before isHaveData so the same view can be checked
        // as enabled after the page reports data.
        TextView right = ((CommonTitleBar) driver.find("ctb_layout")).getRightTextView();
        driver.pageCalls(page, "isHaveData", "{\"data\":true}");
        assertTrue(right.isEnabled());

        // The share name becomes the prefix of the saved file's name, checked below.
        driver.pageCalls(page, "nativeShare", "{\"fileUrl\":\"http://api.edu-stg2.example/pschool/app/parent/h5/wrongBook?childId=3002&subjectId=\","
                + "\"id\":\"3002\",\"name\":\"Wang Xiaoming的错题本\"}");
        // Lets the download and the share popup finish before a choice is tapped.
        driver.settle(3000);
        ParentSteps.tapInPopup(driver, "微信");
        File[] saved = com.pingan.education.core.file.FileStorage.ROOT_PATH_EXTERNAL_APP.listFiles(
                (dir, name) -> name.startsWith("Wang Xiaoming的错题本-") && name.endsWith(".docx"));
        assertTrue("the book is downloaded", saved != null && saved.length == 1);
        // The downloaded content begins with the book's title text, which differs from the share
        // name given above.
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8).startsWith("Wang Xiaoming 错题本"));
    }
}
