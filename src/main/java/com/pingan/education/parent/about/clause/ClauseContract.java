/*
 * Pairs ClauseActivity as the view with ClausePresenter; neither interface adds members beyond its
 * base.
 */
package com.pingan.education.parent.about.clause;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface ClauseContract {
    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter {
    }
}
