/*
 * Pairs the exam list screen's presenter with its view. The presenter loads pages and opens detail
 * screens, and the view receives full loads, appended pages and failures.
 */
package com.pingan.education.examination.main.activity;

import com.pingan.education.examination.main.data.entity.ExamEntity;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

import java.util.List;

public interface ExamListQueryContract {

    interface Presenter extends BasePresenter {

        void setExamBtThrottle(android.view.View view, ExamEntity mExamEntity);

        void setQueryBtThrottle(android.view.View view, ExamEntity mExamEntity);

        /**
         * isLoadMore makes the presenter answer with loadMoreDataSuccess rather than
         * loadDataSuccess.
         */
        void requestData(int pageNum, int pageSize, Boolean isLoadMore);
    }

    interface View extends BaseListView<ExamEntity> {

        void loadDataSuccess(List<ExamEntity> data);

        void loadMoreDataSuccess(List<ExamEntity> data);

        void loadDataError();
    }

}
