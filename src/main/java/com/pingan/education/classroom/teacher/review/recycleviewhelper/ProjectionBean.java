/*
 * Carries the screenshots picked for projection, local media, the clicked index, a student id,
 * per-student answer info and a source code between Android components as a Parcelable. Callers
 * fill it through setters. writeToParcel and the Parcel constructor turn it into a Parcel and
 * back, and CREATOR lets the platform rebuild it.
 */
package com.pingan.education.classroom.teacher.review.recycleviewhelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;

import java.util.List;

public class ProjectionBean implements Parcelable {

    private List<String> projectionImages;  //用于投屏的全部截图
    private List<LocalMedia> localImages;
    /**
     * Index of the tapped screenshot within the image list; nothing here checks it against the
     * list size.
     */
    private int imagePosition;  //点击的截图的位置
    private String studenId;    //学生id

    private List<UploadStudentStatusInfo> studentAnswerList;  //学生本地截图


    /**
     * Expected to hold one of the FROM constants below, 1 to 5, but the setter accepts any int and
     * parceling keeps it as is.
     */
    private int fromActivity;     //来自的表
    public final static int FROMLOCAL = 1;      //来自本地截图浏览
    public final static int FROMHISTORY = 2;    //来自历史记录浏览
    public final static int FROMPREVIEW = 3;    //来自PreviewActivity
    public final static int FROMANSWER = 4;     //来自AnswerSelectActivity2
    public final static int FROMNOTE = 5;        //来自图片标注界面


    public List<String> getProjectionImages() {
        return projectionImages;
    }

    public void setProjectionImages(List<String> projectionImages) {
        this.projectionImages = projectionImages;
    }

    public List<LocalMedia> getLocalImages() {
        return localImages;
    }

    public void setLocalImages(List<LocalMedia> localImages) {
        this.localImages = localImages;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public String getStudenId() {
        return studenId;
    }

    public void setStudenId(String studenId) {
        this.studenId = studenId;
    }

    public List<UploadStudentStatusInfo> getStudentAnswerList() {
        return studentAnswerList;
    }

    public void setStudentAnswerList(List<UploadStudentStatusInfo> studentAnswerList) {
        this.studentAnswerList = studentAnswerList;
    }

    public int getFromActivity() {
        return fromActivity;
    }

    public void setFromActivity(int fromActivity) {
        this.fromActivity = fromActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly, because a
        // Parcel is read back by position; swapping two writes would misassign or corrupt every
        // later field.
        dest.writeStringList(this.projectionImages);
        dest.writeTypedList(this.localImages);
        dest.writeInt(this.imagePosition);
        dest.writeString(this.studenId);
        dest.writeTypedList(this.studentAnswerList);
        dest.writeInt(this.fromActivity);
    }

    public ProjectionBean() {
    }

    protected ProjectionBean(Parcel in) {
        this.projectionImages = in.createStringArrayList();
        // Typed lists are rebuilt with each element type's own CREATOR, so LocalMedia and
        // UploadStudentStatusInfo must themselves be Parcelable.
        this.localImages = in.createTypedArrayList(LocalMedia.CREATOR);
        this.imagePosition = in.readInt();
        this.studenId = in.readString();
        this.studentAnswerList = in.createTypedArrayList(UploadStudentStatusInfo.CREATOR);
        this.fromActivity = in.readInt();
    }

    /**
     * The platform looks up this static field by name to unparcel the bean, and newArray serves
     * typed array creation.
     */
    public static final Parcelable.Creator<ProjectionBean> CREATOR = new Parcelable.Creator<ProjectionBean>() {
        @Override
        public ProjectionBean createFromParcel(Parcel source) {
            return new ProjectionBean(source);
        }

        @Override
        public ProjectionBean[] newArray(int size) {
            return new ProjectionBean[size];
        }
    };
}
