/*
 * Links a presenter that ends the class and stops projection with a view that closes itself
 * through backEvent.
 */
package com.pingan.education.classroom.teacher.classbegin;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ClassBeginContract {
    interface Presenter extends BasePresenter {
        void endClass();

        void stopProjection();
    }

    interface View extends BaseView {

        void backEvent();
    }
}
