/*
 * Maps ClassCircle objects to the moments_post_cache table, which holds one text content value per
 * class id. bindValues writes the two fields into insert and update statements, and readEntity
 * reads them back from a cursor in the same column order. The table has no primary key, so the key
 * type is Void and the key methods return null or false; uniqueness comes only from the index on
 * CLASS_ID.
 */
package com.pingan.education.portal.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pingan.education.portal.base.data.local.db.ClassCircle;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClassCircleDao extends AbstractDao<ClassCircle, Void> {

	public static final String TABLENAME = "moments_post_cache";

	/**
	 * Properties of entity ClassCircle.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * Ordinals 0 and 1 match the cursor offsets in readEntity and, plus one, the bind
		 * positions in bindValues.
		 */
		public final static Property ClassId = new Property(0, String.class, "classId", false, "CLASS_ID");
		public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
	}


	public ClassCircleDao(DaoConfig config) {
		super(config);
	}
	
	public ClassCircleDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Under the unique index a second plain insert with the same class id fails, while
		// greenDAO's insertOrReplace uses INSERT OR REPLACE and swaps the row; SQLite still allows
		// several rows whose class id is NULL.
		db.execSQL("CREATE TABLE " + constraint + "\"moments_post_cache\" (" + //
				"\"CLASS_ID\" TEXT," + // 0: classId
				"\"CONTENT\" TEXT);"); // 1: content
		// 创建 classID 唯一索引
		db.execSQL("CREATE UNIQUE INDEX " + constraint +"IDX_moments_post_cache_CLASS_ID ON \"moments_post_cache\" (\"CLASS_ID\" ASC);");
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"moments_post_cache\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ClassCircle entity) {
		// Clearing first matters because statements are reused: a null field is simply not bound,
		// so it goes in as NULL instead of keeping the previous entity's value.
		stmt.clearBindings();
 
		String classId = entity.getClassId();
		if (classId != null) {
			stmt.bindString(1, classId);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(2, content);
		}
	}
	/**
	 * Same binding for the platform SQLiteStatement path; the two overloads must stay in step.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, ClassCircle entity) {
		stmt.clearBindings();
 
		String classId = entity.getClassId();
		if (classId != null) {
			stmt.bindString(1, classId);
		}
 
		String content = entity.getContent();
		if (content != null) {
			stmt.bindString(2, content);
		}
	}

	@Override
	public Void readKey(Cursor cursor, int offset) {
		// With no primary key there is nothing to read, so entities are never tracked by key.
		return null;
	}    

	/** @inheritdoc */
	@Override
	public ClassCircle readEntity(Cursor cursor, int offset) {
		ClassCircle entity = new ClassCircle();
		readEntity(cursor, entity, offset);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ClassCircle entity, int offset) {
		entity.setClassId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
	 }
	
	/** @inheritdoc */
	@Override
	protected final Void updateKeyAfterInsert(ClassCircle entity, long rowId) {
		// Unsupported or missing PK type
		return null;
	}
	
	/** @inheritdoc */
	@Override
	public Void getKey(ClassCircle entity) {
		return null;
	}

	@Override
	public boolean hasKey(ClassCircle entity) {
		return false;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
	

}
