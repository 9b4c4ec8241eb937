/*
 * Maps WrongExportDownloadEntity to one SQLite table for greenDAO. Properties gives each field its
 * column index and name, and createTable builds the matching schema. The two bindValues methods
 * write an entity into a statement by bind index (column index plus one), and readEntity reads a
 * row back by cursor offset; all three must keep the same column order. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, which is how a record saved without
 * an id gets one.
 */
package com.pingan.education.homework.student.download.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO mapping WrongExportDownloadEntity to the WRONG_EXPORT_DOWNLOAD_ENTITY table, keyed by
 * the nullable Long id stored in "_id".
 */
public class WrongExportDownloadEntityDao extends AbstractDao<WrongExportDownloadEntity, Long> {

    /**
     * Must match the table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WRONG_EXPORT_DOWNLOAD_ENTITY";

    /**
     * Properties of entity WrongExportDownloadEntity. The ordinal is the cursor column offset and
     * one less than the bind index.
     */
    public static class Properties {
        /**
         * The only primary key; a null id lets SQLite pick the row id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DownloadId = new Property(1, int.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property TimeNode = new Property(5, long.class, "timeNode", false, "TIME_NODE");
        public final static Property QuestionIds = new Property(6, String.class, "questionIds", false, "QUESTION_IDS");
        public final static Property Types = new Property(7, int.class, "types", false, "TYPES");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Size = new Property(9, String.class, "size", false, "SIZE");
        public final static Property Time = new Property(10, String.class, "time", false, "TIME");
        public final static Property Select = new Property(11, boolean.class, "select", false, "SELECTED");
        public final static Property State_content = new Property(12, String.class, "state_content", false, "STATE_CONTENT");
    }

    public WrongExportDownloadEntityDao(DaoConfig config) {
        super(config);
    }

    public WrongExportDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left as it is and no error is raised.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WRONG_EXPORT_DOWNLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 1: downloadId
                "\"URL\" TEXT," + // 2: url
                "\"LOCAL_PATH\" TEXT," + // 3: localPath
                "\"TITLE\" TEXT," + // 4: title
                "\"TIME_NODE\" INTEGER NOT NULL ," + // 5: timeNode
                "\"QUESTION_IDS\" TEXT," + // 6: questionIds
                "\"TYPES\" INTEGER NOT NULL ," + // 7: types
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"SIZE\" TEXT," + // 9: size
                "\"TIME\" TEXT," + // 10: time
                "\"SELECTED\" INTEGER NOT NULL ," + // 11: select
                "\"STATE_CONTENT\" TEXT);"); // 12: state_content
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRONG_EXPORT_DOWNLOAD_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WrongExportDownloadEntity entity) {
        // Statements are reused between rows, so earlier bindings are cleared first; any value
        // left unbound below is then written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, index 1 stays NULL and AUTOINCREMENT picks a new row id. With an id, an
        // insert-or-replace overwrites the row with that _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices run one above the Properties ordinals: downloadId has ordinal 1 and binds
        // at 2.
        stmt.bindLong(2, entity.getDownloadId());
        bindString(stmt, 3, entity.getUrl());
        bindString(stmt, 4, entity.getLocalPath());
        bindString(stmt, 5, entity.getTitle());
        stmt.bindLong(6, entity.getTimeNode());
        bindString(stmt, 7, entity.getQuestionIds());
        stmt.bindLong(8, entity.getTypes());
        stmt.bindLong(9, entity.getStatus());
        bindString(stmt, 10, entity.getSize());
        bindString(stmt, 11, entity.getTime());
        // The boolean is stored as 1 or 0 in the NOT NULL SELECTED column.
        stmt.bindLong(12, entity.getSelect() ? 1L : 0L);
        bindString(stmt, 13, entity.getState_content());
    }

    /**
     * A null string is left unbound, which after clearBindings stores NULL.
     */
    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for greenDAO's raw SQLiteStatement path; a
     * column change must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WrongExportDownloadEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDownloadId());
        bindString(stmt, 3, entity.getUrl());
        bindString(stmt, 4, entity.getLocalPath());
        bindString(stmt, 5, entity.getTitle());
        stmt.bindLong(6, entity.getTimeNode());
        bindString(stmt, 7, entity.getQuestionIds());
        stmt.bindLong(8, entity.getTypes());
        stmt.bindLong(9, entity.getStatus());
        bindString(stmt, 10, entity.getSize());
        bindString(stmt, 11, entity.getTime());
        stmt.bindLong(12, entity.getSelect() ? 1L : 0L);
        bindString(stmt, 13, entity.getState_content());
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's slice of the row, at offset.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WrongExportDownloadEntity readEntity(Cursor cursor, int offset) {
        WrongExportDownloadEntity entity = new WrongExportDownloadEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WrongExportDownloadEntity entity, int offset) {
        // offset is where this entity's columns start in the cursor, so column k is read at offset
        // + k. Nullable text columns check isNull first.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        // NOT NULL integer columns are read directly, with no null check.
        entity.setDownloadId(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeNode(cursor.getLong(offset + 5));
        entity.setQuestionIds(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTypes(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero stored value reads back as true.
        entity.setSelect(cursor.getShort(offset + 11) != 0);
        entity.setState_content(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(WrongExportDownloadEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the new row id is the key. For example, a record
        // inserted with a null id into a table whose highest id so far was 7 gets id 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WrongExportDownloadEntity entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WrongExportDownloadEntity entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO write changes back to existing rows with update.
        return true;
    }
}
