/*
 * Maps OptionReportEntity objects to the OPTION_REPORT_ENTITY SQLite table through greenDAO's
 * AbstractDao. Properties fixes each field's column position. bindValues counts those positions
 * from 1, and readEntity counts them from 0 plus an offset. On insert a null oKey is left unbound,
 * so SQLite assigns the row id, and updateKeyAfterInsert writes that id back into the entity. Each
 * row points to its parent question report through QUESTION_REPORT_ID.
 * _queryQuestionReportEntity_OptionReportList loads one parent's options with a query that is
 * built once and then reused.
 */
package com.pingan.education.classroom.base.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
* DAO for table "OPTION_REPORT_ENTITY".
*/
public class OptionReportEntityDao extends AbstractDao<OptionReportEntity, Long> {

    public static final String TABLENAME = "OPTION_REPORT_ENTITY";

    /**
     * Properties of entity OptionReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and true marks oKey as the primary key, stored
         * in the _id column.
         */
        public final static Property OKey = new Property(0, Long.class, "oKey", true, "_id");
        public final static Property QuestionReportId = new Property(1, Long.class, "questionReportId", false, "QUESTION_REPORT_ID");
        public final static Property ChoosePercent = new Property(2, int.class, "choosePercent", false, "CHOOSE_PERCENT");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity; with the
     * one-argument constructor it stays null.
     */
    private DaoSession daoSession;

    private Query<OptionReportEntity> questionReportEntity_OptionReportListQuery;

    public OptionReportEntityDao(DaoConfig config) {
        super(config);
    }
    
    public OptionReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OPTION_REPORT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: oKey
                "\"QUESTION_REPORT_ID\" INTEGER NOT NULL ," + // 1: questionReportId
                "\"CHOOSE_PERCENT\" INTEGER NOT NULL ," + // 2: choosePercent
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPTION_REPORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OptionReportEntity entity) {
        // clearBindings first resets every parameter to NULL, so a skipped bind for a null oKey or
        // content stores NULL rather than a value left from an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        Long oKey = entity.getOKey();
        // A null key binds NULL to the INTEGER PRIMARY KEY column, which lets SQLite pick the next
        // row id.
        if (oKey != null) {
            stmt.bindLong(1, oKey);
        }
        stmt.bindLong(2, entity.getQuestionReportId());
        stmt.bindLong(3, entity.getChoosePercent());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    /**
     * Binds the same columns as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; the two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OptionReportEntity entity) {
        stmt.clearBindings();
 
        Long oKey = entity.getOKey();
        if (oKey != null) {
            stmt.bindLong(1, oKey);
        }
        stmt.bindLong(2, entity.getQuestionReportId());
        stmt.bindLong(3, entity.getChoosePercent());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
    }

    @Override
    protected final void attachEntity(OptionReportEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column; the offset lets the same reader work when this entity's
        // columns start part-way through a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OptionReportEntity readEntity(Cursor cursor, int offset) {
        OptionReportEntity entity = new OptionReportEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OptionReportEntity entity, int offset) {
        entity.setOKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // QUESTION_REPORT_ID and CHOOSE_PERCENT are NOT NULL columns, so they are read without an
        // isNull check.
        entity.setQuestionReportId(cursor.getLong(offset + 1));
        entity.setChoosePercent(cursor.getInt(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OptionReportEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert; storing it lets a later update or delete find
        // this row.
        entity.setOKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OptionReportEntity entity) {
        if(entity != null) {
            return entity.getOKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OptionReportEntity entity) {
        return entity.getOKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "optionReportList" to-many relationship of QuestionReportEntity. */
    public List<OptionReportEntity> _queryQuestionReportEntity_OptionReportList(Long questionReportId) {
        // The lock means only one thread builds the shared query; eq(null) is a placeholder for
        // parameter 0, which is replaced on each call.
        synchronized (this) {
            if (questionReportEntity_OptionReportListQuery == null) {
                QueryBuilder<OptionReportEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.QuestionReportId.eq(null));
                questionReportEntity_OptionReportListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting parameter 0 here does
        // not disturb other threads running the same query.
        Query<OptionReportEntity> query = questionReportEntity_OptionReportListQuery.forCurrentThread();
        query.setParameter(0, questionReportId);
        return query.list();
    }

}
