package com.pingan.education.classroom.classreport.report.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One class note (a photographed page) as the notes services list it. type 0 is a note the person
 * took, type 1 a copy of someone else's note (fromId and fromPersonName name the original).
 * isPraise and isCopy say whether the signed-in user has praised or copied it (1) or not (0);
 * praiseTime and copyTime count the praises and copies. Parcelable, so a list of notes can travel
 * to the detail screen.
 */
public class NoteInfo implements Parcelable {

    private String id;
    private String personId;
    private String personName;
    private String fromId;
    private String fromPersonName;
    private String filePath;
    private int type;
    private String createdDate;
    private int isCopy;
    private int isPraise;
    private int copyTime;
    private int praiseTime;

    protected NoteInfo(Parcel in) {
        id = in.readString();
        personId = in.readString();
        personName = in.readString();
        fromId = in.readString();
        fromPersonName = in.readString();
        filePath = in.readString();
        type = in.readInt();
        createdDate = in.readString();
        isCopy = in.readInt();
        isPraise = in.readInt();
        copyTime = in.readInt();
        praiseTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(personId);
        dest.writeString(personName);
        dest.writeString(fromId);
        dest.writeString(fromPersonName);
        dest.writeString(filePath);
        dest.writeInt(type);
        dest.writeString(createdDate);
        dest.writeInt(isCopy);
        dest.writeInt(isPraise);
        dest.writeInt(copyTime);
        dest.writeInt(praiseTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NoteInfo> CREATOR = new Creator<NoteInfo>() {
        @Override
        public NoteInfo createFromParcel(Parcel in) {
            return new NoteInfo(in);
        }

        @Override
        public NoteInfo[] newArray(int size) {
            return new NoteInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromPersonName() {
        return fromPersonName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public boolean isCopy() {
        return isCopy == 1;
    }

    public void setIsCopy(int isCopy) {
        this.isCopy = isCopy;
    }

    public boolean isPraise() {
        return isPraise == 1;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCopyTime() {
        return copyTime;
    }

    public void setCopyTime(int copyTime) {
        this.copyTime = copyTime;
    }

    public int getPraiseTime() {
        return praiseTime;
    }

    public void setPraiseTime(int praiseTime) {
        this.praiseTime = praiseTime;
    }

    public int getIsPraise() {
        return isPraise;
    }
}
