/*
 * Checks that the test runner's application is a MyApplication whose create has set the core
 * context and portal API. It then launches the app and checks that, on a fresh install, it settles
 * on the identity-selection activity.
 */
package com.pingan.education.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pingan.education.ModuleManager;
import com.pingan.education.core.CoreConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: MyApplication's onCreate runs whole, and the launcher moves on toward sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void boot() throws Exception {
        // Runs before each test so that the launched app can reach the backend replacement.
        AppDriver.ensureBackend();
    }

    @Test
    public void applicationStartsAndLauncherRoutesAFreshInstallToTheIdentityChoice() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(CoreConfig.getContext());
        assertNotNull(ModuleManager.getPortalApi());
        AppDriver driver = new AppDriver().launch();
        // Lets the launcher's routing finish before the current activity is read.
        driver.settle(3000);
        // Compares by class name as a string.
        assertEquals("com.pingan.education.portal.idensel.activity.IdentitySelActivity",
                driver.current().getClass().getName());
    }
}
