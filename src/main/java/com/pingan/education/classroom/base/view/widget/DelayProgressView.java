/*
 * Adds a full-size overlay that blocks touches to a FrameLayout at once, reveals its spinner only
 * after 200 ms, and hides the overlay by itself after 10 s. Both delayed checks compare the
 * current time with showTs. addWaiting sets showTs to now and cancelWaiting sets it to
 * Long.MAX_VALUE, so a cancel or a newer addWaiting makes the pending checks do nothing.
 */
package com.pingan.education.classroom.base.view.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pingan.education.classroom.R;
import com.pingan.education.core.log.ELog;

/**
 * 延时loading;
 */

public class DelayProgressView {
    private static final String TAG = "DelayProgressView";
    private static final long DELAY = 200;
    private static final long TIME_OUT = 10000;
    private View mLoadingProgressBar;
    private View mLoadingLayout;
    private FrameLayout mFl;
    private long showTs = 0;
    public DelayProgressView(FrameLayout loadingIndicatorViewContainer) {
        mFl = loadingIndicatorViewContainer;
    }


    public void addWaiting() {
        ELog.d(TAG, "addWaiting 1 " + showTs);
        showTs = System.currentTimeMillis();
        ELog.d(TAG, "addWaiting 2" + showTs);
        if (mLoadingLayout == null) {
            mLoadingLayout = LayoutInflater.from(mFl.getContext())
                    .inflate(R.layout.common_delay_progress_view, null, false);
            mLoadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //阻断事件传递
                }
            });
            mLoadingProgressBar = mLoadingLayout.findViewById(R.id.progress);
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        // The spinner is hidden again on every call, so a quick addWaiting and cancelWaiting pair
        // shows only the empty overlay.
        mLoadingProgressBar.setVisibility(View.INVISIBLE);
        if (mLoadingLayout.getParent() == null) {
            mFl.addView(mLoadingLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mFl.postDelayed(new Runnable() {
            @Override
            public void run() {
                ELog.d(TAG, "addWaiting 3" + showTs);
                // Example: if addWaiting runs again 100 ms after the first call, this first check
                // sees only 100 ms elapsed and leaves the spinner for the later check to decide.
                if (System.currentTimeMillis() - showTs > DELAY) {
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }, DELAY);
        mFl.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - showTs >= TIME_OUT) {
                    cancelWaiting();
                }
            }
        }, TIME_OUT);
    }

    public void cancelWaiting() {
        ELog.d(TAG, "cancelWaiting" + showTs);
        // With Long.MAX_VALUE, currentTimeMillis minus showTs is negative, so both pending checks
        // fail.
        showTs = Long.MAX_VALUE;
        if (mLoadingLayout.getParent() != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }
}
