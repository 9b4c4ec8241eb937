/*
 * Pairs the first registration step's view and presenter: the presenter sends the registration
 * request and the view receives the returned requestId.
 */
package com.pingan.education.portalp.register.stepone;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface RegisterContract {

    interface View extends BaseView {
        void getRequestId(String requestId);
    }

    interface Presenter extends BasePresenter {
        void registerUser(String pictureCode, String phoneNum, int userType, String yzm);
    }
}
