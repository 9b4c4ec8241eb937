/*
 * Maps DownloadCourseEntity objects to rows of the DOWNLOAD_COURSE_ENTITY SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema. The two bindValues methods
 * copy an entity's 26 fields into the parameters of an insert or update statement, and the
 * readEntity methods copy a cursor row back into an entity. Column order is shared by the CREATE
 * TABLE text, the Properties ordinals, the statement indexes (1 to 26) and the cursor offsets (0
 * to 25), so a change to one must be mirrored in all four. Inserted rows get their key back
 * through updateKeyAfterInsert, and entities receive the session through attachEntity.
 */
package com.pingan.education.classroom.base.data.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadCourseEntityDao extends AbstractDao<DownloadCourseEntity, Long> {

    /**
     * Table name used by greenDAO; createTable and dropTable repeat it as a quoted literal, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "DOWNLOAD_COURSE_ENTITY";

    /**
     * Properties of entity DownloadCourseEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, a primary-key flag and its
         * column name. The ordinal equals the column's position in the table and the cursor offset
         * read in readEntity. mainKey is the only key property and maps to SQLite's _id column.
         */
        public final static Property MainKey = new Property(0, Long.class, "mainKey", true, "_id");
        /**
         * downloadId is a primitive int, so its column is NOT NULL; it is also covered by the
         * unique index built in createTable.
         */
        public final static Property DownloadId = new Property(1, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property CreatedDate = new Property(4, String.class, "createdDate", false, "CREATED_DATE");
        public final static Property Size = new Property(5, String.class, "size", false, "SIZE");
        public final static Property TextbookId = new Property(6, String.class, "textbookId", false, "TEXTBOOK_ID");
        public final static Property DType = new Property(7, int.class, "dType", false, "D_TYPE");
        public final static Property ClassId = new Property(8, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(9, String.class, "className", false, "CLASS_NAME");
        public final static Property DeadlineTime = new Property(10, String.class, "deadlineTime", false, "DEADLINE_TIME");
        public final static Property PushTime = new Property(11, String.class, "pushTime", false, "PUSH_TIME");
        public final static Property FileExtension = new Property(12, String.class, "fileExtension", false, "FILE_EXTENSION");
        public final static Property ProjectionType = new Property(13, String.class, "projectionType", false, "PROJECTION_TYPE");
        public final static Property LocalPath = new Property(14, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property OriginalUrl = new Property(15, String.class, "originalUrl", false, "ORIGINAL_URL");
        public final static Property HtmlZipUrl = new Property(16, String.class, "htmlZipUrl", false, "HTML_ZIP_URL");
        public final static Property PictureZipUrl = new Property(17, String.class, "pictureZipUrl", false, "PICTURE_ZIP_URL");
        public final static Property SubjectName = new Property(18, String.class, "subjectName", false, "SUBJECT_NAME");
        public final static Property SubjectId = new Property(19, String.class, "subjectId", false, "SUBJECT_ID");
        public final static Property ChapterName = new Property(20, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterId = new Property(21, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property GradeName = new Property(22, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property GradeId = new Property(23, String.class, "gradeId", false, "GRADE_ID");
        /**
         * Booleans are stored as INTEGER 0 or 1; the column name is IS_PPTORIGINAL, with no
         * underscore before ORIGINAL.
         */
        public final static Property IsPPTOriginal = new Property(24, boolean.class, "isPPTOriginal", false, "IS_PPTORIGINAL");
        public final static Property IsDelete = new Property(25, boolean.class, "isDelete", false, "IS_DELETE");
    }

    /**
     * Session passed to each entity in attachEntity; it stays null when the single-argument
     * constructor is used.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession unset, so entities attached through this instance receive a null session.
     */
    public DownloadCourseEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so attachEntity can hand it to the entities this DAO works with.
     */
    public DownloadCourseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS prefix is applied to both the table and its index, so calling
        // this with true on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns run in ordinal order. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // assigns it when the statement leaves it unbound. The primitive fields are declared NOT
        // NULL while every String column allows NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_COURSE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mainKey
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 1: downloadId
                "\"ID\" TEXT," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"CREATED_DATE\" TEXT," + // 4: createdDate
                "\"SIZE\" TEXT," + // 5: size
                "\"TEXTBOOK_ID\" TEXT," + // 6: textbookId
                "\"D_TYPE\" INTEGER NOT NULL ," + // 7: dType
                "\"CLASS_ID\" TEXT," + // 8: classId
                "\"CLASS_NAME\" TEXT," + // 9: className
                "\"DEADLINE_TIME\" TEXT," + // 10: deadlineTime
                "\"PUSH_TIME\" TEXT," + // 11: pushTime
                "\"FILE_EXTENSION\" TEXT," + // 12: fileExtension
                "\"PROJECTION_TYPE\" TEXT," + // 13: projectionType
                "\"LOCAL_PATH\" TEXT," + // 14: localPath
                "\"ORIGINAL_URL\" TEXT," + // 15: originalUrl
                "\"HTML_ZIP_URL\" TEXT," + // 16: htmlZipUrl
                "\"PICTURE_ZIP_URL\" TEXT," + // 17: pictureZipUrl
                "\"SUBJECT_NAME\" TEXT," + // 18: subjectName
                "\"SUBJECT_ID\" TEXT," + // 19: subjectId
                "\"CHAPTER_NAME\" TEXT," + // 20: chapterName
                "\"CHAPTER_ID\" TEXT," + // 21: chapterId
                "\"GRADE_NAME\" TEXT," + // 22: gradeName
                "\"GRADE_ID\" TEXT," + // 23: gradeId
                "\"IS_PPTORIGINAL\" INTEGER NOT NULL ," + // 24: isPPTOriginal
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 25: isDelete
        // Unique index on DOWNLOAD_ID: inserting a second row with a downloadId that already
        // exists fails with a SQLite constraint error instead of adding a duplicate.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DOWNLOAD_COURSE_ENTITY_DOWNLOAD_ID ON \"DOWNLOAD_COURSE_ENTITY\"" +
                " (\"DOWNLOAD_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its index, so no separate DROP INDEX is issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_COURSE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of a DatabaseStatement. Statement indexes are 1-based, so each field
     * goes to its ordinal plus one; for example downloadId, ordinal 1, is bound at index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadCourseEntity entity) {
        // Clearing first makes every parameter NULL, so a null field skipped below is stored as
        // NULL rather than as a value left from an earlier binding.
        stmt.clearBindings();
 
        Long mainKey = entity.getMainKey();
        // A null mainKey is left unbound, which lets AUTOINCREMENT choose the key on insert; the
        // new row id then comes back through updateKeyAfterInsert.
        if (mainKey != null) {
            stmt.bindLong(1, mainKey);
        }
        // Primitive int fields are bound unconditionally because they cannot be null and their
        // columns are NOT NULL.
        stmt.bindLong(2, entity.getDownloadId());
 
        // Each String field from here on follows the same pattern: it is bound only when non-null,
        // otherwise clearBindings has already left it NULL.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(5, createdDate);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(6, size);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(7, textbookId);
        }
        // dType, ordinal 7, goes to index 8 and, like downloadId, is never null.
        stmt.bindLong(8, entity.getDType());
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(9, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(10, className);
        }
 
        String deadlineTime = entity.getDeadlineTime();
        if (deadlineTime != null) {
            stmt.bindString(11, deadlineTime);
        }
 
        String pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindString(12, pushTime);
        }
 
        String fileExtension = entity.getFileExtension();
        if (fileExtension != null) {
            stmt.bindString(13, fileExtension);
        }
 
        String projectionType = entity.getProjectionType();
        if (projectionType != null) {
            stmt.bindString(14, projectionType);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(15, localPath);
        }
 
        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(16, originalUrl);
        }
 
        String htmlZipUrl = entity.getHtmlZipUrl();
        if (htmlZipUrl != null) {
            stmt.bindString(17, htmlZipUrl);
        }
 
        String pictureZipUrl = entity.getPictureZipUrl();
        if (pictureZipUrl != null) {
            stmt.bindString(18, pictureZipUrl);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(19, subjectName);
        }
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(20, subjectId);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(21, chapterName);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(22, chapterId);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(23, gradeName);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(24, gradeId);
        }
        // Booleans are written as 1 for true and 0 for false, matching the getShort(...) != 0 test
        // in readEntity.
        stmt.bindLong(25, entity.getIsPPTOriginal() ? 1L: 0L);
        // isDelete at index 26 is the last parameter, one for each of the table's 26 columns.
        stmt.bindLong(26, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement version, for a plain Android SQLiteStatement. Both
     * must keep identical index order, or one write path will put values into the wrong columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadCourseEntity entity) {
        stmt.clearBindings();
 
        Long mainKey = entity.getMainKey();
        if (mainKey != null) {
            stmt.bindLong(1, mainKey);
        }
        stmt.bindLong(2, entity.getDownloadId());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String createdDate = entity.getCreatedDate();
        if (createdDate != null) {
            stmt.bindString(5, createdDate);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(6, size);
        }
 
        String textbookId = entity.getTextbookId();
        if (textbookId != null) {
            stmt.bindString(7, textbookId);
        }
        stmt.bindLong(8, entity.getDType());
 
        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(9, classId);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(10, className);
        }
 
        String deadlineTime = entity.getDeadlineTime();
        if (deadlineTime != null) {
            stmt.bindString(11, deadlineTime);
        }
 
        String pushTime = entity.getPushTime();
        if (pushTime != null) {
            stmt.bindString(12, pushTime);
        }
 
        String fileExtension = entity.getFileExtension();
        if (fileExtension != null) {
            stmt.bindString(13, fileExtension);
        }
 
        String projectionType = entity.getProjectionType();
        if (projectionType != null) {
            stmt.bindString(14, projectionType);
        }
 
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(15, localPath);
        }
 
        String originalUrl = entity.getOriginalUrl();
        if (originalUrl != null) {
            stmt.bindString(16, originalUrl);
        }
 
        String htmlZipUrl = entity.getHtmlZipUrl();
        if (htmlZipUrl != null) {
            stmt.bindString(17, htmlZipUrl);
        }
 
        String pictureZipUrl = entity.getPictureZipUrl();
        if (pictureZipUrl != null) {
            stmt.bindString(18, pictureZipUrl);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(19, subjectName);
        }
 
        String subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindString(20, subjectId);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(21, chapterName);
        }
 
        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(22, chapterId);
        }
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(23, gradeName);
        }
 
        String gradeId = entity.getGradeId();
        if (gradeId != null) {
            stmt.bindString(24, gradeId);
        }
        stmt.bindLong(25, entity.getIsPPTOriginal() ? 1L: 0L);
        stmt.bindLong(26, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Runs the base class handling first, then gives the entity the stored daoSession through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(DownloadCourseEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads the key from the row's first column for this entity. offset is where the entity's
     * columns begin in the cursor; with offset 0 this reads _id, and a NULL there yields a null
     * key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DownloadCourseEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so the
        // column mapping lives in one place.
        DownloadCourseEntity entity = new DownloadCourseEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DownloadCourseEntity entity, int offset) {
        // Each column is read at offset plus its ordinal. Nullable columns are checked with isNull
        // first so SQL NULL becomes a Java null; getLong alone would give 0 for a NULL _id.
        entity.setMainKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL int columns are read directly, without a null check.
        entity.setDownloadId(cursor.getInt(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTextbookId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDType(cursor.getInt(offset + 7));
        entity.setClassId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeadlineTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPushTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFileExtension(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProjectionType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLocalPath(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOriginalUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHtmlZipUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPictureZipUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSubjectName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSubjectId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setChapterName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setChapterId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setGradeName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGradeId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        // The stored 0 or 1 becomes a boolean; any nonzero value reads as true.
        entity.setIsPPTOriginal(cursor.getShort(offset + 24) != 0);
        entity.setIsDelete(cursor.getShort(offset + 25) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DownloadCourseEntity entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's mainKey, so later
        // updates or deletes of the same object can find its row.
        entity.setMainKey(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(DownloadCourseEntity entity) {
        if(entity != null) {
            return entity.getMainKey();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity, so it must not be called with null. An entity has a
     * key once mainKey is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(DownloadCourseEntity entity) {
        return entity.getMainKey() != null;
    }

    /**
     * Returning true allows greenDAO's update operations on this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
