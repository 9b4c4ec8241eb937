/*
 * Changes the signed-in teacher's bound phone through the personal page. It checks the result in
 * three places: the success toast, the person row in the backend store, and the app's cached user
 * info. The store is taken before start() so that the SMS code and the person row can be read
 * directly.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.personal.activity.PhoneNumActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;

/** A teacher changes the bound phone with an SMS code and the password. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PhoneNumTest {

    @Test
    public void newPhoneIsBoundWithSmsCode() throws Exception {
        Store store = PortalSteps.backend();
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);
        driver.tap("个人中心");
        driver.tap("iv_phone_modify");
        assertEquals(PhoneNumActivity.class, driver.current().getClass());

        driver.type("et_phone", "13800000009");
        driver.tap("btn_get_code");
        // Phone change is looked up under bizType 1, not the 2 that the password reset uses.
        String code = PortalSteps.smsCode(driver, "13800000009", 1, 10);
        assertNotNull(code);
        driver.type("et_sms_code", code);
        driver.type("et_password", "12345678");
        driver.tap("tbtn_sure");

        assertTrue(PortalSteps.waitForToast(driver, "手机号更换成功", 10));
        // The store row is checked right after the toast. The app's UserCenter copy can lag
        // behind, so it is polled below for up to 30 × 300 ms before the final assert.
        assertEquals("13800000009", Store.str(store.find("persons", "personCode", "T1001"), "phoneNum"));
        for (int i = 0; i < 30 && !"13800000009".equals(UserCenter.getUserInfo().getPhoneNum()); i++) {
            driver.settle(300);
        }
        assertEquals("13800000009", UserCenter.getUserInfo().getPhoneNum());
    }
}
