/*
 * Declares the presenter and view contract for the report search screen, adding nothing to the
 * base list interfaces.
 */
package com.pingan.education.classroom.classreport.report.student.search;

import com.pingan.education.ui.mvp.BaseListPresenter;
import com.pingan.education.ui.mvp.BaseListView;

public interface ClassReportSearchContract {

    interface Presenter extends BaseListPresenter {

    }

    interface View<M> extends BaseListView<M> {

    }
}
