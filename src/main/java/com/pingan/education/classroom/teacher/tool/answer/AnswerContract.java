/*
 * Declares the contract between the answer-race screen and its presenter. The presenter keeps the
 * current step and decides which panel the view shows, while the view hands clicks back as
 * presenter calls. Step values are the constants declared in AnswerActivity.
 */
package com.pingan.education.classroom.teacher.tool.answer;

import android.widget.TextView;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface AnswerContract {

    interface View extends BaseView {

        void showCurrentView(int currentStep);

        void hideCurrentView(int currentStep);

        void initStartData();

        TextView getCountDownTextView();

        AnswerActivity.AnsweringViewStub getAnsweringViewStub();

        void setCountDownTextView(String count);

        void totalTime(Long time, List<BaseStudentEntity> studentEntities, int size, int totalNumberOfStudent);

        void setEndData(List<BaseStudentEntity> studentEntities);
        void setResultCode();
        void showLoadingDialog();
        void hideLoadingDialog();
    }

    interface Presenter extends BasePresenter {

        void setCurrentView(int currentStep);

        void initStartData();

        /**
         * AnswerActivity passes the student count picked on the start panel here.
         */
        void startCountDown(int step);

        void startTime();

        int getCurrentStep();

        /**
         * AnswerActivity passes true when the quit dialog is confirmed and false from the stop
         * button.
         */
        void stopAnswer(Boolean isManual);

        //订阅学生作答结果
        void subscribeStudentAnswer();

        //取消订阅学生作答结果
        void unSubscribeStudentAnswer();
    }
}
