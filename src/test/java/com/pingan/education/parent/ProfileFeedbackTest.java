package com.pingan.education.parent;

import com.pingan.education.parent.about.AboutActivity;
import com.pingan.education.parent.me.help.HelpActivity;
import com.pingan.education.parent.me.inputinfo.InputInfoActivity;
import com.pingan.education.parent.me.parentinfo.ParentInfoActivity;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 8 (Me tab): the parent renames themself on the profile through the text input page, sends a
 * suggestion from help and feedback, opens the questionnaire, and reads the privacy clause from
 * about us.
 */
@RunWith(RobolectricTestRunner.class)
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
