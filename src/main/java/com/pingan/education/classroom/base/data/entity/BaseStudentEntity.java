/*
 * Student row that can travel between Android components as a Parcel and is stored through
 * BaseStudentEntityDao, with bKey as its row key. writeToParcel writes the five fields in a fixed
 * order, and the Parcel constructor reads them back in that same order through CREATOR. Changing
 * the order in one place without the other would put values into the wrong fields.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseStudentEntity implements Parcelable {

    /**
     * A boxed Long so that it can be null before the row is first inserted; the DAO treats null as
     * "no key yet" and fills it with the row id after insert.
     */
    private Long bKey;

    /**
     * Links the student to an exercise; BaseStudentEntityDao selects students of one exercise by
     * this value.
     */
    private Long exerciseId;

    //id
    private String personId;
    //姓名
    private String personName;
    //头像
    private String photo;

    public Long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(Long exerciseId) {
        this.exerciseId = exerciseId;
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

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Long fields so that a null key or exercise id survives the
        // round trip, which writeLong could not carry.
        dest.writeValue(this.bKey);
        dest.writeValue(this.exerciseId);
        dest.writeString(this.personId);
        dest.writeString(this.personName);
        dest.writeString(this.photo);
    }

    public Long getBKey() {
        return this.bKey;
    }

    public void setBKey(Long bKey) {
        this.bKey = bKey;
    }


    /**
     * Empty constructor used by the DAO's readEntity, which then fills each field through the
     * setters.
     */
    public BaseStudentEntity() {
    }

    protected BaseStudentEntity(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; readValue gives back null where null was
        // written.
        this.bKey = (Long) in.readValue(Long.class.getClassLoader());
        this.exerciseId = (Long) in.readValue(Long.class.getClassLoader());
        this.personId = in.readString();
        this.personName = in.readString();
        this.photo = in.readString();
    }

    public static final Parcelable.Creator<BaseStudentEntity> CREATOR = new Parcelable.Creator<BaseStudentEntity>() {
        @Override
        public BaseStudentEntity createFromParcel(Parcel source) {
            return new BaseStudentEntity(source);
        }

        @Override
        public BaseStudentEntity[] newArray(int size) {
            return new BaseStudentEntity[size];
        }
    };
}
