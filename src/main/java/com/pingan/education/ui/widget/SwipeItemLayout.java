/*
 * The row's scroll X is how far it is open, from 0 (shut) up to the total menu width. dragBy sets
 * it directly while a finger moves, and open and close animate it with an OverScroller that
 * computeScroll advances once per frame. The touch listener picks the row under the finger on a
 * down event, takes the gesture once the movement is mostly horizontal and past the touch slop,
 * and on release settles the row by fling speed or else by whether it is more than half open.
 */
package com.pingan.education.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to show menu views. The first child is the row's content and fills
 * the width; the other children are the menus, laid out one after another to its right and as
 * tall as the content. The row is slid by scrolling itself, so the menus stay clickable where they
 * show. Add OnSwipeItemTouchListener to the RecyclerView to drive the rows by touch.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Length of an open or close animation, in milliseconds.
     */
    private static final int SETTLE_DURATION = 250;

    private final OverScroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    /**
     * Slides the row shut.
     */
    public void close() {
        smoothScrollTo(0);
    }

    void open() {
        smoothScrollTo(getMenuWidth());
    }

    boolean isOpen() {
        // Any partial slide counts as open, so a half-dragged row is closed by the next touch
        // elsewhere.
        return getScrollX() > 0;
    }

    /**
     * Uses measured widths, so the result holds only after a measure pass; GONE menus add nothing.
     * Example: menus 80 and 120 wide give 200.
     */
    int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                width += menu.getMeasuredWidth();
            }
        }
        return width;
    }

    /**
     * Follows a finger moving by dx pixels (negative opens), kept between shut and fully open.
     */
    void dragBy(int dx) {
        // Stops a running settle so it does not overwrite the finger's position on the next frame.
        mScroller.abortAnimation();
        // A leftward move gives a negative dx and so a larger scroll. Example: scroll 50, dx -30,
        // menu 200 gives 80, while dx -300 is held at 200.
        int target = Math.max(0, Math.min(getMenuWidth(), getScrollX() - dx));
        scrollTo(target, 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.abortAnimation();
        // A detached view gets no frames to drive computeScroll, so the row jumps straight to the
        // target.
        if (!isAttachedToWindow()) {
            scrollTo(x, 0);
            return;
        }
        // The scroller holds the path from the current offset; the invalidate leads to
        // computeScroll, which applies it.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Applies the scroller's position and asks for another frame until the animation finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A recycled row comes back shut.
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured first with the parent's specs; the row takes its size from the
        // content, clamped by resolveSize.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        // Measured again at exactly the row size so that the content fills it.
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                // A menu's width comes from its own layout params, at most the row width, and its
                // height is forced to the content's height.
                menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0,
                        menu.getLayoutParams().width),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            // Padding is not applied; the content covers the row from edge to edge.
            getChildAt(0).layout(0, 0, width, height);
        }
        // Menus start at the right edge, outside the row's bounds, and come into view only as the
        // row scrolls.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() != GONE) {
                menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
                left += menu.getMeasuredWidth();
            }
        }
    }

    /**
     * Lets the rows of a RecyclerView be slid open and shut by horizontal drags. Only one row is
     * open at a time: touching anywhere else, or the open row's content, shuts it and the touch
     * goes no further; a touch on an open row's menu reaches the menu.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        private VelocityTracker mVelocityTracker;
        /**
         * The row handled by the current gesture; null when the touch should do nothing further.
         */
        private SwipeItemLayout mTouched;
        private float mDownX;
        private float mDownY;
        private float mLastX;
        private boolean mDragging;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Both callbacks feed the tracker, since once a gesture is taken the remaining events
            // reach onTouchEvent only.
            trackVelocity(e);
            float x = e.getX();
            float y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDragging = false;
                    mDownX = x;
                    mDownY = y;
                    View child = rv.findChildViewUnder(x, y);
                    // findChildViewUnder returns a direct child of the RecyclerView, so the swipe
                    // layout must be the root view of the item.
                    mTouched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    SwipeItemLayout opened = findOpened(rv);
                    // Returning true sends the rest of this gesture to onTouchEvent, where a null
                    // mTouched makes it do nothing.
                    if (opened != null && opened != mTouched) {
                        opened.close();
                        mTouched = null;
                        return true;
                    }
                    // x minus the row's left edge is the touch point within the row, and the
                    // content shows up to width minus scroll. Example: width 400 and scroll 120
                    // means a touch below 280 closes the row, while 280 to 400 reaches the menu.
                    if (mTouched != null && mTouched.isOpen()
                            && x - mTouched.getLeft() < mTouched.getWidth() - mTouched.getScrollX()) {
                        mTouched.close();
                        mTouched = null;
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mTouched == null) {
                        return false;
                    }
                    float dx = x - mDownX;
                    // A drag starts only when the horizontal move is past the slop and larger than
                    // the vertical one, so vertical list scrolling still works.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)) {
                        mDragging = true;
                        // Starting mLastX here means the slop distance is not applied as a sudden
                        // jump.
                        mLastX = x;
                        // Keeps the RecyclerView's ancestors from taking the gesture while the row
                        // is being dragged.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The gesture ended without being taken, so the tracker is released here
                    // instead of in onTouchEvent.
                    recycleVelocity();
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            trackVelocity(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mDragging && mTouched != null) {
                        mTouched.dragBy((int) (e.getX() - mLastX));
                        mLastX = e.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging && mTouched != null) {
                        // Units are pixels per second; a negative value is a leftward fling, which
                        // opens.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float velocity = mVelocityTracker.getXVelocity();
                        if (velocity < -mMinFlingVelocity) {
                            mTouched.open();
                        } else if (velocity > mMinFlingVelocity) {
                            mTouched.close();
                        } else if (mTouched.getScrollX() > mTouched.getMenuWidth() / 2) {
                            mTouched.open();
                        } else {
                            mTouched.close();
                        }
                    }
                    // Cleared on every up or cancel, so the next gesture starts fresh.
                    mDragging = false;
                    mTouched = null;
                    recycleVelocity();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Checks only the rows currently attached and returns the first open one found.
         */
        private static SwipeItemLayout findOpened(RecyclerView rv) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                View child = rv.getChildAt(i);
                if (child instanceof SwipeItemLayout && ((SwipeItemLayout) child).isOpen()) {
                    return (SwipeItemLayout) child;
                }
            }
            return null;
        }

        private void trackVelocity(MotionEvent e) {
            if (mVelocityTracker == null) {
                // Obtained lazily at the first event of a gesture and released when the gesture
                // ends.
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        private void recycleVelocity() {
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
    }
}
