/*
 * Holds one podium student's ranking row, like AnswerInfoResp with a right-answer count added. It
 * is sent between components as a Parcel in the fixed order personId, personName, photo, rank,
 * score, rightCount.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One student on the unified practice podium (gold, silver or copper).
 */
public class StuRankInfoResp implements Parcelable {
    private String personId;
    private String personName;
    private String photo;
    private int rank;
    /**
     * A double written with writeDouble, so fractional scores survive the round trip; for example,
     * 87.5 comes back as 87.5. rank is a separate int that nothing here derives from score.
     */
    private double score;
    private int rightCount;

    public StuRankInfoResp() {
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

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    /**
     * Must read the same six values in the same order as writeToParcel. Reading rightCount before
     * score would pair an int read with the double's bytes and corrupt both values.
     */
    protected StuRankInfoResp(Parcel in) {
        personId = in.readString();
        personName = in.readString();
        photo = in.readString();
        rank = in.readInt();
        score = in.readDouble();
        rightCount = in.readInt();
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
        dest.writeInt(rightCount);
    }

    /**
     * The framework looks this up by its exact name; newArray only allocates the array, and each
     * slot stays null until filled.
     */
    public static final Creator<StuRankInfoResp> CREATOR = new Creator<StuRankInfoResp>() {
        @Override
        public StuRankInfoResp createFromParcel(Parcel source) {
            return new StuRankInfoResp(source);
        }

        @Override
        public StuRankInfoResp[] newArray(int size) {
            return new StuRankInfoResp[size];
        }
    };
}
