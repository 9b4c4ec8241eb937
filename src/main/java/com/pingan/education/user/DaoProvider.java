package com.pingan.education.user;

import com.pingan.education.core.CoreConfig;
import com.pingan.education.user.data.entity.DaoMaster;
import com.pingan.education.user.data.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the user database once per process and hands out its session, which gives the login,
 * user and class DAOs. It needs the application context that CoreConfig.onInit stores, so it must
 * not be used before that.
 */
final class DaoProvider {

    private static final String DB_NAME = "user_db";

    private static DaoSession sDaoSession;

    private DaoProvider() {
    }

    static synchronized DaoSession get() {
        if (sDaoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(CoreConfig.getContext(), DB_NAME, null);
            Database db = helper.getWritableDb();
            sDaoSession = new DaoMaster(db).newSession();
        }
        return sDaoSession;
    }
}
