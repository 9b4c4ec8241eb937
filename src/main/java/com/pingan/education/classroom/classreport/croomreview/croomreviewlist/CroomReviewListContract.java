package com.pingan.education.classroom.classreport.croomreview.croomreviewlist;

import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

/**
 * The class review list (the recorded lessons of the user's classes) and its presenter. Pages are
 * numbered from 1: page 1 replaces the list, later pages append to it.
 */
public interface CroomReviewListContract {

    interface View extends BaseView {

        void refreshData(List<CroomReviewBean> list);

        void appendData(List<CroomReviewBean> list);
    }

    interface Presenter extends BasePresenter {

        List<CroomReviewBean> getCroomReviewList();

        void loadData(int pageNum, int pageSize);
    }
}
