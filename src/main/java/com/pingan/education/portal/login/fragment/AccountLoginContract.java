/*
 * Declares the callbacks for the account login screen. The presenter fetches captchas and school
 * lists. The view receives captcha data and shows or hides a school list. Item-click callbacks
 * report which school row was picked.
 */
package com.pingan.education.portal.login.fragment;

import com.pingan.education.portal.base.data.remote.api.SchoolList;
import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;

import java.util.List;

public interface AccountLoginContract {

    interface View extends BaseView {
        void updateCaptCha(String data);
        void updataSchoolRv(boolean isShow, List<SchoolList.SchoolListEntity.School> schoolList);
    }

    interface Presenter extends BasePresenter {
        void getCapt(String corpId, String userName);
        void getSchoolList(String corpName);
    }

    interface RecycleItemClickListener {
        void onRecycleViewItemClick(int position, SchoolList.SchoolListEntity.School schoolInfo);
    }
}
