/*
 * Checks the battle report screen against what the backend answers the same student: the streak
 * days from the reward tip and the order of the day rank. It then opens and closes the rules
 * dialog. A second test builds a RadarChartView in code with four values out of 100, then measures
 * it, lays it out and draws it on a 400 by 300 bitmap; it passes if none of these throws.
 */
package com.pingan.education.student.preclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.education.student.preclass.battle.BattleReportActivity;
import com.pingan.education.student.preclass.widget.RadarChartView;
import com.pingan.education.teacher.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The battle report: the student's statistics (the streak among them) and the class ranks
 * by battle value, highest first; the rules open in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleReportTest {

    @Test
    public void showsTheStatisticsTheRanksAndTheRules() throws Exception {
        AppDriver driver = PreclassSteps.signedInStudent();
        PreclassSteps.open(driver, PreclassSteps.route(PreclassApi.PAGE_PRECLASS_PREVIEW_REPORT));
        assertEquals(BattleReportActivity.class, driver.current().getClass());
        assertTrue(driver.waitFor("Wang Xiaoming", 20));

        // The expected streak is read from the backend, so the screen text is compared with the
        // server's own number, which must be at least 2.
        int streak = PreclassSteps.backend("/app/preview/reward/tip").get("days").getAsInt();
        assertTrue(streak >= 2);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("连续预习 " + streak + "天"));
        assertTrue(screen, screen.contains("击败了"));

        // The day rank (the first tab) lists the class highest first, as the server ranks it (a rank
        // shows a name's first four letters).
        JsonObject ranks = PreclassSteps.backend("/app/preview/rank/ce");
        // Where the previous rank's name was found in the screen dump; each later name must be
        // found further on, so the rows keep the server's order.
        int last = -1;
        for (JsonElement row : ranks.getAsJsonArray("byDay")) {
            // Only the first four characters are matched, as a rank shows them, so substring(0, 4)
            // needs every name to be at least four characters long.
            String name = row.getAsJsonObject().get("studentName").getAsString().substring(0, 4);
            // The screen dump follows each text with its view id, so the " [tv_name]" suffix
            // limits the match to name fields.
            int at = screen.indexOf(name + " [tv_name]");
            assertTrue(name + " after the one above it\n" + screen, at > last);
            last = at;
        }

        driver.tap("规则");
        assertTrue(PreclassSteps.waitForDialog(driver, "第一批完成预习的同学抢到沙发", 5));
        PreclassSteps.tapInDialog(driver, "我知道了");
        assertEquals("", PreclassSteps.dialogText());
    }

    @Test
    public void aRadarChartMadeInCodeIsLaidOutAndDrawn() {
        RadarChartView chart = new RadarChartView(RuntimeEnvironment.getApplication());
        chart.setValue(new double[]{50, 80, 30, 60}, 100);
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }
}
