/*
 * Pairs the result screen's empty view with a presenter that controls "/A5.mp3", clears retained
 * start messages and tells students the practice has ended.
 */
package com.pingan.education.classroom.teacher.practice.unified.subjectiveresult;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface SubjectiveResultContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

        void removeRetained();

        void stopBgmA5();

        void startBgmA5();

        void notifyStudentExit();
    }
}
