/*
 * Holds one row of the preparation grid: a header with a count, a time-group title, or a package
 * card with its time label and its position inside the group. The type field drives both the
 * adapter's layout choice and the fragment's span sizes. The bean is Parcelable, writing and
 * reading its five fields in one fixed order.
 */
package com.pingan.education.classroom.teacher.classbegin.prepare;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;

public class PrepareBean implements Parcelable, MultiItemEntity {
    public static final int TYPE_HEAD = 0;
    public static final int TYPE_TIME_TITLE = 1;
    public static final int TYPE_PREPARE = 2;

    private int type; //标识类型

    private int totalPrepareNum; //总共备课包数量

    private String downLoadTime;

    private DownloadPrepareEntity downloadPrepareEntity; //备课包

    /**
     * Set by the presenter. It starts at 1 for the first card of a time group, and in the
     * unknown-time group it counts from 1 after that group's title. It is not exposed through a
     * getter and is read only by isCourseSpanSize and by parceling.
     */
    private int mCurrentGroupIndex; //在所属时间分组中的序号

    public PrepareBean(int type) {
        this.type = type;
    }

    public PrepareBean(int type, int totalPrepareNum) {
        this.type = type;
        this.totalPrepareNum = totalPrepareNum;
    }

    /**
     * Time titles are built with this constructor too, using a null entity and a group index of 0.
     */
    public PrepareBean(int type, DownloadPrepareEntity downloadPrepareEntity, String downLoadTime, int mCurrentGroupIndex) {
        this.type = type;
        this.downLoadTime = downLoadTime;
        this.downloadPrepareEntity = downloadPrepareEntity;
        this.mCurrentGroupIndex = mCurrentGroupIndex;
    }

    //Course是否占两个位置
    public boolean isCourseSpanSize() {
        // True only for package cards with an even group index. Index 2 gives true (2 % 2 == 0)
        // and index 3 gives false, so within a group the second, fourth and later even-numbered
        // cards qualify.
        return type == TYPE_PREPARE
                && mCurrentGroupIndex % 2 == 0
                ;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalPrepareNum() {
        return totalPrepareNum;
    }

    public void setTotalPrepareNum(int totalPrepareNum) {
        this.totalPrepareNum = totalPrepareNum;
    }

    public String getDownLoadTime() {
        return downLoadTime;
    }

    public void setDownLoadTime(String downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    public DownloadPrepareEntity getDownloadPrepareEntity() {
        return downloadPrepareEntity;
    }

    public void setDownloadPrepareEntity(DownloadPrepareEntity downloadPrepareEntity) {
        this.downloadPrepareEntity = downloadPrepareEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor below. Changing one
        // without the other swaps fields on unparceling.
        dest.writeInt(this.type);
        dest.writeInt(this.totalPrepareNum);
        dest.writeString(this.downLoadTime);
        dest.writeParcelable(this.downloadPrepareEntity, flags);
        dest.writeInt(this.mCurrentGroupIndex);
    }

    protected PrepareBean(Parcel in) {
        this.type = in.readInt();
        this.totalPrepareNum = in.readInt();
        this.downLoadTime = in.readString();
        this.downloadPrepareEntity = in.readParcelable(DownloadPrepareEntity.class.getClassLoader());
        this.mCurrentGroupIndex = in.readInt();
    }

    public static final Creator<PrepareBean> CREATOR = new Creator<PrepareBean>() {
        @Override
        public PrepareBean createFromParcel(Parcel source) {
            return new PrepareBean(source);
        }

        @Override
        public PrepareBean[] newArray(int size) {
            return new PrepareBean[size];
        }
    };
}
