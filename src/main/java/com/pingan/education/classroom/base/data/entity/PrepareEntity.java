/*
 * Carries a prepared package, the class it was pushed to, its push and deadline times, and each
 * group's exercise report between components as a Parcel. It has no session or DAO field. type
 * drives isUnified, which is true only for 1. Nineteen fields cross the Parcel in one fixed order
 * shared by the constructor and writeToParcel, with type sixth and the report list eighteenth.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A prepared lesson package of a lesson section (getSectionPrepare), pushed to a class before the
 * lesson, with the groups' pre-class exercise reports. Type 1 is a unified package.
 */
public class PrepareEntity implements Parcelable {
    private String id;
    private String title;
    private String createdDate;
    private String size;
    private String textbookId;
    /**
     * Defaults to 0 with the no-arg constructor, for which isUnified returns false. It is written
     * with writeInt and read with readInt as the sixth value.
     */
    private int type;
    private String chapterId;
    private String chapterName;
    private String subjectId;
    private String subjectName;
    private String gradeId;
    private String gradeName;
    private String fileCompressUrl;
    private String classId;
    private String className;
    /**
     * deadlineTime and pushTime are plain strings; nothing here parses or compares them, so their
     * format is whatever the setter received.
     */
    private String deadlineTime;
    private String pushTime;
    /**
     * Null until set. Each GroupExerciseReportEntity is parceled through its own writeToParcel and
     * rebuilt through its CREATOR, so that class's field order is nested inside this Parcel.
     */
    private List<GroupExerciseReportEntity> groupExerciseReportList;
    /**
     * The last field in both the write and read sequences. Its getter is getDownloadTime, spelled
     * differently from PracticeEntity's getDownLoadTime.
     */
    private String downloadTime;

    public PrepareEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getFileCompressUrl() {
        return fileCompressUrl;
    }

    public void setFileCompressUrl(String fileCompressUrl) {
        this.fileCompressUrl = fileCompressUrl;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public List<GroupExerciseReportEntity> getGroupExerciseReportList() {
        return groupExerciseReportList;
    }

    public void setGroupExerciseReportList(List<GroupExerciseReportEntity> groupExerciseReportList) {
        this.groupExerciseReportList = groupExerciseReportList;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * Compares type with 1 only; for example, type 0 or type 2 both return false.
     */
    public boolean isUnified() {
        return type == 1;
    }

    /**
     * Every read mirrors writeToParcel one for one: five strings, the int type, eleven more
     * strings, the report list, then downloadTime. Moving readInt to another position would make
     * it consume part of a string, and every later field would be read wrongly.
     */
    protected PrepareEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        createdDate = in.readString();
        size = in.readString();
        textbookId = in.readString();
        type = in.readInt();
        chapterId = in.readString();
        chapterName = in.readString();
        subjectId = in.readString();
        subjectName = in.readString();
        gradeId = in.readString();
        gradeName = in.readString();
        fileCompressUrl = in.readString();
        classId = in.readString();
        className = in.readString();
        deadlineTime = in.readString();
        pushTime = in.readString();
        // Null when the sender's list was null, because writeTypedList(null) writes a -1 length
        // that createTypedArrayList turns back into null rather than an empty list.
        groupExerciseReportList = in.createTypedArrayList(GroupExerciseReportEntity.CREATOR);
        downloadTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(createdDate);
        dest.writeString(size);
        dest.writeString(textbookId);
        dest.writeInt(type);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(gradeId);
        dest.writeString(gradeName);
        dest.writeString(fileCompressUrl);
        dest.writeString(classId);
        dest.writeString(className);
        dest.writeString(deadlineTime);
        dest.writeString(pushTime);
        // The report list must stay between pushTime and downloadTime to match the read order in
        // the Parcel constructor.
        dest.writeTypedList(groupExerciseReportList);
        dest.writeString(downloadTime);
    }

    public static final Creator<PrepareEntity> CREATOR = new Creator<PrepareEntity>() {
        @Override
        public PrepareEntity createFromParcel(Parcel source) {
            return new PrepareEntity(source);
        }

        @Override
        public PrepareEntity[] newArray(int size) {
            return new PrepareEntity[size];
        }
    };
}
