/*
 * Stand-in for PictureSelector 2.2.x (served by no registry; the app's fork adds isShowTip and
 * isFinishAfterCompress): PictureSelectionConfig, the settings a picker screen built on
 * PictureBaseActivity works with (the app's album screen fills its own). Written from the app's
 * callers.
 */
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    public int mimeType = PictureMimeType.ofImage();
    /** Camera only: the screen opens the camera at once and returns its photo. */
    public boolean camera;
    public String outputCameraPath = "";
    public String compressSavePath = "";
    public String suffixType = ".JPEG";
    public int themeStyleId;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int videoMaxSecond;
    public int videoMinSecond;
    public int imageSpanCount = 4;
    public int cropCompressQuality = 90;
    /** Pictures smaller than this (KB) are not compressed. */
    public int minimumCompressSize = 100;
    public float sizeMultiplier = 0.5f;
    public boolean zoomAnim = true;
    public boolean isCompress;
    /** The camera cell first in the grid. */
    public boolean isCamera = true;
    public boolean isGif;
    public boolean enablePreview = true;
    /** Picked cells show their number. */
    public boolean checkNumMode;
    public boolean openClickSound;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public boolean circleDimmedLayer;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public boolean hideBottomControls = true;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
    public boolean previewEggs;
    public boolean synOrAsy = true;
    public boolean isDragFrame = true;
    public boolean isShowTip = true;
    /** True: the screen returns its result and closes; false: it posts the result and stays. */
    public boolean isFinishAfterCompress = true;

    private static final PictureSelectionConfig DEFAULT = new PictureSelectionConfig();

    /** The default settings. */
    public static PictureSelectionConfig getInstance() {
        return DEFAULT;
    }
}
