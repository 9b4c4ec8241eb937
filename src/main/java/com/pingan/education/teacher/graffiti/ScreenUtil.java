package com.pingan.education.teacher.graffiti;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Screen sizes, and the width of a voice comment bubble for its length.
 */
public class ScreenUtil {
    /** Bubble width for a 1 s clip, and the most it grows. */
    private static final int VOICE_MIN_DP = 80;
    private static final int VOICE_MAX_DP = 200;

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 80dp for 1 second, 2dp more per second, at most 200dp (60 seconds and over). */
    public static int getVoiceLineWight(Context context, int seconds) {
        int dp = Math.min(VOICE_MAX_DP, VOICE_MIN_DP + Math.max(0, seconds - 1) * 2);
        return ConvertUtils.dp2px(dp);
    }
}
