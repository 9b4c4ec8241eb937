/*
 * An MVP contract for the settings screen that adds no methods to the base view and presenter.
 */
package com.pingan.education.portal.setting.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface SettingContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {

    }
}
