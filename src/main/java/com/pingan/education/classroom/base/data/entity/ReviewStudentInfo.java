package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student the practice review page names for a question (its H5 page sends them): who it is,
 * how their answer was judged (0 when not judged) and the id of their answer, under which its
 * picture is kept on the file server.
 */
public class ReviewStudentInfo implements Parcelable {
    private String personName;
    private String photo;
    private int answerResult;
    private String answerId;

    public ReviewStudentInfo() {
    }

    public String getPersonName() {
        return personName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getAnswerResult() {
        return answerResult;
    }

    public String getAnswerId() {
        return answerId;
    }

    protected ReviewStudentInfo(Parcel in) {
        personName = in.readString();
        photo = in.readString();
        answerResult = in.readInt();
        answerId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personName);
        dest.writeString(photo);
        dest.writeInt(answerResult);
        dest.writeString(answerId);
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
