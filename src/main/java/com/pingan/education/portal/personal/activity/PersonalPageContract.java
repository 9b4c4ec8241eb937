/*
 * Declares empty Presenter and View roles for the personal page, built on the base MVP interfaces.
 */
package com.pingan.education.portal.personal.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PersonalPageContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView {
    }
}
