package com.pingan.education.teacher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start under Robolectric (not a test: its name keeps it out of the plain test run).
 * Robolectric creates MyApplication from the manifest; this opens the launcher activity, prints each
 * screen's visible text, saves a PNG of it, and plays the steps given in -Dsteps, separated by ';':
 *   tap:TEXT_OR_ID[#N]   longtap:TEXT_OR_ID[#N]   ime:ID (the keyboard's action key)   swipe:next|prev[@TEXT_OR_ID] (a pager, or a horizontal scroll view holding it)
 *   swipe:left|right@TEXT_OR_ID[#N] (sideways across the list row holding it, e.g. to slide out its menu)
 *   link:TEXT (a link inside a text)   stroke:TEXT_OR_ID (a finger's stroke across it)   route:PATH[?KEY=VALUE&...] (extras: true/false as booleans, else strings)
 *   type:ID=TEXT   back   relaunch (the app closed and opened again)   wait:TEXT (at most 20 s)   sleep:MS   notify:TITLE (taps a shown notification)
 *   sms:ID=PHONE[/BIZTYPE] (types the SMS code the backend replacement last sent to PHONE)
 *   mic (the teacher switches the wireless mic on)   say:TEXT (what the teacher says next, as the speech stand-in hears it)
 *   page:HANDLER[=JSON] (the screen's web page calls its bridge handler; what the app sends back is printed)
 * Settings: -Dscreen.capture=allow (the user allows the screen capture), -Ddevice.position=LAT,LON, -Dmedia.ms=N.
 * mvn -q test -Dtest=LaunchApp -Dsteps="wait:..." (PNGs go to target/launch)
 */
@RunWith(RobolectricTestRunner.class)
// The permissions the manifest asks for were granted at an earlier start (voice control is set up
// at the app's create only then).
// The device's soft keyboard takes the screen's bottom when the app shows it (stubs/device).
@Config(qualifiers = "w360dp-h640dp-port-hdpi", application = GrantedApp.class,
        shadows = {stubs.device.ShadowSoftKeyboard.class, stubs.device.ShadowSoftKeyboard.Frame.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The speech SDK's HTTPS config request to its stand-in runs on the JVM's own TLS provider.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        AppDriver.ensureBackend();
        try {
            stubs.classroom.ClassroomPc.ensure();
        } catch (Exception e) {
            System.out.println("!! no classroom PC (it needs ports 80 and 1883: run as root or in a network namespace): " + e);
        }
        AppDriver.downloadsReady();
        // Frames come as the clock moves, not one after another within the same instant (the host's
        // default), so a screen that animates for as long as it shows (the class hub's playing row)
        // lets the launcher go on.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        AppDriver driver = new AppDriver().shotsTo(new File("target/launch"));
        driver.grantScreenCapture = "allow".equals(System.getProperty("screen.capture"));
        stubs.device.Device.setUp(org.robolectric.RuntimeEnvironment.getApplication());
        driver.strict = true;
        driver.launch();
        show(driver, "start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("tap:")) {
                driver.tap(step.substring(4));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                driver.type(kv[0], kv[1]);
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.equals("relaunch")) {
                driver.relaunch();
            } else if (step.startsWith("wait:")) {
                if (!driver.waitFor(step.substring(5), 20)) {
                    System.out.println("!! not shown within 20 s: " + step.substring(5));
                }
            } else if (step.startsWith("sms:")) {
                String[] kv = step.substring(4).split("=", 2);
                String[] phoneBiz = kv[1].split("/", 2);
                driver.type(kv[0], AppDriver.smsCode(phoneBiz[0], phoneBiz.length > 1 ? Integer.parseInt(phoneBiz[1]) : 0));
            } else if (step.startsWith("notify:")) {
                driver.tapNotification(step.substring(7));
            } else if (step.startsWith("sleep:")) {
                long end = System.currentTimeMillis() + Long.parseLong(step.substring(6));
                while (System.currentTimeMillis() < end) {
                    driver.settle(Math.max(1, end - System.currentTimeMillis()));
                }
            } else if (step.equals("mic")) {
                stubs.device.ShadowClassroomMic.switchOn();
                driver.settle();
            } else if (step.startsWith("say:")) {
                System.setProperty("speech.text", step.substring(4));
            } else if (step.startsWith("longtap:")) {
                driver.longTap(step.substring(8));
            } else if (step.startsWith("ime:")) {
                driver.imeAction(step.substring(4));
            } else if (step.matches("swipe:(next|prev)(@.*)?")) {
                driver.swipe(step.startsWith("swipe:next"), step.contains("@") ? step.substring(step.indexOf('@') + 1) : null);
            } else if (step.matches("swipe:(left|right)@.+")) {
                driver.swipeRow(step.startsWith("swipe:left"), step.substring(step.indexOf('@') + 1));
            } else if (step.startsWith("link:")) {
                driver.tapLink(step.substring(5));
            } else if (step.startsWith("stroke:")) {
                driver.stroke(step.substring(7));
            } else if (step.startsWith("route:")) {
                String[] pathQuery = step.substring(6).split("\\?", 2);
                com.alibaba.android.arouter.facade.Postcard card = com.alibaba.android.arouter.launcher.ARouter.getInstance().build(pathQuery[0]);
                for (String kv : pathQuery.length > 1 ? pathQuery[1].split("&") : new String[0]) {
                    String[] p = kv.split("=", 2);
                    String value = p.length > 1 ? p[1] : "";
                    if (value.equals("true") || value.equals("false")) {
                        card.withBoolean(p[0], Boolean.parseBoolean(value));
                    } else {
                        card.withString(p[0], value);
                    }
                }
                card.navigation(driver.current());
                driver.settle();
            } else if (step.startsWith("dialog:")) {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                android.view.View button = dialog == null ? null : findText(dialog.getWindow().getDecorView(), step.substring(7));
                if (button == null) {
                    throw new AssertionError("nothing to tap in the dialog: " + step.substring(7));
                }
                driver.click(button);
            } else if (step.startsWith("page:")) {
                String[] kv = step.substring(5).split("=", 2);
                android.webkit.WebView web = driver.webView();
                String before = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
                driver.pageCalls(web, kv[0], kv.length > 1 ? kv[1] : "{}");
                // an answer the app fetches over the network comes a moment later
                for (int i = 0; i < 10 && java.util.Objects.equals(before, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()); i++) {
                    driver.settle(300);
                }
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            show(driver, step);
        }
    }

    private static android.view.View findText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = findText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a view (a toast's own, not in a window) shows. */
    private static String viewText(android.view.View v) {
        if (v instanceof android.widget.TextView) {
            return String.valueOf(((android.widget.TextView) v).getText());
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String text = viewText(((android.view.ViewGroup) v).getChildAt(i));
            out.append(out.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return out.toString();
    }

    private static android.widget.Toast lastToast;
    private static String lastLoaded;

    private static void show(AppDriver driver, String step) throws Exception {
        System.out.println(">> " + step + "   " + driver.log());
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
            System.out.println("  (toast: " + (text == null && toast.getView() != null ? viewText(toast.getView()) : text) + ")");
        }
        driver.log().clear();
        android.webkit.WebView web = driver.current() == null ? null : AppDriver.webViewIn(driver.current().getWindow().getDecorView());
        String loaded = web == null ? null : org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        if (loaded != null && !loaded.equals(lastLoaded)) {
            lastLoaded = loaded;
            System.out.println("  (page loaded: " + loaded + ")");
        }
        System.out.print(driver.screen());
        if (!driver.notifications().isEmpty()) {
            System.out.println("  (notifications: " + driver.notifications() + ")");
        }
        File png = driver.shot();
        if (png != null) {
            System.out.println("   (picture: " + png + ")");
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().isShown()) {
            android.view.View root = dialog.getWindow().getDecorView();
            System.out.print("  (dialog)\n" + driver.texts(root));
            if (png != null && root.getWidth() > 0 && root.getHeight() > 0) {
                android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                        android.graphics.Bitmap.Config.ARGB_8888);
                root.draw(new android.graphics.Canvas(bitmap));
                File file = new File(png.getPath().replace(".png", "-dialog.png"));
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("   (picture: " + file + ")");
            }
        }
    }
}
