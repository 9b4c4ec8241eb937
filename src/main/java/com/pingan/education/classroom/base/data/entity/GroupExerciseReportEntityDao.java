/*
 * Maps GroupExerciseReportEntity to the GROUP_EXERCISE_REPORT_ENTITY table with greenDAO, keyed by
 * gKey in _id. createTable, the Properties ordinals, the one-based bind indices and the cursor
 * offsets all follow the same twelve-column order, from gKey at 0 to participantStudentPercent at
 * 11. On insert, bindValues fills the statement, SQLite assigns _id when gKey is null, and
 * updateKeyAfterInsert stores it back. On load, readEntity fills a new or given entity and
 * attachEntity gives it the session. The entity's two lists have no columns here and are neither
 * written nor read.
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
 * DAO for table "GROUP_EXERCISE_REPORT_ENTITY".
 */
public class GroupExerciseReportEntityDao extends AbstractDao<GroupExerciseReportEntity, Long> {

    public static final String TABLENAME = "GROUP_EXERCISE_REPORT_ENTITY";

    /**
     * Properties of entity GroupExerciseReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; int-typed properties map to NOT NULL INTEGER columns and String
         * ones to nullable TEXT.
         */
        public final static Property GKey = new Property(0, Long.class, "gKey", true, "_id");
        public final static Property DownloadCourseId = new Property(1, Long.class, "downloadCourseId", false, "DOWNLOAD_COURSE_ID");
        public final static Property QuestionCount = new Property(2, int.class, "questionCount", false, "QUESTION_COUNT");
        public final static Property StudentCount = new Property(3, int.class, "studentCount", false, "STUDENT_COUNT");
        public final static Property StudentGroupName = new Property(4, String.class, "studentGroupName", false, "STUDENT_GROUP_NAME");
        public final static Property StudentGroupId = new Property(5, String.class, "studentGroupId", false, "STUDENT_GROUP_ID");
        public final static Property ExerciseCompleteStudentCount = new Property(6, int.class, "exerciseCompleteStudentCount", false, "EXERCISE_COMPLETE_STUDENT_COUNT");
        public final static Property CompleteStudentCount = new Property(7, int.class, "completeStudentCount", false, "COMPLETE_STUDENT_COUNT");
        public final static Property CompleteStudentPercent = new Property(8, int.class, "completeStudentPercent", false, "COMPLETE_STUDENT_PERCENT");
        public final static Property CorrectRate = new Property(9, int.class, "correctRate", false, "CORRECT_RATE");
        public final static Property ParticipantStudentCount = new Property(10, int.class, "participantStudentCount", false, "PARTICIPANT_STUDENT_COUNT");
        public final static Property ParticipantStudentPercent = new Property(11, int.class, "participantStudentPercent", false, "PARTICIPANT_STUDENT_PERCENT");
    }

    /**
     * Passed to every entity in attachEntity; it stays null when the single-argument constructor
     * was used.
     */
    private DaoSession daoSession;


    public GroupExerciseReportEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupExerciseReportEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, this can run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the two group strings may be NULL; every count and percentage is NOT NULL and is
        // bound from a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_EXERCISE_REPORT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: gKey
                "\"DOWNLOAD_COURSE_ID\" INTEGER NOT NULL ," + // 1: downloadCourseId
                "\"QUESTION_COUNT\" INTEGER NOT NULL ," + // 2: questionCount
                "\"STUDENT_COUNT\" INTEGER NOT NULL ," + // 3: studentCount
                "\"STUDENT_GROUP_NAME\" TEXT," + // 4: studentGroupName
                "\"STUDENT_GROUP_ID\" TEXT," + // 5: studentGroupId
                "\"EXERCISE_COMPLETE_STUDENT_COUNT\" INTEGER NOT NULL ," + // 6: exerciseCompleteStudentCount
                "\"COMPLETE_STUDENT_COUNT\" INTEGER NOT NULL ," + // 7: completeStudentCount
                "\"COMPLETE_STUDENT_PERCENT\" INTEGER NOT NULL ," + // 8: completeStudentPercent
                "\"CORRECT_RATE\" INTEGER NOT NULL ," + // 9: correctRate
                "\"PARTICIPANT_STUDENT_COUNT\" INTEGER NOT NULL ," + // 10: participantStudentCount
                "\"PARTICIPANT_STUDENT_PERCENT\" INTEGER NOT NULL );"); // 11: participantStudentPercent
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_EXERCISE_REPORT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupExerciseReportEntity entity) {
        // Clears the values left from the previous entity; any parameter skipped below is
        // therefore NULL.
        stmt.clearBindings();

        Long gKey = entity.getGKey();
        if (gKey != null) {
            stmt.bindLong(1, gKey);
        }
        // Parameters run one ahead of ordinals: ordinal 1 binds at 2, ordinal 11 at 12.
        stmt.bindLong(2, entity.getDownloadCourseId());
        stmt.bindLong(3, entity.getQuestionCount());
        stmt.bindLong(4, entity.getStudentCount());

        // A null group name or id is skipped, which leaves NULL in that TEXT column.
        String studentGroupName = entity.getStudentGroupName();
        if (studentGroupName != null) {
            stmt.bindString(5, studentGroupName);
        }

        String studentGroupId = entity.getStudentGroupId();
        if (studentGroupId != null) {
            stmt.bindString(6, studentGroupId);
        }
        // The ints are widened to long for binding and need no null check because they are
        // primitives.
        stmt.bindLong(7, entity.getExerciseCompleteStudentCount());
        stmt.bindLong(8, entity.getCompleteStudentCount());
        stmt.bindLong(9, entity.getCompleteStudentPercent());
        stmt.bindLong(10, entity.getCorrectRate());
        stmt.bindLong(11, entity.getParticipantStudentCount());
        stmt.bindLong(12, entity.getParticipantStudentPercent());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupExerciseReportEntity entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; a column change
        // must be made in both.
        stmt.clearBindings();

        Long gKey = entity.getGKey();
        if (gKey != null) {
            stmt.bindLong(1, gKey);
        }
        stmt.bindLong(2, entity.getDownloadCourseId());
        stmt.bindLong(3, entity.getQuestionCount());
        stmt.bindLong(4, entity.getStudentCount());

        String studentGroupName = entity.getStudentGroupName();
        if (studentGroupName != null) {
            stmt.bindString(5, studentGroupName);
        }

        String studentGroupId = entity.getStudentGroupId();
        if (studentGroupId != null) {
            stmt.bindString(6, studentGroupId);
        }
        stmt.bindLong(7, entity.getExerciseCompleteStudentCount());
        stmt.bindLong(8, entity.getCompleteStudentCount());
        stmt.bindLong(9, entity.getCompleteStudentPercent());
        stmt.bindLong(10, entity.getCorrectRate());
        stmt.bindLong(11, entity.getParticipantStudentCount());
        stmt.bindLong(12, entity.getParticipantStudentPercent());
    }

    @Override
    protected final void attachEntity(GroupExerciseReportEntity entity) {
        super.attachEntity(entity);
        // Without this, the loaded entity has no DAO and its delete, refresh and update throw.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column sits at offset, the first of this entity's twelve columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GroupExerciseReportEntity readEntity(Cursor cursor, int offset) {
        // A new entity keeps its empty list defaults, since readEntity sets only the twelve
        // columns.
        GroupExerciseReportEntity entity = new GroupExerciseReportEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GroupExerciseReportEntity entity, int offset) {
        entity.setGKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Columns declared NOT NULL are read without an isNull check; only the key and the two
        // TEXT columns can come back null.
        entity.setDownloadCourseId(cursor.getLong(offset + 1));
        // Offsets equal ordinals: with offset 0, questionCount comes from column 2 and
        // participantStudentPercent from column 11.
        entity.setQuestionCount(cursor.getInt(offset + 2));
        entity.setStudentCount(cursor.getInt(offset + 3));
        entity.setStudentGroupName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStudentGroupId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExerciseCompleteStudentCount(cursor.getInt(offset + 6));
        entity.setCompleteStudentCount(cursor.getInt(offset + 7));
        entity.setCompleteStudentPercent(cursor.getInt(offset + 8));
        entity.setCorrectRate(cursor.getInt(offset + 9));
        entity.setParticipantStudentCount(cursor.getInt(offset + 10));
        entity.setParticipantStudentPercent(cursor.getInt(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(GroupExerciseReportEntity entity, long rowId) {
        // After insert, the rowid (for example 12) becomes gKey, so a later update or delete finds
        // the same row.
        entity.setGKey(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(GroupExerciseReportEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getGKey();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(GroupExerciseReportEntity entity) {
        // Tells whether the entity already has a key; the argument must be non-null.
        return entity.getGKey() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO reload an existing object in place through the three-argument
        // readEntity.
        return true;
    }

    /**
     * Built lazily and cached for all calls; each thread works on its own copy.
     */
    private Query<GroupExerciseReportEntity> downloadCourseEntity_GroupExerciseReportListQuery;

    /** Internal query to resolve the one-to-many relationship. */
    public List<GroupExerciseReportEntity> _queryDownloadCourseEntity_GroupExerciseReportList(Long downloadCourseId) {
        // Synchronizing only the build step stops two threads from racing to create the shared
        // query.
        synchronized (this) {
            if (downloadCourseEntity_GroupExerciseReportListQuery == null) {
                QueryBuilder<GroupExerciseReportEntity> queryBuilder = queryBuilder();
                // null here only reserves parameter 0; the real course id is supplied on each
                // call.
                queryBuilder.where(Properties.DownloadCourseId.eq(null));
                downloadCourseEntity_GroupExerciseReportListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's instance, so setParameter below cannot change a
        // query that another thread is running. For id 5 the result is every report whose
        // DOWNLOAD_COURSE_ID is 5, possibly an empty list.
        Query<GroupExerciseReportEntity> query = downloadCourseEntity_GroupExerciseReportListQuery.forCurrentThread();
        query.setParameter(0, downloadCourseId);
        return query.list();
    }

}
