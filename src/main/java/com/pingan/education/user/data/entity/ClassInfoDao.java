/*
 * Maps ClassInfo objects to rows of the CLASS_INFO table and back. createTable defines seven
 * columns, bindValues writes an entity's fields into a prepared insert or update statement, and
 * readEntity rebuilds an entity from a cursor row. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes and the 0-based cursor offsets all follow the same order,
 * so a column that is added or moved must change in all four places. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "CLASS_INFO".
 */
public class ClassInfoDao extends AbstractDao<ClassInfo, Long> {

    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key column; each property's ordinal
         * equals its cursor offset within the entity's part of a row.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonId = new Property(1, String.class, "personId", false, "PERSON_ID");
        public final static Property ClassId = new Property(2, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(3, String.class, "className", false, "CLASS_NAME");
        /**
         * Primitive int fields map to NOT NULL columns and are always bound, so a grade that was
         * never set is stored and read back as 0, never null.
         */
        public final static Property GradeId = new Property(4, int.class, "gradeId", false, "GRADE_ID");
        public final static Property GradeName = new Property(5, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property SegmentId = new Property(6, int.class, "segmentId", false, "SEGMENT_ID");
    }


    public ClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so an insert with no id
        // bound gets a fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERSON_ID\" TEXT," + // 1: personId
                "\"CLASS_ID\" TEXT," + // 2: classId
                "\"CLASS_NAME\" TEXT," + // 3: className
                "\"GRADE_ID\" INTEGER NOT NULL ," + // 4: gradeId
                "\"GRADE_NAME\" TEXT," + // 5: gradeName
                "\"SEGMENT_ID\" INTEGER NOT NULL );"); // 6: segmentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        // The same statement can serve many entities, so clearing first makes each parameter
        // skipped below for a null field bind as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the row id; for example a new
        // ClassInfo with id null gets the next rowid, which updateKeyAfterInsert then stores on
        // the object.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }
        stmt.bindLong(5, entity.getGradeId());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(6, gradeName);
        }
        // Parameter 7 is the seventh column, SEGMENT_ID; bind indexes always run one ahead of the
        // cursor offsets used in readEntity.
        stmt.bindLong(7, entity.getSegmentId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // Same bindings as the DatabaseStatement overload, for the plain Android statement type;
        // the two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(3, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(4, className);
        }
        stmt.bindLong(5, entity.getGradeId());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(6, gradeName);
        }
        stmt.bindLong(7, entity.getSegmentId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        ClassInfo entity = new ClassInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code can read
        // rows whose entity columns do not begin at index 0; with offset 0, GRADE_ID is column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClassId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClassName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Read without an isNull check because GRADE_ID and SEGMENT_ID are NOT NULL columns.
        entity.setGradeId(cursor.getInt(offset + 4));
        entity.setGradeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSegmentId(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassInfo entity, long rowId) {
        // Copies the row id assigned on insert into the entity, so later updates and deletes on
        // the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassInfo entity) {
        // Needs a non-null entity; an entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
