package com.pingan.education.parent;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pingan.education.parent.about.AboutActivity;
import com.pingan.education.parent.me.help.HelpActivity;
import com.pingan.education.parent.me.inputinfo.InputInfoActivity;
import com.pingan.education.parent.me.parentinfo.ParentInfoActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Me tab: the parent renames themself on the profile through the text input page, locates
 * the present address (the phone's position, named by the map geocoder) and picks the hometown
 * from the city list, sends a suggestion from help and feedback, opens the questionnaire, and reads
 * the privacy clause from about us. The JVM's own TLS (not Conscrypt) reaches the geocoder stand-in
 * through the HTTPS proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileFeedbackTest {

    @Test
    public void theParentEditsTheProfileSendsFeedbackAndReadsTheClause() throws Exception {
        AppDriver driver = ParentSteps.home();
        driver.tap("我的");
        driver.tap("ll_user_name");
        ParentSteps.on(driver, ParentInfoActivity.class);
        driver.tap("昵称");
        ParentSteps.on(driver, InputInfoActivity.class);
        driver.type("mEtContent", "Lao Wang");
        driver.tap("保存");
        ParentSteps.on(driver, ParentInfoActivity.class);
        ParentSteps.see(driver, "Lao Wang");

        // the phone knows where it is (the network's fix in Shenzhen)
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.55);
        fix.setLongitude(114.05);
        fix.setTime(System.currentTimeMillis());
        shadowOf(location).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        driver.tap("现居地");
        ParentSteps.seeInDialog(driver, "深圳市");
        ParentSteps.tapInDialog(driver, "深圳市");
        ParentSteps.see(driver, "深圳市");
        driver.tap("家乡");
        ParentSteps.seeInDialog(driver, "长沙");
        ParentSteps.tapInDialog(driver, "长沙");
        ParentSteps.see(driver, "长沙");
        driver.back();

        driver.tap("帮助与反馈");
        ParentSteps.on(driver, HelpActivity.class);
        driver.tap("反馈使用建议");
        ParentSteps.on(driver, InputInfoActivity.class);
        driver.type("mEtContent", "More practice please");
        driver.tap("保存");
        ParentSteps.on(driver, HelpActivity.class);
        driver.tap("问卷调查");
        ParentSteps.assertOn(driver, "com.pingan.education.parent.me.helpsurvey.SurveyActivity");
        driver.back();
        driver.back();

        driver.tap("关于我们");
        ParentSteps.on(driver, AboutActivity.class);
        driver.tap("隐私条款");
        ParentSteps.assertOn(driver, "com.pingan.education.parent.about.clause.ClauseActivity");
    }
}
