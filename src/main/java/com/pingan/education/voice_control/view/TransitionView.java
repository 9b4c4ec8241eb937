/*
 * Process-wide controller that floats a single transition card over the top activity and forwards
 * voice-control stages to it. init must run first to build the layout params and the AlphaView.
 * Each show method updates the card and then attaches it if it is not already attached. The card's
 * own dismissal comes back through onCancelNotify, which detaches the card and records whether a
 * listening or recognizing stage was cut short. interrupted() reports that flag until the next
 * showListening clears it.
 */
package com.pingan.education.voice_control.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class TransitionView implements ITransitionView.OnViewEvent {

    private WindowManager.LayoutParams mLayoutParams;
    private ITransitionView            mTransitionView;

    private AtomicBoolean  mInterrupted = new AtomicBoolean();

    /**
     * Guards addView and removeView, so repeated show calls don't add the same view twice and a
     * second dismissal doesn't remove it again.
     */
    private boolean mIsShow;

    private TransitionView() {

    }

    private static final class SingletonHolder {
        private static final TransitionView INSTANCE = new TransitionView();
    }

    public static TransitionView get() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        mLayoutParams = getParams();
        mTransitionView = new AlphaView(context, this);
    }

    private WindowManager getWindowManager() {
        return ActivityUtils.getTopActivity().getWindowManager();
    }

    private WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        attributes.x = 0;
        attributes.y = 0;
        // -1 is MATCH_PARENT in both directions, so the card covers the whole window.
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = Gravity.TOP | Gravity.LEFT;
        // Not focusable, so key input focus stays with the activity window below.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        attributes.format = PixelFormat.TRANSLUCENT;
        return attributes;
    }

    public void showListening() {
        resetInterruptState();
        mTransitionView.showListening();
        _show();
    }

    public void showRecognizing() {
        mTransitionView.showRecognizing();
        _show();
    }

    public void showExactMatchResult(RecognizedResult result) {
        mTransitionView.showExactMatchResult(result);
        _show();
    }

    public void showFuzzyMatchResult(RecognizedResult result) {
        mTransitionView.showFuzzyMatchResult(result);
        _show();
    }

    /**
     * Only asks the card to cancel; the card's notification then reaches onCancelNotify, which
     * removes the window.
     */
    public void cancel() {
        mTransitionView.cancel();
    }

    private void _show() {
        if (!mIsShow) {
            mIsShow = true;
            getWindowManager().addView(mTransitionView.getView(), mLayoutParams);
            mTransitionView.onShow();
        }
    }

    private void _cancel() {
        if (mIsShow) {
            mIsShow = false;
            getWindowManager().removeView(mTransitionView.getView());
            mTransitionView.onCancel();
        }
    }

    public boolean interrupted() {
        return mInterrupted.get();
    }

    private void resetInterruptState() {
        mInterrupted.set(false);
    }

    @Override
    public void onCancelNotify(int state) {
        _cancel();
        if (state == ITransitionView.LISTENING || state == ITransitionView.RECOGNIZING) {
            mInterrupted.set(true);
        }
    }
}
