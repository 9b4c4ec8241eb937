/*
 * Drives a CountdownTextView directly on Robolectric's main looper, with no activity around it.
 * setUp gives each test a fresh view with a 5000 ms duration and a finish flag. Each test calls
 * StartTime and then moves virtual time forward with pass. It then reads the shown text and
 * getRemainingTime after the countdown runs, pauses and resumes, runs out, or is cancelled.
 */
package com.pingan.education.classroom.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.pingan.education.classroom.teacher.tool.view.CountdownTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The countdown's states: running, paused (time kept), resumed from the time left, finished, cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownRulesTest {

    private CountdownTextView view;
    /**
     * One slot set to true by the finish listener, so a test can tell a run-out from a pause or a
     * cancel.
     */
    private boolean[] finished;

    @Before
    public void setUp() {
        view = new CountdownTextView(RuntimeEnvironment.getApplication());
        finished = new boolean[1];
        view.setOnFinishListener(() -> finished[0] = true);
        // The duration is set after the listener is attached, so every test starts from the same
        // 5000 ms.
        view.setMillisIntime(5000);
    }

    private void pass(long ms) {
        // idleFor moves the looper's fake clock and runs every task due in that span, so the
        // view's scheduled ticks fire at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aRunningCountdownShowsTheTimeLeft() {
        view.StartTime();
        // Zero time still runs tasks already due, which puts the first text on screen.
        pass(0);
        assertEquals("00分05秒", view.getText().toString());
        pass(2000);
        assertEquals("00分03秒", view.getText().toString());
        // After 2000 ms the remaining value is 3500, half a second above 5000 − 2000, while the
        // text already shows 03.
        assertEquals(3500, view.getRemainingTime());
    }

    @Test
    public void aPausedCountdownKeepsItsTimeAndResumesFromIt() {
        view.StartTime();
        pass(2000);
        view.onPauseTime();
        // Ten more seconds while paused leave the text at 03, so paused ticks stop counting.
        pass(10000);
        assertEquals("00分03秒", view.getText().toString());
        assertTrue(!finished[0]);
        view.ResumeTime();
        pass(1000);
        assertEquals("00分02秒", view.getText().toString());
    }

    @Test
    public void aCountdownThatRunsOutFinishesAtZero() {
        view.StartTime();
        // 6000 ms passes the 5000 ms duration, so the countdown ends at zero rather than going
        // negative.
        pass(6000);
        assertTrue(finished[0]);
        assertEquals("00分00秒", view.getText().toString());
        assertEquals(0, view.getRemainingTime());
    }

    @Test
    public void aCancelledCountdownShowsTheTimeItRan() {
        view.StartTime();
        pass(2000);
        view.onCancelTime();
        pass(5000);
        // 2.5 s ran: 1.5 s gone at the last tick, plus the second under way
        assertEquals("00分02秒", view.getText().toString());
        assertTrue(!finished[0]);
    }
}
