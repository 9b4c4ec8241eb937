/*
 * Passes the password change from the screen to UserCenter.modifyPassword and, when the
 * subscription delivers true, calls the view's onModifyPwSucc; an error is toasted on the view
 * with its message. init does nothing; destroy detaches the view set in the constructor, the only
 * state.
 */
package com.pingan.education.portal.password.activity;

import android.widget.Toast;

import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.user.UserCenter;

public class PwModifyPresenter implements PwModifyContract.Presenter {
    private static final String TAG = PwModifyPresenter.class.getSimpleName();

    private PwModifyContract.View mView;

    public PwModifyPresenter(PwModifyContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void modifyPw(String oldPw, String newPw) {
        UserCenter.modifyPassword(oldPw, newPw)
                .subscribe(new ApiSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true result from the server means the password was changed.
                        if (mView != null && Boolean.TRUE.equals(aBoolean)) {
                            mView.onModifyPwSucc();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (mView != null) {
                            mView.toastMessage(t.getMessage(), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        mView = null;
    }

}
