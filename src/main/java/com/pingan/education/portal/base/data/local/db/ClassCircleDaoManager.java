/*
 * Hands out a shared database session for the class circle tables. The session is held only
 * through a weak reference, so it can be collected when no caller holds it and is rebuilt on the
 * next request.
 */
package com.pingan.education.portal.base.data.local.db;

import android.content.Context;

import com.pingan.education.portal.dao.DaoMaster;
import com.pingan.education.portal.dao.DaoSession;

import java.lang.ref.WeakReference;

import org.greenrobot.greendao.database.Database;

public class ClassCircleDaoManager {

    private static final String DB_NAME = "moments_db";
    private static WeakReference<DaoSession> daoReference;//弱引用维持

    private ClassCircleDaoManager() {
    }

    /**
     * If the earlier session was collected, a new one is opened on the same database name, so
     * callers should keep their own strong reference while they work with it.
     */
    public static DaoSession getDaoSession(Context context) {
        DaoSession dao = null;
        if (daoReference != null) {
            dao = daoReference.get();
        }
        if (dao == null) {//懒汉的双重判定
            synchronized (ClassCircleDaoManager.class) {
                if (daoReference != null) {//另一线程可能已在此期间创建会话
                    dao = daoReference.get();
                }
                if (dao == null) {
                    dao = newDaoSession(context);
                    daoReference = new WeakReference<DaoSession>(dao);
                }
            }
        }
        return dao;
    }

    private static DaoSession newDaoSession(Context context) {
        // The application context keeps the helper from holding on to a short-lived context such
        // as an activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
