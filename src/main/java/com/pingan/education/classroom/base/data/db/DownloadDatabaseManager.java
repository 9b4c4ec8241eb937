/*
 * Keeps one shared greenDAO session over a single SQLite file. getInstance creates it lazily under
 * the class lock, and onDestroy takes the same lock to release it, so the next getInstance builds
 * a fresh helper and session.
 */
package com.pingan.education.classroom.base.data.db;

import android.content.Context;

import com.pingan.education.classroom.base.data.entity.DaoMaster;
import com.pingan.education.classroom.base.data.entity.DaoSession;

/**
 * Opens the classroom download database (courses, exercises, questions, reports) once and hands
 * out its session; onDestroy closes it, and the next getInstance opens it again.
 */
public class DownloadDatabaseManager {

    private static final String DB_NAME = "classroom_download_db";

    private static DownloadDatabaseManager sInstance;

    private final DaoMaster.DevOpenHelper mHelper;
    private final DaoSession mDaoSession;

    private DownloadDatabaseManager(Context context) {
        // The application context stops the helper from holding the Activity or Service that was
        // passed in. getWritableDb opens the file and, on first open, runs table creation or
        // upgrade.
        mHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        mDaoSession = new DaoMaster(mHelper.getWritableDb()).newSession();
    }

    public static synchronized DownloadDatabaseManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadDatabaseManager(context);
        }
        return sInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public void onDestroy() {
        synchronized (DownloadDatabaseManager.class) {
            mDaoSession.clear();
            mHelper.close();
            sInstance = null;
        }
    }
}
