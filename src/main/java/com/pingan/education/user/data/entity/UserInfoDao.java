/*
 * Maps UserInfo objects to rows of the SQLite table USER_TABLE through greenDAO's AbstractDao,
 * with a Long primary key. Properties fixes each field's ordinal and column name, and every other
 * part depends on that order: createTable declares the columns in it, bindValues fills statement
 * parameter ordinal + 1, and readEntity reads cursor column offset + ordinal. On insert the row id
 * SQLite assigns is written back into the entity, and attachEntity hands each loaded or saved
 * entity the shared DaoSession. _queryUserInfo_ChildList builds one query on first use and caches
 * it, then reuses it for lookups by PERSON_ID.
 */
package com.pingan.education.user.data.entity;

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
 * DAO for table "USER_TABLE".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Same table name that createTable and dropTable write into their SQL, so a rename has to be
     * made in all three places.
     */
    public static final String TABLENAME = "USER_TABLE";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which sets both the cursor column (offset + ordinal)
         * and the bind index (ordinal + 1). The boolean marks the primary key, and "_id" is the
         * column name used in the SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PersonId = new Property(1, String.class, "personId", false, "PERSON_ID");
        public final static Property PersonName = new Property(2, String.class, "personName", false, "PERSON_NAME");
        public final static Property PersonCode = new Property(3, String.class, "personCode", false, "PERSON_CODE");
        public final static Property PhoneNum = new Property(4, String.class, "phoneNum", false, "PHONE_NUM");
        /**
         * Primitive int properties such as this one map to INTEGER NOT NULL columns and are always
         * bound, because they can never be null.
         */
        public final static Property Identity = new Property(5, int.class, "identity", false, "IDENTITY");
        public final static Property IdentityName = new Property(6, String.class, "identityName", false, "IDENTITY_NAME");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        public final static Property SexName = new Property(9, String.class, "sexName", false, "SEX_NAME");
        public final static Property Photo = new Property(10, String.class, "photo", false, "PHOTO");
        public final static Property BigPhoto = new Property(11, String.class, "bigPhoto", false, "BIG_PHOTO");
        public final static Property MediumPhoto = new Property(12, String.class, "mediumPhoto", false, "MEDIUM_PHOTO");
        public final static Property SmallPhoto = new Property(13, String.class, "smallPhoto", false, "SMALL_PHOTO");
        public final static Property Email = new Property(14, String.class, "email", false, "EMAIL");
        public final static Property CertificateNum = new Property(15, String.class, "certificateNum", false, "CERTIFICATE_NUM");
        public final static Property ResouceType = new Property(16, String.class, "resouceType", false, "RESOUCE_TYPE");
        public final static Property CorpId = new Property(17, String.class, "corpId", false, "CORP_ID");
        public final static Property CorpName = new Property(18, String.class, "corpName", false, "CORP_NAME");
        public final static Property CorpLogo = new Property(19, String.class, "corpLogo", false, "CORP_LOGO");
        public final static Property InscriptionUrl = new Property(20, String.class, "inscriptionUrl", false, "INSCRIPTION_URL");
        public final static Property HomeworkPoint = new Property(21, int.class, "homeworkPoint", false, "HOMEWORK_POINT");
        public final static Property Locale = new Property(22, String.class, "locale", false, "LOCALE");
        public final static Property AiVoiceStatus = new Property(23, int.class, "aiVoiceStatus", false, "AI_VOICE_STATUS");
        public final static Property AiFaceStatus = new Property(24, int.class, "aiFaceStatus", false, "AI_FACE_STATUS");
        public final static Property RelationType = new Property(25, int.class, "relationType", false, "RELATION_TYPE");
        public final static Property RelationTypeName = new Property(26, String.class, "relationTypeName", false, "RELATION_TYPE_NAME");
        /**
         * The boolean is stored as INTEGER 1 or 0, since SQLite has no boolean type.
         */
        public final static Property IsHeadMaster = new Property(27, boolean.class, "isHeadMaster", false, "IS_HEAD_MASTER");
        public final static Property NickName = new Property(28, String.class, "nickName", false, "NICK_NAME");
        public final static Property RealName = new Property(29, String.class, "realName", false, "REAL_NAME");
        public final static Property UserDesc = new Property(30, String.class, "userDesc", false, "USER_DESC");
        public final static Property Hometown = new Property(31, String.class, "hometown", false, "HOMETOWN");
        public final static Property PresentAddress = new Property(32, String.class, "presentAddress", false, "PRESENT_ADDRESS");
        public final static Property BirthYear = new Property(33, String.class, "birthYear", false, "BIRTH_YEAR");
        public final static Property SmallTarget = new Property(34, String.class, "smallTarget", false, "SMALL_TARGET");
        public final static Property SchoolYear = new Property(35, String.class, "schoolYear", false, "SCHOOL_YEAR");
        public final static Property StuRollNo = new Property(36, String.class, "stuRollNo", false, "STU_ROLL_NO");
    }

    /**
     * Cached once under the DAO's lock by _queryUserInfo_ChildList and shared by all threads
     * afterwards, each of which gets its own copy through forCurrentThread.
     */
    private Query<UserInfo> userInfo_ChildListQuery;
    /**
     * Stays null when the one-argument constructor is used. In that case attachEntity passes null
     * to every entity.
     */
    private DaoSession daoSession;


    /**
     * Builds the DAO without a session. Entities it attaches get a null DaoSession.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so attachEntity can pass it to each entity it
     * manages.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "USER_TABLE" (",
        // so running it against an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads and binds are
        // positional. Only the primitive fields are NOT NULL. "_id" INTEGER PRIMARY KEY makes
        // SQLite assign a row id when the bound id is left null.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PERSON_ID\" TEXT," + // 1: personId
                "\"PERSON_NAME\" TEXT," + // 2: personName
                "\"PERSON_CODE\" TEXT," + // 3: personCode
                "\"PHONE_NUM\" TEXT," + // 4: phoneNum
                "\"IDENTITY\" INTEGER NOT NULL ," + // 5: identity
                "\"IDENTITY_NAME\" TEXT," + // 6: identityName
                "\"USER_ID\" TEXT," + // 7: userId
                "\"SEX\" INTEGER NOT NULL ," + // 8: sex
                "\"SEX_NAME\" TEXT," + // 9: sexName
                "\"PHOTO\" TEXT," + // 10: photo
                "\"BIG_PHOTO\" TEXT," + // 11: bigPhoto
                "\"MEDIUM_PHOTO\" TEXT," + // 12: mediumPhoto
                "\"SMALL_PHOTO\" TEXT," + // 13: smallPhoto
                "\"EMAIL\" TEXT," + // 14: email
                "\"CERTIFICATE_NUM\" TEXT," + // 15: certificateNum
                "\"RESOUCE_TYPE\" TEXT," + // 16: resouceType
                "\"CORP_ID\" TEXT," + // 17: corpId
                "\"CORP_NAME\" TEXT," + // 18: corpName
                "\"CORP_LOGO\" TEXT," + // 19: corpLogo
                "\"INSCRIPTION_URL\" TEXT," + // 20: inscriptionUrl
                "\"HOMEWORK_POINT\" INTEGER NOT NULL ," + // 21: homeworkPoint
                "\"LOCALE\" TEXT," + // 22: locale
                "\"AI_VOICE_STATUS\" INTEGER NOT NULL ," + // 23: aiVoiceStatus
                "\"AI_FACE_STATUS\" INTEGER NOT NULL ," + // 24: aiFaceStatus
                "\"RELATION_TYPE\" INTEGER NOT NULL ," + // 25: relationType
                "\"RELATION_TYPE_NAME\" TEXT," + // 26: relationTypeName
                "\"IS_HEAD_MASTER\" INTEGER NOT NULL ," + // 27: isHeadMaster
                "\"NICK_NAME\" TEXT," + // 28: nickName
                "\"REAL_NAME\" TEXT," + // 29: realName
                "\"USER_DESC\" TEXT," + // 30: userDesc
                "\"HOMETOWN\" TEXT," + // 31: hometown
                "\"PRESENT_ADDRESS\" TEXT," + // 32: presentAddress
                "\"BIRTH_YEAR\" TEXT," + // 33: birthYear
                "\"SMALL_TARGET\" TEXT," + // 34: smallTarget
                "\"SCHOOL_YEAR\" TEXT," + // 35: schoolYear
                "\"STU_ROLL_NO\" TEXT);"); // 36: stuRollNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "USER_TABLE", which does not fail
        // when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * Fills insert and update statements for DatabaseStatement. Each field goes to parameter
     * ordinal + 1, and SQL parameters are 1-based, so id goes to 1 and stuRollNo (ordinal 36) to
     * 37.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Clearing first matters because the statement is reused. A null field is skipped below,
        // and without this it would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound (NULL), so SQLite picks the row id, which
        // updateKeyAfterInsert then copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(3, personName);
        }
 
        String personCode = entity.getPersonCode();
        if (personCode != null) {
            stmt.bindString(4, personCode);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(5, phoneNum);
        }
        // Identity has ordinal 5 and so binds at index 6. Int fields are bound without a null
        // check to satisfy the NOT NULL column.
        stmt.bindLong(6, entity.getIdentity());
 
        String identityName = entity.getIdentityName();
        if (identityName != null) {
            stmt.bindString(7, identityName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
        stmt.bindLong(9, entity.getSex());
 
        String sexName = entity.getSexName();
        if (sexName != null) {
            stmt.bindString(10, sexName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(11, photo);
        }
 
        String bigPhoto = entity.getBigPhoto();
        if (bigPhoto != null) {
            stmt.bindString(12, bigPhoto);
        }
 
        String mediumPhoto = entity.getMediumPhoto();
        if (mediumPhoto != null) {
            stmt.bindString(13, mediumPhoto);
        }
 
        String smallPhoto = entity.getSmallPhoto();
        if (smallPhoto != null) {
            stmt.bindString(14, smallPhoto);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String certificateNum = entity.getCertificateNum();
        if (certificateNum != null) {
            stmt.bindString(16, certificateNum);
        }
 
        String resouceType = entity.getResouceType();
        if (resouceType != null) {
            stmt.bindString(17, resouceType);
        }
 
        String corpId = entity.getCorpId();
        if (corpId != null) {
            stmt.bindString(18, corpId);
        }
 
        String corpName = entity.getCorpName();
        if (corpName != null) {
            stmt.bindString(19, corpName);
        }
 
        String corpLogo = entity.getCorpLogo();
        if (corpLogo != null) {
            stmt.bindString(20, corpLogo);
        }
 
        String inscriptionUrl = entity.getInscriptionUrl();
        if (inscriptionUrl != null) {
            stmt.bindString(21, inscriptionUrl);
        }
        stmt.bindLong(22, entity.getHomeworkPoint());
 
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(23, locale);
        }
        stmt.bindLong(24, entity.getAiVoiceStatus());
        stmt.bindLong(25, entity.getAiFaceStatus());
        stmt.bindLong(26, entity.getRelationType());
 
        String relationTypeName = entity.getRelationTypeName();
        if (relationTypeName != null) {
            stmt.bindString(27, relationTypeName);
        }
        // Writes true as 1 and false as 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(28, entity.getIsHeadMaster() ? 1L: 0L);
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(29, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(30, realName);
        }
 
        String userDesc = entity.getUserDesc();
        if (userDesc != null) {
            stmt.bindString(31, userDesc);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(32, hometown);
        }
 
        String presentAddress = entity.getPresentAddress();
        if (presentAddress != null) {
            stmt.bindString(33, presentAddress);
        }
 
        String birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindString(34, birthYear);
        }
 
        String smallTarget = entity.getSmallTarget();
        if (smallTarget != null) {
            stmt.bindString(35, smallTarget);
        }
 
        String schoolYear = entity.getSchoolYear();
        if (schoolYear != null) {
            stmt.bindString(36, schoolYear);
        }
 
        String stuRollNo = entity.getStuRollNo();
        if (stuRollNo != null) {
            // The last parameter, 37, equals the column count. A new column must be added here, in
            // the SQLiteStatement overload, in readEntity and in createTable, all at the same
            // position.
            stmt.bindString(37, stuRollNo);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement. The two
     * must stay identical in index order and null handling, or rows will differ depending on which
     * statement type the base class uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Removes the previous entity's bindings so that skipped null strings end up as NULL
        // rather than stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindString(2, personId);
        }
 
        String personName = entity.getPersonName();
        if (personName != null) {
            stmt.bindString(3, personName);
        }
 
        String personCode = entity.getPersonCode();
        if (personCode != null) {
            stmt.bindString(4, personCode);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(5, phoneNum);
        }
        stmt.bindLong(6, entity.getIdentity());
 
        String identityName = entity.getIdentityName();
        if (identityName != null) {
            stmt.bindString(7, identityName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }
        stmt.bindLong(9, entity.getSex());
 
        String sexName = entity.getSexName();
        if (sexName != null) {
            stmt.bindString(10, sexName);
        }
 
        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(11, photo);
        }
 
        String bigPhoto = entity.getBigPhoto();
        if (bigPhoto != null) {
            stmt.bindString(12, bigPhoto);
        }
 
        String mediumPhoto = entity.getMediumPhoto();
        if (mediumPhoto != null) {
            stmt.bindString(13, mediumPhoto);
        }
 
        String smallPhoto = entity.getSmallPhoto();
        if (smallPhoto != null) {
            stmt.bindString(14, smallPhoto);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(15, email);
        }
 
        String certificateNum = entity.getCertificateNum();
        if (certificateNum != null) {
            stmt.bindString(16, certificateNum);
        }
 
        String resouceType = entity.getResouceType();
        if (resouceType != null) {
            stmt.bindString(17, resouceType);
        }
 
        String corpId = entity.getCorpId();
        if (corpId != null) {
            stmt.bindString(18, corpId);
        }
 
        String corpName = entity.getCorpName();
        if (corpName != null) {
            stmt.bindString(19, corpName);
        }
 
        String corpLogo = entity.getCorpLogo();
        if (corpLogo != null) {
            stmt.bindString(20, corpLogo);
        }
 
        String inscriptionUrl = entity.getInscriptionUrl();
        if (inscriptionUrl != null) {
            stmt.bindString(21, inscriptionUrl);
        }
        stmt.bindLong(22, entity.getHomeworkPoint());
 
        String locale = entity.getLocale();
        if (locale != null) {
            stmt.bindString(23, locale);
        }
        stmt.bindLong(24, entity.getAiVoiceStatus());
        stmt.bindLong(25, entity.getAiFaceStatus());
        stmt.bindLong(26, entity.getRelationType());
 
        String relationTypeName = entity.getRelationTypeName();
        if (relationTypeName != null) {
            stmt.bindString(27, relationTypeName);
        }
        // Booleans are bound as 1L or 0L, matching the INTEGER NOT NULL column declared for
        // IS_HEAD_MASTER.
        stmt.bindLong(28, entity.getIsHeadMaster() ? 1L: 0L);
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(29, nickName);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(30, realName);
        }
 
        String userDesc = entity.getUserDesc();
        if (userDesc != null) {
            stmt.bindString(31, userDesc);
        }
 
        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(32, hometown);
        }
 
        String presentAddress = entity.getPresentAddress();
        if (presentAddress != null) {
            stmt.bindString(33, presentAddress);
        }
 
        String birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindString(34, birthYear);
        }
 
        String smallTarget = entity.getSmallTarget();
        if (smallTarget != null) {
            stmt.bindString(35, smallTarget);
        }
 
        String schoolYear = entity.getSchoolYear();
        if (schoolYear != null) {
            stmt.bindString(36, schoolYear);
        }
 
        String stuRollNo = entity.getStuRollNo();
        if (stuRollNo != null) {
            stmt.bindString(37, stuRollNo);
        }
    }

    /**
     * Runs the base class attach step first, then links the entity to this DAO's session so the
     * entity can use it later. The session is null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(UserInfo entity) {
        super.attachEntity(entity);
        // Must come after super.attachEntity, so the entity gets its session whether or not the
        // base class had already registered it.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset + 0. It returns null for a NULL _id, so callers can tell
     * a missing key from 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check is needed because getLong would return 0 for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an empty UserInfo and fills it through the three-argument overload, so column
     * mapping lives in only one place.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Copies one cursor row into an existing entity. Columns are read at offset + ordinal, so with
     * offset 0 personId comes from column 1 and stuRollNo from column 36.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Nullable columns are checked with isNull first, so a NULL becomes a Java null instead of
        // 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPersonId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPersonName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPersonCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Int fields skip the isNull check, since their columns are NOT NULL.
        entity.setIdentity(cursor.getInt(offset + 5));
        entity.setIdentityName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.getInt(offset + 8));
        entity.setSexName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhoto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBigPhoto(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMediumPhoto(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSmallPhoto(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEmail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCertificateNum(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setResouceType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCorpId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCorpName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCorpLogo(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setInscriptionUrl(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHomeworkPoint(cursor.getInt(offset + 21));
        entity.setLocale(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setAiVoiceStatus(cursor.getInt(offset + 23));
        entity.setAiFaceStatus(cursor.getInt(offset + 24));
        entity.setRelationType(cursor.getInt(offset + 25));
        entity.setRelationTypeName(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // Reads the 1/0 written by bindValues, and any nonzero value gives true.
        entity.setIsHeadMaster(cursor.getShort(offset + 27) != 0);
        entity.setNickName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRealName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setUserDesc(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setHometown(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setPresentAddress(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBirthYear(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setSmallTarget(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setSchoolYear(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setStuRollNo(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. It stores that id on the entity and
     * returns it as the key, which replaces a null id with the real one.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Without this the entity would keep a null id after insert, and hasKey and later updates
        // by key would not find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id has not been assigned yet.
     */
    @Override
    public Long getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity. It is true only once an id is set, for example
     * after insert through updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Always true, so the base class treats UserInfo instances as mutable objects it may write
     * values back into, such as the row id after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "childList" to-many relationship of UserInfo. */
    public List<UserInfo> _queryUserInfo_ChildList(String personId) {
        // Synchronized so that only one thread builds and stores the shared query. Threads
        // arriving later see it already set and skip the build.
        synchronized (this) {
            if (userInfo_ChildListQuery == null) {
                QueryBuilder<UserInfo> queryBuilder = queryBuilder();
                // The null here is a placeholder for parameter 0, which each call later replaces
                // with the personId argument. The query selects rows whose PERSON_ID equals that
                // value.
                queryBuilder.where(Properties.PersonId.eq(null));
                userInfo_ChildListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setParameter on one thread
        // cannot change the parameter another thread is using.
        Query<UserInfo> query = userInfo_ChildListQuery.forCurrentThread();
        // Parameter 0 is the PERSON_ID condition. If personId is null, the generated condition
        // compares against NULL.
        query.setParameter(0, personId);
        return query.list();
    }

}
