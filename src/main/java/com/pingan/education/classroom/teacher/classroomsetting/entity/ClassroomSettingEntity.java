/*
 * Holds one classroom-setting row: its row layout kind, a mode value and whether it is the
 * highlighted choice. The layout kind doubles as the adapter item type, and the object can travel
 * through a Parcel or be stored as JSON by the settings preference.
 */
package com.pingan.education.classroom.teacher.classroomsetting.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Parcelable so rows can be passed in Bundles or Intents; all three fields are written and read
 * back.
 */
public class ClassroomSettingEntity implements MultiItemEntity,Parcelable {
    /*模式选择*/
    public static final int LAYOUT_TYPE_CLASSMODE = 1;
    /*互动效果*/
    public static final int LAYOUT_TYPE_OTHERMODE = 2;

    private int layoutType = LAYOUT_TYPE_CLASSMODE;

    /**
     * Holds a classroom mode value such as Constant.CLASS_ROOM_MODE_INTERACT or
     * CLASS_ROOM_MODE_TAECH.
     */
    private int modeType;

    /**
     * The highlighted row is the active choice; ClassroomSettingPrefrence.getClassMode returns the
     * first row with this set.
     */
    private boolean higLight;

    public ClassroomSettingEntity(int layoutType, int modeType, boolean higLight) {
        this.layoutType = layoutType;
        this.modeType = modeType;
        this.higLight = higLight;
    }

    /**
     * Returns layoutType, so a multi-item adapter picks the row layout from LAYOUT_TYPE_CLASSMODE
     * or LAYOUT_TYPE_OTHERMODE.
     */
    @Override
    public int getItemType() {
        return layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public boolean isHigLight() {
        return higLight;
    }

    public void setHigLight(boolean higLight) {
        this.higLight = higLight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is layoutType, modeType, then the flag as one byte; the Parcel constructor
        // must read in exactly this order.
        dest.writeInt(this.layoutType);
        dest.writeInt(this.modeType);
        dest.writeByte(this.higLight ? (byte) 1 : (byte) 0);
    }

    protected ClassroomSettingEntity(Parcel in) {
        this.layoutType = in.readInt();
        this.modeType = in.readInt();
        // Any nonzero byte reads back as true, matching the 1/0 written above.
        this.higLight = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ClassroomSettingEntity> CREATOR = new Parcelable.Creator<ClassroomSettingEntity>() {
        @Override
        public ClassroomSettingEntity createFromParcel(Parcel source) {
            return new ClassroomSettingEntity(source);
        }

        @Override
        public ClassroomSettingEntity[] newArray(int size) {
            return new ClassroomSettingEntity[size];
        }
    };
}
