/*
 * Pairs the math review view, which is told when the round ends, with a presenter that registers
 * for that end signal.
 */
package com.pingan.education.classroom.student.reviews.explosionmath;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ExplosionMathContract {
    interface View extends BaseView {
        void receiveMathFinished();
    }

    interface Presenter extends BasePresenter {
        void registMathFinished();

    }
}
