package com.pingan.education.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.data.entity.ProjectionType;
import com.pingan.education.classroom.classreport.report.data.ClassRoomClassInfoRepository;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.classroom.teacher.resourcepreparation.ResourcePreparationActivity;
import com.pingan.education.teacher.AppDriver;
import com.pingan.education.teacher.GrantedApp;
import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.pingan.education.voice_control.R;
import com.pingan.education.voice_control.core.VoiceController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.device.ShadowClassroomMic;

/**
 * In class, with the wireless mic on, the record service feeds what the mic
 * hears to the voice manager; on the resource screen (opened from the class hub's download link)
 * the teacher says "open the first image": it comes out of the voice controller as raw text (kept
 * for the caption upload), the voice overlay names the first downloaded image (the seeded png
 * "Fraction pie"), and when its countdown ends the image is projected: the class screen shows it
 * and mirrors it to the PC. At the class's end the recognised text is uploaded as the class's
 * captions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GrantedApp.class)
// The speech SDK's HTTPS config request to its stand-in runs on the JVM's own TLS provider (under
// Robolectric's Conscrypt it does not complete and the recognizer gets no parameters).
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoiceControlTest {

    /** The voice overlay window (added over the top screen by the voice controller), or null. */
    @SuppressWarnings("unchecked")
    private static View overlay() {
        Object global = ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance");
        for (View v : new ArrayList<>((List<View>) ReflectionHelpers.getField(global, "mViews"))) {
            if (v.findViewById(R.id.rl_exact_match) != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void aSpokenCommandProjectsTheResourceItNames() throws Exception {
        AppDriver driver = ClassroomSteps.startWithDownloads();
        ClassroomSteps.signIn(driver, "\u6211\u662f\u8001\u5e08", "T1001", "Li Hua");
        for (int i = 0; i < 120 && ClassroomSteps.stored("Fraction pie") == null; i++) {
            driver.settle(500);
        }
        assertTrue("the sign-in's courseware download did not reach the download store", ClassroomSteps.stored("Fraction pie") != null);
        driver.tap("ll_home_classroom");
        assertTrue(driver.waitFor("Class 1", 10));
        ClassroomSteps.PcWatch pc = ClassroomSteps.PcWatch.start();
        ShadowClassroomMic.switchOn();
        ClassroomSteps.pair(driver);
        driver.tap("Class 1");
        assertTrue(driver.waitFor("Class 1 Math", 20));
        assertTrue(pc.got(driver, "class/record/timeLine", 20));
        // The prepared-lesson tab has nothing downloaded: its download link opens the resource screen.
        driver.tap("\u5907\u8bfe\u5305");
        driver.tap("\u53bb\u4e0b\u8f7d");
        assertTrue(driver.waitFor("Fraction pie", 20));
        assertTrue(driver.current() instanceof ResourcePreparationActivity);
        // The mic has been heard since the class began (silence so far); the engine is this machine's.
        assertTrue(SpeechRecognizer.getRecognizer().getParameter("param")
                .contains(",url=127.0.0.1:" + System.getProperty("https.proxyPort") + ","));
        List<String> rawTexts = new CopyOnWriteArrayList<>();
        VoiceController.getController().addRawTextListener(rawTexts::add);
        driver.settle(1000);
        assertEquals(0, rawTexts.size());

        System.setProperty("speech.text", "\u6253\u5f00\u7b2c\u4e00\u4e2a\u56fe\u7247");
        try {
            for (int i = 0; i < 120 && overlay() == null; i++) {
                driver.settle(250);
            }
        } finally {
            System.clearProperty("speech.text");
        }
        assertEquals(1, rawTexts.size());
        assertTrue(rawTexts.get(0), rawTexts.get(0).startsWith(
                "{\"result\":\"\u6253\u5f00\u7b2c\u4e00\u4e2a\u56fe\u7247\",\"bg\":"));
        View overlay = overlay();
        assertTrue(driver.log().toString(), overlay != null);
        assertTrue(overlay.findViewById(R.id.rl_exact_match).isShown());
        assertEquals("Fraction pie", ((TextView) overlay.findViewById(R.id.tv_title)).getText().toString());
        // The countdown ends: its forward action opens the image as the class's projection task;
        // back on the class screen the task is shown and mirrored to the PC. The class hub's
        // playing row pulses for as long as it plays: frames come only as the clock moves, not one
        // after another within the same instant (the host's default).
        ShadowChoreographer.setPaused(true);
        driver.grantScreenCapture = true;
        for (int i = 0; i < 40 && overlay() != null; i++) {
            driver.settle(250);
        }
        assertNull(overlay());
        ProjectionTask task = ViewManager.getInstance().getCurrentProjectionTask();
        assertEquals(ProjectionType.IMAGE, task.type);
        assertEquals("Fraction pie", task.entity.getName());
        driver.tap("back");
        assertTrue(driver.waitFor("Fraction pie.png", 10));
        assertTrue(pc.got(driver, "play/image/prepareProjection", 20));
        assertTrue(pc.got(driver, "play/image/projection", 20));

        // The class ends: what was recognised reaches the backend as the class record's captions.
        String record = ClassRoomClassInfoRepository.getInstance().getClassRecordId();
        driver.tap("tv_exit_class");
        ClassroomSteps.tapInDialog(driver, "\u4e0b\u8bfe");
        JsonObject held = AppDriver.backendStore().find("classRecords", "classRecordId", record);
        for (int i = 0; i < 40 && !held.has("captions"); i++) {
            driver.settle(250);
        }
        assertTrue(held.toString(), held.has("captions"));
        JsonArray captions = held.getAsJsonArray("captions");
        assertEquals(1, captions.size());
        assertEquals("\u6253\u5f00\u7b2c\u4e00\u4e2a\u56fe\u7247", captions.get(0).getAsJsonArray().get(2).getAsString());
    }
}
