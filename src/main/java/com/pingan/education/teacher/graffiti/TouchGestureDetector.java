/*
 * Every event goes first to a ScaleGestureDetector and, only while no pinch is running, also to a
 * GestureDetector. Both detectors report to the same listener object.
 */
package com.pingan.education.teacher.graffiti;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Taps, drags and pinches of one view, told to one listener (whose methods do nothing unless
 * overridden).
 */
public class TouchGestureDetector {
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGestureDetector;

    public TouchGestureDetector(Context context, OnTouchGestureListener listener) {
        mGestureDetector = new GestureDetector(context, listener);
        mScaleGestureDetector = new ScaleGestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, so it can notice a second finger starting a pinch.
        boolean scaled = mScaleGestureDetector.onTouchEvent(event);
        // During a pinch, taps and scrolls are held back so a two-finger move is not also read as
        // a drag.
        if (mScaleGestureDetector.isInProgress()) {
            return scaled;
        }
        // The result is true if either detector used the event.
        return mGestureDetector.onTouchEvent(event) || scaled;
    }

    public abstract static class OnTouchGestureListener extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false makes the scale detector ignore the rest of that pinch. A subclass
            // must return true here to get onScale calls.
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
