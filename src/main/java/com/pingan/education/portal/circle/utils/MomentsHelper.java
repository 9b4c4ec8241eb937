/*
 * Static helpers for moment text: turning plain text with line breaks into styled HTML, and
 * checking post content for blankness and a 500-character limit with optional toasts. They also
 * keep a process-wide map from moment id to an unsent reply.
 */
package com.pingan.education.portal.circle.utils;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.portal.R;
import com.pingan.education.ui.toast.Toast;

public class MomentsHelper {


    public static final int MAX_LENGTH = 500;

    /**
     * Created on the first non-blank reply and shared by every caller, so drafts persist until
     * removed or the process ends.
     */
    private static SimpleArrayMap<String, String> replyCache = null;

    public static Spanned fromHtml(String javaString) {
        if (TextUtils.isEmpty(javaString)) {
            return new SpannableString("");
        }

        // HTML collapses raw newlines, so each one becomes a break tag first; empty input skips
        // parsing and gives an empty span.
        javaString = javaString.replace("\n", "<br/>");
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(javaString, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(javaString);
        }
    }

    public static String getValidContent(Context context, CharSequence content, boolean showToast) {
        String trimStr = content == null ? null : content.toString().trim();
        if (StringUtils.isSpace(trimStr)) {
            if (showToast) {
                Toast.makeText(context, R.string.moments_homepage_post_empty, 0).show();
            }
            return null;
        }
        // The limit applies after trimming, so a 503-character text ending in three spaces passes
        // as 500 characters.
        if (trimStr.length() > MAX_LENGTH) {
            if (showToast) {
                Toast.makeText(context, R.string.moments_post_too_long, 0).show();
            }
            return null;
        }
        return trimStr;
    }

    public static String getReplyCache(String momentsId) {
        if (replyCache == null) {
            return null;
        }
        return replyCache.get(momentsId);
    }

    public static void cacheReply(String momentsId, String reply) {
        if (TextUtils.isEmpty(momentsId)) return;
        String trimStr = reply == null ? null : reply.trim();
        if (StringUtils.isSpace(trimStr)) {
            if (replyCache != null) {
                replyCache.remove(momentsId);
            }
            return;
        }
        if (replyCache == null) {
            replyCache = new ArrayMap<>();
        }
        // Stores the reply as given, untrimmed; trimming only decides whether a blank reply clears
        // the entry instead.
        replyCache.put(momentsId, reply);
    }
}
