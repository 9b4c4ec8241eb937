/*
 * Carries a group name and id, answer and person counts, right and wrong totals, a submission
 * value and a ratio for one row of a multi-type list. getItemType returns allSubjectiveType, and a
 * multi-item adapter picks the row's layout from that value. Instances cross Android component
 * boundaries as Parcels, through writeToParcel and the CREATOR.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 班级答题参与率概要页面adapter实体类
 */

public class RightRatioEntity implements Parcelable, MultiItemEntity {
    public static final int WITH_ALL_SUBMMIT = 2;
    public static final int WITH_NO_SUBMMIT = 3;
    public static final int WITH_SOME_SUBMMIT = 1;

    private String groupName;
    private int rightRatio;
    private long allRightCount;
    private long allWrongCount;
    private int allSubjectiveType;//作为adapter的item类型返回

    private int personCount;
    private int answerCount;
    private int allSubmitted;
    private String groupId;//小组ID

    public int getAllSubmitted() {
        return allSubmitted;
    }

    public void setAllSubmitted(int allSubmitted) {
        this.allSubmitted = allSubmitted;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The result depends only on allSubjectiveType, so a new instance reports 0 until
     * setAllSubjectiveType is called.
     */
    @Override
    public int getItemType() {
        return allSubjectiveType;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public long getAllRightCount() {
        return allRightCount;
    }

    public void setAllRightCount(long allRightCount) {
        this.allRightCount = allRightCount;
    }

    public int getAllSubjectiveType() {
        return allSubjectiveType;
    }

    public void setAllSubjectiveType(int allSubjectiveType) {
        this.allSubjectiveType = allSubjectiveType;
    }

    public long getAllWrongCount() {
        return allWrongCount;
    }

    public void setAllWrongCount(long allWrongCount) {
        this.allWrongCount = allWrongCount;
    }


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(int rightRatio) {
        this.rightRatio = rightRatio;
    }

    /**
     * Leaves every number at 0 and both strings null until the setters run.
     */
    public RightRatioEntity() {
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this fixed sequence rather than in declaration order: long, int,
        // long, int, two strings, then three ints. The Parcel constructor must read the same types
        // in the same sequence, or values end up in the wrong fields.
        dest.writeLong(this.allRightCount);
        dest.writeInt(this.allSubjectiveType);
        dest.writeLong(this.allWrongCount);
        dest.writeInt(this.allSubmitted);
        dest.writeString(this.groupName);
        dest.writeString(this.groupId);
        dest.writeInt(this.rightRatio);
        dest.writeInt(this.answerCount);
        dest.writeInt(this.personCount);
    }

    /**
     * Mirrors writeToParcel step for step; a new field must be added at the same position in both
     * methods.
     */
    protected RightRatioEntity(Parcel in) {
        this.allRightCount = in.readLong();
        this.allSubjectiveType = in.readInt();
        this.allWrongCount = in.readLong();
        this.allSubmitted = in.readInt();
        this.groupName = in.readString();
        this.groupId = in.readString();
        this.rightRatio = in.readInt();
        this.answerCount = in.readInt();
        this.personCount = in.readInt();
    }

    /**
     * Android calls this to rebuild instances from a parcel; newArray supplies a typed array of
     * the requested size, filled with nulls.
     */
    public static final Parcelable.Creator<RightRatioEntity> CREATOR = new Parcelable.Creator<RightRatioEntity>() {
        @Override
        public RightRatioEntity createFromParcel(Parcel source) {
            return new RightRatioEntity(source);
        }

        @Override
        public RightRatioEntity[] newArray(int size) {
            return new RightRatioEntity[size];
        }
    };
}
