/*
 * Wraps a list of GroupRankEntity so that the whole list can pass through a Parcel as one
 * Parcelable object.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupListRankEntity implements Parcelable {

    List<GroupRankEntity> list;

    public GroupListRankEntity(List<GroupRankEntity> list) {
        this.list = list;
    }

    public List<GroupRankEntity> getList() {
        return list;
    }

    public void setList(List<GroupRankEntity> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each element with a type tag; reading it back needs GroupRankEntity's
        // class loader to recreate the elements.
        dest.writeList(this.list);
    }

    protected GroupListRankEntity(Parcel in) {
        // readList appends into the target list, so a fresh list is created first.
        this.list = new ArrayList<GroupRankEntity>();
        in.readList(this.list, GroupRankEntity.class.getClassLoader());
    }

    public static final Creator<GroupListRankEntity> CREATOR = new Creator<GroupListRankEntity>() {
        @Override
        public GroupListRankEntity createFromParcel(Parcel source) {
            return new GroupListRankEntity(source);
        }

        @Override
        public GroupListRankEntity[] newArray(int size) {
            return new GroupListRankEntity[size];
        }
    };
}
