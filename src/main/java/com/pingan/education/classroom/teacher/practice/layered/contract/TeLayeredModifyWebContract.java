/*
 * Pairs a view that hosts an EWebView and gets the edited exercise back through
 * practiceModifyCallback with a presenter that registers web view tasks for one exercise.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.webview.core.EWebView;

/**
 * @desc: 分层练习修改
 */

public interface TeLayeredModifyWebContract {

    interface View extends BaseView {

        void initViews();

        void initPresenter();

        void destroyFragment();

        /**
         * TeLayeredModifyWebFragment stores the exercise here and, only when an update callback is
         * set, forwards it and closes itself.
         */
        void practiceModifyCallback(ExerciseEntity exerciseEntity);

        EWebView getWebView();
    }

    interface Presenter extends BasePresenter {

        void registerWebViewTask(ExerciseEntity bean);
    }
}
