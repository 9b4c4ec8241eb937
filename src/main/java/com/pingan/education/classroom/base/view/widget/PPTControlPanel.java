/*
 * Turns touches on a container into five gestures for a listener: a horizontal swipe in either
 * direction, or a tap in the left 30%, right 30% or middle of the width. onInterceptTouchEvent
 * records where the finger went down and takes over the gesture once it has moved farther than the
 * touch slop, leaving shorter touches to children. onTouchEvent then classifies the release by
 * horizontal distance and start position.
 */
package com.pingan.education.classroom.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.core.log.ELog;

public class PPTControlPanel extends RelativeLayout {
    private static final String TAG = "PPTControlPanel";

    private float touchDownX;           // 手指按下横向坐标
    private boolean mScrolling;         // 是否处于拖动中

    public PPTControlPanel(Context context) {
        this(context, null);
    }

    public PPTControlPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public PPTControlPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 手指按下
                touchDownX = ev.getX();
                mScrolling = false;
                break;
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true here sends the later events of the gesture, including ACTION_UP,
                // to this panel's onTouchEvent instead of to the child.
                if (Math.abs(touchDownX - ev.getX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                break;
        }
        return mScrolling;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN keeps the panel receiving the rest of a gesture that no
                // child took, so a tap on empty space still reaches ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                float touchUpX = event.getX();
                // Swipes win over taps. A release more than 40dp left of the start is a
                // right-to-left slide and more than 40dp right is a left-to-right slide; only
                // shorter moves fall through to the position checks.
                if (touchDownX - touchUpX > ConvertUtils.dp2px(40)) {
                    if (mPanelControlListener != null) {
                        ELog.d(TAG, "onRightToLeftSlide");
                        mPanelControlListener.onRightToLeftSlide();
                    }

                } else if (touchDownX - touchUpX < -ConvertUtils.dp2px(40)) {
                    if (mPanelControlListener != null) {
                        ELog.d(TAG, "onLeftToRightSlide");
                        mPanelControlListener.onLeftToRightSlide();
                    }

                } else if (touchDownX < getWidth() * 0.3) {
                    if (mPanelControlListener != null) {
                        ELog.d(TAG, "onClickLeft");
                        mPanelControlListener.onClickLeft();
                    }

                } else if (touchDownX > getWidth() * 0.7)  {
                    if (mPanelControlListener != null) {
                        ELog.d(TAG, "onClickRight");
                        mPanelControlListener.onClickRight();
                    }

                } else {
                    if (mPanelControlListener != null) {
                        ELog.d(TAG, "onClickCenter");
                        mPanelControlListener.onClickCenter();
                    }

                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setPanelControlListener(PanelControlListener panelControlListener) {
        mPanelControlListener = panelControlListener;
    }

    private PanelControlListener mPanelControlListener;

    public interface PanelControlListener {
        void onRightToLeftSlide();
        void onLeftToRightSlide();
        void onClickLeft();
        void onClickRight();
        void onClickCenter();
    }

}
