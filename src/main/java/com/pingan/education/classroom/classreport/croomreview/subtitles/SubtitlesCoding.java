package com.pingan.education.classroom.classreport.croomreview.subtitles;

import com.pingan.education.core.log.ELog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a caption file in SubRip (srt) form and answers the questions the caption list asks of
 * it: which line is spoken at a time, which lines contain a text, and how a time reads.
 * <pre>
 * 1
 * 00:00:01,000 --> 00:00:04,200
 * text of the first line
 * (blank line)
 * </pre>
 * readFile keeps the lines it read for getSubtitles; each SubtitlesModel's node is its 1-based
 * place in the file.
 */
public class SubtitlesCoding {

    private static final String TAG = SubtitlesCoding.class.getSimpleName();

    private static final Pattern TIME_LINE = Pattern.compile(
            "(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{1,2}):(\\d{1,2})[,.](\\d{1,3})");

    private static ArrayList<SubtitlesModel> sSubtitles = new ArrayList<>();

    /**
     * Reads the srt file at the path; what it holds is then given by getSubtitles (an empty list
     * when the file cannot be read).
     */
    public static void readFile(String path) {
        ArrayList<SubtitlesModel> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            list = parse(reader);
        } catch (IOException e) {
            ELog.e(TAG, "readFile(), " + path + ": " + e.getMessage());
        }
        sSubtitles = list;
    }

    /**
     * The lines of the file read last, in file order.
     */
    public static ArrayList<SubtitlesModel> getSubtitles() {
        return sSubtitles;
    }

    static ArrayList<SubtitlesModel> parse(BufferedReader reader) throws IOException {
        ArrayList<SubtitlesModel> list = new ArrayList<>();
        SubtitlesModel current = null;
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // A byte order mark may open the file.
            line = line.replace("\uFEFF", "").trim();
            Matcher m = TIME_LINE.matcher(line);
            if (m.find()) {
                addLine(list, current, text);
                current = new SubtitlesModel();
                current.star = toMillis(m.group(1), m.group(2), m.group(3), m.group(4));
                current.end = toMillis(m.group(5), m.group(6), m.group(7), m.group(8));
                text.setLength(0);
            } else if (line.isEmpty()) {
                addLine(list, current, text);
                current = null;
                text.setLength(0);
            } else if (current != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
            // A line outside a block is its counter; the place in the list numbers it instead.
        }
        addLine(list, current, text);
        return list;
    }

    private static void addLine(List<SubtitlesModel> list, SubtitlesModel model, StringBuilder text) {
        if (model != null) {
            model.context = text.toString();
            model.node = list.size() + 1;
            list.add(model);
        }
    }

    private static int toMillis(String h, String m, String s, String ms) {
        // "5" and "50" after the comma are tenths and hundredths: pad to three digits.
        while (ms.length() < 3) {
            ms = ms + "0";
        }
        return ((Integer.parseInt(h) * 60 + Integer.parseInt(m)) * 60 + Integer.parseInt(s)) * 1000
                + Integer.parseInt(ms);
    }

    /**
     * The lines whose text contains the given text, in list order; empty when nothing matches or
     * the text is empty.
     */
    public static List<SubtitlesModel> searchSubForString(List<SubtitlesModel> list, String key) {
        List<SubtitlesModel> found = new ArrayList<>();
        if (list == null || key == null || key.isEmpty()) {
            return found;
        }
        for (SubtitlesModel model : list) {
            if (model.context != null && model.context.contains(key)) {
                found.add(model);
            }
        }
        return found;
    }

    /**
     * The line spoken at the time (milliseconds): the one whose span holds it; between two lines
     * the one before; null before the first line.
     */
    public static SubtitlesModel searchSub(List<SubtitlesModel> list, int timeMs) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        int low = 0;
        int high = list.size() - 1;
        int before = -1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            SubtitlesModel model = list.get(mid);
            if (timeMs < model.star) {
                high = mid - 1;
            } else if (timeMs > model.end) {
                before = mid;
                low = mid + 1;
            } else {
                return model;
            }
        }
        return before < 0 ? null : list.get(before);
    }

    /**
     * A time in milliseconds as the list shows it: "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String getFormatTime(int timeMs) {
        int seconds = Math.max(0, timeMs) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
