/*
 * Plain holder for one item's path, compressed path, type and resource id, with getters and
 * setters and no checks.
 */
package com.pingan.education.portal.circle.view;

public class HorizontalItem {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String mPath;
    String mCompressPath;
    int mType;
    int mResId;

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String mCompressPath) {
        this.mCompressPath = mCompressPath;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int mResId) {
        this.mResId = mResId;
    }
}
