/*
 * Marker contracts that bind the search screen and its presenter to the shared paged-list
 * interfaces; neither adds methods.
 */
package com.pingan.education.classroom.classreport.report.teacher.search;

import com.pingan.education.ui.mvp.BaseListPresenter;
import com.pingan.education.ui.mvp.BaseListView;

public interface ClassReportSearchContract {

    interface Presenter extends BaseListPresenter {
    }

    interface View<M> extends BaseListView<M> {
    }
}
