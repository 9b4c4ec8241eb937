/*
 * Builds styled text piece by piece: getBuilder starts with a first piece, append adds the next,
 * and setForegroundColor / setProportion style the piece added last (the countdown's small "分" and
 * "秒", the answer race's large green head count). create returns the whole text.
 */
package com.pingan.education.classroom.base.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class SpannableStringUtils {

    private SpannableStringUtils() {
    }

    /**
     * The context is not used. The first piece stays pending until append or create flushes it.
     */
    public static Builder getBuilder(@NonNull CharSequence text, Context context) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private CharSequence mText;
        private boolean mHasColor;
        private int mForegroundColor;
        private float mProportion = -1f;

        private Builder(@NonNull CharSequence text) {
            mText = text;
        }

        /**
         * Flushes the previous piece with its pending style first, so a style call made after
         * append applies only to the new piece. For example,
         * getBuilder("12").append("分").setProportion(0.5f) leaves "12" plain and shrinks "分",
         * whose span covers indices 2 to 3 once create runs.
         */
        public Builder append(@NonNull CharSequence text) {
            flush();
            mText = text;
            return this;
        }

        public Builder setForegroundColor(@ColorInt int color) {
            mForegroundColor = color;
            mHasColor = true;
            return this;
        }

        /**
         * Only a value above zero takes effect. The value -1 means no size change, and flush
         * ignores zero or negative values.
         */
        public Builder setProportion(float proportion) {
            mProportion = proportion;
            return this;
        }

        /**
         * The pending piece is flushed and cleared, so a second create returns the same builder
         * without adding the text again.
         */
        public SpannableStringBuilder create() {
            flush();
            return mBuilder;
        }

        private void flush() {
            if (mText == null) {
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasColor) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mProportion > 0) {
                mBuilder.setSpan(new RelativeSizeSpan(mProportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Resetting the style here keeps a colour or size from carrying over to the next
            // piece.
            mText = null;
            mHasColor = false;
            mProportion = -1f;
        }
    }
}
