/*
 * Plain data holder for one ranking row that can be passed between Android components as a Parcel.
 * The protected Parcel constructor reads the fields back in exactly the order writeToParcel writes
 * them, and the framework reaches that constructor through CREATOR.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One student's place in a unified practice ranking.
 */
public class AnswerInfoResp implements Parcelable {
    private String personId;
    private String personName;
    private String photo;
    private int rank;
    private double score;

    public AnswerInfoResp() {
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

    /**
     * The read order must match writeToParcel field for field: three strings, an int, then a
     * double. A new field must go at the same position in both methods, or every later value is
     * read from the wrong bytes.
     */
    protected AnswerInfoResp(Parcel in) {
        personId = in.readString();
        personName = in.readString();
        photo = in.readString();
        rank = in.readInt();
        score = in.readDouble();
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
        dest.writeInt(rank);
        dest.writeDouble(score);
    }

    /**
     * The framework looks this up by the exact name CREATOR, so it must stay public static final;
     * newArray only allocates, and each slot stays null.
     */
    public static final Creator<AnswerInfoResp> CREATOR = new Creator<AnswerInfoResp>() {
        @Override
        public AnswerInfoResp createFromParcel(Parcel source) {
            return new AnswerInfoResp(source);
        }

        @Override
        public AnswerInfoResp[] newArray(int size) {
            return new AnswerInfoResp[size];
        }
    };
}
