/*
 * Holds one row of the student table and carries it between Android components as a Parcelable.
 * The six data fields go through the parcel in one fixed order, which the Parcel constructor and
 * writeToParcel both follow. The two session fields are transient and are never written, so an
 * entity rebuilt from a parcel has no session until __setDaoSession is called again.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Entity mapped to table "STUDENT_ENTITY": a student named in a pre-class report, either under an
 * option (optionReportId) or as not finished (groupExerciseReportId).
 */
public class StudentEntity implements Parcelable {

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient StudentEntityDao myDao;

    /**
     * Local row key. It is a Long so it can stay null before the row is stored, and readValue and
     * writeValue keep that null across a parcel.
     */
    private Long sKey;
    private Long groupExerciseReportId;
    private Long optionReportId;
    private String id;
    private String name;
    private String headImgUrl;

    public StudentEntity() {
    }

    public Long getSKey() {
        return sKey;
    }

    public void setSKey(Long sKey) {
        this.sKey = sKey;
    }

    public Long getGroupExerciseReportId() {
        return groupExerciseReportId;
    }

    public void setGroupExerciseReportId(Long groupExerciseReportId) {
        this.groupExerciseReportId = groupExerciseReportId;
    }

    public Long getOptionReportId() {
        return optionReportId;
    }

    public void setOptionReportId(Long optionReportId) {
        this.optionReportId = optionReportId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity is left detached rather than keeping a
        // dao from an earlier session.
        myDao = daoSession != null ? daoSession.getStudentEntityDao() : null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later field reads the wrong bytes.
     */
    protected StudentEntity(Parcel in) {
        sKey = (Long) in.readValue(Long.class.getClassLoader());
        groupExerciseReportId = (Long) in.readValue(Long.class.getClassLoader());
        optionReportId = (Long) in.readValue(Long.class.getClassLoader());
        id = in.readString();
        name = in.readString();
        headImgUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(sKey);
        dest.writeValue(groupExerciseReportId);
        dest.writeValue(optionReportId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(headImgUrl);
    }

    public static final Creator<StudentEntity> CREATOR = new Creator<StudentEntity>() {
        @Override
        public StudentEntity createFromParcel(Parcel source) {
            return new StudentEntity(source);
        }

        @Override
        public StudentEntity[] newArray(int size) {
            return new StudentEntity[size];
        }
    };
}
