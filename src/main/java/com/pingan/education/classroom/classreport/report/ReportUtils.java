package com.pingan.education.classroom.classreport.report;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Text helpers of the class report lists.
 */
public class ReportUtils {

    /**
     * The text with every occurrence of the key drawn in the colour (the search lists mark what
     * was searched for); with an empty key the text is returned plain.
     */
    public static CharSequence fillColor(int color, String text, String key) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        int from = text.indexOf(key);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(key, from + key.length());
        }
        return spannable;
    }
}
