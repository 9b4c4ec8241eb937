/*
 * Pairs the ready screen's view, which plays the timed animation, with a presenter that starts
 * that timing and stops a background track.
 */
package com.pingan.education.classroom.teacher.practice.unified.ready;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface TeacherReadyContract {

    interface View extends BaseView {
        /**
         * Shows the "ready" / "go" animation for indexes 0 and 1, then opens the rank page at index 2.
         */
        void startReadyAnimation(int index);
    }

    interface Presenter extends BasePresenter {
        /**
         * Sends the stop request for the "/A1.mp3" track.
         */
        void stopBgmA1();
    }
}
