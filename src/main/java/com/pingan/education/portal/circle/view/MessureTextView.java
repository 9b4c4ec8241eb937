package com.pingan.education.portal.circle.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Caps shown text at six lines while collapsed and sizes its height to the visible lines only.
 */
public class MessureTextView extends TextView {

    private static final int MAX_LEN = 6;
    Callback mCallback;
    String mText;
    private boolean mIsCollStatus = true;

    public MessureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text is laid out at the content width to count wrapped lines; mText and the callback
        // must be set before the first measure. From Android 9 on it takes the fallback fonts' line
        // spacing when the TextView does (as it does at this app's target SDK), so lines of such
        // glyphs are as tall as the TextView draws them.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        StaticLayout staticLayout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? StaticLayout.Builder.obtain(mText, 0, mText.length(), getPaint(), width).setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .setUseLineSpacingFromFallbacks(isFallbackLineSpacing()).build()
                : new StaticLayout(mText, getPaint(), width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
        int iLineHeight = 0;
        int iLineCount = staticLayout.getLineCount();
        if (iLineCount > MAX_LEN) {
            if (mIsCollStatus) {
                iLineCount = MAX_LEN;
                // Cuts the text at the end of the sixth line, so collapsed text ends on a full
                // line.
                int endIndex = staticLayout.getLineEnd(iLineCount - 1);
                setText(mText.substring(0, endIndex));
                mCallback.onCollapse();
            } else {
                // 展开状态显示全文
                setText(mText);
                mCallback.onExpand();
            }
        } else {
            mCallback.onLess();
        }
        // Height is the sum of the counted line heights plus vertical padding; when expanded every
        // line is counted.
        for (int iIndex = 0; iIndex < iLineCount; iIndex++) {
            Rect rect = new Rect();
            staticLayout.getLineBounds(iIndex, rect);
            iLineHeight = iLineHeight + rect.height();

        }
        iLineHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), iLineHeight);
    }

    public void setText(String source, Callback callback) {
        mText = source;
        mCallback = callback;
        setText(source);
    }

    public void statusChange() {
        // Flips folded and unfolded and remeasures, which re-runs the truncation in onMeasure.
        mIsCollStatus = !mIsCollStatus;
        requestLayout();
    }

    public interface Callback {

        void onCollapse();

        void onExpand();

        void onLess();
    }

}
