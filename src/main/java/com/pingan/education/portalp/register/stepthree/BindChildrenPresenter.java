/*
 * Sends the child-binding request through RegisterApi and ApiExecutor, tied to the view's
 * lifecycle. init and destroy do no work, so the presenter keeps no state beyond its view.
 */
package com.pingan.education.portalp.register.stepthree;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.portal.register.RegisterApi;

public class BindChildrenPresenter implements BindChildrenContract.Presenter {
    private final static String TAG = BindChildrenPresenter.class.getSimpleName();
    private final BindChildrenContract.View mView;


    public BindChildrenPresenter(BindChildrenContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void doBindChild(String requerstId, String sName, String sId, String sRelation) {
        // Only the child name, ID and relation slots are filled; the other string slots are empty
        // and STEP_THREE goes in the fourth slot.
        RegisterApi api = new RegisterApi("", "", requerstId, RegisterApi.STEP_THREE, sName, sId, sRelation, "");
        ApiSubscriber<GenericResp<RegisterApi.Entity>> subscriber = new ApiSubscriber<GenericResp<RegisterApi.Entity>>() {
            @Override
            public void onNext(GenericResp<RegisterApi.Entity> entityGenericResp) {
                // Loading is hidden for every reply; a successful one tells the view.
                mView.hideLoading();
                if (entityGenericResp.isSuccess()) {
                    mView.bindSucess();
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.hideLoading();
            }
        };
        // Passes the view's bindUntilDestroy() so the request follows the view's lifecycle.
        ApiExecutor.executeWithLifecycle(api.build(), subscriber, mView.bindUntilDestroy());
    }
}
