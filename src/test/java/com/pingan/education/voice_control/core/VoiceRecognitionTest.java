package com.pingan.education.voice_control.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.aipsdk.asr.SpeechRecognizer;
import com.pingan.education.classroom.teacher.voice.callback.IResourceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pingan.speech.asr.PARecognizer;
import stubs.geocoder.GeocoderServer;

/**
 * A spoken command as the voice controller runs it: the speech SDK takes its encoded config from
 * the config server (engine and analysis addresses on this machine); audio written while the
 * speaker says something gives one settled result, passed on as raw text {"result","bg","ed"}
 * and to the semantic analysis, whose answer the command handler turns into the call of the
 * registered resource callback (IResourceCallback, as ResourceHandler implements it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VoiceRecognitionTest {

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void whatIsSaidComesOutAsRawTextAndOpensTheNamedResource() throws Exception {
        GeocoderServer.ensure();
        VoiceController controller = VoiceController.getController();
        List<String> rawTexts = new ArrayList<>();
        List<String> opened = new ArrayList<>();
        controller.init(RuntimeEnvironment.getApplication());
        controller.addRawTextListener(rawTexts::add);
        controller.registerCallback(new IResourceCallback() {
            public void playPPT(int index) { opened.add("ppt " + index); }
            public void playWord(int index) { opened.add("word " + index); }
            public void playExcel(int index) { opened.add("excel " + index); }
            public void playImage(int index) { opened.add("image " + index); }
            public void playAudio(int index) { opened.add("audio " + index); }
            public void playVideo(int index) { opened.add("video " + index); }
        });
        runUntil(() -> PARecognizer.getPARecognizer() != null);

        controller.prepare();
        assertTrue(SpeechRecognizer.getRecognizer().getParameter("param")
                .contains(",url=127.0.0.1:" + System.getProperty("https.proxyPort") + ","));
        controller.startWrite(new byte[3200], 0, 3200);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rawTexts.size());

        System.setProperty("speech.text", "\u6253\u5f00\u7b2c\u4e8c\u4e2aPPT");
        try {
            controller.startWrite(new byte[3200], 0, 3200);
            runUntil(() -> rawTexts.size() == 1);
        } finally {
            System.clearProperty("speech.text");
        }
        assertEquals("{\"result\":\"\u6253\u5f00\u7b2c\u4e8c\u4e2aPPT\",\"bg\":0,\"ed\":200}", rawTexts.get(0));
        runUntil(() -> opened.size() == 1);
        assertEquals("ppt 2", opened.get(0));
        controller.stopWrite();
    }
}
