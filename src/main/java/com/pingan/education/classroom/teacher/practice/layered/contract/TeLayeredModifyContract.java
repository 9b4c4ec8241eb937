/*
 * Pairs a view that sets up its widgets and presenter and can remove itself with a presenter that
 * takes an edited exercise. TeLayeredModifyFragment drives this presenter after a web edit
 * finishes.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.PracticeEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

/**
 * @desc: 分层练习修改
 */

public interface TeLayeredModifyContract {

    interface View extends BaseView{

        void initViews();

        void initPresenter();

        void destroyFragment();
    }

    interface Presenter extends BasePresenter{

        void updateStudentsPractice(ExerciseEntity exerciseEntity);

        /**
         * TeLayeredModifyFragment calls this before updateStudentsPractice, passing its whole
         * practice along with the one edited exercise.
         */
        void updateLocalPractice(PracticeEntity practiceEntity, ExerciseEntity exerciseEntity);

    }
}
