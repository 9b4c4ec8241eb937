/*
 * Maps QuestionsEntity objects to rows of the QUESTIONS_ENTITY table and back, supplying the hooks
 * the base DAO calls when it inserts, updates, loads and deletes. Each Properties entry pairs a
 * field with a column. Its ordinal is that column's position in the table and its cursor offset,
 * and the ordinal plus one is its statement binding index, so createTable, bindValues and
 * readEntity all depend on this single order. SQLite assigns the _id key on insert, and the key is
 * then copied back into the entity. A cached query with one parameter lists the question rows
 * whose EXERCISE_ID matches a given value.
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
 * DAO for table "QUESTIONS_ENTITY".
*/
public class QuestionsEntityDao extends AbstractDao<QuestionsEntity, Long> {

    /**
     * Table name used by createTable and dropTable, and in the SQL the base class builds for this
     * entity.
     */
    public static final String TABLENAME = "QUESTIONS_ENTITY";

    /**
     * Properties of entity QuestionsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it is stored in _id, and its boxed Long type
         * lets a new entity have no key until it is inserted.
         */
        public final static Property QKey = new Property(0, Long.class, "qKey", true, "_id");
        public final static Property ExerciseId = new Property(1, Long.class, "exerciseId", false, "EXERCISE_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property SortNo = new Property(3, int.class, "sortNo", false, "SORT_NO");
        public final static Property IsObjective = new Property(4, int.class, "isObjective", false, "IS_OBJECTIVE");
        public final static Property CustomTypeId = new Property(5, String.class, "customTypeId", false, "CUSTOM_TYPE_ID");
        public final static Property CustomTypeName = new Property(6, String.class, "customTypeName", false, "CUSTOM_TYPE_NAME");
        public final static Property ListenKey = new Property(7, String.class, "listenKey", false, "LISTEN_KEY");
        public final static Property Choice = new Property(8, String.class, "choice", false, "CHOICE");
        public final static Property Content = new Property(9, String.class, "content", false, "CONTENT");
        public final static Property Method = new Property(10, String.class, "method", false, "METHOD");
        public final static Property TypeId = new Property(11, int.class, "typeId", false, "TYPE_ID");
        public final static Property TypeName = new Property(12, String.class, "typeName", false, "TYPE_NAME");
        public final static Property Duration = new Property(13, int.class, "duration", false, "DURATION");
        public final static Property Options = new Property(14, String.class, "options", false, "OPTIONS");
        public final static Property OptionsAnswer = new Property(15, String.class, "optionsAnswer", false, "OPTIONS_ANSWER");
        public final static Property Answers = new Property(16, String.class, "answers", false, "ANSWERS");
        public final static Property Score = new Property(17, double.class, "score", false, "SCORE");
        public final static Property Analyse = new Property(18, String.class, "analyse", false, "ANALYSE");
        public final static Property Current = new Property(19, int.class, "current", false, "CURRENT");
        public final static Property AnswerPic = new Property(20, String.class, "answerPic", false, "ANSWER_PIC");
        /**
         * Stored as an INTEGER column holding 0 or 1, because SQLite has no boolean column type.
         */
        public final static Property IsSelected = new Property(21, boolean.class, "isSelected", false, "IS_SELECTED");
    }

    /**
     * Built on the first call to _queryExerciseEntity_TeachingPlanQuestions and reused after that;
     * this DAO's monitor guards its creation.
     */
    private Query<QuestionsEntity> exerciseEntity_TeachingPlanQuestionsQuery;

