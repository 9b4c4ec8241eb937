/*
 * Pairs the switch-child view and presenter types; neither adds anything to the base MVP
 * interfaces.
 */
package com.pingan.education.parent.me.switchchild;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface SwitchChildContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
