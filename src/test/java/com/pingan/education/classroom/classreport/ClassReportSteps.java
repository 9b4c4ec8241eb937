package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.education.core.AppConfig;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the seeded users do before the class report screens (stubs/server/seed.json: teacher T1001
 * Li Hua, student S1001 Wang Xiaoming of class 2001 at "Sunshine Primary School"): they sign in on
 * the portal screens. Also the host's part for the web pages (Robolectric's WebView runs no
 * script, so a page's bridge message is handed to the screen as the page would send it) and what
 * a second device would see of the backend.
 */
final class ClassReportSteps {

    private ClassReportSteps() {
    }

    static AppDriver signedIn(String identity, String account, String personId) throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().shotsTo(new java.io.File("target/classreport"));
        driver.launch();
        assertTrue(driver.waitFor(identity, 60));
        driver.tap(identity);
        assertTrue(driver.waitFor("账号登录", 30));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 30));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", account);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 150 && !(UserCenter.isLogin() && UserCenter.getUserInfo() != null); i++) {
            driver.settle(200);
        }
        assertEquals(personId, UserCenter.getUserInfo().getPersonId());
        driver.settle(1000);
        return driver;
    }

    static AppDriver signedInTeacher() throws Exception {
        return signedIn("我是老师", "T1001", "3001");
    }

    static AppDriver signedInStudent() throws Exception {
        return signedIn("我是学生", "S1001", "3002");
    }

    /** The web view a screen put into its wv_layout. */
    static WebView webView(AppDriver driver) {
        ViewGroup layout = driver.current().findViewById(com.pingan.education.classroom.R.id.wv_layout);
        return (WebView) layout.getChildAt(0);
    }

    /** The page calls a bridge task, as its script would. */
    static void callTask(AppDriver driver, String task) throws Exception {
        driver.pageCalls(webView(driver), task, "{}");
    }

    /** A call to the classroom service with the signed-in user's session, as another screen makes it. */
    static JsonObject classroom(String method, String pathAndQuery, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.HOST_CLASSROOM + pathAndQuery).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", UserCenter.getToken());
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Taps the view with this text in the dialog showing now (dialogs have windows of their own). */
    static void tapInDialog(AppDriver driver, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != null && dialog.isShowing());
        View v = byText(dialog.getWindow().getDecorView(), text);
        assertTrue("nothing to tap in the dialog: " + text, v != null);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        driver.settle();
    }

    private static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits, at most the given seconds, until the current screen is of the given class. */
    static boolean waitForScreen(AppDriver driver, Class<?> screen, int seconds) throws Exception {
        for (int i = 0; i < seconds * 3 && !screen.isInstance(driver.current()); i++) {
            driver.settle(300);
        }
        return screen.isInstance(driver.current());
    }
}
