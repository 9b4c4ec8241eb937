/*
 * Describes one student row for the class lists and lets it be passed in a Parcel. getItemType
 * returns the same type that setType stores, so the multi-type list adapter picks the row layout
 * from it. The optional BaseStudentEntity travels along as a nested Parcelable.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A student as the class lists show it (online state, rank, score, answer time); the type picks the
 * list item layout.
 */
public class StudentsEntity implements MultiItemEntity, Parcelable {
    private String personId;
    private String personName;
    private String photo;
    private int type;
    private int isOnline;
    private int rank;
    private double score;
    private int time;
    /**
     * Extra per-student data, and it may be null. writeParcelable records its concrete class, so a
     * subclass such as UploadStudentStatusInfo comes back as that subclass.
     */
    private BaseStudentEntity entity;

    public StudentsEntity() {
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public BaseStudentEntity getEntity() {
        return entity;
    }

    public void setEntity(BaseStudentEntity entity) {
        this.entity = entity;
    }

    /**
     * Returns the type field, so a row's layout is whatever setType last stored, or 0 if it was
     * never set.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Reads in the same order as writeToParcel: three strings; type, isOnline and rank as ints;
     * score as a double; time as an int; then the nested entity. Both lists must change together.
     */
    protected StudentsEntity(Parcel in) {
        personId = in.readString();
        personName = in.readString();
        photo = in.readString();
        type = in.readInt();
        isOnline = in.readInt();
        rank = in.readInt();
        score = in.readDouble();
        time = in.readInt();
        // The class loader lets the parcel resolve the concrete class name written for entity. A
        // null entity reads back as null.
        entity = in.readParcelable(BaseStudentEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personId);
        dest.writeString(personName);
        dest.writeString(photo);
        dest.writeInt(type);
        dest.writeInt(isOnline);
        dest.writeInt(rank);
        dest.writeDouble(score);
        dest.writeInt(time);
        dest.writeParcelable(entity, flags);
    }

    public static final Creator<StudentsEntity> CREATOR = new Creator<StudentsEntity>() {
        @Override
        public StudentsEntity createFromParcel(Parcel source) {
            return new StudentsEntity(source);
        }

        @Override
        public StudentsEntity[] newArray(int size) {
            return new StudentsEntity[size];
        }
    };
}
