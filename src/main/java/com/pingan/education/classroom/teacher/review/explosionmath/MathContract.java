/*
 * Pairs the math screen's view with a presenter that only begins and stops a session and reports
 * back through three callbacks.
 */
package com.pingan.education.classroom.teacher.review.explosionmath;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface MathContract {

    interface View extends BaseView {
        void showError(String errorMsg);

        void showMathBegined();

        void showMathFinished();
    }

    interface Presenter extends BasePresenter {
        void beginMath();

        void stopMath();
    }
}
