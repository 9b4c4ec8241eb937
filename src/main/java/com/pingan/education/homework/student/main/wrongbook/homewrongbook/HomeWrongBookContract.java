/*
 * Declares the empty presenter and view roles that link the home wrong-book screen to its
 * presenter.
 */
package com.pingan.education.homework.student.main.wrongbook.homewrongbook;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface HomeWrongBookContract {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView {

    }
}
