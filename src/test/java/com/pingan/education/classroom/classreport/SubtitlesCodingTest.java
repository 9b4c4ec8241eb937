/*
 * Checks the static caption reader against a small srt file written to a temp file before each
 * test. readFile parses the file into a static list and getSubtitles returns that list, so the two
 * must be called in that order. searchSub, searchSubForString and getFormatTime then work on the
 * list or on plain milliseconds.
 */
package com.pingan.education.classroom.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.education.classroom.classreport.croomreview.subtitles.SubtitlesCoding;
import com.pingan.education.classroom.classreport.croomreview.subtitles.SubtitlesModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The caption file rules the review player rests on: reading an srt file, the line at a time, search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitlesCodingTest {

    /**
     * Refilled before each test, because readFile replaces the shared static list.
     */
    private List<SubtitlesModel> lines;

    @Before
    public void read() throws Exception {
        File srt = File.createTempFile("captions", ".srt");
        // deleteOnExit removes the temp file when the test JVM exits.
        srt.deleteOnExit();
        // A byte order mark, Windows line ends, a two-line caption, a short millisecond field.
        Files.write(srt.toPath(), ("\uFEFF1\r\n00:00:01,000 --> 00:00:04,200\r\n同学们好\r\n\r\n"
                + "2\r\n00:00:05,5 --> 00:00:09,000\r\n分母是平均分的份数\r\n分子是取的份数\r\n\r\n"
                + "3\r\n01:00:10,000 --> 01:00:12,000\r\n下课\r\n").getBytes(StandardCharsets.UTF_8));
        SubtitlesCoding.readFile(srt.getPath());
        lines = SubtitlesCoding.getSubtitles();
    }

    @Test
    public void readsEachCaptionWithItsTimesAndPlace() {
        // The byte order mark and CRLF line ends still yield exactly three captions.
        assertEquals(3, lines.size());
        assertEquals(1000, lines.get(0).star);
        assertEquals(4200, lines.get(0).end);
        assertEquals("同学们好", lines.get(0).context);
        // The short field "5" counts as 500 ms, not 5 ms: 5 s plus 500 ms gives 5500.
        assertEquals(5500, lines.get(1).star);
        // The two caption lines are joined with a single "\n", with the CR dropped.
        assertEquals("分母是平均分的份数\n分子是取的份数", lines.get(1).context);
        // 01:00:10,000 gives 3600000 plus 10000, which is 3610000.
        assertEquals(3610000, lines.get(2).star);
        // node holds the caption's sequence number from the file.
        assertEquals(3, lines.get(2).node);
    }

    @Test
    public void findsTheCaptionSpokenAtATime() {
        // 500 ms comes before the first caption at 1000, so no caption is returned.
        assertNull(SubtitlesCoding.searchSub(lines, 500));
        // The end time 4200 still counts as inside the first caption.
        assertEquals("同学们好", SubtitlesCoding.searchSub(lines, 4200).context);
        // Between two captions: the one before.
        assertEquals("同学们好", SubtitlesCoding.searchSub(lines, 4800).context);
        assertEquals(2, SubtitlesCoding.searchSub(lines, 6000).node);
        // A time after the last caption's end still returns the last caption.
        assertEquals("下课", SubtitlesCoding.searchSub(lines, 4000000).context);
    }

    @Test
    public void searchesCaptionTextAndFormatsTimes() {
        // The query is found inside the second line of a two-line caption.
        assertEquals(1, SubtitlesCoding.searchSubForString(lines, "分子").size());
        // An empty query matches nothing rather than every caption.
        assertTrue(SubtitlesCoding.searchSubForString(lines, "").isEmpty());
        assertTrue(SubtitlesCoding.searchSubForString(lines, "数学").isEmpty());
        assertEquals("00:05", SubtitlesCoding.getFormatTime(5500));
        // The milliseconds are dropped. The hour is shown only when it is non-zero, and without
        // padding.
        assertEquals("1:00:10", SubtitlesCoding.getFormatTime(3610000));
    }

    @Test
    public void aMissingFileReadsAsNoCaptions() {
        // A missing file raises nothing and empties the list that read() had filled.
        SubtitlesCoding.readFile("/no/such/file.srt");
        assertTrue(SubtitlesCoding.getSubtitles().isEmpty());
    }
}
