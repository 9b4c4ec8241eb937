/*
 * Pairs the class view screen's presenter and view types as empty extensions of the shared MVP
 * bases.
 */
package com.pingan.education.classroom.classreport.classview;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ClassViewContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {

    }
}
