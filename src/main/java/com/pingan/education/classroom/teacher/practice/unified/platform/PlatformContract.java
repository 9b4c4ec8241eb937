/*
 * Sets out how the PlatformActivity screen's presenter drives its view. The presenter runs a
 * five-second countdown and a chain of avatar animations. It calls back into the view to update
 * the countdown text, show the plat view, start the light animation and move on to review.
 */
package com.pingan.education.classroom.teacher.practice.unified.platform;

import android.content.Context;

import com.pingan.education.classroom.base.view.widget.CircleTextImageView;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import io.reactivex.observers.DisposableObserver;

public interface PlatformContract {
    interface View extends BaseView {

        void showPlatView();

        void startLightAnimation();

        /**
         * Receives the whole seconds left, counting from 5 down to 0.
         */
        void upDateTimeText(int time);

        /**
         * Called when the countdown reaches 0, just before toPracticeReview.
         */
        void fiveSecondObserverDispose();

        void toPracticeReview();
    }

    interface Presenter extends BasePresenter {
        void stopBgmA5();

        /**
         * 5秒倒计时  也需要销毁
         *
         * @return
         */
        DisposableObserver fiveSecondCountDown();

        /**
         * 开始执行头像动画
         * @param mGlideImageView
         * @param mContext
         */
        void startAnimationUserImage(CircleTextImageView mGlideImageView, Context mContext);
    }
}
