/*
 * Detects the soft keyboard from changes in the window's visible frame height. An instance
 * compares each global layout's visible height with a stored baseline and tells its listener when
 * the height drops or grows past a threshold. assistActivity instead installs a resizer that sets
 * the content view's height to the visible area. Both react on every layout pass of the window
 * they watch and are independent of each other.
 */
package com.pingan.education.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘工具：
 * 1. 实例方式监听软键盘弹出与收起（根据窗口可见区域高度的变化判断）；
 * 2. assistActivity 让全屏或沉浸式页面在软键盘弹出时把内容区高度缩到键盘之上。
 */
public class InputKeyboardUtis {

    /** 可见高度变化超过该值才认为是软键盘弹出或收起 */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View mRootView;
    /**
     * Baseline visible height. 0 means not yet measured, and the baseline only moves when a change
     * passes the threshold.
     */
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    public InputKeyboardUtis(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline, so no event fires for the initial
                // layout.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: baseline 1800 and visible 1000 report a show of 800 and make 1000 the
                // new baseline. Changes of 200 or less leave the baseline untouched, so several
                // small shrinks can add up to one show.
                if (mRootViewVisibleHeight - visibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见区域变小：软键盘弹出
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > KEYBOARD_MIN_HEIGHT) {
                    // 可见区域变大：软键盘收起
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Layouts that happen before a listener is set still update the baseline, without notifying
     * anyone.
     */
    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }

    /**
     * 全屏页面中软键盘弹出时，调整内容区高度，使输入框不被遮挡
     */
    public static void assistActivity(Activity activity) {
        // No reference is stored; the layout listener the resizer registers keeps it reachable.
        new ContentResizer(activity);
    }

    private static final class ContentResizer {

        private final View mChildOfContent;
        private final FrameLayout.LayoutParams mLayoutParams;
        private int mUsableHeightPrevious;

        ContentResizer(Activity activity) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            mChildOfContent = content.getChildAt(0);
            mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resizeIfNeeded();
                }
            });
        }

        private void resizeIfNeeded() {
            Rect r = new Rect();
            mChildOfContent.getWindowVisibleDisplayFrame(r);
            int usableHeightNow = r.bottom - r.top;
            if (usableHeightNow == mUsableHeightPrevious) {
                return;
            }
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as the keyboard. For
            // example, root 1920 and usable 1100 give a difference of 820, which is over 480, so
            // the content height becomes 1100.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // 软键盘弹出
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 软键盘收起
                mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // requestLayout applies the new height. Storing usableHeightNow stops the resulting
            // layout pass from resizing again.
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
