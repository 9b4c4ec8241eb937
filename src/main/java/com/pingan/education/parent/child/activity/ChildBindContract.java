/*
 * Sets the calls between the child-binding screen and its presenter. The presenter takes bindChild
 * requests. The view gets calls to lock or unlock the bind button, show each outcome, offer a
 * school list, hide the keyboard and close.
 */
package com.pingan.education.parent.child.activity;

import com.pingan.education.parent.child.data.entity.SimpleSchool;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface ChildBindContract {
    interface View extends BaseView {

        void disableBind();

        void enableBind();

        void showSuccess();

        void showChildNotExistError();

        void showBoundBySelfError();

        void showBoundByOtherError(String msg);

        void showSchoolList(List<SimpleSchool> schoolList);

        void hideSoftInput();

        void close();

        void showToast(String message);
    }

    interface Presenter extends BasePresenter {

        void bindChild(String studentCode, String studentName, int relationShip, String corpId);

    }

}
