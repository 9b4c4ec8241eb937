/*
 * Declares the two halves of the all-homework screen's MVP pairing. The presenter side loads the
 * subject list, the weekly header report, list filters, score picks and single-item refreshes. The
 * view side receives each result or failure through a matching callback. The view extends a paged
 * list view of homework items, so list paging runs through that base type.
 */
package com.pingan.education.homework.student.allhomework;

import com.pingan.education.homework.student.data.api.GetHomeworkListReport;
import com.pingan.education.homework.student.data.api.GetHomeworkWeekReport;
import com.pingan.education.homework.student.data.api.GetSubjectListApi;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.BasePresenter;

import java.util.List;

public interface AllHomeworkContract {

    interface View extends BaseListView<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> {
        void getSubjectList(GetSubjectListApi.Entity entity);

        void updateHeadData(GetHomeworkWeekReport.Entity entity);

        void updateHeadFail();

        void updateMonth(GetHomeworkListReport.Entity entity);

        void updateStatusList(List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> statRespsBeans);

        void pickSuc(String score);

        void pickFail();

        void updateSingeItemData();

    }

    interface Presenter extends BasePresenter {
        void getSubjectList();

        /**
         * Filter values the implementation keeps for its list requests; they take effect on the
         * next page loaded.
         */
        void initListParams(int mMonthFlag, int mYearFlag, int mHomeworkStatus, int subjectId);

        void getHeadData(int subject);

        void getMonthData(GetHomeworkListReport.Entity entity);

        void getStatusList(List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> statRespsBeans);

        void pickScore(String submitId, String score);

        void getSingleItemData(String homeworkId,
                               List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> data, int position);
    }

}
