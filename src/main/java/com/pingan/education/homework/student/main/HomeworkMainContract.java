/*
 * Pairs the main homework screen's presenter and view. The presenter refreshes the new-homework
 * red dot, and the view shows or hides it and can go to the home page.
 */
package com.pingan.education.homework.student.main;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface HomeworkMainContract {

    interface Presenter extends BasePresenter  {
        void updateHomeWorkRedpoint();
    }

    interface View extends BaseView {
         void setHomeWorkRedPointVisible(boolean visible);

        void  gotoHomePage();

    }

}
