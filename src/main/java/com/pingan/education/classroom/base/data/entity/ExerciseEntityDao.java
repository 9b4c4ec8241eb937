/*
 * Maps ExerciseEntity objects to rows of the EXERCISE_ENTITY table through greenDAO's AbstractDao,
 * keyed by the Long eKey stored in the _id column. createTable and dropTable issue the schema
 * statements. bindValues copies an entity into a reused insert or update statement, readEntity
 * copies a cursor row back, and updateKeyAfterInsert writes the rowid SQLite assigned back into
 * the entity. Properties, the CREATE statement, the bind indices and the cursor offsets all use
 * the same column order, so a new column must go in the same position in all four.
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
 * DAO for table "EXERCISE_ENTITY".
*/
public class ExerciseEntityDao extends AbstractDao<ExerciseEntity, Long> {

    public static final String TABLENAME = "EXERCISE_ENTITY";

    /**
     * Properties of entity ExerciseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are cursor offsets counted from the entity's first column; only EKey is
         * flagged as primary key, and it maps to SQLite's _id.
         */
        public final static Property EKey = new Property(0, Long.class, "eKey", true, "_id");
        public final static Property DownloadCourseId = new Property(1, Long.class, "downloadCourseId", false, "DOWNLOAD_COURSE_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property GroupId = new Property(3, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(4, String.class, "groupName", false, "GROUP_NAME");
    }

    /**
     * Handed to each loaded entity by attachEntity; it stays null when the one-argument
     * constructor was used.
     */
    private DaoSession daoSession;


    public ExerciseEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ExerciseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of failing
        // with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXERCISE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: eKey
                "\"DOWNLOAD_COURSE_ID\" INTEGER NOT NULL ," + // 1: downloadCourseId
                "\"ID\" TEXT," + // 2: id
                "\"GROUP_ID\" TEXT," + // 3: groupId
                "\"GROUP_NAME\" TEXT);"); // 4: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXERCISE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExerciseEntity entity) {
        // Statements are reused across entities, so old bindings are cleared first; any parameter
        // not bound below then stays NULL, which is how null fields are written.
        stmt.clearBindings();
 
        Long eKey = entity.getEKey();
        // A null eKey leaves _id NULL, so SQLite picks a new rowid on insert, which
        // updateKeyAfterInsert then stores back in the entity.
        if (eKey != null) {
            stmt.bindLong(1, eKey);
        }
        // The bind index is the ordinal plus one because SQL parameters start at 1:
        // downloadCourseId at ordinal 1 binds to parameter 2.
        stmt.bindLong(2, entity.getDownloadCourseId());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExerciseEntity entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must be kept in step.
        stmt.clearBindings();
 
        Long eKey = entity.getEKey();
        if (eKey != null) {
            stmt.bindLong(1, eKey);
        }
        stmt.bindLong(2, entity.getDownloadCourseId());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(4, groupId);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(5, groupName);
        }
    }

    @Override
    protected final void attachEntity(ExerciseEntity entity) {
        super.attachEntity(entity);
        // Gives the entity its session so that calls made on the entity itself can reach the DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so a cursor that selects
        // other columns first can still be read; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExerciseEntity readEntity(Cursor cursor, int offset) {
        ExerciseEntity entity = new ExerciseEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExerciseEntity entity, int offset) {
        entity.setEKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check here because DOWNLOAD_COURSE_ID is declared NOT NULL, and getLong reads
        // the primitive directly.
        entity.setDownloadCourseId(cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExerciseEntity entity, long rowId) {
        // Called after an insert with SQLite's rowid, e.g. 7, so the in-memory entity now holds
        // eKey 7 and later updates target that row.
        entity.setEKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExerciseEntity entity) {
        if(entity != null) {
            return entity.getEKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(ExerciseEntity entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getEKey() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Built once and then reused; each thread gets its own copy through forCurrentThread.
     */
    private Query<ExerciseEntity> downloadCourseEntity_TeachingPlanExercisesQuery;
    
    /** Internal query to resolve the one-to-many relationship. */
    public List<ExerciseEntity> _queryDownloadCourseEntity_TeachingPlanExercises(Long downloadCourseId) {
        // The lock guards only the lazy build, so two threads cannot each build and store a query;
        // the per-call part below runs outside it.
        synchronized (this) {
            if (downloadCourseEntity_TeachingPlanExercisesQuery == null) {
                QueryBuilder<ExerciseEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 as a placeholder; the real id is set on each
                // call.
                queryBuilder.where(Properties.DownloadCourseId.eq(null));
                downloadCourseEntity_TeachingPlanExercisesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy tied to the calling thread, so setting its parameter
        // does not disturb other threads using the same query. For downloadCourseId 3 this lists
        // every row whose DOWNLOAD_COURSE_ID is 3.
        Query<ExerciseEntity> query = downloadCourseEntity_TeachingPlanExercisesQuery.forCurrentThread();
        query.setParameter(0, downloadCourseId);
        return query.list();
    }

}
