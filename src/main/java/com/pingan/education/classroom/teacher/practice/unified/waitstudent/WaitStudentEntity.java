/*
 * Carries one waiting student's id, name, photo and back flag as a Parcelable, so lists of them
 * can travel in intents and bundles. The Parcel constructor and writeToParcel must handle the same
 * four fields in the same order, and CREATOR rebuilds instances on the receiving side.
 */
package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student of the class as the unified practice waits for them (studentList); back marks one who
 * has come back to the practice.
 */
public class WaitStudentEntity implements Parcelable {
    private String personId;
    private String personName;
    private String photo;
    private boolean back;

    public WaitStudentEntity() {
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

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    /**
     * Reads three strings and then one byte, in the order writeToParcel writes them; changing one
     * side alone shifts every later field.
     */
    protected WaitStudentEntity(Parcel in) {
        personId = in.readString();
        personName = in.readString();
        photo = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        back = in.readByte() != 0;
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
        dest.writeByte((byte) (back ? 1 : 0));
    }

    public static final Creator<WaitStudentEntity> CREATOR = new Creator<WaitStudentEntity>() {
        @Override
        public WaitStudentEntity createFromParcel(Parcel source) {
            return new WaitStudentEntity(source);
        }

        @Override
        public WaitStudentEntity[] newArray(int size) {
            // Returns a typed array of the asked size with every slot null.
            return new WaitStudentEntity[size];
        }
    };
}
