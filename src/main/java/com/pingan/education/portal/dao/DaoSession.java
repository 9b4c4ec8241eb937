/*
 * Opens one session over the database for the ClassCircle table: it clones the shared config so
 * the identity scope belongs to this session, then creates and registers the DAO.
 */
package com.pingan.education.portal.dao;

import com.pingan.education.portal.base.data.local.db.ClassCircle;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig classCircleDaoConfig;

	private final ClassCircleDao classCircleDao;
	
	public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
		super(db);
		
		// The map must hold a config for ClassCircleDao, or get returns null here.
		classCircleDaoConfig = daoConfigMap.get(ClassCircleDao.class).clone();
		classCircleDaoConfig.initIdentityScope(type);

		classCircleDao = new ClassCircleDao(classCircleDaoConfig, this);


		// Registration lets the session's generic entity methods find this DAO by entity class.
		registerDao(ClassCircle.class, classCircleDao);
	}
	
	/**
	 * Empties only this session's cached entities; rows in the database are untouched.
	 */
	public void clear() {
		classCircleDaoConfig.clearIdentityScope();
	}

	public ClassCircleDao getClassCircleDao() {
		return classCircleDao;
	}

}
