/*
 * Builds one set of DAOs for a session. Each DAO config is cloned from the master's map before its
 * identity scope is set up, so every session keeps its own entity cache, and each DAO is
 * registered under its entity class so the base session can route calls by entity type. clear
 * empties those caches without touching the database.
 */
package com.pingan.education.user.data.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig classInfoDaoConfig;

    private final LoginInfoDao loginInfoDao;
    private final UserInfoDao userInfoDao;
    private final ClassInfoDao classInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of the config the master shares with
        // other sessions; initIdentityScope then sets up caching for the given scope type.
        loginInfoDaoConfig = daoConfigMap.get(LoginInfoDao.class).clone();
        loginInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        classInfoDaoConfig = daoConfigMap.get(ClassInfoDao.class).clone();
        classInfoDaoConfig.initIdentityScope(type);

        loginInfoDao = new LoginInfoDao(loginInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        classInfoDao = new ClassInfoDao(classInfoDaoConfig, this);

        registerDao(LoginInfo.class, loginInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(ClassInfo.class, classInfoDao);
    }
    
    public void clear() {
        // After clearing, the next load reads fresh rows from the database instead of returning
        // cached objects.
        loginInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        classInfoDaoConfig.clearIdentityScope();
    }

    public LoginInfoDao getLoginInfoDao() {
        return loginInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public ClassInfoDao getClassInfoDao() {
        return classInfoDao;
    }

}