    public QuestionsEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning session to the base class along with the table configuration.
     */
    public QuestionsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // on an existing schema does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind and read indices
        // below. NOT NULL marks the columns whose fields are primitives, which are always bound;
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"QUESTIONS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: qKey
                "\"EXERCISE_ID\" INTEGER NOT NULL ," + // 1: exerciseId
                "\"ID\" TEXT," + // 2: id
                "\"SORT_NO\" INTEGER NOT NULL ," + // 3: sortNo
                "\"IS_OBJECTIVE\" INTEGER NOT NULL ," + // 4: isObjective
                "\"CUSTOM_TYPE_ID\" TEXT," + // 5: customTypeId
                "\"CUSTOM_TYPE_NAME\" TEXT," + // 6: customTypeName
                "\"LISTEN_KEY\" TEXT," + // 7: listenKey
                "\"CHOICE\" TEXT," + // 8: choice
                "\"CONTENT\" TEXT," + // 9: content
                "\"METHOD\" TEXT," + // 10: method
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 11: typeId
                "\"TYPE_NAME\" TEXT," + // 12: typeName
                "\"DURATION\" INTEGER NOT NULL ," + // 13: duration
                "\"OPTIONS\" TEXT," + // 14: options
                "\"OPTIONS_ANSWER\" TEXT," + // 15: optionsAnswer
                "\"ANSWERS\" TEXT," + // 16: answers
                "\"SCORE\" REAL NOT NULL ," + // 17: score
                "\"ANALYSE\" TEXT," + // 18: analyse
                "\"CURRENT\" INTEGER NOT NULL ," + // 19: current
                "\"ANSWER_PIC\" TEXT," + // 20: answerPic
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 21: isSelected
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUESTIONS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionsEntity entity) {
        // Null fields are skipped below, so this clear is needed: without it a reused statement
        // would keep the previous entity's value in a skipped slot, while a cleared slot is
        // written as NULL.
        stmt.clearBindings();
 
        // A null key leaves slot 1 as NULL, so SQLite assigns the next row id on insert; a key
        // that is set writes that exact id.
        Long qKey = entity.getQKey();
        if (qKey != null) {
            stmt.bindLong(1, qKey);
        }
        // Columns backed by primitives are bound every time, which satisfies their NOT NULL
        // constraints.
        stmt.bindLong(2, entity.getExerciseId());
 
        // Example: an entity whose id is null leaves slot 3 unbound, the row stores NULL in ID,
        // and readEntity turns that back into null.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        stmt.bindLong(4, entity.getSortNo());
        stmt.bindLong(5, entity.getIsObjective());
 
        String customTypeId = entity.getCustomTypeId();
        if (customTypeId != null) {
            stmt.bindString(6, customTypeId);
        }
 
        String customTypeName = entity.getCustomTypeName();
        if (customTypeName != null) {
            stmt.bindString(7, customTypeName);
        }
 
        String listenKey = entity.getListenKey();
        if (listenKey != null) {
            stmt.bindString(8, listenKey);
        }
 
        String choice = entity.getChoice();
        if (choice != null) {
            stmt.bindString(9, choice);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(11, method);
        }
        stmt.bindLong(12, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(13, typeName);
        }
        stmt.bindLong(14, entity.getDuration());
 
        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(15, options);
        }
 
        String optionsAnswer = entity.getOptionsAnswer();
        if (optionsAnswer != null) {
            stmt.bindString(16, optionsAnswer);
        }
 
        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(17, answers);
        }
        stmt.bindDouble(18, entity.getScore());
 
        String analyse = entity.getAnalyse();
        if (analyse != null) {
            stmt.bindString(19, analyse);
        }
        stmt.bindLong(20, entity.getCurrent());
 
        String answerPic = entity.getAnswerPic();
        if (answerPic != null) {
            stmt.bindString(21, answerPic);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(22, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionsEntity entity) {
        // Binds the same values as the DatabaseStatement overload, for the native Android
        // statement type; any change to the columns has to be made in both.
        stmt.clearBindings();
 
        Long qKey = entity.getQKey();
        if (qKey != null) {
            stmt.bindLong(1, qKey);
        }
        stmt.bindLong(2, entity.getExerciseId());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        stmt.bindLong(4, entity.getSortNo());
        stmt.bindLong(5, entity.getIsObjective());
 
        String customTypeId = entity.getCustomTypeId();
        if (customTypeId != null) {
            stmt.bindString(6, customTypeId);
        }
 
        String customTypeName = entity.getCustomTypeName();
        if (customTypeName != null) {
            stmt.bindString(7, customTypeName);
        }
 
        String listenKey = entity.getListenKey();
        if (listenKey != null) {
            stmt.bindString(8, listenKey);
        }
 
        String choice = entity.getChoice();
        if (choice != null) {
            stmt.bindString(9, choice);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(10, content);
        }
 
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(11, method);
        }
        stmt.bindLong(12, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(13, typeName);
        }
        stmt.bindLong(14, entity.getDuration());
 
        String options = entity.getOptions();
        if (options != null) {
            stmt.bindString(15, options);
        }
 
        String optionsAnswer = entity.getOptionsAnswer();
        if (optionsAnswer != null) {
            stmt.bindString(16, optionsAnswer);
        }
 
        String answers = entity.getAnswers();
        if (answers != null) {
            stmt.bindString(17, answers);
        }
        stmt.bindDouble(18, entity.getScore());
 
        String analyse = entity.getAnalyse();
        if (analyse != null) {
            stmt.bindString(19, analyse);
        }
        stmt.bindLong(20, entity.getCurrent());
 
        String answerPic = entity.getAnswerPic();
        if (answerPic != null) {
            stmt.bindString(21, answerPic);
        }
        stmt.bindLong(22, entity.getIsSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the window that starts at offset, and the isNull check
        // returns a NULL _id as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public QuestionsEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload, so column
        // decoding happens in one place.
        QuestionsEntity entity = new QuestionsEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, QuestionsEntity entity, int offset) {
        // offset is where this entity's columns begin in the cursor row, so they can sit inside a
        // wider row; each index is offset plus the Properties ordinal.
        entity.setQKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Columns declared NOT NULL are read without an isNull check.
        entity.setExerciseId(cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortNo(cursor.getInt(offset + 3));
        entity.setIsObjective(cursor.getInt(offset + 4));
        entity.setCustomTypeId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setListenKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChoice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMethod(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTypeId(cursor.getInt(offset + 11));
        entity.setTypeName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDuration(cursor.getInt(offset + 13));
        entity.setOptions(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOptionsAnswer(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAnswers(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setScore(cursor.getDouble(offset + 17));
        entity.setAnalyse(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCurrent(cursor.getInt(offset + 19));
        entity.setAnswerPic(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Any non-zero stored value becomes true.
        entity.setIsSelected(cursor.getShort(offset + 21) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(QuestionsEntity entity, long rowId) {
        // Receives the row id SQLite assigned on insert; storing it in qKey makes hasKey true, so
        // later updates and deletes address that row.
        entity.setQKey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuestionsEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getQKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuestionsEntity entity) {
        // Unlike getKey, this reads from entity directly, so it expects a non-null argument.
        return entity.getQKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that rows of this type may be updated in place.
        return true;
    }
    
    /** Internal query to resolve the questions to-many relationship of ExerciseEntity. */
    public List<QuestionsEntity> _queryExerciseEntity_TeachingPlanQuestions(Long exerciseId) {
        // The lazy build is synchronized, so two threads that call at the same moment create only
        // one shared query.
        synchronized (this) {
            if (exerciseEntity_TeachingPlanQuestionsQuery == null) {
                QueryBuilder<QuestionsEntity> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real exercise id is set on each call
                // below.
                queryBuilder.where(Properties.ExerciseId.eq(null));
                exerciseEntity_TeachingPlanQuestionsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads that use the cached query.
        Query<QuestionsEntity> query = exerciseEntity_TeachingPlanQuestionsQuery.forCurrentThread();
        query.setParameter(0, exerciseId);
        // Example: an exerciseId of 42 returns every question row whose EXERCISE_ID is 42, or an
        // empty list if none match.
        return query.list();
    }

}
