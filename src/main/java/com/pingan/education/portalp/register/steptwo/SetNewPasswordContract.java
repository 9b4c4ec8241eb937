/*
 * Pairs the new-password presenter call with the view callback that fires when the server reports
 * success.
 */
package com.pingan.education.portalp.register.steptwo;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface SetNewPasswordContract {
    interface Presenter extends BasePresenter {
        void setNewPwd(String sPwd, String sVerifyCode, int step);
    }

    interface View extends BaseView {
        void setNewPwdSucess();
    }
}
