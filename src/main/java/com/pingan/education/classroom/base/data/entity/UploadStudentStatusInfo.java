package com.pingan.education.classroom.base.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student of the class with the state of their photo upload for a review round.
 */
public class UploadStudentStatusInfo implements Parcelable {
    private String personId;
    private String personName;
    private String photo;
    private String imageUrl;
    private String uploadId;
    private boolean hasUploaded;
    private String noteId;
    private boolean praise;

    public UploadStudentStatusInfo() {
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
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

    public boolean isHasUploaded() {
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

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    protected UploadStudentStatusInfo(Parcel in) {
        personId = in.readString();
        personName = in.readString();
        photo = in.readString();
        imageUrl = in.readString();
        uploadId = in.readString();
        hasUploaded = in.readByte() != 0;
        noteId = in.readString();
        praise = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personId);
        dest.writeString(personName);
        dest.writeString(photo);
        dest.writeString(imageUrl);
        dest.writeString(uploadId);
        dest.writeByte((byte) (hasUploaded ? 1 : 0));
        dest.writeString(noteId);
        dest.writeByte((byte) (praise ? 1 : 0));
    }

    public static final Creator<UploadStudentStatusInfo> CREATOR = new Creator<UploadStudentStatusInfo>() {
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
