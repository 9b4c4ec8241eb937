/*
 * Signs the teacher in, opens the avatar page from the personal centre and takes a photo through
 * the picture selector's camera. It then polls until the signed-in user's large photo is set. That
 * photo must be an uploaded file address and must equal the bigPhoto stored on the teacher's
 * person record in the stub store.
 */
package com.pingan.education.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.luck.picture.lib.PictureSelectorActivity;
import com.pingan.education.portal.personal.activity.IconChangeActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.user.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.Store;

/** A new avatar is shot with the camera, uploaded, and becomes the profile's photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class IconChangeTest {

    @Test
    public void photoFromTheCameraBecomesTheAvatar() throws Exception {
        Store store = PortalSteps.backend();
        AppDriver driver = PortalSteps.start();
        PortalSteps.signInTeacher(driver);
        driver.tap("个人中心");
        driver.tap("ll_icon");
        assertEquals(IconChangeActivity.class, driver.current().getClass());

        driver.tap("btn_sure_change");
        PortalSteps.tapInDialog(driver, "拍照");
        assertTrue(PortalSteps.waitForScreen(driver, PictureSelectorActivity.class, 10));
        driver.tap("shutter");

        assertTrue(PortalSteps.waitForScreen(driver, IconChangeActivity.class, 10));
        String photo = null;
        // Polls up to 60 times with settles of 300, stopping as soon as a photo is set, because
        // the photo may arrive only after the return to the avatar page.
        for (int i = 0; i < 60 && photo == null; i++) {
            driver.settle(300);
            photo = UserCenter.getUserInfo().getBigPhoto();
        }
        assertNotNull(photo);
        assertTrue(photo, photo.contains("/files?name="));
        // Matching values on both sides show that the server kept what the app reports.
        assertEquals(photo, Store.str(store.find("persons", "personCode", "T1001"), "bigPhoto"));
    }
}
