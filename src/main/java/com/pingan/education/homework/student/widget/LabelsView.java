/*
 * A view group that flows its visible children left to right with fixed gaps and wraps to a new
 * row when the next child would pass the right padding edge. setLabels rebuilds the children as
 * centered text views whose clicks report the text and index to the listener. onMeasure and
 * onLayout apply the same wrapping rule, so the measured height matches where the children are
 * placed. The background must be set before setLabels to reach the new labels. The listener is
 * read at click time, so it can be set at any point.
 */
package com.pingan.education.homework.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

/**
 * Labels laid out in rows that wrap (children may also be added directly); setLabels makes one
 * clickable text label a string.
 */
public class LabelsView extends ViewGroup {
    /**
     * Horizontal gap between labels in a row and vertical gap between rows, each 10dp converted to
     * pixels once per view.
     */
    private final int mWordMargin = ConvertUtils.dp2px(10);
    private final int mLineMargin = ConvertUtils.dp2px(10);
    /**
     * 0 means new labels get no background.
     */
    private int mLabelBackground;
    private OnLabelClickListener mListener;

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public LabelsView(Context context) {
        super(context);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelBackgroundResource(int resId) {
        mLabelBackground = resId;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mListener = listener;
    }

    /** Replaces the children with one label a string. */
    public void setLabels(List<String> labels) {
        // Removes every child, including ones added directly by other code, before adding the new
        // labels.
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            // Captured per iteration so each click reports its own index and text rather than the
            // loop's last values.
            final int position = i;
            final String text = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = ConvertUtils.dp2px(10);
            // Top and bottom padding are half the side padding, using integer division: where 10dp
            // is 25px, the sides get 25px and the top and bottom 12px.
            label.setPadding(padding, padding / 2, padding, padding / 2);
            if (mLabelBackground != 0) {
                label.setBackgroundResource(mLabelBackground);
            }
            label.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onLabelClick(label, text, position);
                }
            });
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for children inside the horizontal padding; it is only used as a limit when the
        // width is bounded.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width there is no limit, so all children stay on one row and the
        // view takes the widest row's width.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row always accepts its first child, so a label wider than maxWidth gets a row of
            // its own. Example with maxWidth 300 and gap 25: children of 120 and 150 fit
            // (120+25+150=295), and a third of 40 wraps (295+25+40=360).
            if (lineWidth > 0 && bounded && lineWidth + mWordMargin + w > maxWidth) {
                height += lineHeight + mLineMargin;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mWordMargin : 0) + w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            widest = Math.max(widest, lineWidth);
        }
        // The last row's height is added here because a row is only counted when a later child
        // starts a new one. With no visible children, height stays 0.
        height += lineHeight;
        // A bounded width takes the whole offered size. resolveSize then fits both sizes to the
        // parent's measure modes.
        int width = bounded ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure: x already includes the left padding and the gap after
            // the previous child, so x + w > maxRight equals lineWidth + gap + w > width minus
            // both paddings.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after every child but only matters if another child follows on the
            // same row.
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
