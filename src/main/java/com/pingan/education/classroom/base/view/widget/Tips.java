/*
 * Shows a view in its own application-level window through WindowManager and removes it after a
 * set number of milliseconds or on an explicit cancel. Builder fills one TipsParams, and create()
 * turns those values into LayoutParams once. show() adds the view and starts an RxJava timer whose
 * main-thread callback removes it, while cancel() disposes that timer before removing the view
 * itself. mIsShow is the shared flag that keeps each addView paired with one removeView.
 */
package com.pingan.education.classroom.base.view.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.pingan.education.core.log.ELog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 提示通用窗口
 * 支持按照时间自动消失
 */
public class Tips {

    private static final String TAG = Tips.class.getSimpleName();

    /**
     * Auto-dismiss delay in milliseconds, handed straight to Observable.timer; for example 3000
     * removes the tip about three seconds after show().
     */
    private int mDuration;
    private WindowManager mWM;
    private View mContentView;
    /**
     * True between addView and the matching removeView; show, cancel and the timer callback all
     * check it, so within this class the view is not added twice or removed while absent.
     */
    private boolean mIsShow;

    /**
     * Pending auto-dismiss subscription, kept so cancel() can stop it and autoCancel() can tell
     * whether one is still running.
     */
    private Disposable mCancelTask;

    private WindowManager.LayoutParams mParams;

    /**
     * Values are copied out of the builder here, so Builder setters called after create() do not
     * affect this instance.
     */
    private Tips(Context context, TipsParams tp) {
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams = getParams(tp);
        mContentView = tp.view;
        mDuration = tp.duration;
    }

    /**
     * 提供设置提示窗口的位置属性、动画等
     */
    private WindowManager.LayoutParams getParams(TipsParams tp) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = tp.x;
        params.y = tp.y;
        params.width = tp.width;
        params.height = tp.height;
        params.gravity = tp.gravity;
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath; builder fields that were
        // never set stay 0 and are passed through unchanged.
        params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.windowAnimations = tp.animResId;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        return params;
    }

    /**
     * While already showing this does nothing, so a repeated call neither re-adds the view nor
     * restarts the countdown.
     */
    public void show() {
        ELog.i(TAG, "show: mIsShow=" + mIsShow);

        if (!mIsShow) {
            mWM.addView(mContentView, mParams);
            mIsShow = true;
            autoCancel();
        }
    }

    /**
     * Starts a timer only when no live one exists, so an ongoing countdown is not reset or
     * duplicated.
     */
    private void autoCancel() {
        if (mCancelTask != null && !mCancelTask.isDisposed()) {
            ELog.i(TAG, "autoCancel: task already exist");
            return;
        }
        // The timer emits once after mDuration on RxJava's computation scheduler; observeOn moves
        // that emission to the main thread before the window is touched, and doOnDispose only
        // logs.
        mCancelTask = Observable.timer(mDuration, TimeUnit.MILLISECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        ELog.i(TAG, "autoCancel run: task is interrupted");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ELog.i(TAG, "autoCancel accept: mIsShow=" + mIsShow);
                        // Re-checked because cancel() may already have removed the view, in which
                        // case the emission does nothing.
                        if (mIsShow) {
                            mWM.removeView(mContentView);
                            mIsShow = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        ELog.i(TAG, "accept: " + e);
                    }
                });
    }

    /**
     * When showing, the timer is disposed before removeView so its callback cannot run later
     * against the removed view; when not showing nothing happens.
     */
    public void cancel() {
        ELog.i(TAG, "cancel: mIsShow=" + mIsShow);

        if (mIsShow) {
            if (mCancelTask != null && !mCancelTask.isDisposed()) {
                ELog.i(TAG, "cancel: cancel task before remove");
                mCancelTask.dispose();
            }
            mWM.removeView(mContentView);
            mIsShow = false;
        }
    }

    /**
     * Plain holder filled by the Builder; fields default to 0 or null until set.
     */
    private static class TipsParams {
        private int x;
        private int y;
        private int width;
        private int height;
        private int gravity;
        private int animResId;
        private int duration;
        private View view;
    }

    /**
     * All setters write into one shared TipsParams, so each create() sees every value set so far
     * on this builder.
     */
    public static class Builder {
        private TipsParams tp;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            tp = new TipsParams();
        }

        public Builder setXOffset(int x) {
            tp.x = x;
            return this;
        }

        public Builder setYOffset(int y) {
            tp.y = y;
            return this;
        }

        public Builder setWidth(int w) {
            tp.width = w;
            return this;
        }

        public Builder setHeight(int h) {
            tp.height = h;
            return this;
        }

        public Builder setGravity(int gravity) {
            tp.gravity = gravity;
            return this;
        }

        public Builder setAnimations(int resId) {
            tp.animResId = resId;
            return this;
        }

        public Builder setDuration(int duration) {
            tp.duration = duration;
            return this;
        }

        public Builder setView(View view) {
            tp.view = view;
            return this;
        }

        /**
         * Same as create() then show(); the instance is returned so the caller can cancel() it
         * early.
         */
        public Tips show() {
            Tips tips = create();
            tips.show();
            return tips;
        }

        public Tips create() {
            return new Tips(context, tp);
        }
    }
}
