/*
 * greenDAO mapping between BaseStudentEntity and the BASE_STUDENT_ENTITY table. On writes,
 * bindValues copies the five fields into statement slots 1 to 5. On reads, readEntity copies
 * cursor columns offset+0 to offset+4 back into the entity. After an insert, updateKeyAfterInsert
 * stores the new row id in bKey. The Properties ordinals, the column order in createTable, the
 * bind slots and the cursor offsets must all agree. A cached, parameterised query lists the
 * students belonging to one exercise.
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
 * DAO for table "BASE_STUDENT_ENTITY".
 */
public class BaseStudentEntityDao extends AbstractDao<BaseStudentEntity, Long> {

    public static final String TABLENAME = "BASE_STUDENT_ENTITY";

    /**
     * Properties of entity BaseStudentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0..4 equals the cursor offset used by readEntity and is one less than the bind
         * slot; BKey is the primary key and maps to the "_id" column.
         */
        public final static Property BKey = new Property(0, Long.class, "bKey", true, "_id");
        public final static Property ExerciseId = new Property(1, Long.class, "exerciseId", false, "EXERCISE_ID");
        public final static Property PersonId = new Property(2, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(3, String.class, "personName", false, "PERSON_NAME");
        public final static Property Photo = new Property(4, String.class, "photo", false, "PHOTO");
    }

    /**
     * Built lazily on the first call of _queryExerciseEntity_Students and reused afterwards.
     */
    private Query<BaseStudentEntity> exerciseEntity_StudentsQuery;

    public BaseStudentEntityDao(DaoConfig config) {
        super(config);
    }

    public BaseStudentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement is harmless on a database that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_STUDENT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: bKey
                "\"EXERCISE_ID\" INTEGER," + // 1: exerciseId
                "\"PERSON_ID\" TEXT," + // 2: personId
                "\"PERSON_NAME\" TEXT," + // 3: personName
                "\"PHOTO\" TEXT);"); // 4: photo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_STUDENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseStudentEntity entity) {
        // Clearing first makes every slot NULL, so a null field skipped below is stored as SQL
        // NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long bKey = entity.getBKey();
        // When bKey is null, _id stays NULL and SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (bKey != null) {
            stmt.bindLong(1, bKey);
        }
 
        Long exerciseId = entity.getExerciseId();
        if (exerciseId != null) {
            stmt.bindLong(2, exerciseId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(3, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(4, personName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseStudentEntity entity) {
        stmt.clearBindings();
 
        Long bKey = entity.getBKey();
        if (bKey != null) {
            stmt.bindLong(1, bKey);
        }
 
        Long exerciseId = entity.getExerciseId();
        if (exerciseId != null) {
            stmt.bindLong(2, exerciseId);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(3, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(4, personName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(5, photo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // An SQL NULL in _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseStudentEntity readEntity(Cursor cursor, int offset) {
        BaseStudentEntity entity = new BaseStudentEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseStudentEntity entity, int offset) {
        // offset allows the entity's columns to start later in a joined row; with offset 3, bKey
        // is read from column 3 and photo from column 7.
        entity.setBKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExerciseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPersonName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BaseStudentEntity entity, long rowId) {
        // Writes the new row id into the entity so that later updates and deletes find this row.
        entity.setBKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseStudentEntity entity) {
        if(entity != null) {
            return entity.getBKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override   
    public boolean hasKey(BaseStudentEntity entity) {
        // The key counts as present only when bKey is non-null.
        return entity.getBKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "students" to-many relationship of ExerciseEntity. */
    public List<BaseStudentEntity> _queryExerciseEntity_Students(Long exerciseId) {
        // Only the lazy build is synchronized, so a single shared query is built. forCurrentThread
        // below gives each thread its own copy, and setParameter on one thread does not disturb
        // another.
        synchronized (this) {
            if (exerciseEntity_StudentsQuery == null) {
                QueryBuilder<BaseStudentEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real exerciseId is set on each call
                // below.
                queryBuilder.where(Properties.ExerciseId.eq(null));
                exerciseEntity_StudentsQuery = queryBuilder.build();
            }
        }
        Query<BaseStudentEntity> query = exerciseEntity_StudentsQuery.forCurrentThread();
        query.setParameter(0, exerciseId);
        return query.list();
    }

}
