/*
 * Checks that ModuleManager returns an ExaminationApiImpl for the examination module and lists
 * that same instance among the module APIs it initialises.
 */
package com.pingan.education.examination;

import static org.junit.Assert.assertTrue;

import com.pingan.education.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ModuleManager loads the examination module and hands it the app's events. */
@RunWith(RobolectricTestRunner.class)
public class ExaminationModuleTest {

    @Test
    public void moduleManagerLoadsExaminationApiImpl() {
        assertTrue(ModuleManager.getExaminationApi() instanceof ExaminationApiImpl);
        // Membership is checked with the instance getExaminationApi returns, not with a new
        // object.
        assertTrue(ModuleManager.initModuleApis().contains(ModuleManager.getExaminationApi()));
    }
}
