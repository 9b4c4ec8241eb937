/*
 * Declares the view and presenter pair for the review player. The view exposes its root view and
 * seeking. The presenter answers read-only questions from the review bean given to
 * setCroomReviewBean.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer;

import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface CroomReviewVideoContract {


    interface View extends BaseView {
        android.view.View getRootView();

        /**
         * Position in milliseconds.
         */
        void setVideoPosition(int msec);
    }

    interface Presenter extends BasePresenter {

        String getClassRecordId();

        int getMarkCount();

        String getSrtPath();

        boolean isShowCaptions();

        void setCroomReviewBean(CroomReviewBean croomReviewBean);

        String getTitleName();

        long getVideoId();

        String getVideoPath();
    }
}
