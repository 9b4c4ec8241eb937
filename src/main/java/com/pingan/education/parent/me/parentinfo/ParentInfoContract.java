/*
 * Declares the contract between the parent-profile screen and its presenter: the presenter accepts
 * save, location and avatar requests and reports each outcome back through the matching View
 * callback, including the failure cases.
 */
package com.pingan.education.parent.me.parentinfo;

import com.pingan.education.ui.mvp.BasePresenter;
import com.pingan.education.ui.mvp.BaseView;
import com.pingan.education.user.data.api.ModifyUserInfo;

public interface ParentInfoContract {

    interface View extends BaseView {

        /**
         * The presenter passes a null url when the avatar upload fails; cacheUrl is always the
         * local path that was submitted.
         */
        void uploadDone(String url, String cacheUrl);

        void updateDone();

        void updateError();

        /**
         * Receives null when the lookup fails or returns a non-OK status.
         */
        void updateLocation(String city);
    }

    interface Presenter extends BasePresenter {

        void submitParentInfo(ModifyUserInfo changeUserInfo);

        void getLocation(String city);

        void saveAndUploadAvatar(String cachePath);

    }
}
