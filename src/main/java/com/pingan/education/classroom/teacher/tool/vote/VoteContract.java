/*
 * Pairs the vote screen's view with its presenter. The view shows the step panels, elapsed time
 * and results, while the presenter runs the vote over the network and tells the view which step to
 * show by int.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.widget.ImageView;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface VoteContract {
    interface View extends BaseView {

        void setEndData(List<VoteBean> list);

        void hideCurrentView(int step);

        void showCurrentView(int step);

        /**
         * time is elapsed seconds, currentNumber is the count of accepted votes and totalNumber is
         * the online student count taken at start.
         */
        void totalTime(Long time, int currentNumber, int totalNumber);

        void initStartData();

        void setDetailView();

        void setResultCode();

        ImageView getAnimationIndicator();

    }

    interface Presenter extends BasePresenter {

        void startVote();

        /**
         * true returns to the start step after the stop is sent; false moves on to the results
         * step.
         */
        void stopVote(Boolean isBack);

        void startTime();

        void subscribeStudentVote();

        void unSubscribeStudentVote();

        void setCurrentView(int position);

        int getCurrentStep();

        int getVoteNumber();

        void setNumber(int number);
    }
}
