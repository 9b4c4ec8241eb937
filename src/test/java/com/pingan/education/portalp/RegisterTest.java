/*
 * Walks a new parent, with a phone number from ParentSignIn.newPhone, through the three
 * registration screens and then the password sign-in. Step one refuses a wrong SMS code and
 * accepts the code ParentSignIn.smsCode reports. Step two must receive a non-empty requestId
 * extra, and step three must carry that same id. After three back presses the new account signs in
 * with its password and shows the bound child.
 */
package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Registration in three steps from the SMS sign-in's 注册 (phone and SMS code, password,
 * child), each step handing the request id of step one on; the new parent then signs in and the
 * child is in the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class RegisterTest {

    private static final String STEP_ONE = "com.pingan.education.portalp.register.stepone.RegisterActivity";
    private static final String STEP_TWO = "com.pingan.education.portalp.register.steptwo.SetNewPasswordActivity";
    private static final String STEP_THREE = "com.pingan.education.portalp.register.stepthree.BindChildrenActivity";

    @Test
    public void newParentRegistersBindsTheirChildAndSignsIn() throws Exception {
        String phone = ParentSignIn.newPhone();
        AppDriver driver = ParentSignIn.start();
        driver.tap("btn_register");
        ParentSignIn.assertOn(driver, STEP_ONE);

        driver.type("et_phone", phone);
        driver.tap("tv_get_sms_code");
        driver.tap("check_box");
        driver.type("et_code", "000000");
        driver.tap("btn_register");
        // 000000 is typed only to be refused: both the toast and staying on step one show that a
        // wrong code does not advance.
        assertEquals("Wrong SMS code", ParentSignIn.lastToast());
        ParentSignIn.assertOn(driver, STEP_ONE);

        // Types the code ParentSignIn.smsCode reports for this phone, which must enable the
        // register button.
        driver.type("et_code", ParentSignIn.smsCode(phone, 0));
        assertTrue(driver.find("btn_register").isEnabled());
        driver.tap("btn_register");
        ParentSignIn.assertOn(driver, STEP_TWO);
        String requestId = driver.current().getIntent().getStringExtra("requestId");
        assertFalse("step one hands its request id to step two", requestId == null || requestId.isEmpty());

        driver.type("et_new_pwd", "abcd1234");
        driver.type("et_new_pwd_again", "abcd1234");
        driver.tap("btn_next");
        ParentSignIn.assertOn(driver, STEP_THREE);
        assertEquals("step two hands the same id to step three", requestId,
                driver.current().getIntent().getStringExtra("requestId"));

        driver.type("et_child_id", "20190501");
        driver.type("et_child_name", "Wang Xiaoming");
        // The child's id and name are filled but no relation is picked yet, so next must stay
        // disabled until a relation label is tapped.
        assertFalse("no relation chosen yet", driver.find("btn_next").isEnabled());
        driver.tap("妈妈");
        assertTrue(driver.find("btn_next").isEnabled());
        driver.tap("btn_next");
        assertEquals("绑定成功", ParentSignIn.lastToast());

        // Three back presses leave steps three, two and one and return to the SMS sign-in, where
        // the password sign-in button is tapped next.
        driver.back();
        driver.back();
        driver.back();
        driver.tap("btn_pwd_login");
        driver.type("et_phone", phone);
        driver.type("et_pw_old", "abcd1234");
        driver.tap("btn_login");
        driver.settle(3000);
        ParentSignIn.assertAtParentHome(driver, "com.pingan.education.portalp.login.login.PwdLoginActivity");
        assertEquals(phone, UserCenter.getUserInfo().getPhoneNum());
        assertEquals("Wang Xiaoming", UserCenter.getChildrenInfo().get(0).getPersonName());
        // The relation label tapped on step three must be stored as relation type 1.
        assertEquals(1, UserCenter.getChildrenInfo().get(0).getRelationType());
    }
}
