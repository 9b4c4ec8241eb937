/*
 * Renders the wheel as a single custom-drawn View with no child views. mScrollY alone decides what
 * is visible, and mCurrentPosition holds the committed selection. While dragging, touch handling
 * moves mScrollY directly; flings and snaps are then handed to a Scroller driven by a per-frame
 * runnable, and their ends go through onScrollStopped, which turns the resting offset into a row
 * and notifies the listener. Size-related setters go through computeTextSize, which remeasures
 * text, recomputes the row height and jumps the offset back to the current row, cancelling any
 * running animation. In cyclic mode the offset ranges over half the int range each way, and row
 * indices wrap modulo the list size.
 */
package com.pingan.education.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Vertical wheel of items (drawn by their toString). The selected row sits in the middle with
 * halfVisibleItemCount rows above and below it; rows grow and change colour towards the middle,
 * and fade towards the edges when textGradual is on. Dragging or flinging scrolls the wheel, it
 * always comes to rest on a row, and the listener hears of the row it stops on when that row
 * differs from the one selected before. An optional indicator text is drawn right of the middle
 * row.
 *
 * @param <T> item type
 */
public class WeekWheelPicker<T> extends View {

    /**
     * Length in milliseconds of the snaps and programmatic scrolls run through scrollToY.
     */
    private static final int SNAP_DURATION = 250;

    private List<T> mDataList = new ArrayList<>();
    /**
     * Optional sample text measured alongside the items, so width can be reserved for values not
     * yet in the list.
     */
    private String mItemMaximumWidthText;

    @ColorInt
    private int mTextColor = 0xff888888;
    private int mTextSize;
    @ColorInt
    private int mSelectedItemTextColor = 0xff21cc65;
    private int mSelectedItemTextSize;
    private boolean mIsTextGradual = true;
    private boolean mIsCyclic = false;
    private int mHalfVisibleItemCount = 2;
    private int mItemWidthSpace;
    private int mItemHeightSpace;
    private boolean mAllowSelectLastItem = true;
    private String mIndicatorText;
    @ColorInt
    private int mIndicatorTextColor = 0xff888888;

    private final Paint mPaint;
    /**
     * Widest item or sample text in pixels, at the larger of the two text sizes.
     */
    private int mTextMaxWidth;
    /**
     * Row height in pixels, at least 1; mScrollY is measured in units of it.
     */
    private int mItemHeight;

    /**
     * Committed index in mDataList, set when scrolling stops or by setCurrentPosition; it can lag
     * behind mScrollY while the wheel moves.
     */
    private int mCurrentPosition;
    /**
     * Scroll offset of the content: row k is in the middle when it equals k * mItemHeight. In
     * cyclic mode k may run past the list and wraps around it.
     */
    private int mScrollY;
    /**
     * Set when a programmatic smooth move changed the position, so the listener is told once the
     * wheel stops.
     */
    private boolean mNotifyWhenStopped;

    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    /**
     * Y of the down event, used only for the touch slop test; mLastY is the previous event's y,
     * used for the drag delta.
     */
    private float mDownY;
    private float mLastY;
    /**
     * True once a drag has begun, either by moving past the touch slop or by touching down on a
     * moving wheel.
     */
    private boolean mIsDragging;

    private OnWheelChangeListener<T> mOnWheelChangeListener;

