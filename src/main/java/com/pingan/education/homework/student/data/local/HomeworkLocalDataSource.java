/*
 * Stores per-user, per-subject timestamps as longs in the private "homework_local"
 * SharedPreferences. getInstance caches one instance through a WeakReference and builds a new one
 * after it has been collected. Each instance reads the current user's person code once at
 * construction. The time helpers build a key from "time", that code and a subject id, then
 * delegate to the generic long read and save methods, which get the preferences from the Context
 * the caller passes in.
 */
package com.pingan.education.homework.student.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.education.core.utils.BasePreference;
import com.pingan.education.user.UserCenter;

import java.lang.ref.WeakReference;

public class HomeworkLocalDataSource extends BasePreference {

    public static final String KEY_TIME = "time";

    private static final String SHARE_NAME = "homework_local";

    /**
     * Weak, so the cached instance can be garbage collected. A new instance then reads the person
     * code again.
     */
    private static WeakReference<HomeworkLocalDataSource> reference;

    private String mUserId;

    private HomeworkLocalDataSource() {
        super(SHARE_NAME);
        // Read once here. An instance created before a user switch keeps the old code in every key
        // it builds.
        mUserId = UserCenter.getUserInfo().getPersonCode();
    }

    /**
     * Calls getSharedPreferences with the same name given to the superclass and with MODE_PRIVATE
     * on each call, using the Context the caller passes.
     */
    private SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Without synchronisation, two threads can each build an instance, and the later one replaces
     * the cached reference.
     */
    public static HomeworkLocalDataSource getInstance() {
        HomeworkLocalDataSource dataSource = null;
        if (null != reference) {
            dataSource = reference.get();
        }
        if (null == dataSource) {
            dataSource = new HomeworkLocalDataSource();
            reference = new WeakReference<>(dataSource);
        }
        return dataSource;
    }

    public long getLongSharedPreference(Context context, String key) {
        SharedPreferences preferences = getPreference(context);
        // A key that was never saved reads as 0L, which callers cannot tell apart from a stored
        // zero.
        long classId = preferences.getLong(key, 0L);
        return classId;
    }

    public void saveLongSharePreference(Context context, String key, long value) {
        SharedPreferences preferences = getPreference(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        // apply writes asynchronously, so a read on the same preferences right after this sees the
        // new value, but the value may not be on disk yet.
        editor.apply();
    }

    public long getTimeSharePreference(Context context, String subjectId) {
        return getLongSharedPreference(context, getTimeKey(subjectId));
    }

    public void saveTimeSharePreference(Context context, String subjectId) {
        // Stores the current wall-clock time in milliseconds, so a later getTimeSharePreference
        // for the same subject returns when this was called.
        saveLongSharePreference(context, getTimeKey(subjectId), System.currentTimeMillis());
    }

    /**
     * Plain concatenation without separators, for example user code "u1" and subject "7" give
     * "timeu17".
     */
    private String getTimeKey(String subjectId) {
        return KEY_TIME + mUserId + subjectId;
    }

}
