// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.tools.StringUtils (library not served by
// any registry): the album name that means the camera roll, and the empty-list text per media kind.
package com.luck.picture.lib.tools;

import android.text.TextUtils;
import android.widget.TextView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureMimeType;

public class StringUtils {
    /** The names LocalMediaLoader gives the album of everything. */
    public static final String CAMERA_ROLL = "相机胶卷";
    public static final String ALL_AUDIO = "所有音频";

    /** True for the album that lists everything (the camera roll), where the camera cell shows. */
    public static boolean isCamera(String title) {
        return !TextUtils.isEmpty(title) && (title.startsWith(CAMERA_ROLL) || title.startsWith(ALL_AUDIO));
    }

    /** Sets the empty-list text for the media kind (audio or pictures). */
    public static void tempTextFont(TextView tv, int mimeType) {
        tv.setText(tv.getContext().getString(mimeType == PictureMimeType.ofAudio()
                ? R.string.picture_audio_empty : R.string.picture_empty));
    }
}
