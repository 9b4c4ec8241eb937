/*
 * Maps StudentEntity objects to STUDENT_ENTITY rows for the base DAO. Fields are bound into insert
 * and update statements and read back from cursors in the order set by the Properties ordinals.
 * Besides its _id key, each row has two nullable link columns, GROUP_EXERCISE_REPORT_ID and
 * OPTION_REPORT_ID, so one table can hold students listed under either kind of report. Two
 * queries, each built once on first use and then cached, return the students linked to a given
 * group exercise report or option report.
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
 * DAO for table "STUDENT_ENTITY".
*/
public class StudentEntityDao extends AbstractDao<StudentEntity, Long> {

    public static final String TABLENAME = "STUDENT_ENTITY";

    /**
     * Properties of entity StudentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary-key property; it stays null until an insert fills it through
         * updateKeyAfterInsert.
         */
        public final static Property SKey = new Property(0, Long.class, "sKey", true, "_id");
        /**
         * Link columns that may be NULL; in SQL a NULL never matches "=", so a row with neither
         * column set is returned by neither relationship query.
         */
        public final static Property GroupExerciseReportId = new Property(1, Long.class, "groupExerciseReportId", false, "GROUP_EXERCISE_REPORT_ID");
        public final static Property OptionReportId = new Property(2, Long.class, "optionReportId", false, "OPTION_REPORT_ID");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
    }

    /**
     * Each query is built on first use and reused after that; this DAO's monitor guards both.
     */
    private Query<StudentEntity> groupExerciseReportEntity_NotFinishStudentListQuery;
    private Query<StudentEntity> optionReportEntity_StudentListQuery;

    public StudentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StudentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, running creation again on an existing schema does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key accepts NULL, matching the boxed and String fields, and the
        // order must agree with Properties and with the bind and read indices.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: sKey
                "\"GROUP_EXERCISE_REPORT_ID\" INTEGER," + // 1: groupExerciseReportId
                "\"OPTION_REPORT_ID\" INTEGER," + // 2: optionReportId
                "\"ID\" TEXT," + // 3: id
                "\"NAME\" TEXT," + // 4: name
                "\"HEAD_IMG_URL\" TEXT);"); // 5: headImgUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentEntity entity) {
        // Every field is nullable and is skipped when null, so this clear is what turns skipped
        // slots into NULL instead of leaving the last bound entity's values there.
        stmt.clearBindings();
 
        // A null key leaves slot 1 NULL, so SQLite assigns the row id on insert.
        Long sKey = entity.getSKey();
        if (sKey != null) {
            stmt.bindLong(1, sKey);
        }
 
        // Example: a student linked only to an option report binds slot 3 and leaves slot 2 NULL,
        // so only _queryOptionReportEntity_StudentList finds that row.
        Long groupExerciseReportId = entity.getGroupExerciseReportId();
        if (groupExerciseReportId != null) {
            stmt.bindLong(2, groupExerciseReportId);
        }
 
        Long optionReportId = entity.getOptionReportId();
        if (optionReportId != null) {
            stmt.bindLong(3, optionReportId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentEntity entity) {
        // Binds the same values as the DatabaseStatement overload, for the native statement type;
        // keep the two in step.
        stmt.clearBindings();
 
        Long sKey = entity.getSKey();
        if (sKey != null) {
            stmt.bindLong(1, sKey);
        }
 
        Long groupExerciseReportId = entity.getGroupExerciseReportId();
        if (groupExerciseReportId != null) {
            stmt.bindLong(2, groupExerciseReportId);
        }
 
        Long optionReportId = entity.getOptionReportId();
        if (optionReportId != null) {
            stmt.bindLong(3, optionReportId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(6, headImgUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns a NULL _id as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StudentEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload.
        StudentEntity entity = new StudentEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StudentEntity entity, int offset) {
        // Each column is checked with isNull because none is declared NOT NULL; each index is
        // offset plus the Properties ordinal.
        entity.setSKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupExerciseReportId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOptionReportId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StudentEntity entity, long rowId) {
        // Stores the row id SQLite assigned, which makes hasKey true for later updates and
        // deletes.
        entity.setSKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getSKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentEntity entity) {
        // Reads from entity directly, so it expects a non-null argument, unlike getKey.
        return entity.getSKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "notFinishStudentList" to-many relationship of GroupExerciseReportEntity. */
    public List<StudentEntity> _queryGroupExerciseReportEntity_NotFinishStudentList(Long groupExerciseReportId) {
        // Synchronized, so threads that call at the same moment build only one shared query.
        synchronized (this) {
            if (groupExerciseReportEntity_NotFinishStudentListQuery == null) {
                QueryBuilder<StudentEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0, which is filled on each call.
                queryBuilder.where(Properties.GroupExerciseReportId.eq(null));
                groupExerciseReportEntity_NotFinishStudentListQuery = queryBuilder.build();
            }
        }
        // The per-thread instance keeps this thread's parameter separate from other threads; for
        // example, an id of 5 lists every student row whose GROUP_EXERCISE_REPORT_ID is 5.
        Query<StudentEntity> query = groupExerciseReportEntity_NotFinishStudentListQuery.forCurrentThread();
        query.setParameter(0, groupExerciseReportId);
        return query.list();
    }

    /** Internal query to resolve the "studentList" to-many relationship of OptionReportEntity. */
    public List<StudentEntity> _queryOptionReportEntity_StudentList(Long optionReportId) {
        synchronized (this) {
            if (optionReportEntity_StudentListQuery == null) {
                QueryBuilder<StudentEntity> queryBuilder = queryBuilder();
                // Same placeholder pattern, this time on OPTION_REPORT_ID.
                queryBuilder.where(Properties.OptionReportId.eq(null));
                optionReportEntity_StudentListQuery = queryBuilder.build();
            }
        }
        Query<StudentEntity> query = optionReportEntity_StudentListQuery.forCurrentThread();
        // Returns an empty list when no student row carries this option report id.
        query.setParameter(0, optionReportId);
        return query.list();
    }

}
