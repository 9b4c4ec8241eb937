/*
 * Draws one colon centred in its box, in the selected colour and size, sized to match a
 * WeekWheelPicker given the same values. The height follows the wheel's formula: row height from
 * the larger text size plus the height space, times 2 * halfVisibleItemCount + 1, plus padding.
 * That puts its centre on the wheel's middle row. The width is the colon at the selected size plus
 * the width space. Every setter needs the same value as on the neighbouring wheels to keep them
 * aligned; size setters relayout, while colour setters only redraw.
 */
package com.pingan.education.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * The ":" between two wheels. It measures its height the way WeekWheelPicker does from the same
 * sizes, so placed beside the wheels it lines up with their middle row, where it is drawn in the
 * selected style. It takes the same styling calls as the wheels; the item colour is only kept, as
 * no item row is drawn here.
 */
public class ColonView extends View {

    private static final String COLON = ":";

    private final Paint mPaint;
    @ColorInt
    private int mTextColor = 0xff888888;
    private int mTextSize;
    @ColorInt
    private int mSelectedItemTextColor = 0xff21cc65;
    private int mSelectedItemTextSize;
    private int mHalfVisibleItemCount = 2;
    private int mItemWidthSpace;
    private int mItemHeightSpace;

    public ColonView(Context context) {
        this(context, null);
    }

    public ColonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mSelectedItemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mItemWidthSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mItemHeightSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    /**
     * Uses the same row height as the wheel, measured at the larger of the two sizes so a row
     * never shrinks when the selected text is bigger. This changes the paint size as a side
     * effect; onMeasure and onDraw set it again before measuring or drawing the colon. Math.max(1,
     * …) keeps the height at least 1 even with a negative height space.
     */
    private int getItemHeight() {
        mPaint.setTextSize(Math.max(mTextSize, mSelectedItemTextSize));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(metrics.bottom - metrics.top) + mItemHeightSpace);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with halfVisibleItemCount 2 the box is five rows tall, and the colon is drawn
        // in the centre of the third.
        int height = getItemHeight() * (mHalfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        mPaint.setTextSize(mSelectedItemTextSize);
        int width = (int) Math.ceil(mPaint.measureText(COLON)) + mItemWidthSpace + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(mSelectedItemTextSize);
        mPaint.setColor(mSelectedItemTextColor);
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // Centre of the area inside the padding; with symmetric padding this is the centre of the
        // middle row.
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The baseline is shifted by half of ascent plus descent so the colon is vertically
        // centred on centerY.
        canvas.drawText(COLON, centerX, centerY - (metrics.ascent + metrics.descent) / 2f, mPaint);
    }

    /**
     * Only the stored value changes, since the drawn colon always uses the selected colour.
     */
    public void setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        mSelectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mSelectedItemTextSize = selectedItemTextSize;
        requestLayout();
        invalidate();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mHalfVisibleItemCount = halfVisibleItemCount;
        requestLayout();
        invalidate();
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mItemWidthSpace = itemWidthSpace;
        requestLayout();
        invalidate();
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mItemHeightSpace = itemHeightSpace;
        requestLayout();
        invalidate();
    }
}
