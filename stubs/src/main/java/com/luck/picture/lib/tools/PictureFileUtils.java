/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): PictureFileUtils, the folders the
 * picker writes to (compressed copies, camera shots) and their clean-up. Written from the app's
 * callers.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;

public final class PictureFileUtils {

    /** Where compressed copies of picked pictures are written. */
    public static final File PATH_COMPRESS_SAVE =
            new File(Environment.getExternalStorageDirectory(), "education/picture/compress");

    /** Where the homework crop screen writes its crop (the app's fork). */
    public static final File CROP_PATH =
            new File(Environment.getExternalStorageDirectory(), "education/picture/crop");

    /** Where the homework crop screen writes its sharpened copy (the app's fork). */
    public static final File PATH_GPU_SAVE =
            new File(Environment.getExternalStorageDirectory(), "education/picture/gpu");

    private static final String CAMERA_DIR = "picture_camera";

    private PictureFileUtils() {
    }

    /** Folder of the pictures the camera stand-in takes. */
    public static File getCameraDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, CAMERA_DIR);
        dir.mkdirs();
        return dir;
    }

    /** Deletes the camera shots and compressed copies the picker left behind. */
    public static void deleteCacheDirFile(Context context) {
        deleteFiles(getCameraDir(context));
        deleteFiles(PATH_COMPRESS_SAVE);
        deleteFiles(CROP_PATH);
        deleteFiles(PATH_GPU_SAVE);
    }

    /** The rotation in degrees (0, 90, 180, 270) a photo's EXIF data asks for. */
    public static int readPictureDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
