// Stand-in for AndroidAutoSize's me.jessyan.autosize.external.ExternalAdaptInfo (library not
// served by any registry): the design size given to an Activity the app cannot change (a
// library's Activity).
package me.jessyan.autosize.external;

public class ExternalAdaptInfo {

    private final boolean mIsBaseOnWidth;
    private final float mSizeInDp;

    public ExternalAdaptInfo(boolean isBaseOnWidth, float sizeInDp) {
        mIsBaseOnWidth = isBaseOnWidth;
        mSizeInDp = sizeInDp;
    }

    public boolean isBaseOnWidth() {
        return mIsBaseOnWidth;
    }

    public float getSizeInDp() {
        return mSizeInDp;
    }
}
