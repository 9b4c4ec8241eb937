package com.pingan.education.portalp;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.pingan.education.portal.ShadowNullTextToast;
import com.pingan.education.portalp.register.stepthree.BindChildrenActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hand-over rule of registration: step three binds a child only for the request id step one
 * handed on (or for a signed-in parent); opened without it, nothing is bound.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class RegisterHandOverTest {

    private static final String STEP_THREE = "com.pingan.education.portalp.register.stepthree.BindChildrenActivity";

    @Test
    public void stepThreeWithoutStepOnesRequestIdBindsNothing() throws Exception {
        AppDriver driver = ParentSignIn.start();
        // Step three opened directly, with no request id.
        driver.current().startActivity(new Intent(driver.current(), BindChildrenActivity.class));
        driver.settle();
        ParentSignIn.assertOn(driver, STEP_THREE);
        assertNull(driver.current().getIntent().getStringExtra("requestId"));

        driver.type("et_child_id", "20190501");
        driver.type("et_child_name", "Wang Xiaoming");
        driver.tap("爸爸");
        driver.tap("btn_next");
        assertNotEquals("绑定成功", ParentSignIn.lastToast());
        ParentSignIn.assertOn(driver, STEP_THREE);
    }
}
