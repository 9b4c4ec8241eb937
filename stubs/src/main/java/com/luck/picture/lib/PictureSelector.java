/*
 * Stand-in for PictureSelector 2.2.x (com.github.LuckSiege.PictureSelector, served by no registry):
 * PictureSelector, the entry to the picker (PictureSelectorActivity, gallery or camera stand-in)
 * and to the full-screen preview (PictureExternalPreviewActivity). Written from the app's callers.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT_MEDIA = "picture_result_media";
    private static final String EXTRA_SELECT_LIST = "picture_select_list";

    private final Activity mActivity;
    private int mThemeId;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Theme of the preview screens. */
    public PictureSelector themeStyle(int themeId) {
        mThemeId = themeId;
        return this;
    }

    /** Picks from the device's pictures (and videos for PictureMimeType.ofAll()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, false);
    }

    /** Takes a picture with the camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType, true);
    }

    /** Shows the pictures full screen, starting at position. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        openExternalPreviewWithTitle(position, medias, null);
    }

    /** As openExternalPreview, each picture captioned with the title of the same index. */
    public void openExternalPreviewWithTitle(int position, List<LocalMedia> medias, ArrayList<String> titles) {
        ArrayList<String> paths = new ArrayList<>();
        if (medias != null) {
            for (LocalMedia media : medias) {
                paths.add(media.getPath());
            }
        }
        Intent intent = new Intent(mActivity, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_THEME, mThemeId)
                .putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position)
                .putStringArrayListExtra(PictureExternalPreviewActivity.EXTRA_PATHS, paths);
        if (titles != null) {
            intent.putStringArrayListExtra(PictureExternalPreviewActivity.EXTRA_TITLES, titles);
        }
        mActivity.startActivity(intent);
    }

    /** Plays the video full screen. */
    public void openExternalPreviewForVideo(String path) {
        mActivity.startActivity(new Intent(mActivity, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_THEME, mThemeId)
                .putExtra(PictureExternalPreviewActivity.EXTRA_VIDEO_PATH, path));
    }

    /** The media a picker returned to onActivityResult; empty when there is none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.getSerializableExtra(EXTRA_RESULT_MEDIA) != null) {
            return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT_MEDIA);
        }
        return new ArrayList<>();
    }

    /** Keeps the picked media in a saved state. */
    public static void saveSelectorList(Bundle outState, List<LocalMedia> selectImages) {
        outState.putSerializable(EXTRA_SELECT_LIST, new ArrayList<>(selectImages));
    }

    /** The picked media saveSelectorList kept; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainSelectorList(Bundle bundle) {
        if (bundle != null && bundle.getSerializable(EXTRA_SELECT_LIST) != null) {
            return (List<LocalMedia>) bundle.getSerializable(EXTRA_SELECT_LIST);
        }
        return new ArrayList<>();
    }
}
