package com.fenrenix.push.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's key/value table (database mpush.db, one value per key). It keeps the records that must
 * survive a restart: shown/opened message ids, uninstall reports, tags, message styles, screens
 * and scheduled local pushes. init must run first in each process (PushInitializer, the receiver);
 * before that, reads give nothing and writes are dropped with an error log.
 */
public final class DbUtil {
    private static final String TAG = "PAPush.DbUtil";
    private static final String DB_NAME = "mpush.db";
    private static final String TABLE = "mpush_kv";
    private static final String COL_KEY = "k";
    private static final String COL_VALUE = "v";

    private static SQLiteOpenHelper helper;

    private DbUtil() {
    }

    public static synchronized void init(Context context) {
        if (helper != null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        helper = new SQLiteOpenHelper(appContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_KEY + " TEXT PRIMARY KEY, "
                        + COL_VALUE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            Logger.error(TAG, "DbUtil used before init");
            return null;
        }
        return helper.getWritableDatabase();
    }

    public static synchronized String get(String key) {
        SQLiteDatabase db = db();
        if (db == null || key == null) {
            return null;
        }
        Cursor c = db.query(TABLE, new String[]{COL_VALUE}, COL_KEY + "=?", new String[]{key}, null, null, null);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public static String getString(String key) {
        return get(key);
    }

    /** Stores value under key, replacing what the key held. */
    public static synchronized void put(String key, String value) {
        SQLiteDatabase db = db();
        if (db == null || key == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(COL_VALUE, value);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static synchronized void remove(String key) {
        SQLiteDatabase db = db();
        if (db == null || key == null) {
            return;
        }
        db.delete(TABLE, COL_KEY + "=?", new String[]{key});
    }

    public static void delete(String key) {
        remove(key);
    }

    /** Keys matching an SQL LIKE pattern, e.g. "local-push%". */
    public static synchronized List<String> getKeys(String likePattern) {
        List<String> keys = new ArrayList<String>();
        SQLiteDatabase db = db();
        if (db == null || likePattern == null) {
            return keys;
        }
        Cursor c = db.query(TABLE, new String[]{COL_KEY}, COL_KEY + " LIKE ?", new String[]{likePattern}, null, null,
                COL_KEY);
        try {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return keys;
    }

    /** The values stored under key (at most one, as put replaces). */
    public static synchronized List<String> getValues(String key) {
        List<String> values = new ArrayList<String>();
        String value = get(key);
        if (value != null) {
            values.add(value);
        }
        return values;
    }
}
