/*
 * Checks how CmdHandler dispatches a voice understander's JSON answer to the callbacks registered
 * in the shared SubscriptionHolder singleton, judged only by the calls each test records. Every
 * test subscribes a handler, feeds answers through handle(), and compares the recorded calls in
 * order. The last test goes through ResourceHandler, which reaches a screen through the static
 * ResourcePreparationActivity.mContext.
 */
package com.pingan.education.voice_control.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationActivity;
import com.pingan.education.classroom.teacher.voice.callback.IResourceCallback;
import com.pingan.education.classroom.teacher.voice.handler.ResourceHandler;
import com.pingan.education.voice_control.view.RecognizedResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice commands: the understander's answer is flattened and matched against the @Match patterns
 * of IResourceCallback (the answer may hold more keys than the pattern), @CmdKey fills the number
 * (-1 when absent); ResourceHandler turns the spoken 1-based number into the resource position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCommandRulesTest {

    /**
     * Filled by Recorder and by the overridden screen, in the order the handler dispatches.
     */
    private final List<String> calls = new ArrayList<>();

    /** Records each command it gets. */
    private class Recorder implements IResourceCallback {
        public void playPPT(int index) { calls.add("ppt " + index); }
        public void playWord(int index) { calls.add("word " + index); }
        public void playExcel(int index) { calls.add("excel " + index); }
        public void playImage(int index) { calls.add("image " + index); }
        public void playAudio(int index) { calls.add("audio " + index); }
        public void playVideo(int index) { calls.add("video " + index); }
    }

    /**
     * The holder is process-wide, so a subscriber left by another test would also receive these
     * commands and add calls.
     */
    @Before
    public void setUp() {
        SubscriptionHolder.getHolder().clear();
    }

    @After
    public void tearDown() {
        SubscriptionHolder.getHolder().clear();
        // Clears the static screen reference so the anonymous activity from the last test cannot
        // be reached by later tests.
        ResourcePreparationActivity.mContext = null;
    }

    @Test
    public void anAnswerCallsTheMethodWhoseObjectItNamesWithItsNumber() {
        SubscriptionHolder.getHolder().subscribe(new Recorder());
        CmdHandler handler = new CmdHandler();
        handler.handle("{\"action\":\"open\",\"object\":\"ppt\",\"number\":\"2\"}");
        // An upper-case action, a mixed-case object and an extra score key still match, and the
        // number passes through as 12.
        handler.handle("{\"action\":\"OPEN\",\"object\":\"Excel\",\"number\":\"12\",\"score\":0.9}");
        // With no number key, playVideo gets -1.
        handler.handle("{\"action\":\"open\",\"object\":\"\u89c6\u9891\"}");
        // Key order in the answer does not affect the match.
        handler.handle("{\"number\":\"4\",\"object\":\"\u56fe\u7247\",\"action\":\"open\"}");
        assertEquals("[ppt 2, excel 12, video -1, image 4]", calls.toString());
    }

    @Test
    public void anAnswerThatMatchesNoPatternCallsNothing() {
        SubscriptionHolder.getHolder().subscribe(new Recorder());
        CmdHandler handler = new CmdHandler();
        assertNull(handler.handle("{\"action\":\"close\",\"object\":\"ppt\",\"number\":\"1\"}"));
        assertNull(handler.handle("{\"action\":\"open\",\"object\":\"movie\",\"number\":\"1\"}"));
        assertNull(handler.handle("{\"object\":\"word\",\"number\":\"1\"}"));
        // Text that is not JSON gives null rather than an exception.
        assertNull(handler.handle("open ppt 1"));
        // Keys nested under another object are not matched at the top level.
        assertNull(handler.handle("{\"answer\":{\"action\":\"open\",\"object\":\"word\"}}"));
        assertEquals(0, calls.size());
    }

    @Test
    public void theResourceHandlerOpensTheTypeNamedAtTheSpokenPosition() {
        ResourcePreparationActivity screen = new ResourcePreparationActivity() {
            @Override
            public RecognizedResult openResource(ProjectionType projectType, int index) {
                calls.add(projectType + " " + index);
                return null;
            }
        };
        // ResourceHandler reaches the screen only through this weak reference, which tearDown
        // clears.
        ResourcePreparationActivity.mContext = new WeakReference<>(screen);
        SubscriptionHolder.getHolder().subscribe(new ResourceHandler());
        CmdHandler handler = new CmdHandler();
        handler.handle("{\"action\":\"open\",\"object\":\"ppt\",\"number\":\"3\"}");
        handler.handle("{\"action\":\"open\",\"object\":\"word\",\"number\":\"1\"}");
        handler.handle("{\"action\":\"open\",\"object\":\"\u97f3\u9891\"}");
        handler.handle("{\"action\":\"open\",\"object\":\"\u89c6\u9891\",\"number\":\"0\"}");
        // Spoken 3 becomes position 2; spoken 1, 0 and a missing number (-1) all become position
        // 0.
        assertEquals("[" + ProjectionType.PPT + " 2, " + ProjectionType.DOC + " 0, " + ProjectionType.AUDIO + " 0, "
                + ProjectionType.VIDEO + " 0]", calls.toString());
    }
}
