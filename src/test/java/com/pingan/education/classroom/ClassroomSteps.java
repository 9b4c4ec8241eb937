package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.base.service.DownloadService;
import com.pingan.education.classroom.teacher.classbegin.courseware.CourseWareFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.classroom.ClassroomPc;

/**
 * What the classroom tests do on the way to a class: the app's start with the backend, the
 * classroom PC and its broker running, and the seeded teacher T1001 (Li Hua, Math in Class 1 and
 * Class 2) or student S1001 (Wang Xiaoming, Class 1) signing in.
 */
public final class ClassroomSteps {

    private ClassroomSteps() {
    }

    public static AppDriver start() throws Exception {
        AppDriver.ensureBackend();
        ClassroomPc.ensure();
        return new AppDriver().launch();
    }

    /** The app's start with the host's storage and okdownload provider ready for the teacher's downloads. */
    public static AppDriver startWithDownloads() throws Exception {
        AppDriver.ensureBackend();
        ClassroomPc.ensure();
        AppDriver.downloadsReady();
        return new AppDriver().launch();
    }

    /** Waits for this text on the screen; fails naming the screen if it never shows. */
    public static void see(AppDriver driver, String text, int seconds) throws Exception {
        if (!driver.waitFor(text, seconds)) {
            throw new AssertionError("not shown: " + text + "\n" + driver.screen());
        }
    }

    /** The courseware with this name in the teacher's download store, or null. */
    public static DownloadCourseEntity stored(String name) {
        for (DownloadCourseEntity e : DownloadService.getDownloadManager().getDownloadedFileList()) {
            if (name.equals(e.getName())) {
                return e;
            }
        }
        return null;
    }

    public static void signIn(AppDriver driver, String identity, String account, String name) throws Exception {
        assertTrue(driver.waitFor(identity, 20));
        driver.tap(identity);
        assertTrue(driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", account);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        assertTrue(driver.waitFor(name, 20));
    }

    /**
     * The student S1001 (Wang Xiaoming, Class 1) signed in. The student home of the build has no
     * classroom entry yet: the class screen is opened by its route (open), as that entry would.
     */
    public static AppDriver studentSignedIn() throws Exception {
        AppDriver driver = start();
        signInStudent(driver);
        return driver;
    }

    /** Signs the student S1001 in through the identity choice and the account sign-in. */
    public static void signInStudent(AppDriver driver) throws Exception {
        assertTrue(driver.waitFor("我是学生", 20));
        driver.tap("我是学生");
        assertTrue(driver.waitFor("账号登录", 10));
        driver.type("et_crop", "Sunshine");
        assertTrue(driver.waitFor("Sunshine Primary School", 10));
        driver.tap("Sunshine Primary School");
        driver.type("et_username", "S1001");
        driver.type("et_password", "12345678");
        driver.tap("tbtn_login");
        for (int i = 0; i < 40 && UserCenter.getUserInfo().getPersonId() == null; i++) {
            driver.settle(500);
        }
        assertEquals("3002", UserCenter.getUserInfo().getPersonId());
    }

    /** The teacher signed in and on the class setting screen (from the home's classroom entry). */
    public static AppDriver teacherOnClassSetting() throws Exception {
        AppDriver driver = start();
        signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        return driver;
    }

    /** The teacher signed in (downloads ready), on the lesson resources of the class setting screen's Math. */
    public static AppDriver mathResources() throws Exception {
        AppDriver driver = startWithDownloads();
        signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        see(driver, "Class 1", 10);
        driver.tap("Math");
        see(driver, "Math lesson resources", 10);
        return driver;
    }

    /**
     * The teacher signed in (the sign-in's courseware downloads given time), the class begun and the
     * hub's courseware tab shown.
     */
    public static void coursewareInClass(AppDriver driver) throws Exception {
        signIn(driver, "我是老师", "T1001", "Li Hua");
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        driver.settle(8000);
        com.pingan.education.classroom.tool.ToolSteps.beginClass(driver);
        driver.tap("课件");
    }

    /**
     * Waits until the hub's courseware list shows the row with this name, scrolling the list as a
     * user does: its rows go newest download first, and the sign-in's downloads land in any order,
     * so a row may sit below the screen's end.
     */
    public static void coursewareRow(AppDriver driver, String name) throws Exception {
        RecyclerView list = null;
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            list = f instanceof CourseWareFragment ? f.getView().findViewById(R.id.recycler_view) : list;
        }
        for (int i = 0; i < 40 && driver.find(name) == null; i++) {
            list.scrollToPosition(i % Math.max(1, list.getAdapter().getItemCount()));
            driver.settle(500);
        }
        assertTrue("no row " + name + "\n" + driver.screen(), driver.find(name) != null);
    }

