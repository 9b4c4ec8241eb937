package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.teacher.AppDriver;

import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the parent sign-in tests share: the way in from the app's start (launcher, identity choice
 * "parent", the SMS sign-in screen) and the parent's phone. The backend stand-in's SMS gateway
 * prints each message it sends ("[backend] SMS to PHONE (bizType N): CODE"); the phone reads them
 * off standard out.
 */
final class ParentSignIn {

    static final String SMS_SIGN_IN = "com.pingan.education.portalp.login.smscode.LoginSmsCodeActivity";
    /** The "from" the parent home gets from a parent sign-in (parent HomePage2Activity reads it). */
    static final String FROM_PARENT_SIGN_IN = "/portalp/login/activity/SmsCodeActivity";

    private static final Pattern SMS = Pattern.compile("\\[backend\\] SMS to (\\d+) \\(bizType (\\d+)\\): (\\d+)");
    private static final StringBuffer PRINTED = new StringBuffer();

    static {
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                PRINTED.append((char) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                PRINTED.append(new String(b, off, len));
            }
        }, true));
    }

    private ParentSignIn() {
    }

    /** Launches the app with the backend stand-in and chooses "parent": the SMS sign-in screen. */
    static AppDriver start() throws Exception {
        AppDriver.ensureBackend();
        AppDriver driver = new AppDriver().launch();
        assertTrue(driver.screen(), driver.waitFor("我是家长", 10));
        driver.tap("我是家长");
        assertOn(driver, SMS_SIGN_IN);
        return driver;
    }

    /** The code of the last SMS the stand-in sent to the phone for the business type. */
    static String smsCode(String phone, int bizType) {
        String code = null;
        Matcher m = SMS.matcher(PRINTED.toString());
        while (m.find()) {
            if (m.group(1).equals(phone) && Integer.parseInt(m.group(2)) == bizType) {
                code = m.group(3);
            }
        }
        assertNotNull("no SMS to " + phone + " (bizType " + bizType + ")", code);
        return code;
    }

    /** A phone number no seeded account has, for a new account or a new binding. */
    static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /**
     * After a parent sign-in the app opens the parent home (the HomePageStudentActivity route, which
     * hands "from", naming the parent sign-in, on to the parent home's route) and the sign-in screen
     * closes. The route's target is the
     * parent part's HomePage2Activity: while that part is not in the build, the route has no target
     * and the sign-in screen stays. The home opens the daily sign-in prompt over itself on its
     * first start of a day (a parent with a certified child): the prompt is closed here.
     */
    static void assertAtParentHome(AppDriver driver, String signInScreen) throws Exception {
        Postcard home = ARouter.getInstance().build("/portalp/homepage/activity/HomePageParentActivity");
        try {
            LogisticsCenter.completion(home);
        } catch (NoRouteFoundException notInBuild) {
            System.out.println("(the parent home route has no target in this build)");
            assertOn(driver, signInScreen);
            return;
        }
        if ("com.pingan.education.parent.signin.SigninActivity".equals(driver.current().getClass().getName())) {
            driver.tap("ib_close_dialog");
        }
        assertEquals(driver.screen(), home.getDestination(), driver.current().getClass());
        assertEquals(FROM_PARENT_SIGN_IN, driver.current().getIntent().getStringExtra("from"));
    }

    static void assertOn(AppDriver driver, String activity) {
        assertEquals(driver.screen(), activity, driver.current().getClass().getName());
    }

    static String text(AppDriver driver, String idName) {
        return String.valueOf(((TextView) driver.find(idName)).getText());
    }

    /** The text of the last toast, also when it was shown with a view of its own (ToastUtils). */
    static String lastToast() {
        String text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (text == null && toast != null && toast.getView() != null) {
            text = textIn(toast.getView());
        }
        return text;
    }

    private static String textIn(android.view.View v) {
        if (v instanceof TextView) {
            return String.valueOf(((TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String text = textIn(g.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
