/*
 * Ties the password-change screen to its presenter: one request method going in, one success
 * callback coming back.
 */
package com.pingan.education.portal.password.activity;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PwModifyContract {

    interface View extends BaseView {
        void onModifyPwSucc();
    }

    interface Presenter extends BasePresenter {
        void modifyPw(String oldPw, String newPw);
    }

}
