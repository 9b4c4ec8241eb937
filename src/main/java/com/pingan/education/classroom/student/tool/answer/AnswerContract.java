/*
 * Defines the callbacks between the answer screen and its presenter. The presenter switches
 * screens, runs a per-second count and a two-second animation tick, and publishes the answer; the
 * view renders each result.
 */
package com.pingan.education.classroom.student.tool.answer;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import io.reactivex.disposables.Disposable;

public interface AnswerContract {

    interface View extends BaseView {

        void setCurrentView(int viewType);

        void startCountDown(long in);

        void startAnswerAnimal(int position, int soldNumber);

        void replyAnswer(int code);

    }

    interface Presenter extends BasePresenter {

        void setSelectView(int viewType);

        Disposable startCountDown();

        Disposable startAnswerAnimal();

        void subScribeStopAnswer();

        void unSubScribeStopAnswer();

        void answer();

    }

}
