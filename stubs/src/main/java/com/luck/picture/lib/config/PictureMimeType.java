/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): PictureMimeType, the kinds of media a
 * picker shows and the video formats the app accepts. Written from the app's callers.
 */
package com.luck.picture.lib.config;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class PictureMimeType {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;
    private static final int TYPE_AUDIO = 3;

    private static final Set<String> VIDEO_FORMATS = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "m4v", "mkv", "webm", "mov", "avi"));

    private PictureMimeType() {
    }

    /** Pictures and videos. */
    public static int ofAll() {
        return TYPE_ALL;
    }

    /** Pictures only. */
    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** Audio only. */
    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    /** 1 for a picture's mime type ("image/..."), 2 for a video, 3 for audio (1 when unknown). */
    public static int isPictureType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }

    /** True when both mime types are of the same kind. */
    public static boolean mimeToEqual(String pictureType, String other) {
        return isPictureType(pictureType) == isPictureType(other);
    }

    /** "video/<ext>" for a video file name, "image/jpeg" (or "image/<ext>") otherwise. */
    public static String fileToType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        if (VIDEO_FORMATS.contains(ext)) {
            return "video/" + ext;
        }
        return ext.equals("png") || ext.equals("gif") || ext.equals("webp") ? "image/" + ext : "image/jpeg";
    }

    public static String createImageType(String path) {
        return fileToType(new File(path == null ? "" : path));
    }

    public static String createVideoType(String path) {
        String type = fileToType(new File(path == null ? "" : path));
        return type.startsWith("video") ? type : "video/mp4";
    }

    /** The length in milliseconds of a local video or audio file, 0 when it cannot be read. */
    public static int getLocalVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    /** True when the file name ends in a video format the players here read (".mp4", ...). */
    public static boolean isFormatVideo(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 && VIDEO_FORMATS.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
