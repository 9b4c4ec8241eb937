/*
 * Pairs the view and presenter roles of the parent's "me" screen: MeFragment implements the view's
 * navigation targets, and MePresenter implements the parent and child info requests.
 */
package com.pingan.education.parent.me;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

public interface MeContract {

    interface MeView extends BaseView{
        void skipChildInfo();
        void skipSetting();
        void skipHelpAndFeedBack();
        void skipLogin();
        void skipAboutMe();
        void skipParentUserInfo();
        void skipTeacherPublishInfo();
    }

    interface MePresenter extends BasePresenter{
        void getParentUserInfo();
        void getChildInfo();
    }
}
