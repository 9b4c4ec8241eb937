/*
 * One row of the practice list, carrying its row kind and the fields that kind uses: a count for
 * the header, a time text for titles and courses, and the downloaded practice plus a position
 * within its time group for courses. It implements MultiItemEntity so the adapter chooses a layout
 * from getItemType, and Parcelable so it can travel in a Bundle. The Parcel constructor reads the
 * fields in the same order writeToParcel writes them.
 */
package com.pingan.education.classroom.teacher.classbegin.practice;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;

public class PracticeBean implements Parcelable, MultiItemEntity {

    /**
     * Row kinds returned by getItemType; the adapter registers one layout for each.
     */
    public static final int TYPE_HEAD=0;
    public static final int TYPE_TIME_TITLE=1;
    public static final int  TYPE_COURSE=2;

    private int type;
    private int totalCourseNum;
    private String downLoadTime;
    private DownloadPracticeEntity downloadPracticeEntity;
    /**
     * Position of a course within its time group, counted from 1 for the first course; titles are
     * built with 0.
     */
    private int mCurrentGroupIndex;

    public PracticeBean(int type) {
        this.type = type;
    }

    //type为1，2时用
    public PracticeBean(int type, DownloadPracticeEntity downloadPracticeEntity, String downLoadTime, int mCurrentGroupIndex) {
        this.type = type;
        this.downLoadTime = downLoadTime;
        this.downloadPracticeEntity=downloadPracticeEntity;
        this.mCurrentGroupIndex=mCurrentGroupIndex;
    }

    //头部使用
    public PracticeBean(int type, int totalCourseNum) {
        this.type = type;
        this.totalCourseNum = totalCourseNum;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    public void setCurrentGroupIndex(int mCurrentGroupIndex) {
        this.mCurrentGroupIndex = mCurrentGroupIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * True for course rows at an even group position, that is the 2nd, 4th and further
     * even-numbered cards of a group counted from 1.
     */
    public boolean isCourseSpanSize(){
        return type==TYPE_COURSE&&mCurrentGroupIndex%2==0;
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

    public DownloadPracticeEntity getDownloadPracticeEntity() {
        return downloadPracticeEntity;
    }

    public void setDownloadPracticeEntity(DownloadPracticeEntity downloadPracticeEntity) {
        this.downloadPracticeEntity = downloadPracticeEntity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; changing one without the other misreads
        // every later field.
        dest.writeInt(this.type);
        dest.writeInt(this.totalCourseNum);
        dest.writeString(this.downLoadTime);
        dest.writeParcelable(this.downloadPracticeEntity, flags);
        dest.writeInt(this.mCurrentGroupIndex);
    }

    protected PracticeBean(Parcel in) {
        this.type = in.readInt();
        this.totalCourseNum = in.readInt();
        this.downLoadTime = in.readString();
        // The class loader of DownloadPracticeEntity lets the nested Parcelable be recreated;
        // title rows carry a null practice, which comes back as null.
        this.downloadPracticeEntity = in.readParcelable(DownloadPracticeEntity.class.getClassLoader());
        this.mCurrentGroupIndex = in.readInt();
    }

    /**
     * Rebuilds beans from a Parcel through the protected constructor above.
     */
    public static final Creator<PracticeBean> CREATOR = new Creator<PracticeBean>() {
        @Override
        public PracticeBean createFromParcel(Parcel source) {
            return new PracticeBean(source);
        }

        @Override
        public PracticeBean[] newArray(int size) {
            return new PracticeBean[size];
        }
    };
}
