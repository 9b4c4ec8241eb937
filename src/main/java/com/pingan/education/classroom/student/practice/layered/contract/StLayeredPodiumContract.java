/*
 * Declares the MVP pair for the podium screen. The presenter requests the podium and listens on
 * the practice-end topic, and the view receives a student with a place number and score, or is
 * told to close all screens.
 */
package com.pingan.education.classroom.student.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface StLayeredPodiumContract {

    interface View extends BaseView {
        void initViews();

        void initPresenter();

        void finishAll();

        void requestPoduinSuccess(BaseStudentEntity baseStudentEntity, int no, int score);
    }

    interface Presenter extends BasePresenter {
        void subsribePracticeEndTopic();

        void unsubsribePracticeEndTopic();

        void requestPodium();
    }
}
