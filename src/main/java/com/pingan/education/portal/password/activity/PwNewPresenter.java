/*
 * Submits a new password through UserCenter.initPassword and reports the result to the view given
 * to the constructor. init does nothing; destroy detaches the view, the only state.
 */
package com.pingan.education.portal.password.activity;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.user.UserCenter;

public class PwNewPresenter implements PwNewContract.Presenter {
    private final static String TAG = "tag_portal" + PwNewPresenter.class.getSimpleName();

    private PwNewContract.View mView;

    public PwNewPresenter(PwNewContract.View view) {
        mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void setNewPw(String newPw) {
        // onSetPwSucc runs only when the emitted Boolean is true; onError makes no call
        // to the view.
        UserCenter.initPassword(newPw)
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (null != mView && Boolean.TRUE.equals(aBoolean)) {
                            mView.onSetPwSucc();
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
