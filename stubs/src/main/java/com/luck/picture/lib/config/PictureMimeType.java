/*
 * Stand-in for PictureSelector 2.2.x (served by no registry): PictureMimeType, the kinds of media a
 * picker shows and the video formats the app accepts. Written from the app's callers.
 */
package com.luck.picture.lib.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class PictureMimeType {

    private static final int TYPE_ALL = 0;
    private static final int TYPE_IMAGE = 1;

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

    /** True when the file name ends in a video format the players here read (".mp4", ...). */
    public static boolean isFormatVideo(String path) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 && VIDEO_FORMATS.contains(path.substring(dot + 1).toLowerCase(Locale.US));
    }
}
