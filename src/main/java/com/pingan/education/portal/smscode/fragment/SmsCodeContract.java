/*
 * Defines how the SMS-code form and its presenter talk. The presenter fetches the captcha URL,
 * requests the SMS code and checks the phone number. It reports back through updateCaptCha and
 * onGetSmsCodeComp, while the two listener types let the host page react to button state and
 * scrolling.
 */
package com.pingan.education.portal.smscode.fragment;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface SmsCodeContract {

    interface View extends BaseView {
        void updateCaptCha(String url);

        void onGetSmsCodeComp(boolean isSucc);
    }

    interface Presenter extends BasePresenter {
        void getCapt(String phoneNum);

        void getSmsCode(int type, String phoneNumber, String captcha);

        void checkPhone(String phoneNum, boolean isShowBind);
    }

    interface OnGetSmsCodeListener<T> {
        void onGetSmsCode(String phoneNum);
    }

    /**
     * updateBtn receives whether the phone number and SMS code are both valid, and scroll receives
     * the keyboard height when a field gains focus.
     */
    interface BtnUpdateListener {
        void updateBtn(boolean isEnable);
        void scroll(int height);
    }
}
