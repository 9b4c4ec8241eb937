/*
 * Reloads the user's info through UserCenter.refreshUserInfo and reports the outcome to an
 * optional view. It passes true on the first onNext and false on error.
 */
package com.pingan.education.portal.userinfo;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.log.ELog;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.entity.UserInfo;

public class UserInfoPresenter implements UserInfoConstract.Presenter{

    private final static String TAG = "tag_portal" + UserInfoPresenter.class.getSimpleName();

    /**
     * May be null. Both callbacks check it, so a null view still triggers the reload but gets no
     * completion call.
     */
    private UserInfoConstract.View mView;

    public UserInfoPresenter(UserInfoConstract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    /**
     * The request starts on the subscribe call and the method returns at once. The result arrives
     * only through the callbacks below.
     */
    @Override
    public void getUserInfo() {

        ELog.i(TAG, "getUserTable()");

        UserCenter.refreshUserInfo().subscribe(new ApiSubscriber<UserInfo>() {

            @Override
            public void onNext(UserInfo userInfo) {
                if (null != mView){
                    mView.onGetUserInfoComp(true);
                }
            }

            @Override
            public void onError(Throwable t) {

                if (null != mView){
                    mView.onGetUserInfoComp(false);
                }

            }
        });
    }
}
