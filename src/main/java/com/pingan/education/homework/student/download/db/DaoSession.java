/*
 * Builds the greenDAO session for the downloads database. The constructor takes the per-DAO
 * configs the caller prepared and gives WrongExportDownloadEntityDao a private copy with an
 * identity scope of the requested type. It then registers the DAO so the session's generic entity
 * calls reach it. clear later empties only that scope.
 */
package com.pingan.education.homework.student.download.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the homework downloads database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wrongExportDownloadEntityDaoConfig;
    private final WrongExportDownloadEntityDao wrongExportDownloadEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so this session's cache is its own. The map must hold the DAO's config, or get
        // returns null and this line throws.
        wrongExportDownloadEntityDaoConfig = daoConfigMap.get(WrongExportDownloadEntityDao.class).clone();
        wrongExportDownloadEntityDaoConfig.initIdentityScope(type);
        wrongExportDownloadEntityDao = new WrongExportDownloadEntityDao(wrongExportDownloadEntityDaoConfig, this);
        registerDao(WrongExportDownloadEntity.class, wrongExportDownloadEntityDao);
    }

    public void clear() {
        wrongExportDownloadEntityDaoConfig.clearIdentityScope();
    }

    public WrongExportDownloadEntityDao getWrongExportDownloadEntityDao() {
        return wrongExportDownloadEntityDao;
    }
}
