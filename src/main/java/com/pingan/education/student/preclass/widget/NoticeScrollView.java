/*
 * Drives a TextSwitcher from a main-thread Handler. setNotices copies the list and shows the first
 * entry without animation, and one self-reposting Runnable moves the index on and animates to the
 * next entry. Attaching starts that Runnable and detaching stops it. Every start first removes any
 * pending copy, so at most one is ever queued.
 */
package com.pingan.education.student.preclass.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice that rolls upward through its notices, one every SWITCH_INTERVAL ms, round and
 * round while it is attached to a window. With a single notice it just shows it; with none it
 * shows nothing.
 */
public class NoticeScrollView extends TextSwitcher {

    private static final long SWITCH_INTERVAL = 3000;

    /**
     * This list is the view's own copy, and mIndex always points into it; callers cannot change it
     * after setNotices.
     */
    private final List<String> mNotices = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mIndex;

    /**
     * The task re-posts itself only while there are two or more notices, so with 0 or 1 the chain
     * ends. With 3 notices the index runs 0, 1, 2, 0, and so on, changing every 3000 ms.
     */
    private final Runnable mNextTask = new Runnable() {
        @Override
        public void run() {
            if (mNotices.size() > 1) {
                mIndex = (mIndex + 1) % mNotices.size();
                setText(mNotices.get(mIndex));
                mHandler.postDelayed(this, SWITCH_INTERVAL);
            }
        }
    };

    public NoticeScrollView(Context context) {
        this(context, null);
    }

    public NoticeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory builds the two TextViews that the switcher alternates between, so both share
        // the same style.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public TextView makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine(true);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextColor(0xFF666666);
                textView.setTextSize(13);
                return textView;
            }
        });
        // These fades play on setText, which the rolling task uses. They do not play on
        // setCurrentText.
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    /**
     * Replaces the notices and starts again from the first one.
     */
    public void setNotices(List<String> notices) {
        // Cancelling first stops an old chain from stepping through the new list and keeps two
        // chains from running at once.
        mHandler.removeCallbacks(mNextTask);
        mNotices.clear();
        if (notices != null) {
            mNotices.addAll(notices);
        }
        mIndex = 0;
        // setCurrentText swaps the text without animation. An empty list shows empty text.
        setCurrentText(mNotices.isEmpty() ? "" : mNotices.get(0));
        // A window token means the view is attached. Without one, onAttachedToWindow starts the
        // rolling later.
        if (mNotices.size() > 1 && getWindowToken() != null) {
            mHandler.postDelayed(mNextTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the task before posting keeps a repeated attach from doubling the chain.
        mHandler.removeCallbacks(mNextTask);
        if (mNotices.size() > 1) {
            mHandler.postDelayed(mNextTask, SWITCH_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This ends the chain, so the handler stops posting for a view that is no longer on
        // screen.
        mHandler.removeCallbacks(mNextTask);
        super.onDetachedFromWindow();
    }
}
