/*
 * Declares the view and presenter roles for the per-question statistics board. The board's result
 * reaches the view either as a list of RightRatioEntity or as an error. The presenter also
 * publishes the practice-end message and clears topics, and the view can finish the practice.
 */
package com.pingan.education.classroom.teacher.practice.layered.contract;

import com.pingan.education.classroom.base.data.entity.RightRatioEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * @desc: 题目统计
 */

public interface TeLayeredStatisticsContract {

    interface View extends BaseView {

        void initViews();

        void initPresenters();

        void finishPractice();

        void requestStatisticsBoardError();

        void requestStatisticsBoardSuccess(List<RightRatioEntity> data);
    }

    interface Presenter extends BasePresenter {

        void requestStatisticsBoard();

        void publishPracticeEnd();

        void clearTopic();
    }
}
