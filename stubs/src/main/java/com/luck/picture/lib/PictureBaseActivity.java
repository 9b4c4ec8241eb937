/*
 * Stand-in for PictureSelector 2.2.x (served by no registry; the app's fork crops on its homework
 * crop screen and can keep a picker open after a result): PictureBaseActivity, what a picker screen
 * shares - its settings, the wait dialog, crop, compression, the result, and album bookkeeping for a
 * new photo. Written from the app's callers (its album screen and picture preview).
 */
package com.luck.picture.lib;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.StringUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PictureBaseActivity extends FragmentActivity {
    /** The homework crop screen (in the app), started by name, its request code and extras. */
    private static final String CROP_ACTIVITY = "com.yalantis.ucrop.UCropForHomeworkActivity";
    private static final int REQUEST_CROP = 69;
    private static final String EXTRA_INPUT_URI = "com.luck.picture.lib.InputUri";
    private static final String EXTRA_OUTPUT_URI = "com.luck.picture.lib.OutputUri";
    /** The crop screen's answer when the user wants to shoot again. */
    private static final int RESULT_TAKE_AGAIN = 97;

    protected Context mContext;
    protected PictureSelectionConfig config;
    protected List<LocalMedia> selectionMedias;
    protected String cameraPath;
    protected String originalPath;
    /** The theme shows "done" as a count ("2/9"). */
    protected boolean numComplete;
    private Dialog dialog;
    private final List<String> cropQueue = new ArrayList<>();
    private final List<LocalMedia> cropped = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        if (config.themeStyleId != 0) {
            setTheme(config.themeStyleId);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        selectionMedias = new ArrayList<>();
    }

    protected void showPleaseDialog() {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        dialog = new Dialog(this, R.style.picture_alert_dialog);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(this));
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /** Opens the crop screen for one image; its answer comes to onActivityResult (REQUEST_CROP). */
    protected void startCrop(String path) {
        originalPath = path;
        PictureFileUtils.CROP_PATH.mkdirs();
        PictureFileUtils.PATH_COMPRESS_SAVE.mkdirs();
        Intent intent = new Intent().setClassName(this, CROP_ACTIVITY)
                .putExtra(EXTRA_INPUT_URI, Uri.fromFile(new File(path)));
        startActivityForResult(intent, REQUEST_CROP);
    }

    /** Crops the images one after another, then goes on as for one. */
    protected void startCrop(ArrayList<String> paths) {
        cropQueue.clear();
        cropped.clear();
        cropQueue.addAll(paths);
        if (!cropQueue.isEmpty()) {
            startCrop(cropQueue.remove(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CROP) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Uri output = data.getParcelableExtra(EXTRA_OUTPUT_URI);
            LocalMedia media = new LocalMedia(originalPath, PictureMimeType.createImageType(originalPath));
            media.setMimeType(config.mimeType);
            // The crop screen always writes to the same file: each crop is kept under its own name.
            File cut = new File(PictureFileUtils.CROP_PATH, "cut_" + System.currentTimeMillis() + "_" + cropped.size() + ".jpg");
            copy(new File(output.getPath()), cut);
            media.setCutPath(cut.getPath());
            cropped.add(media);
            if (!cropQueue.isEmpty()) {
                startCrop(cropQueue.remove(0));
                return;
            }
            List<LocalMedia> result = new ArrayList<>(cropped);
            cropped.clear();
            if (config.isCompress) {
                compressImage(result);
            } else {
                onResult(result);
            }
        } else if (resultCode == RESULT_TAKE_AGAIN) {
            setResult(RESULT_TAKE_AGAIN);
            closeActivity();
        } else if (config.camera) {
            closeActivity();
        }
    }

    /** Writes a smaller JPEG of each image (its crop when it has one), then hands them to onResult. */
    protected void compressImage(final List<LocalMedia> images) {
        showPleaseDialog();
        Single.fromCallable(() -> {
            File dir = android.text.TextUtils.isEmpty(config.compressSavePath)
                    ? PictureFileUtils.PATH_COMPRESS_SAVE : new File(config.compressSavePath);
            dir.mkdirs();
            for (int i = 0; i < images.size(); i++) {
                LocalMedia media = images.get(i);
                String src = media.getCutPath() != null ? media.getCutPath() : media.getPath();
                if (PictureMimeType.isPictureType(media.getPictureType()) != 1 || src == null) {
                    continue;
                }
                File in = new File(src);
                if (in.length() / 1024 < config.minimumCompressSize) {
                    media.setCompressPath(src);
                } else {
                    File out = new File(dir, "IMG_CMP_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    compress(in, out);
                    media.setCompressPath(out.getPath());
                }
            }
            return images;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, e -> onResult(images));
    }

    /** Longest side at most 1920 px, at the crop compress quality. */
    private void compress(File in, File out) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(in.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(in.getPath(), options);
        if (bitmap == null) {
            copy(in, out);
            return;
        }
        int quality = config.cropCompressQuality > 0 ? config.cropCompressQuality : 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bytes.writeTo(fos);
        }
    }

    private static void copy(File from, File to) {
        try (java.io.InputStream in = new java.io.FileInputStream(from); FileOutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException ignored) {
            // the result then names a file that could not be written
        }
    }

    /** Returns the media to the caller and closes, or, when the picker stays open, posts them. */
    protected void onResult(List<LocalMedia> images) {
        dismissDialog();
        if (config.isFinishAfterCompress) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_MEDIA, new ArrayList<>(images)));
            closeActivity();
        } else {
            RxBus.getDefault().post(new EventEntity(PictureConfig.RESULT_DATA_FLAG, images));
        }
    }

    protected void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    /** Turns the photo file upright (by the degrees its EXIF data asked for). */
    protected void rotateImage(int degree, File file) {
        if (degree <= 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        try (FileOutputStream out = new FileOutputStream(file)) {
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException ignored) {
            // the photo stays as it was shot
        }
    }

    /** With no albums yet, adds the album of everything (the camera roll). */
    protected void createNewFolder(List<LocalMediaFolder> folders) {
        if (folders.size() == 0) {
            LocalMediaFolder folder = new LocalMediaFolder();
            folder.setName(config.mimeType == PictureMimeType.ofAudio() ? StringUtils.ALL_AUDIO : StringUtils.CAMERA_ROLL);
            folders.add(folder);
        }
    }

    /** The album of the file's folder, added to the list when missing. */
    protected LocalMediaFolder getImageFolder(String path, List<LocalMediaFolder> folders) {
        File parent = new File(path).getParentFile();
        String name = parent == null ? "" : parent.getName();
        for (LocalMediaFolder folder : folders) {
            if (name.equals(folder.getName())) {
                return folder;
            }
        }
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(name);
        folder.setPath(parent == null ? "" : parent.getAbsolutePath());
        folder.setFirstImagePath(path);
        folders.add(folder);
        return folder;
    }

    /** The media store id of an image (or video) added in the last 30 seconds, or -1. */
    protected int getLastImageId(boolean eqVideo) {
        Uri uri = eqVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_ADDED},
                null, null, MediaStore.MediaColumns._ID + " DESC")) {
            if (c != null && c.moveToFirst()) {
                long added = c.getLong(1);
                if (System.currentTimeMillis() / 1000 - added <= 30) {
                    return c.getInt(0);
                }
            }
        } catch (Exception ignored) {
            // no media store
        }
        return -1;
    }

    /** Removes the system's copy of a photo the app keeps itself. */
    protected void removeImage(int id, boolean eqVideo) {
        Uri uri = eqVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try {
            getContentResolver().delete(ContentUris.withAppendedId(uri, id), null, null);
        } catch (Exception ignored) {
            // no media store
        }
    }

    protected void startActivity(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
