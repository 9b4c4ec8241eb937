/*
 * Opens homework_download.db once per process and keeps its single greenDAO session, which
 * DownloadDB reaches on every call. clear wipes that session's download table and its cache.
 */
package com.pingan.education.homework.student.download.db;

import android.content.Context;

import com.pingan.education.core.CoreConfig;

/**
 * Holds the one session of the homework downloads database (homework_download.db).
 */
public class DownloadDatabaseManager {
    private static final String DB_NAME = "homework_download.db";
    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built manager.
     */
    private static volatile DownloadDatabaseManager sInstance;
    private final DaoSession mDaoSession;

    private DownloadDatabaseManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // getWritableDb opens or creates the file here, so the first getInstance call does disk
        // work on its calling thread.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DownloadDatabaseManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadDatabaseManager.class) {
                if (sInstance == null) {
                    // Only the application context is kept, so the process-long singleton holds no
                    // activity.
                    sInstance = new DownloadDatabaseManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Forgets the signed-out user's download records (the rows and the session's cached objects).
     */
    public static void clear() {
        DaoSession session = getInstance(CoreConfig.getContext()).getDaoSession();
        session.getWrongExportDownloadEntityDao().deleteAll();
        session.clear();
    }
}
