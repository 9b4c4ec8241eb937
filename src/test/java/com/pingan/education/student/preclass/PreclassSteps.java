package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.education.core.AppConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * What the seeded student does before the preclass screens (S1001 Wang Xiaoming of "Sunshine
 * Primary School", class 2001, see stubs/server/seed.json): signs in on the portal screens. The
 * preview list is reached from the student home; until that is in the build a test opens the
 * preclass routes through ARouter from the screen the student is on, as the home would.
 */
final class PreclassSteps {

    private PreclassSteps() {
    }

    /** A fresh start of the app with the backend replacement running, signed in as the student. */
    static AppDriver signedInStudent() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().shotsTo(new java.io.File("target/preclass"));
        driver.launch();
        assertTrue(driver.waitFor("我是学生", 60));
        driver.tap("我是学生");
        assertTrue(driver.waitFor("账号登录", 30));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 30));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", "S1001");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 150 && !(UserCenter.isLogin() && UserCenter.getUserInfo() != null); i++) {
            driver.settle(200);
        }
        assertEquals("3002", UserCenter.getUserInfo().getPersonId());
        return driver;
    }

    /** The seeded micro-lessons' media, as the device's player would find it: 3 s of video each. */
    static void playableVideos() {
        for (String id : new String[]{"R1011", "R0901"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.edu-prd.example/preparelesson/files/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /**
     * What the backend now answers the signed-in student for a GET on the preclass host (a test
     * reading the server's state, as a second device would).
     */
    static JsonObject backend(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.HOST_PRECLASS + pathAndQuery).openConnection();
        c.setRequestProperty("token", UserCenter.getToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class).getAsJsonObject("body");
        }
    }

    /** Opens a route from the screen on top, as a tap there would. */
    static void open(AppDriver driver, Postcard postcard) throws Exception {
        postcard.navigation(driver.current());
        driver.settle();
    }

    static Postcard route(String path) {
        return ARouter.getInstance().build(path);
    }

    /** The text of the dialog showing now (dialogs have windows of their own), or "" when none shows. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** Waits, at most the given seconds, until a dialog shows the text. */
    static boolean waitForDialog(AppDriver driver, String text, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (dialogText().contains(text)) {
                return true;
            }
            driver.settle(300);
        }
        return false;
    }

    /** Taps the view of the showing dialog whose text or id name is given. */
    static void tapInDialog(AppDriver driver, String what) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        int id = root.getResources().getIdentifier(what, "id", root.getContext().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) {
            v = byText(root, what);
        }
        assertTrue("nothing to tap in the dialog: " + what + "\n" + dialogText(), v != null);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        driver.settle();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static View byText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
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
}
