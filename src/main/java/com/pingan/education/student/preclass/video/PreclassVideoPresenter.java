/*
 * Drives the preclass video screen for one student resource id by sending the resource-detail,
 * tag-update, watch-position and finish requests and passing the results back to the view. Every
 * request goes through ApiExecutor bound to the view's destroy lifecycle, so each request is tied
 * to the view's lifetime. getResource runs on init, and the view triggers the other requests.
 * Non-success responses and errors are mostly shown as toasts.
 */
package com.pingan.education.student.preclass.video;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.student.preclass.data.remote.api.GetResourceDetail;
import com.pingan.education.student.preclass.data.remote.api.PostUpdateTags;
import com.pingan.education.student.preclass.data.remote.api.PostUpdateWK;
import com.pingan.education.student.preclass.data.remote.api.PreviewResourceFinish;
import com.pingan.education.student.preclass.data.remote.entity.StudentResourceResp;
import com.pingan.education.ui.mvp.api.CustomApiSubscriber;

public class PreclassVideoPresenter implements PreclassVideoContract.Presenter {
    private PreclassVideoContract.View mView;

    /**
     * Identifies the resource for every request except completePlay, which takes its id as an
     * argument.
     */
    private String StudentResourceId;

    public PreclassVideoPresenter(PreclassVideoContract.View mView, String StudentResourceId) {
        this.mView = mView;
        this.StudentResourceId = StudentResourceId;
    }

    @Override
    public void init() {
        // Loading starts as soon as the presenter is initialized, and no other setup happens here.
        getResource();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void getResource() {
        ApiSubscriber subscriber = new CustomApiSubscriber<GenericResp<StudentResourceResp>>(mView) {
            @Override
            public void onNext(GenericResp<StudentResourceResp> resp) {
                if (resp.isSuccess()) {
                    // On success the view gets only the nested course object from the body, not
                    // the whole response.
                    mView.setView(resp.getBody().studentMicrCourseResp);
                } else {
                    mView.toastMessage(resp.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), 0);
            }
        };
        ApiExecutor.executeWithLifecycle(new GetResourceDetail(StudentResourceId).build(), subscriber, mView.bindUntilDestroy());
    }

    @Override
    public void onTag(int state) {
        ApiSubscriber tag = new CustomApiSubscriber<Resp>(mView) {

            @Override
            public void onNext(Resp resp) {
                if (resp.isSuccess()) {
                    // The view receives the requested state after a successful response and also
                    // after an error. A non-success response leaves the view unchanged.
                    mView.updateTags(state);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.updateTags(state);
            }
        };
        ApiExecutor.executeWithLifecycle(new PostUpdateTags(StudentResourceId, state).build(), tag, mView.bindUntilDestroy());
    }

    @Override
    public void savePostion(long postion) {
        ApiSubscriber time = new CustomApiSubscriber<Resp>(mView) {
            @Override
            public void onNext(Resp resp) {
                // A successful save closes the screen. This requires mView to be the
                // PreclassVideoActivity itself, otherwise the cast throws.
                if (resp.isSuccess()) {
                    ((PreclassVideoActivity) mView).finish();
                } else {
                    mView.toastMessage(resp.getMessage(), 0);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                mView.toastMessage(t.getMessage(), 0);
            }
        };
        // The position arrives in milliseconds and is sent in whole seconds, truncated: 65,432 ms
        // becomes 65.
        ApiExecutor.executeWithLifecycle(new PostUpdateWK(StudentResourceId, postion / 1000).build(), time, mView.bindUntilDestroy());
    }

    @Override
    public void completePlay(String id) {
        // A plain subscriber is used, so completion is reported with no toast or view callback,
        // and both results and errors are ignored.
        ApiSubscriber subscriber = new ApiSubscriber<Resp>() {
            @Override
            public void onNext(Resp resp) {

            }

            @Override
            public void onError(Throwable t) {

            }
        };
        ApiExecutor.executeWithLifecycle(new PreviewResourceFinish(id).build(), subscriber, mView.bindUntilDestroy());
    }
}
