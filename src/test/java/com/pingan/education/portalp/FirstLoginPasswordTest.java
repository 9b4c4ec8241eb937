/*
 * Signs a seeded parent in by password for the first time and expects the first-login password
 * page. Mismatched entries must be refused with a toast and matching ones accepted. The bind-child
 * page then follows, and the bound child is confirmed through a profile refresh. Screens are named
 * by class-name strings because ParentSignIn.assertOn compares class names.
 */
package com.pingan.education.portalp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The first sign-in asks for a password, then (no child yet) for a child. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class FirstLoginPasswordTest {

    private static final String FIRST_LOGIN = "com.pingan.education.portalp.password.firstlogin.LoginResetPwdActivity";
    private static final String BIND_CHILD = "com.pingan.education.portalp.register.stepthree.BindChildrenActivity";

    @Test
    public void firstSignInAsksForAPasswordThenForAChild() throws Exception {
        AppDriver driver = ParentSignIn.start();
        driver.tap("btn_pwd_login");
        driver.type("et_phone", "13810000001");
        driver.type("et_pw_old", "initial1");
        driver.tap("btn_login");
        ParentSignIn.assertOn(driver, FIRST_LOGIN);

        driver.type("et_new_pwd", "abcd1234");
        // The second entry has one extra character, so the two differ and the page must answer
        // with the mismatch toast.
        driver.type("et_new_pwd_again", "abcd12345");
        driver.tap("btn_next");
        assertEquals("两次输入的密码不一致", ParentSignIn.lastToast());

        driver.type("et_new_pwd_again", "abcd1234");
        driver.tap("btn_next");
        assertEquals("密码设置成功", ParentSignIn.lastToast());
        // No child bound yet: binding comes next, for the signed-in parent.
        ParentSignIn.assertOn(driver, BIND_CHILD);
        driver.type("et_child_id", "20190501");
        driver.type("et_child_name", "Wang Xiaoming");
        driver.tap("妈妈");
        driver.tap("btn_next");
        assertEquals("绑定成功", ParentSignIn.lastToast());

        // Both callbacks ignore the outcome. settle() lets the refresh finish, so that
        // getChildrenInfo() holds the just-bound child at index 0.
        UserCenter.refreshUserInfo().subscribe(user -> { }, error -> { });
        driver.settle();
        assertEquals("Wang Xiaoming", UserCenter.getChildrenInfo().get(0).getPersonName());
    }
}
