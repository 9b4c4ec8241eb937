/*
 * Declares the vote screen's view, which only switches sub-screens, and its presenter, which
 * stores the chosen option, switches screens and sends the vote.
 */
package com.pingan.education.classroom.student.tool.vote;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface VoteContract {

    interface View extends BaseView {

        void setCurrentView(int viewType);

    }

    interface Presenter extends BasePresenter {

        void setSelectView(int viewType);

        void setSelectPosition(int position);

        void subScribeStopVote();

        void unSubScribeStopVote();

        void vote();

    }

}
