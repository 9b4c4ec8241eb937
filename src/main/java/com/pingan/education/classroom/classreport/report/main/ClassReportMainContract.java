/*
 * Declares the presenter and view contract for the main report list, adding nothing to the base
 * list interfaces.
 */
package com.pingan.education.classroom.classreport.report.main;

import com.pingan.education.ui.mvp.BaseListPresenter;
import com.pingan.education.ui.mvp.BaseListView;

public interface ClassReportMainContract {

    interface Presenter extends BaseListPresenter {

    }

    interface View<M> extends BaseListView<M> {

    }
}
