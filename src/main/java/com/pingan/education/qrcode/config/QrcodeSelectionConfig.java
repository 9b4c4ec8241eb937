/*
 * Holds the scanner screen options as one shared instance: which bars and buttons to show, and the
 * two bar colors. getInstance creates the instance on first use and fills it with the defaults
 * from reset. getCleanInstance resets that same instance. The Parcelable code writes and reads the
 * six fields in a fixed order.
 */
package com.pingan.education.qrcode.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

public class QrcodeSelectionConfig implements Parcelable {
    /**
     * Shared singleton; getCleanInstance returns this same object, so a reset affects every holder
     * of it.
     */
    private static QrcodeSelectionConfig sInstance;

    public boolean showToolBar;
    public boolean showBottomBar;
    public boolean showFight;
    public boolean showAlbum;
    public @ColorInt
    int toolBarColor;
    public @ColorInt
    int bottomBarColor;


    /**
     * Defaults: every bar and button shown, and both bars given the same parsed color.
     */
    private void reset() {
        showToolBar = true;
        showBottomBar = true;
        showFight = true;
        showAlbum = true;
        toolBarColor = Color.parseColor("#99000000");
        bottomBarColor = Color.parseColor("#99000000");
    }

    public static QrcodeSelectionConfig getInstance() {
        // Locking on the class keeps two threads from both creating and resetting an instance.
        synchronized (QrcodeSelectionConfig.class) {
            if (sInstance == null) {
                sInstance = new QrcodeSelectionConfig();
                sInstance.reset();
            }
        }
        return sInstance;
    }

    /**
     * Returns the shared instance, not a new one, after restoring every field to its default. Any
     * earlier customisation is lost.
     */
    public static QrcodeSelectionConfig getCleanInstance() {
        QrcodeSelectionConfig newInstance = getInstance();
        newInstance.reset();
        return newInstance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0. This order must match the Parcel
        // constructor exactly.
        dest.writeByte(this.showToolBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showBottomBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showFight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAlbum ? (byte) 1 : (byte) 0);
        dest.writeInt(this.toolBarColor);
        dest.writeInt(this.bottomBarColor);
    }

    /**
     * Leaves the fields at Java defaults (false and 0) until reset runs; getInstance calls reset
     * right after construction.
     */
    public QrcodeSelectionConfig() {
    }

    protected QrcodeSelectionConfig(Parcel in) {
        // Any non-zero byte reads back as true.
        this.showToolBar = in.readByte() != 0;
        this.showBottomBar = in.readByte() != 0;
        this.showFight = in.readByte() != 0;
        this.showAlbum = in.readByte() != 0;
        this.toolBarColor = in.readInt();
        this.bottomBarColor = in.readInt();
    }

    public static final Parcelable.Creator<QrcodeSelectionConfig> CREATOR = new Parcelable.Creator<QrcodeSelectionConfig>() {
        @Override
        public QrcodeSelectionConfig createFromParcel(Parcel source) {
            return new QrcodeSelectionConfig(source);
        }

        @Override
        public QrcodeSelectionConfig[] newArray(int size) {
            return new QrcodeSelectionConfig[size];
        }
    };
}
