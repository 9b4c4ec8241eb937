/*
 * Opens the score query screen for a signed-in student and waits until its WebView has loaded the
 * score service's results page. It then checks that a JSESSIONID cookie was stored for the service
 * host. Finally it fetches the page twice over plain HTTP: with that cookie the student's scores
 * come back, and without it the answer is 401.
 */
package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.classreport.queryresult.QueryResultActivity;
import com.pingan.education.core.AppConfig;
import com.pingan.education.homework.HomeworkApi;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The score query: the screen signs in to the score service with the app's session, sets
 * the service's session cookie and opens its results page, which lists the student's exam scores.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreQueryTest {

    @Test
    public void studentOpensTheScoreServicesResults() throws Exception {
        AppDriver driver = ClassReportSteps.signedInStudent();
        ARouter.getInstance().build(HomeworkApi.PAGE_QUERY_RESULT_PATH).navigation(driver.current());
        driver.settle();
        assertEquals(QueryResultActivity.class, driver.current().getClass());
        String page = AppConfig.HOST_UNDERSTAND_PROXY + "exam/web/donglem/mobile/results?userType=1";
        // The screen loads the page only after it has signed in, so the test polls. It makes at
        // most 30 settles of 200 ms each, about 6 seconds, until the last loaded URL matches.
        for (int i = 0; i < 30 && !page.equals(shadowOf(ClassReportSteps.webView(driver)).getLastLoadedUrl()); i++) {
            driver.settle(200);
        }
        // Asserting after the loop makes a timeout fail with both URLs shown.
        assertEquals(page, shadowOf(ClassReportSteps.webView(driver)).getLastLoadedUrl());
        String cookie = CookieManager.getInstance().getCookie(AppConfig.HOST_UNDERSTAND_PROXY);
        // startsWith requires JSESSIONID to be the first cookie that CookieManager returns for the
        // host.
        assertTrue(cookie, cookie.startsWith("JSESSIONID="));

        // What the page shows with that cookie.
        HttpURLConnection c = (HttpURLConnection) new URL(page).openConnection();
        // The whole cookie string from CookieManager is sent as it is.
        c.setRequestProperty("Cookie", cookie);
        assertEquals(200, c.getResponseCode());
        String html = read(c.getInputStream());
        assertTrue(html, html.contains("Wang Xiaoming") && html.contains("Unit Test 1") && html.contains("<td>78</td>"));
        HttpURLConnection anonymous = (HttpURLConnection) new URL(page).openConnection();
        // A second connection without the cookie shows that the page depends on the session.
        assertEquals(401, anonymous.getResponseCode());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, and never 0 with a non-empty buffer, so the
        // loop ends only at the end.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        // Decoding once at the end keeps a multi-byte UTF-8 character that is split across two
        // 4096-byte chunks intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