    /** Pairs with the classroom PC: the scan area, the PC's code in front of the camera. */
    public static void pair(AppDriver driver) throws Exception {
        scanArea(driver);
        assertTrue(driver.waitFor("已连接主机", 30));
    }

    /** Taps the setting's scan area, which takes one tap a second (of the wall clock). */
    public static void scanArea(AppDriver driver) throws Exception {
        Thread.sleep(1000);
        driver.settle();
        driver.tap("classroom_setting_scan_layout");
    }

    /** Opens a screen by its route, as the app's entries do. */
    public static void open(AppDriver driver, String path) throws Exception {
        ARouter.getInstance().build(path).navigation(driver.current());
        driver.settle();
    }

    /** Taps the item with this text in the popup window shown last. */
    public static void tapInPopup(AppDriver driver, String text) throws Exception {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View item = popup == null ? null : byText(popup.getContentView(), text);
        if (item == null) {
            throw new AssertionError("nothing to tap in the popup: " + text);
        }
        while (!item.isClickable() && item.getParent() instanceof View) {
            item = (View) item.getParent();
        }
        item.performClick();
        driver.settle();
    }

    /** Waits, at most the given seconds, until the app shows a toast with this text. */
    public static boolean waitForToast(AppDriver driver, String text, int seconds) throws Exception {
        for (int i = 0; i < seconds * 3 && !ShadowToast.showedToast(text); i++) {
            driver.settle(300);
        }
        return ShadowToast.showedToast(text);
    }

    /** Taps the button with this text in the dialog shown last (the driver sees activities only). */
    public static void tapInDialog(AppDriver driver, String text) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog == null ? null : byText(dialog.getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("nothing to tap in the dialog: " + text);
        }
        button.performClick();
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

    /** The text of the toast shown last, or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Whether the classroom host has a class on in this class (what it tells the class's students). */
    public static boolean classOn(String classId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendHttp.BACKEND
                + "/classin/app/resource/getClassWifi?classId=" + classId).openConnection(Proxy.NO_PROXY);
        c.setRequestProperty("token", UserCenter.getToken());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JsonObject body = JsonParser.parseString(in.next()).getAsJsonObject().getAsJsonObject("body");
            return body != null && body.has("ssid");
        }
    }

    /** What the classroom PC is told: the names of the topics teachers send it (acks left out). */
    public static final class PcWatch implements MqttCallback {
        final List<String> received = new CopyOnWriteArrayList<>();
        private final String prefix = "/te/pc_" + ClassroomPc.PC_ID + "/";

        static PcWatch start() throws Exception {
            PcWatch watch = new PcWatch();
            MqttClient client = new MqttClient("tcp://" + ClassroomPc.HOST + ":" + ClassroomPc.BROKER_PORT,
                    "watch_" + UUID.randomUUID().toString().substring(0, 8), new MemoryPersistence());
            client.setCallback(watch);
            client.connect();
            client.subscribe(watch.prefix + "#", 2);
            return watch;
        }

        /** Waits, at most the given seconds, until the PC was sent this topic. */
        boolean got(AppDriver driver, String name, int seconds) throws Exception {
            return got(driver, name, 1, seconds);
        }

        /** Waits, at most the given seconds, until the PC was sent this topic this many times. */
        boolean got(AppDriver driver, String name, int times, int seconds) throws Exception {
            for (int i = 0; i < seconds * 3 && count(name) < times; i++) {
                driver.settle(300);
            }
            return count(name) >= times;
        }

        private int count(String name) {
            int n = 0;
            for (String r : received) {
                n += r.equals(name) ? 1 : 0;
            }
            return n;
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            JsonObject json = JsonParser.parseString(ClassroomPc.json(message.getPayload())).getAsJsonObject();
            if (!json.has("code")) {
                received.add(topic.substring(prefix.length()));
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
