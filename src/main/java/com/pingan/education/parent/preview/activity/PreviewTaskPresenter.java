/*
 * Loads one preview task for the view. getTask shows loading and runs the request with the view's
 * bindUntilDestroy binding. Both the success and error callbacks hide loading and then call
 * onGetTaskComp. Success passes the response body; an error passes null with a flag that separates
 * network errors from all other errors. init and destroy do nothing.
 */
package com.pingan.education.parent.preview.activity;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ConnectionException;
import com.pingan.education.parent.preview.PreviewTask;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * @description PreviewTaskPresenter
 */
public class PreviewTaskPresenter implements PreviewTaskContract.Presenter {
    private static final String TAG = PreviewTaskPresenter.class.getSimpleName();

    private final PreviewTaskContract.View mView;

    public PreviewTaskPresenter(PreviewTaskContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getTask(String childId,String childRootId,String rootId) {

        // Loading is shown before the request starts. Both callbacks call hideLoading before
        // onGetTaskComp, so the indicator is gone before the view handles the result.
        mView.showLoading();
        ApiExecutor.executeWithLifecycle(new PreviewTask(
                childId,childRootId,rootId
                )
                .build(), new ApiSubscriber<GenericResp<PreviewTask.Entity>>() {
            @Override
            public void onNext(GenericResp<PreviewTask.Entity> resp) {
                mView.hideLoading();
                mView.onGetTaskComp(true, resp.getBody(),false);
            }

            @Override
            public void onError(Throwable t) {

                boolean isNetWorkError;
                // Connection, socket-timeout and unknown-host errors count as network errors. Any
                // other throwable reports false.
                if (t instanceof ConnectionException||t instanceof SocketTimeoutException
                        ||t instanceof UnknownHostException) {
                    isNetWorkError=true;
                }else {
                    isNetWorkError=false;
                }
                mView.hideLoading();
                mView.onGetTaskComp(false,null,isNetWorkError);
            }
        }, mView.bindUntilDestroy());
    }
}
