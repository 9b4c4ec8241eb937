/*
 * Declares the view and presenter roles for the ready-go countdown: the presenter runs the
 * countdown timer and publishes the start-answer message, and the view redraws with the remaining
 * seconds.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * @desc: ReadyGo
 */

public interface TeLayeredReadyGoContract {

    interface View extends BaseView {

        void initViews();

        void initPresenters();

        void updateReadyGo(int sec);
    }

    interface Presenter extends BasePresenter {

        void publishStartAnswerNowTopic();

        void timerReadyGo();
    }
}
