/*
 * Parcelable value for one comment: its text, voice file path, source, type, pin coordinates and
 * voice length. writeToParcel writes the seven fields in a fixed order, and the Parcel constructor
 * reads them back in that same order and with the same types. Android finds CREATOR by name to
 * rebuild instances.
 */
package com.pingan.education.homework.student.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Comments implements Parcelable {
    //文字
    public String comment;
    //语音文件名
    public String commentFilePath;
    //点评的来源
    public String commentSource;
    //点评的类型
    public String commentType;
    //指点笔 x 轴距离
    public double pushpinX;
    //点点笔 y 轴距离
    public double pushpinY;
    //语音时间
    public int voiceTime;

    public Comments() {
    }

    /**
     * Parameter names differ from the fields they set: commentDetail goes to comment, and
     * pushpinDistanceX and pushpinDistanceY go to pushpinX and pushpinY.
     */
    public Comments(String commentDetail, String commentFilePath, String commentSource, String commentType, double pushpinDistanceX, double pushpinDistanceY, int voiceTime) {
        this.comment = commentDetail;
        this.commentFilePath = commentFilePath;
        this.commentSource = commentSource;
        this.commentType = commentType;
        this.pushpinX = pushpinDistanceX;
        this.pushpinY = pushpinDistanceY;
        this.voiceTime = voiceTime;
    }

    /**
     * Reads must match writeToParcel exactly: four strings, two doubles, then one int. Adding a
     * field means adding it at the same position in both methods.
     */
    public Comments(Parcel in) {
        comment = in.readString();
        commentFilePath = in.readString();
        commentSource = in.readString();
        commentType = in.readString();
        pushpinX = in.readDouble();
        pushpinY = in.readDouble();
        voiceTime = in.readInt();
    }

    /**
     * Must stay public, static and named CREATOR, because Android looks it up by that name when
     * unparcelling.
     */
    public static final Creator<Comments> CREATOR = new Creator<Comments>() {
        @Override
        public Comments createFromParcel(Parcel in) {
            return new Comments(in);
        }

        @Override
        public Comments[] newArray(int size) {
            return new Comments[size];
        }
    };

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(commentFilePath);
        dest.writeString(commentSource);
        dest.writeString(commentType);
        dest.writeDouble(pushpinX);
        dest.writeDouble(pushpinY);
        dest.writeInt(voiceTime);
    }
}
