/*
 * Empty MVP contract that pairs the scan screen's view and presenter base types.
 */
package com.pingan.education.qrcode.scan;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ScanContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
