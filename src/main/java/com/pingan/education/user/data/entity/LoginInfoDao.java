/*
 * Maps LoginInfo objects to rows of the LOGIN_INFO table and back. createTable defines twelve
 * columns, bindValues writes an entity's fields into a prepared insert or update statement, and
 * readEntity fills an entity from a cursor row. The Properties ordinals, the CREATE TABLE column
 * order, the 1-based bind indexes and the 0-based cursor offsets all follow one order, so a column
 * change has to be made in all four places. Booleans travel as 1 or 0 integers, and after an
 * insert the new row id is written back into the entity.
 */
package com.pingan.education.user.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_INFO".
 */
public class LoginInfoDao extends AbstractDao<LoginInfo, Long> {

    public static final String TABLENAME = "LOGIN_INFO";

    /**
     * Properties of entity LoginInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag marks _id as the primary key; ordinals 0 to 11 give each
         * column's cursor offset within the entity's part of a row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CorpId = new Property(1, String.class, "corpId", false, "CORP_ID");
        public final static Property CorpName = new Property(2, String.class, "corpName", false, "CORP_NAME");
        public final static Property PersonId = new Property(3, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(4, String.class, "personName", false, "PERSON_NAME");
        public final static Property PersonCode = new Property(5, String.class, "personCode", false, "PERSON_CODE");
        public final static Property PhoneNum = new Property(6, String.class, "phoneNum", false, "PHONE_NUM");
        /**
         * Identity, LoginType and LoginTime come from primitive fields, so their columns are NOT
         * NULL and always have a value.
         */
        public final static Property Identity = new Property(7, int.class, "identity", false, "IDENTITY");
        public final static Property LoginType = new Property(8, int.class, "loginType", false, "LOGIN_TYPE");
        public final static Property LoginTime = new Property(9, long.class, "loginTime", false, "LOGIN_TIME");
        /**
         * The two boolean flags are stored as INTEGER columns holding 1 or 0.
         */
        public final static Property IsLogin = new Property(10, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property IsLoginSucced = new Property(11, boolean.class, "isLoginSucced", false, "IS_LOGIN_SUCCED");
    }


    public LoginInfoDao(DaoConfig config) {
        super(config);
    }
    
    public LoginInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with no id bound gets one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CORP_ID\" TEXT," + // 1: corpId
                "\"CORP_NAME\" TEXT," + // 2: corpName
                "\"PERSON_ID\" TEXT," + // 3: personId
                "\"PERSON_NAME\" TEXT," + // 4: personName
                "\"PERSON_CODE\" TEXT," + // 5: personCode
                "\"PHONE_NUM\" TEXT," + // 6: phoneNum
                "\"IDENTITY\" INTEGER NOT NULL ," + // 7: identity
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 8: loginType
                "\"LOGIN_TIME\" INTEGER NOT NULL ," + // 9: loginTime
                "\"IS_LOGIN\" INTEGER NOT NULL ," + // 10: isLogin
                "\"IS_LOGIN_SUCCED\" INTEGER NOT NULL );"); // 11: isLoginSucced
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginInfo entity) {
        // The same statement can serve many entities, so clearing first makes each parameter
        // skipped below for a null field bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String corpId = entity.getCorpId();
        if (corpId != null) {
            stmt.bindString(2, corpId);
        }
 
        String corpName = entity.getCorpName();
        if (corpName != null) {
            stmt.bindString(3, corpName);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(4, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(5, personName);
        }
 
        String personCode = entity.getPersonCode();
        if (personCode != null) {
            stmt.bindString(6, personCode);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(7, phoneNum);
        }
        // Primitive fields have no null case and are always bound; parameters 8 to 10 carry
        // identity, loginType and loginTime.
        stmt.bindLong(8, entity.getIdentity());
        stmt.bindLong(9, entity.getLoginType());
        stmt.bindLong(10, entity.getLoginTime());
        // Booleans become 1L or 0L; for example isLogin true binds 1 at parameter 11, which
        // readEntity finds at offset 10.
        stmt.bindLong(11, entity.isLogin() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsLoginSucced() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginInfo entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String corpId = entity.getCorpId();
        if (corpId != null) {
            stmt.bindString(2, corpId);
        }
 
        String corpName = entity.getCorpName();
        if (corpName != null) {
            stmt.bindString(3, corpName);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(4, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(5, personName);
        }
 
        String personCode = entity.getPersonCode();
        if (personCode != null) {
            stmt.bindString(6, personCode);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(7, phoneNum);
        }
        stmt.bindLong(8, entity.getIdentity());
        stmt.bindLong(9, entity.getLoginType());
        stmt.bindLong(10, entity.getLoginTime());
        stmt.bindLong(11, entity.isLogin() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsLoginSucced() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginInfo readEntity(Cursor cursor, int offset) {
        LoginInfo entity = new LoginInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, the id is
        // column 0 and IS_LOGIN_SUCCED is column 11.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCorpId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCorpName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPersonId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhoneNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // IDENTITY, LOGIN_TYPE and LOGIN_TIME are NOT NULL, so they are read without an isNull
        // check.
        entity.setIdentity(cursor.getInt(offset + 7));
        entity.setLoginType(cursor.getInt(offset + 8));
        entity.setLoginTime(cursor.getLong(offset + 9));
        // Any nonzero value reads as true: a stored 1 gives true and a stored 0 gives false.
        entity.setIsLogin(cursor.getShort(offset + 10) != 0);
        entity.setLoginSucced(cursor.getShort(offset + 11) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginInfo entity, long rowId) {
        // Copies the row id assigned on insert into the entity, so later updates and deletes on
        // the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginInfo entity) {
        // Needs a non-null entity; an entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
