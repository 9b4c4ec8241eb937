/*
 * Signs a seeded parent in by password, then opens the phone-change route for a result with
 * request code 7 from whatever screen is on top, which acts as the caller. After a fresh number,
 * the password and the SMS code, it checks that the change page closes back to the caller with
 * RESULT_OK. It also checks that the cached profile holds the new number.
 */
package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A signed-in parent changes their phone on the PhoneNumActivity route (opened for a result,
 * as the settings screens do): new phone, SMS code, password; the profile carries the new phone and
 * the caller gets RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PhoneModifyTest {

    private static final String PHONE_MODIFY = "com.pingan.education.portalp.phone.activity.PhoneModifyActivity";

    @Test
    public void parentChangesTheirPhoneAndTheCallerHearsOfIt() throws Exception {
        AppDriver driver = ParentSignIn.start();
        driver.tap("btn_pwd_login");
        driver.type("et_phone", "13810000002");
        driver.type("et_pw_old", "abcd1234");
        driver.tap("btn_login");
        // A fixed 3 s settle gives the sign-in time to complete before the login state is checked.
        driver.settle(3000);
        assertTrue(UserCenter.isLogin());
        Activity caller = driver.current();

        // With a request code, ARouter starts the page for a result, which is what lets the modify
        // activity's result code be read afterwards.
        ARouter.getInstance().build("/portalp/personal/activity/PhoneNumActivity").navigation(caller, 7);
        driver.settle();
        ParentSignIn.assertOn(driver, PHONE_MODIFY);
        Activity modify = driver.current();
        assertEquals("当前手机号：138 1000 0002", ParentSignIn.text(driver, "tv_change_phone_curr"));

        // newPhone appends the last eight digits of System.nanoTime() to "139". For example,
        // 123456789012 % 100000000 = 56789012 gives "13956789012".
        String phone = ParentSignIn.newPhone();
        driver.type("et_phone", phone);
        driver.type("et_pwd", "abcd1234");
        driver.tap("tv_get_sms_code");
        driver.type("et_sms_code", ParentSignIn.smsCode(phone, 1));
        assertTrue(driver.find("btn_confirm").isEnabled());
        driver.tap("btn_confirm");
        driver.settle(3000);

        assertEquals(caller, driver.current());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals(phone, UserCenter.getUserInfo().getPhoneNum());
    }
}
