/*
 * Declares what the preview history screen and its presenter ask of each other. The presenter
 * fetches the subject list and pages of history, and returns the results through onHistorySubject
 * and onSubjectData.
 */
package com.pingan.education.student.preclass.history;

import com.pingan.education.student.preclass.data.remote.api.GetHistorySubject;
import com.pingan.education.student.preclass.data.remote.entity.HistorySubject;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface PreviewHistoryContract {
    /**
     * 视图回调
     */
    interface View extends BaseView {
        void onHistorySubject(List<GetHistorySubject.Entity> subjects);

        /**
         * subjectId and pageNo are passed back so the view can drop a page of a tab no longer
         * focused, replace the list on page 1 and append on later pages.
         */
        void onSubjectData(HistorySubject data, String subjectId, int pageNo);
    }

    /**
     * Presenter
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取历史预习科目
         * @param filter
         */
        void fetchHistorySubject(String filter);
        /**
         * 获取历史预习数据
         * @param subjectId
         * @param filter
         * @param pageNo
         */

        void fetchHistoryData(String subjectId, String filter, int pageNo);

        /**
         * Returns names in the order of subjects, so tab index i refers to subjects.get(i).
         */
        String[] getTabNames(List<GetHistorySubject.Entity> subjects);
    }
}
