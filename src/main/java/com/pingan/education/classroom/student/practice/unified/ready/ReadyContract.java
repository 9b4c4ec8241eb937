/*
 * Pairs the countdown screen, which shows a step by index, with a presenter that has only the base
 * lifecycle.
 */
package com.pingan.education.classroom.student.practice.unified.ready;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ReadyContract {

    interface View extends BaseView {

        void startReadyGoAnimation(int index);
    }

    interface Presenter extends BasePresenter {

    }


}
