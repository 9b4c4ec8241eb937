package pingan.speech.util;

import android.util.Log;

/**
 * The speech SDK's log: android.util.Log, and with the save flag on each line also goes to a file
 * in the log folder given with it.
 */
public class PALogUtil {

    private static boolean sSave;
    private static String sPath;

    public static void setSaveFlag(boolean save, String path) {
        sSave = save;
        sPath = path;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        save("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        save("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        save("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        save("E", tag, msg);
    }

    private static synchronized void save(String level, String tag, String msg) {
        if (!sSave || sPath == null) {
            return;
        }
        new java.io.File(sPath).mkdirs();
        try (java.io.FileWriter out = new java.io.FileWriter(new java.io.File(sPath, "speech.log"), true)) {
            out.write(AudioFileUtils.formatTime(System.currentTimeMillis()) + " " + level + "/" + tag + ": " + msg + "\n");
        } catch (java.io.IOException e) {
            Log.e(tag, "log not saved: " + e);
        }
    }
}
