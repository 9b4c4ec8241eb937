package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student the practice review page names (its H5 page sends them).
 */
public class ReviewStudentInfo implements Parcelable {
    private String name;
    private String photo;

    public ReviewStudentInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    protected ReviewStudentInfo(Parcel in) {
        name = in.readString();
        photo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photo);
    }

    public static final Creator<ReviewStudentInfo> CREATOR = new Creator<ReviewStudentInfo>() {
        @Override
        public ReviewStudentInfo createFromParcel(Parcel source) {
            return new ReviewStudentInfo(source);
        }

        @Override
        public ReviewStudentInfo[] newArray(int size) {
            return new ReviewStudentInfo[size];
        }
    };
}