    public WeekWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mSelectedItemTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mItemWidthSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mItemHeightSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        computeTextSize();
    }

    private void computeTextSize() {
        // Measures at the larger size so both the row height and the width fit a row drawn at its
        // biggest.
        mPaint.setTextSize(Math.max(mTextSize, mSelectedItemTextSize));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.bottom - metrics.top);
        mItemHeight = Math.max(1, textHeight + mItemHeightSpace);

        float maxWidth = 0;
        if (mItemMaximumWidthText != null) {
            maxWidth = mPaint.measureText(mItemMaximumWidthText);
        }
        for (T item : mDataList) {
            maxWidth = Math.max(maxWidth, mPaint.measureText(String.valueOf(item)));
        }
        mTextMaxWidth = (int) Math.ceil(maxWidth);

        // Any running scroll is dropped and the offset is set to the current row, because a new
        // row height makes the old offset meaningless.
        stopScrollAnimation();
        mScrollY = mCurrentPosition * mItemHeight;
    }

    private int getIndicatorSpace() {
        if (mIndicatorText == null || mIndicatorText.length() == 0) {
            return 0;
        }
        mPaint.setTextSize(mTextSize);
        // The indicator is measured at the normal text size, plus half the width space as a gap;
        // null or empty text takes no room. This changes the paint size, which onDraw sets again
        // for each row.
        return (int) Math.ceil(mPaint.measureText(mIndicatorText)) + mItemWidthSpace / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Widest text with the width space on both sides, then room for the indicator.
        int width = mTextMaxWidth + mItemWidthSpace * 2 + getIndicatorSpace() + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * (mHalfVisibleItemCount * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        int indicatorSpace = getIndicatorSpace();
        // The text column is centred in the width left over after the indicator.
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - indicatorSpace) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        mPaint.setTextAlign(Paint.Align.CENTER);
        // floorDiv rounds toward minus infinity, so negative cyclic offsets still find the right
        // row: mScrollY -10 with 100 px rows gives -1, where plain division would give 0.
        int middle = Math.floorDiv(mScrollY, mItemHeight);
        // One extra row above and two below cover rows partly scrolled into view; rows more than
        // halfVisibleItemCount + 1 rows from the centre are skipped below.
        for (int k = middle - mHalfVisibleItemCount - 1; k <= middle + mHalfVisibleItemCount + 2; k++) {
            int index;
            if (mIsCyclic) {
                // floorMod also wraps negative k: with 7 items, k = -1 shows item 6.
                index = Math.floorMod(k, size);
            } else if (k < 0 || k >= size) {
                continue;
            } else {
                index = k;
            }
            float itemCenterY = centerY + (float) k * mItemHeight - mScrollY;
            // Distance from the centre in rows, fractional while the wheel scrolls.
            float distance = Math.abs(itemCenterY - centerY) / mItemHeight;
            if (distance > mHalfVisibleItemCount + 1) {
                continue;
            }
            // Capped at 1, so size and colour blend only within one row of the centre, and rows
            // further out use the plain size and colour. Example: half a row off centre with sizes
            // 18 and 14 px gives 16 px.
            float fraction = Math.min(1f, distance);
            mPaint.setTextSize(mSelectedItemTextSize + (mTextSize - mSelectedItemTextSize) * fraction);
            int color = blend(mSelectedItemTextColor, mTextColor, fraction);
            if (mIsTextGradual) {
                // Alpha fades linearly to zero at halfVisibleItemCount + 1 rows; with the default
                // of 2, a row two rows off keeps a third of its alpha.
                float keep = Math.max(0f, 1f - distance / (mHalfVisibleItemCount + 1));
                // Keeps the RGB bits and replaces the alpha byte with the scaled one.
                color = (color & 0x00ffffff) | ((int) (((color >>> 24) & 0xff) * keep) << 24);
            }
            mPaint.setColor(color);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseline = itemCenterY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(String.valueOf(mDataList.get(index)), centerX, baseline, mPaint);
        }

        if (indicatorSpace > 0) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(mIndicatorTextColor);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float x = centerX + mTextMaxWidth / 2f + mItemWidthSpace / 2f;
            canvas.drawText(mIndicatorText, x, centerY - (metrics.ascent + metrics.descent) / 2f, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    /**
     * Interpolates each of the four 8-bit channels linearly; fraction 0 returns from and fraction
     * 1 returns to.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (((from >>> 24) & 0xff) + ((((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * fraction));
        int r = (int) (((from >> 16) & 0xff) + ((((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * fraction));
        int g = (int) (((from >> 8) & 0xff) + ((((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * fraction));
        int b = (int) ((from & 0xff) + (((to & 0xff) - (from & 0xff)) * fraction));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private int getLastSelectablePosition() {
        int last = mDataList.size() - 1;
        // In cyclic mode the last row stays selectable, since there is no end for the wheel to
        // stop before. Example: five items with the last row disallowed give 3. Math.max(0, …)
        // gives 0 for empty or one-item lists.
        if (!mAllowSelectLastItem && !mIsCyclic) {
            last--;
        }
        return Math.max(0, last);
    }

    private int getMinScrollY() {
        // Cyclic bounds use half the int range, so adding a drag or fling distance to the offset
        // cannot overflow.
        return mIsCyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int getMaxScrollY() {
        // When not cyclic, the offset runs from row 0 to the last selectable row.
        return mIsCyclic ? Integer.MAX_VALUE / 2 : getLastSelectablePosition() * mItemHeight;
    }

    private int clampScrollY(int y) {
        return Math.max(getMinScrollY(), Math.min(getMaxScrollY(), y));
    }

    private int snapScrollY(int y) {
        // Rounds to the nearest row, then clamps: with 100 px rows, 149 snaps to 100 and 150 snaps
        // to 200.
        return clampScrollY(Math.round(y / (float) mItemHeight) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to the default View touch handling.
        if (!isEnabled() || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Touching a moving wheel stops it in place and counts as a drag at once, so
                // lifting the finger snaps without a click.
                if (!mScroller.isFinished()) {
                    stopScrollAnimation();
                    mIsDragging = true;
                } else {
                    mIsDragging = false;
                }
                mDownY = y;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // mLastY is reset when the slop is crossed, so the slop distance itself does not
                // make the wheel jump.
                if (!mIsDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                    mLastY = y;
                }
                if (mIsDragging) {
                    // A finger moving down (y rising) lowers the offset and brings earlier rows to
                    // the middle.
                    mScrollY = clampScrollY(mScrollY - Math.round(y - mLastY));
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    mTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // Velocity is negated because the offset runs opposite to the finger. The
                        // end point is then moved to the nearest row, so the fling comes to rest
                        // on one.
                        mScroller.fling(0, mScrollY, 0, -velocity, 0, 0, getMinScrollY(), getMaxScrollY());
                        mScroller.setFinalY(snapScrollY(mScroller.getFinalY()));
                        startScrollAnimation();
                    } else {
                        scrollToY(snapScrollY(mScrollY));
                    }
                } else {
                    // A tap without a drag counts as a click and still snaps; if the wheel is
                    // already on a row, this also reports the stop.
                    performClick();
                    scrollToY(snapScrollY(mScrollY));
                }
                releaseTracker();
                mIsDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row but performs no click.
                scrollToY(snapScrollY(mScrollY));
                releaseTracker();
                mIsDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void releaseTracker() {
        if (mTracker != null) {
            mTracker.recycle();
            mTracker = null;
        }
    }

    private void scrollToY(int targetY) {
        // At the target already, no animation runs, so the stop is handled at once and any pending
        // notification is delivered.
        if (targetY == mScrollY) {
            stopScrollAnimation();
            onScrollStopped();
            return;
        }
        mScroller.startScroll(0, mScrollY, 0, targetY - mScrollY, SNAP_DURATION);
        startScrollAnimation();
    }

    /**
     * Runs the scroller once per animation frame until it stops.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns false once the scroller has finished, so a scroll that was stopped neither
            // moves the wheel nor reports.
            if (mScroller.computeScrollOffset()) {
                mScrollY = mScroller.getCurrY();
                invalidate();
                // The last frame sets the final offset before onScrollStopped reads it.
                if (mScroller.isFinished()) {
                    onScrollStopped();
                } else {
                    postOnAnimation(this);
                }
            }
        }
    };

    private void startScrollAnimation() {
        // Removing the runnable first keeps at most one copy of it queued.
        removeCallbacks(mScrollRunnable);
        postOnAnimation(mScrollRunnable);
    }

    private void stopScrollAnimation() {
        // Stops without calling onScrollStopped, so the position is neither committed nor reported
        // here.
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
    }

    private void onScrollStopped() {
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        // Nearest row to the resting offset; in cyclic mode it is wrapped into the list, otherwise
        // it is clamped to the selectable range.
        int k = Math.round(mScrollY / (float) mItemHeight);
        int position = mIsCyclic ? Math.floorMod(k, size) : Math.max(0, Math.min(getLastSelectablePosition(), k));
        boolean changed = position != mCurrentPosition;
        mCurrentPosition = position;
        // setCurrentPosition stores the new row before animating, so for its smooth moves the
        // flag, not changed, triggers the report.
        if (changed || mNotifyWhenStopped) {
            mNotifyWhenStopped = false;
            notifyWheelSelected(position);
        }
    }

    private void notifyWheelSelected(int position) {
        // Skips the call if the position lies beyond the current list.
        if (mOnWheelChangeListener != null && position < mDataList.size()) {
            mOnWheelChangeListener.onWheelSelected(mDataList.get(position), position);
        }
    }

    public void setDataList(List<T> dataList) {
        // A null list becomes an empty one. The current position is clamped to the new list
        // without notifying the listener, and any pending notification is dropped.
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
        mCurrentPosition = Math.max(0, Math.min(getLastSelectablePosition(), mCurrentPosition));
        mNotifyWhenStopped = false;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Selects a row. A smooth move animates when the wheel is on screen and tells the listener
     * when it stops; otherwise the wheel jumps and the listener is told at once. Either way the
     * listener is told only if the row changed.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        position = Math.max(0, Math.min(getLastSelectablePosition(), position));
        // A pending notification from an unfinished smooth move counts as a change, so
        // interrupting that move still leads to a report.
        boolean changed = position != mCurrentPosition || mNotifyWhenStopped;
        mCurrentPosition = position;

        int targetY;
        if (mIsCyclic) {
            int k = Math.round(mScrollY / (float) mItemHeight);
            // Takes the shorter way round in cyclic mode. Example: with 7 items, offset row k = 8
            // (item 1) and target 6, delta 5 exceeds 3 and becomes -2, so the wheel moves up two
            // rows through item 0.
            int delta = position - Math.floorMod(k, size);
            if (delta > size / 2) {
                delta -= size;
            } else if (delta < -size / 2) {
                delta += size;
            }
            // The target stays near the current k rather than in 0..size-1, so the wheel never
            // scrolls back across the laps it has already wrapped.
            targetY = (k + delta) * mItemHeight;
        } else {
            targetY = position * mItemHeight;
        }

        // Animation needs an attached, laid-out view. Otherwise the offset is set directly and the
        // listener, if the row changed, is called now.
        if (smoothScroll && isAttachedToWindow() && getHeight() > 0) {
            mNotifyWhenStopped = changed;
            scrollToY(targetY);
        } else {
            stopScrollAnimation();
            mNotifyWhenStopped = false;
            mScrollY = targetY;
            invalidate();
            if (changed) {
                notifyWheelSelected(position);
            }
        }
    }

    public void setItemMaximumWidthText(String itemMaximumWidthText) {
        mItemMaximumWidthText = itemMaximumWidthText;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public void setTextColor(@ColorInt int textColor) {
        // Colour changes do not affect size, so a redraw is enough.
        mTextColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        mSelectedItemTextColor = selectedItemTextColor;
        invalidate();
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mSelectedItemTextSize = selectedItemTextSize;
        computeTextSize();
        requestLayout();
        invalidate();
    }

    public void setTextGradual(boolean textGradual) {
        mIsTextGradual = textGradual;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        // Cyclic offsets can lie far outside the list's range, so switching mode realigns the
        // offset to the current row.
        mIsCyclic = cyclic;
        stopScrollAnimation();
        mScrollY = mCurrentPosition * mItemHeight;
        invalidate();
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        // Changes only the measured height; the row height and the offset stay as they are.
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
        computeTextSize();
        requestLayout();
        invalidate();
    }

    /**
     * With false the last row can be seen but not selected; the wheel stops one row before it.
     */
    public void setAllowSelectLastItem(boolean allowSelectLastItem) {
        mAllowSelectLastItem = allowSelectLastItem;
        // If the current row is no longer selectable, the wheel jumps to the last selectable row
        // and notifies the listener.
        if (mCurrentPosition > getLastSelectablePosition()) {
            setCurrentPosition(getLastSelectablePosition(), false);
        }
    }

    public void setIndicatorText(String indicatorText) {
        // Relayout is needed because the indicator adds to the width.
        mIndicatorText = indicatorText;
        requestLayout();
        invalidate();
    }

    public void setIndicatorTextColor(@ColorInt int indicatorTextColor) {
        mIndicatorTextColor = indicatorTextColor;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        mOnWheelChangeListener = onWheelChangeListener;
    }

    public Locale getLocale() {
        // From API 24 the configuration holds a locale list and its first entry is used; older
        // versions read the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0);
        }
        return getResources().getConfiguration().locale;
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }
}
