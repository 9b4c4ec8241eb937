package com.pingan.education.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pingan.education.homework.student.data.api.UnCompleteHomework;
import com.pingan.education.homework.student.main.HomeworkMainActivity;
import com.pingan.education.homework.student.main.homework.adapter.MyViewPagerAdapter;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The homework home opens on the homework tab, marks it with the red point while there is
 * homework the student has not opened (countNewHomework), and a route's "?position=2" opens the
 * practice tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkHomeTest {

    @Test
    public void homeOpensOnHomeworkWithTheRedPointAndHonoursPosition() throws Exception {
        AppDriver driver = HomeworkSignIn.student();
        HomeworkSignIn.open(driver, HomeworkApi.PAGE_HOMEWORK_MAIN_PATH);
        assertEquals(HomeworkMainActivity.class, driver.current().getClass());
        assertTrue(driver.screen(), driver.waitFor("数学乘除法作业", 20));
        TabLayout tabs = (TabLayout) driver.find("tab_homework_main");
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, driver.find("v_tab_red_point").getVisibility());
        // The correction card's count of wrong questions left stands out from the card.
        assertTrue(driver.screen(), driver.waitFor("[tv_rest_count]", 20));
        TextView restCount = (TextView) driver.find("tv_rest_count");
        ImageView card = ((View) restCount.getParent()).findViewById(R.id.iv_background);
        assertTrue(restCount.getCurrentTextColor() != ((GradientDrawable) card.getDrawable()).getColor().getDefaultColor());

        HomeworkSignIn.open(driver, ARouter.getInstance().build(Uri.parse(HomeworkApi.PAGE_HOMEWORK_EXERCISE_PATH)));
        assertTrue(driver.screen(), driver.waitFor("开始练习", 20));
        assertEquals(2, ((TabLayout) driver.find("tab_homework_main")).getSelectedTabPosition());
    }

    @Test
    public void theCorrectionCardsFollowTheSubjectsWithWrongQuestions() throws Exception {
        HomeworkSignIn.student();
        // No homework left; Chinese has no wrong question to revise or revised, maths and English have.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(entity("{\"subjectId\":\"1\",\"leftQuestionErrorCount\":0,\"alreadyModifiedCount\":0},"
                + "{\"subjectId\":\"2\",\"leftQuestionErrorCount\":2,\"alreadyModifiedCount\":1},"
                + "{\"subjectId\":\"3\",\"leftQuestionErrorCount\":1,\"alreadyModifiedCount\":0}"), false, null, new CompositeDisposable());
        assertEquals(2, adapter.getCount());
        assertEquals("2", adapter.getCorrectCalculateItem(0).getSubjectId());
        assertEquals("3", adapter.getCorrectCalculateItem(1).getSubjectId());
        // The refreshed data has maths only: one card is left.
        adapter.updateData(entity("{\"subjectId\":\"2\",\"leftQuestionErrorCount\":1,\"alreadyModifiedCount\":2}"));
        assertEquals(1, adapter.getCount());
    }

    private static UnCompleteHomework.Entity entity(String subjects) {
        return new Gson().fromJson("{\"withoutHomeworkType\":1,\"undoHomeworkList\":[],\"correctCalculateInfoList\":[" + subjects + "]}",
                UnCompleteHomework.Entity.class);
    }
}
