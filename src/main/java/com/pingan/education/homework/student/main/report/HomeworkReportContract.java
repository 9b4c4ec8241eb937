/*
 * Pairs a report view that receives one HomeworkReportEntity with a presenter whose requests are
 * keyed by a homework ID string.
 */
package com.pingan.education.homework.student.main.report;

import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface HomeworkReportContract {
    interface  View extends BaseView {

        void updateData(HomeworkReportEntity entity);

    }

    interface Presenter extends BasePresenter {

       void requestData(String hwId);
       void requestMarkUnReadItem(String hwId);
    }
}
