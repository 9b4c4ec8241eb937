/*
 * Holds one row of the class-begin resource list. A row is either a head row with the total count,
 * a time-title row with a label, or a course row with a downloaded entity and its time label. The
 * type also serves as the multi-item view type, and the whole row can be written to a Parcel and
 * read back.
 */
package com.pingan.education.classroom.teacher.classbegin.courseware;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;

/**
 * Item展示类型，head/时间组/资源
 */
public class CourseWareBean implements Parcelable, MultiItemEntity {
    public static final int TYPE_HEAD = 0; //头部
    public static final int TYPE_TIME_TITLE = 1; //有下载时间时的下载时间组
    public static final int TYPE_COURSE = 2; //下载课件

    private int type; //类型
    private int totalCourseNum; //总个数

    /**
     * Course rows are numbered from 1 inside their group, so the first course under a title is 1.
     */
    private int mCurrentGroupIndex; //外部资源按时间分组时，组内index

    /**
     * Returns true for course rows at an even position in their group, such as index 2 or 4 but
     * not 1 or 3. Head and time-title rows always give false.
     */
    public boolean isCourseSpanSize() {
        return type == TYPE_COURSE && mCurrentGroupIndex % 2 == 0;
    }

    private String downLoadTime; //下载时间
    private DownloadCourseEntity downloadCourseEntity; //下载资源实体

    /**
     * For rows that carry only a type; count, time and entity keep their default values.
     */
    public CourseWareBean(int type) {
        this.type = type;
    }

    public CourseWareBean(int type, int totalCourseNum) {
        this.type = type;
        this.totalCourseNum = totalCourseNum;
    }

    /**
     * Time-title rows also use this constructor, with a null entity and index 0.
     */
    public CourseWareBean(int type, DownloadCourseEntity downloadCourseEntity, String downLoadTime, int mCurrentGroupIndex) {
        this.type = type;
        this.downLoadTime = downLoadTime;
        this.downloadCourseEntity = downloadCourseEntity;
        this.mCurrentGroupIndex = mCurrentGroupIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTotalCourseNum() {
        return totalCourseNum;
    }

    public void setTotalCourseNum(int totalCourseNum) {
        this.totalCourseNum = totalCourseNum;
    }

    public String getDownLoadTime() {
        return downLoadTime;
    }

    public void setDownLoadTime(String downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    public DownloadCourseEntity getDownloadCourseEntity() {
        return downloadCourseEntity;
    }

    public void setDownloadCourseEntity(DownloadCourseEntity downloadCourseEntity) {
        this.downloadCourseEntity = downloadCourseEntity;
    }

    public static final Creator<CourseWareBean> CREATOR = new Creator<CourseWareBean>() {
        @Override
        public CourseWareBean createFromParcel(Parcel source) {
            return new CourseWareBean(source);
        }

        @Override
        public CourseWareBean[] newArray(int size) {
            return new CourseWareBean[size];
        }
    };

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.totalCourseNum);
        dest.writeString(this.downLoadTime);
        dest.writeParcelable(this.downloadCourseEntity, flags);
        dest.writeInt(this.mCurrentGroupIndex);
    }

    protected CourseWareBean(Parcel in) {
        this.type = in.readInt();
        this.totalCourseNum = in.readInt();
        this.downLoadTime = in.readString();
        this.downloadCourseEntity = in.readParcelable(DownloadCourseEntity.class.getClassLoader());
        this.mCurrentGroupIndex = in.readInt();
    }
}
