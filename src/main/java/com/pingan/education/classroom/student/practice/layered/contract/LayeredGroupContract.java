/*
 * Declares the MVP pair for the group screen shown before a layered practice starts. The presenter
 * handles the start-now and practice-update subscriptions, reports the downloaded exercise and
 * fetches the teacher's ready-go. The view receives updated exercises and the index of each
 * ready-go prompt step.
 */
package com.pingan.education.classroom.student.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.student.practice.layered.fragment.StLayeredGroupFragment;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface LayeredGroupContract {
    interface View extends BaseView {

        void initViews();

        void initPresenter();

        StLayeredGroupFragment.FragmentCallback getFragmentCallback();

        void updatePractice(ExerciseEntity exerciseEntity);

        /**
         * StLayeredGroupFragment treats code 0 and 1 as the ready and go images, and 2 or more as
         * the cue to open the answer screen.
         */
        void startPracticePrompt(int code);
    }

    interface Presenter extends BasePresenter{
        void subsribeLayeredStartNowTopic();

        void unsubsribeLayeredStartNowTopic();

        void publishCourseDownloadSuccess(ExerciseEntity exerciseEntity);

        void subscribePracticeUpdate();

        void unsubscribePracticeUpdate();

        void getReadyGoFromTeacher();
    }
}
