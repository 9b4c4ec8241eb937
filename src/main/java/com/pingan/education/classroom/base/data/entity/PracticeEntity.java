/*
 * Carries a practice package's metadata, its exercises and a local download time between
 * components as a Parcel; nothing here touches the database. type is the only field with logic:
 * isUnified and isLayeredPractice test it against 1 and 2, so any other value makes both false.
 * The Parcel constructor reads sixteen fields in the same order writeToParcel writes them, with
 * the exercises list fifteenth.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A practice package of a lesson section (getSectionPractice): its exercises, one per student group,
 * and the zip the practice pages come in. Type 1 is a unified practice, type 2 a layered one.
 */
public class PracticeEntity implements Parcelable {
    private String id;
    private String title;
    private String coverImage;
    /**
     * A plain int, so the no-arg constructor leaves it at 0, and for 0 both isUnified and
     * isLayeredPractice return false.
     */
    private int type;
    private String createdDate;
    /**
     * Kept as text rather than a number, and nothing here parses it, so its format is whatever the
     * setter received.
     */
    private String size;
    private String textbookId;
    private String chapterId;
    private String chapterName;
    private String subjectId;
    private String subjectName;
    private String gradeId;
    private String gradeName;
    private String fileCompressUrl;
    /**
     * Has no initial list, so it is null until setExercises is called or a Parcel with a non-null
     * list is read.
     */
    private List<ExerciseEntity> exercises;
    /**
     * Kept separate from createdDate; it is the last value written to and read from the Parcel.
     */
    private String downLoadTime;

    public PracticeEntity() {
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

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public List<ExerciseEntity> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExerciseEntity> exercises) {
        this.exercises = exercises;
    }

    public String getDownLoadTime() {
        return downLoadTime;
    }

    public void setDownLoadTime(String downLoadTime) {
        this.downLoadTime = downLoadTime;
    }

    /**
     * True only for type 1; for example, type 2 returns false here and true from
     * isLayeredPractice.
     */
    public boolean isUnified() {
        return type == 1;
    }

    public boolean isLayeredPractice() {
        return type == 2;
    }

    /**
     * Each read matches writeToParcel at the same position. Adding a field to only one of the two
     * shifts every later value; for example, a new string before type would make readInt consume
     * part of that string.
     */
    protected PracticeEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        coverImage = in.readString();
        type = in.readInt();
        createdDate = in.readString();
        size = in.readString();
        textbookId = in.readString();
        chapterId = in.readString();
        chapterName = in.readString();
        subjectId = in.readString();
        subjectName = in.readString();
        gradeId = in.readString();
        gradeName = in.readString();
        fileCompressUrl = in.readString();
        // Null when a null list was written, because writeTypedList(null) writes a -1 length that
        // createTypedArrayList turns back into null.
        exercises = in.createTypedArrayList(ExerciseEntity.CREATOR);
        downLoadTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coverImage);
        dest.writeInt(type);
        dest.writeString(createdDate);
        dest.writeString(size);
        dest.writeString(textbookId);
        dest.writeString(chapterId);
        dest.writeString(chapterName);
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(gradeId);
        dest.writeString(gradeName);
        dest.writeString(fileCompressUrl);
        // Each ExerciseEntity is written through its own writeToParcel, so its students and
        // questions lists travel nested inside this Parcel and come back through
        // ExerciseEntity.CREATOR.
        dest.writeTypedList(exercises);
        dest.writeString(downLoadTime);
    }

    public static final Creator<PracticeEntity> CREATOR = new Creator<PracticeEntity>() {
        @Override
        public PracticeEntity createFromParcel(Parcel source) {
            return new PracticeEntity(source);
        }

        @Override
        public PracticeEntity[] newArray(int size) {
            return new PracticeEntity[size];
        }
    };
}
