/*
 * Pairs the view callbacks for marking a push message read with the presenter call that starts
 * that request.
 */
package com.pingan.education.push.view;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface PushMessageContract {
    interface View extends BaseView {
        public void onSetMsgReadSuccess();

        public void onSetMsgReadFailed(String msg);

    }

    interface Presenter extends BasePresenter {
        public void setPushMsgRead(String msgId);
    }
}
