/*
 * Pairs the child-binding presenter call, which takes a request ID, the child's ID and name, and a
 * relation, with the view's success callback.
 */
package com.pingan.education.portalp.register.stepthree;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface BindChildrenContract {
    interface Presenter extends BasePresenter {
        void doBindChild(String requerstId, String sId, String sName, String sRelation);
    }

    interface View extends BaseView {
        void bindSucess();
    }
}
