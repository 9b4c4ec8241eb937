/*
 * Measures the finger's horizontal travel between move events. While the current page is the first
 * or the last and the drag points outward, it shifts the whole pager by a share of that travel and
 * does not pass the event on to ViewPager. Lifting or cancelling the touch animates the pager back
 * to its place.
 */
package com.pingan.education.classroom.classreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that gives way a little when dragged past its first or last page and springs back
 * when let go, so the end of the pages is felt.
 */
public class BounceBackViewPager extends ViewPager {

    /**
     * Share of the finger's travel past an end that the pages follow.
     */
    private static final float PULL_RATIO = 0.3f;
    private static final long SPRING_BACK_MS = 200;

    private float mLastX;
    /**
     * Drag past the end in pixels: positive past the first page, negative past the last. For
     * example, a 100 px pull builds up 100 here and moves the pager 30 px.
     */
    private float mOverscroll;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // ViewPager's onTouchEvent may receive a gesture only after intercepting it partway,
            // with no down event, so the start point is recorded here as well.
            mLastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                // Once mOverscroll is non-zero the drag stays consumed even as the finger moves
                // back, so the offset can shrink again. On page 0, moves of +40 and then -10 leave
                // 30, which shows as 9 px.
                if (isAtFirstPage() && (dx > 0 || mOverscroll > 0) || isAtLastPage() && (dx < 0 || mOverscroll < 0)) {
                    mOverscroll += dx;
                    setTranslationX(mOverscroll * PULL_RATIO);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mOverscroll != 0) {
                    mOverscroll = 0;
                    animate().translationX(0).setDuration(SPRING_BACK_MS).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtFirstPage() {
        return getAdapter() != null && getCurrentItem() == 0;
    }

    private boolean isAtLastPage() {
        PagerAdapter adapter = getAdapter();
        return adapter != null && getCurrentItem() == adapter.getCount() - 1;
    }
}
