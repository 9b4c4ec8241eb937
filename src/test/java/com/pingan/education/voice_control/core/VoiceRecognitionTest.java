package com.pingan.education.voice_control.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.iflytek.aipsdk.asr.SpeechRecognizer;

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
 * The speech SDK's start as the voice controller runs it: the config server fails (503), so the
 * SDK goes on with its own fallback config and its plain engine address reaches the engine; audio
 * written while the speaker says something gives one settled result, passed on as raw text
 * {"result","bg","ed"}.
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
    public void theFallbackConfigStartsRecognitionAndWhatIsSaidComesOutAsRawText() throws Exception {
        GeocoderServer.ensure();
        VoiceController controller = VoiceController.getController();
        List<String> rawTexts = new ArrayList<>();
        controller.init(RuntimeEnvironment.getApplication());
        controller.addRawTextListener(rawTexts::add);
        runUntil(() -> PARecognizer.getPARecognizer() != null);

        controller.prepare();
        assertTrue(SpeechRecognizer.getRecognizer().getParameter("param").contains(",url=203.0.113.10:3000,"));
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
        controller.stopWrite();
    }
}
