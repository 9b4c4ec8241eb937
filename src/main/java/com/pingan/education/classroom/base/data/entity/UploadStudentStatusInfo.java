/*
 * Adds a student's upload and praise state to the base student data and extends its parcel format.
 * The parent's fields are written and read first, through super.writeToParcel and super(in). The
 * fields of this class follow in one fixed order, so both sides of the parcel stay aligned.
 */
package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student of the class with the state of their photo upload for a review round (or of their
 * class note): the picture's address and id, whether it has arrived, and its praise.
 */
public class UploadStudentStatusInfo extends BaseStudentEntity {
    private String imageUrl;
    private String uploadId;
    private boolean hasUploaded;
    private String noteId;
    /** 1 when the teacher praised it. */
    private int isPraise;
    private int praiseNum;
    private String createdDate;

    public UploadStudentStatusInfo() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public boolean hasUploaded() {
        return hasUploaded;
    }

    public void setHasUploaded(boolean hasUploaded) {
        this.hasUploaded = hasUploaded;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    protected UploadStudentStatusInfo(Parcel in) {
        // The parent's fields come first in the parcel, so this call must stay ahead of every read
        // below.
        super(in);
        imageUrl = in.readString();
        uploadId = in.readString();
        // The boolean travels as one byte. Any non-zero byte reads back as true, which matches the
        // 1 or 0 that writeToParcel writes.
        hasUploaded = in.readByte() != 0;
        noteId = in.readString();
        isPraise = in.readInt();
        praiseNum = in.readInt();
        createdDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(imageUrl);
        dest.writeString(uploadId);
        dest.writeByte((byte) (hasUploaded ? 1 : 0));
        dest.writeString(noteId);
        dest.writeInt(isPraise);
        dest.writeInt(praiseNum);
        dest.writeString(createdDate);
    }

    /**
     * Declared here so that unparcelling through this class, including the readParcelable inside
     * StudentsEntity, builds an UploadStudentStatusInfo with the subclass fields and not just a
     * base student.
     */
    public static final Parcelable.Creator<UploadStudentStatusInfo> CREATOR = new Parcelable.Creator<UploadStudentStatusInfo>() {
        @Override
        public UploadStudentStatusInfo createFromParcel(Parcel source) {
            return new UploadStudentStatusInfo(source);
        }

        @Override
        public UploadStudentStatusInfo[] newArray(int size) {
            return new UploadStudentStatusInfo[size];
        }
    };
}
