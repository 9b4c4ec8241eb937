/*
 * Stores the question reports of a group exercise report in SQLite through greenDAO's AbstractDao,
 * keyed by the Long qKey held in the "_id" column. The Properties ordinals, the column order in
 * createTable, the 1-based bind indices in both bindValues overloads and the cursor offsets in
 * readEntity all follow one 0..12 layout, so any column that is added or moved must change in all
 * of them together. Writes go from the entity through bindValues into a statement, and reads go
 * from a cursor through readEntity. After an insert, updateKeyAfterInsert copies the new row id
 * back into the entity. _queryGroupExerciseReportEntity_QuestionReportList loads every row whose
 * GROUP_EXERCISE_REPORT_ID matches a given parent id.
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
 * DAO for table "QUESTION_REPORT_ENTITY".
 */
public class QuestionReportEntityDao extends AbstractDao<QuestionReportEntity, Long> {

    public static final String TABLENAME = "QUESTION_REPORT_ENTITY";

    /**
     * Properties of entity QuestionReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make qKey the entity key, and its column is named
         * "_id" rather than taking a name from the field.
         */
        public final static Property QKey = new Property(0, Long.class, "qKey", true, "_id");
        public final static Property GroupExerciseReportId = new Property(1, Long.class, "groupExerciseReportId", false, "GROUP_EXERCISE_REPORT_ID");
        public final static Property SortNo = new Property(2, int.class, "sortNo", false, "SORT_NO");
        public final static Property CustomTypeId = new Property(3, String.class, "customTypeId", false, "CUSTOM_TYPE_ID");
        public final static Property ListenKey = new Property(4, String.class, "listenKey", false, "LISTEN_KEY");
        public final static Property ListenUrl = new Property(5, String.class, "listenUrl", false, "LISTEN_URL");
        public final static Property QuestionId = new Property(6, String.class, "questionId", false, "QUESTION_ID");
        public final static Property QuestionOptionAnswer = new Property(7, int.class, "questionOptionAnswer", false, "QUESTION_OPTION_ANSWER");
        public final static Property TypeName = new Property(8, String.class, "typeName", false, "TYPE_NAME");
        public final static Property TypeId = new Property(9, int.class, "typeId", false, "TYPE_ID");
        public final static Property CorrectRate = new Property(10, int.class, "correctRate", false, "CORRECT_RATE");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property CustomTypeName = new Property(12, String.class, "customTypeName", false, "CUSTOM_TYPE_NAME");
    }

    /**
     * Built once, on first use, by the relationship query below and then reused; it is guarded by
     * synchronizing on this DAO.
     */
    private Query<QuestionReportEntity> groupExerciseReportEntity_QuestionReportListQuery;
    /**
     * Stays null when the single-argument constructor is used, so attachEntity then hands entities
     * a null session.
     */
    private DaoSession daoSession;


    public QuestionReportEntityDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL INTEGER columns and object fields to nullable columns;
        // _id AUTOINCREMENT lets SQLite assign the key when qKey is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTION_REPORT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: qKey
                "\"GROUP_EXERCISE_REPORT_ID\" INTEGER NOT NULL ," + // 1: groupExerciseReportId
                "\"SORT_NO\" INTEGER NOT NULL ," + // 2: sortNo
                "\"CUSTOM_TYPE_ID\" TEXT," + // 3: customTypeId
                "\"LISTEN_KEY\" TEXT," + // 4: listenKey
                "\"LISTEN_URL\" TEXT," + // 5: listenUrl
                "\"QUESTION_ID\" TEXT," + // 6: questionId
                "\"QUESTION_OPTION_ANSWER\" INTEGER NOT NULL ," + // 7: questionOptionAnswer
                "\"TYPE_NAME\" TEXT," + // 8: typeName
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 9: typeId
                "\"CORRECT_RATE\" INTEGER NOT NULL ," + // 10: correctRate
                "\"CONTENT\" TEXT," + // 11: content
                "\"CUSTOM_TYPE_NAME\" TEXT);"); // 12: customTypeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTION_REPORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionReportEntity entity) {
        // Statements are reused, so clearing comes first: a null field below is skipped rather
        // than bound, and it must end up NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // When qKey is null, index 1 stays NULL and SQLite assigns the key on insert.
        Long qKey = entity.getQKey();
        if (qKey != null) {
            stmt.bindLong(1, qKey);
        }
        // Each bind index is the Property ordinal plus one because SQLite parameters are 1-based;
        // for example SortNo, ordinal 2, binds at index 3.
        stmt.bindLong(2, entity.getGroupExerciseReportId());
        stmt.bindLong(3, entity.getSortNo());
 
        String customTypeId = entity.getCustomTypeId();
        if (customTypeId != null) {
            stmt.bindString(4, customTypeId);
        }
 
        String listenKey = entity.getListenKey();
        if (listenKey != null) {
            stmt.bindString(5, listenKey);
        }
 
        String listenUrl = entity.getListenUrl();
        if (listenUrl != null) {
            stmt.bindString(6, listenUrl);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(7, questionId);
        }
        stmt.bindLong(8, entity.getQuestionOptionAnswer());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(9, typeName);
        }
        stmt.bindLong(10, entity.getTypeId());
        stmt.bindLong(11, entity.getCorrectRate());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        String customTypeName = entity.getCustomTypeName();
        if (customTypeName != null) {
            stmt.bindString(13, customTypeName);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, but for Android's
     * SQLiteStatement; the two must stay identical in indices and in null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionReportEntity entity) {
        stmt.clearBindings();
 
        Long qKey = entity.getQKey();
        if (qKey != null) {
            stmt.bindLong(1, qKey);
        }
        stmt.bindLong(2, entity.getGroupExerciseReportId());
        stmt.bindLong(3, entity.getSortNo());
 
        String customTypeId = entity.getCustomTypeId();
        if (customTypeId != null) {
            stmt.bindString(4, customTypeId);
        }
 
        String listenKey = entity.getListenKey();
        if (listenKey != null) {
            stmt.bindString(5, listenKey);
        }
 
        String listenUrl = entity.getListenUrl();
        if (listenUrl != null) {
            stmt.bindString(6, listenUrl);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(7, questionId);
        }
        stmt.bindLong(8, entity.getQuestionOptionAnswer());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(9, typeName);
        }
        stmt.bindLong(10, entity.getTypeId());
        stmt.bindLong(11, entity.getCorrectRate());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        String customTypeName = entity.getCustomTypeName();
        if (customTypeName != null) {
            stmt.bindString(13, customTypeName);
        }
    }

    @Override
    protected final void attachEntity(QuestionReportEntity entity) {
        super.attachEntity(entity);
        // Gives the entity being attached the session this DAO was created with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionReportEntity readEntity(Cursor cursor, int offset) {
        QuestionReportEntity entity = new QuestionReportEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionReportEntity entity, int offset) {
        // offset is the index of this entity's first column in the cursor row, so the same mapping
        // works when these columns follow others; nullable columns are checked with isNull and
        // read as null, while NOT NULL columns are read directly.
        entity.setQKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupExerciseReportId(cursor.getLong(offset + 1));
        entity.setSortNo(cursor.getInt(offset + 2));
        entity.setCustomTypeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setListenKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setListenUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuestionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQuestionOptionAnswer(cursor.getInt(offset + 7));
        entity.setTypeName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTypeId(cursor.getInt(offset + 9));
        entity.setCorrectRate(cursor.getInt(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomTypeName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionReportEntity entity, long rowId) {
        // Copies the row id SQLite assigned into qKey so the in-memory entity matches the stored
        // row.
        entity.setQKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionReportEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getQKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionReportEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null; false means
        // it has no key yet.
        return entity.getQKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
    /** Internal query to resolve the "questionReportList" to-many relationship of GroupExerciseReportEntity. */
    public List<QuestionReportEntity> _queryGroupExerciseReportEntity_QuestionReportList(Long groupExerciseReportId) {
        // The lock ensures that only one thread builds and stores the shared query.
        synchronized (this) {
            if (groupExerciseReportEntity_QuestionReportListQuery == null) {
                QueryBuilder<QuestionReportEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real id is set on each call.
                queryBuilder.where(Properties.GroupExerciseReportId.eq(null));
                groupExerciseReportEntity_QuestionReportListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for this thread, so setting the parameter does not
        // disturb other threads that use the shared query.
        Query<QuestionReportEntity> query = groupExerciseReportEntity_QuestionReportListQuery.forCurrentThread();
        query.setParameter(0, groupExerciseReportId);
        // For example, an argument of 5 returns every row whose GROUP_EXERCISE_REPORT_ID is 5, or
        // an empty list if there are none.
        return query.list();
    }

}
