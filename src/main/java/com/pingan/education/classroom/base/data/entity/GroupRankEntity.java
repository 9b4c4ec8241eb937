/*
 * Holds one group's entry in a ranking list and can pass between Android components as a
 * Parcelable. The list adapter calls getItemType, which returns allSubjectiveType. So the layout
 * depends on whether that value is ALL_SUBJECTIVE_TYPE or MIXED_TYPE. writeToParcel and the Parcel
 * constructor are a pair: they must write and read the same seven fields in the same order, with
 * the member list last.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GroupRankEntity implements Parcelable, MultiItemEntity {

    /**
     * 全部主观题中的枚举
     */
    public static final int ALL_SUBJECTIVE_TYPE = 1;
    /**
     * The WITH_ constants below are a separate set that reuses the values 1 and 2, so compare each
     * field only against its own set.
     */
    public static final int MIXED_TYPE = 2;
    public static final int WITH_SOME_SUBMMIT = 1;
    public static final int WITH_ALL_SUBMMIT = 2;
    public static final int WITH_NO_SUBMMIT = 3;


    private int allSubjectiveType;
    private int allSubmitted;
    private int answerCount;
    private List<StudentsEntity> groupMembers;
    private String groupId;
    private String groupName;
    private int personCount;

    public List<StudentsEntity> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<StudentsEntity> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public int getAllSubjectiveType() {
        return allSubjectiveType;
    }

    public void setAllSubjectiveType(int allSubjectiveType) {
        this.allSubjectiveType = allSubjectiveType;
    }

    public int getAllSubmitted() {
        return allSubmitted;
    }

    public void setAllSubmitted(int allSubmitted) {
        this.allSubmitted = allSubmitted;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    /**
     * Leaves groupMembers null until setGroupMembers is called.
     */
    public GroupRankEntity(){}

    @Override
    public int getItemType() {
        return allSubjectiveType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.allSubjectiveType);
        dest.writeInt(this.allSubmitted);
        dest.writeInt(this.answerCount);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.personCount);
        // writeTypedList writes a size and then each member, or -1 for a null list, and
        // createTypedArrayList reads that back as null or a new ArrayList.
        dest.writeTypedList(this.groupMembers);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping two readInt calls would
     * quietly put, for example, answerCount into allSubmitted.
     */
    protected GroupRankEntity(Parcel in) {
        this.allSubjectiveType = in.readInt();
        this.allSubmitted = in.readInt();
        this.answerCount = in.readInt();
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.personCount = in.readInt();
        this.groupMembers = in.createTypedArrayList(StudentsEntity.CREATOR);
    }

    public static final Parcelable.Creator<GroupRankEntity> CREATOR = new Parcelable.Creator<GroupRankEntity>() {
        @Override
        public GroupRankEntity createFromParcel(Parcel source) {
            return new GroupRankEntity(source);
        }

        @Override
        public GroupRankEntity[] newArray(int size) {
            return new GroupRankEntity[size];
        }
    };
}
