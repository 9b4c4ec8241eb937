/*
 * Pairs the podium view, which renders rank, score and student, with a presenter that requests
 * that data and watches for the practice-end broadcast that closes the screen.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedpodium;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface UnifiedPodiumContract {
    interface View extends BaseView {
        void initViews();
        void initPresenter();
        void requestPoduinSuccess(BaseStudentEntity student, int rank, int unifiedScore);
        void finishAll();
    }

    interface Presenter extends BasePresenter {
        void requestPodium();
        void subsribePracticeEndTopic();

    }
}
