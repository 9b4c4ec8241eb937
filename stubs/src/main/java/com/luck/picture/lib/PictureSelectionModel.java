/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): PictureSelectionModel, the options of
 * one pick, ending in forResult, which opens PictureSelectorActivity for a result. The stand-in
 * picker acts on the theme, selection mode and counts, grid columns, the pre-selected media and
 * compression; the other options (crop, crop grid, zoom, ...) shape only the look of the original
 * library's screens and are taken as given; crop runs on the app fork's homework crop screen when the
 * homework camera (cameraByCustom) is asked for. Written from the app's callers.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {

    private final Activity mActivity;
    private final Intent mIntent;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType)
                .putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
    }

    public PictureSelectionModel theme(int value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_THEME_ID, value);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, value);
        return this;
    }

    public PictureSelectionModel selectionMode(int value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, value);
        return this;
    }

    public PictureSelectionModel compress(boolean value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, value);
        return this;
    }

    public PictureSelectionModel fileMaxSize(int value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_FILE_MAX_SIZE, value);
        return this;
    }

    public PictureSelectionModel compressSavePath(String value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS_SAVE_PATH, value);
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        if (selectionMedia != null) {
            mIntent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MEDIA, new ArrayList<>(selectionMedia));
        }
        return this;
    }

    public PictureSelectionModel minSelectNum(int value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN_SELECT_NUM, value);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_IMAGE_SPAN_COUNT, value);
        return this;
    }

    public PictureSelectionModel previewImage(boolean value) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean value) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean value) {
        return this;
    }

    public PictureSelectionModel imageFormat(String value) {
        return this;
    }

    /** Crop what is picked; the app's fork crops on its homework crop screen (with cameraByCustom). */
    public PictureSelectionModel enableCrop(boolean value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_ENABLE_CROP, value);
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean value) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean value) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean value) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean value) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean value) {
        return this;
    }

    /** The app's fork: the homework camera and crop screen. */
    public PictureSelectionModel cameraByCustom(boolean value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_CAMERA_BY_CUSTOM, value);
        return this;
    }

    /** The app's fork: false skips the crop screen after the homework camera. */
    public PictureSelectionModel canCrop(boolean value) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_CAN_CROP, value);
        return this;
    }

    public PictureSelectionModel isShowTip(boolean value) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    /** Opens the picker; its result comes to onActivityResult with this request code. */
    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
    }
}
