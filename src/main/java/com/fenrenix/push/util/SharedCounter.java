/*
 * Every read and write goes through read/put, which use an in-memory map until init supplies a
 * context and SharedPreferences afterwards. The typed getters wrap get with a boxed default whose
 * class decides whether a stored value is accepted. The shared-file methods read or delete a file
 * in the external storage root named by a suffix.
 */
package com.fenrenix.push.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Small persistent values of the SDK (counters, switches, last upload times) in the preferences
 * file "mpush_shared_counter", plus the device-wide shared file (".mpush_code_*" on external
 * storage) in which SDKs of several apps record "package&&version&&gateway". Until init has run in
 * a process, values live in memory only.
 */
public final class SharedCounter {
    private static final String TAG = "PAPush.SharedCounter";
    private static final String PREFS_NAME = "mpush_shared_counter";

    private static SharedPreferences prefs;
    /**
     * Holds values only while prefs is null; init moves them into the preferences and empties it.
     */
    private static final Map<String, Object> memory = new HashMap<String, Object>();

    private SharedCounter() {
    }

    public static synchronized void init(Context context) {
        if (prefs != null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // prefs is assigned before this replay, so each put goes to the preferences editor rather
        // than back into the map being iterated.
        if (!memory.isEmpty()) {
            for (Map.Entry<String, Object> e : memory.entrySet()) {
                put(e.getKey(), e.getValue());
            }
            memory.clear();
        }
    }

    private static synchronized Object read(String key) {
        if (prefs == null) {
            return memory.get(key);
        }
        // getAll returns values as the type they were written with, such as Integer or a Set of
        // strings, which get then checks against the default.
        return prefs.getAll().get(key);
    }

    /** The stored value, or def when the key is absent or holds another type. */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = read(key);
        if (value == null) {
            return def;
        }
        // The default's class filters the stored type: getInt("n", 5) over a stored String "3"
        // returns 5. Sets are matched on the interface because the stored set's class may differ
        // from the default's. With a null default the stored value is returned as is.
        if (def == null || def.getClass().isInstance(value) || (def instanceof Set && value instanceof Set)) {
            return (T) value;
        }
        return def;
    }

    /** Stores Integer, Long, Boolean, Float, String or a Set of strings; anything else as its text. */
    @SuppressWarnings("unchecked")
    public static synchronized void put(String key, Object value) {
        if (prefs == null) {
            if (value == null) {
                memory.remove(key);
            } else {
                // The set is copied, so later changes to the caller's set do not alter the stored
                // value.
                memory.put(key, value instanceof Set ? new HashSet<Object>((Set<Object>) value) : value);
            }
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            // Preferences hold only string sets, so elements become text: a set of Integers {1, 2}
            // reads back as {"1", "2"}.
            Set<String> strings = new HashSet<String>();
            for (Object o : (Set<Object>) value) {
                strings.add(String.valueOf(o));
            }
            editor.putStringSet(key, strings);
        } else {
            // A Double 1.5, for example, is stored as "1.5" and is then readable only with a
            // String default.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    public static int getInt(String key, int def) {
        // The default is boxed and never null, so the unboxing here cannot fail.
        return get(key, Integer.valueOf(def)).intValue();
    }

    public static long getLong(String key, long def) {
        return get(key, Long.valueOf(def)).longValue();
    }

    public static boolean getBoolean(String key, Boolean def) {
        Boolean value = get(key, def);
        // A null default with an absent key yields false.
        return value != null && value.booleanValue();
    }

    public static void putBoolean(String key, boolean value) {
        put(key, Boolean.valueOf(value));
    }

    public static String getString(String key) {
        return get(key, (String) null);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    private static File sharedFile(String suffix) {
        return new File(Environment.getExternalStorageDirectory(), suffix);
    }

    /** Content of the shared file with this suffix, or null when it is missing or unreadable. */
    public static String readSharedFile(Context context, String suffix) {
        File file = sharedFile(suffix);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file's length when it is opened.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // read may return fewer bytes than asked, so reading loops until the buffer is full or
            // the stream ends.
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            // Only the bytes actually read are decoded, so a file that shrank while it was read
            // still yields its text.
            return new String(data, 0, off, "UTF-8").trim();
        } catch (IOException e) {
            Logger.error(TAG, "read shared file err: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Deletes the shared file of this app's gateway. */
    public static void clearSharedFile(Context context) {
        File file = sharedFile(PushUtil.getSharedFileSuffix(context));
        // A file that does not exist is not an error; a warning is logged only when an existing
        // file cannot be deleted.
        if (file.exists() && !file.delete()) {
            Logger.warn(TAG, "fail to delete shared file " + file);
        }
    }
}
