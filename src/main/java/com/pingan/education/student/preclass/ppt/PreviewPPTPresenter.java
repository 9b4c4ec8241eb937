/*
 * Forwards step requests to the view and sends the last viewed page to the server, while its init,
 * destroy and pageChanged hooks do nothing. The view is fixed at construction, and nextStep and
 * previousStep call it directly, so it must not be null.
 */
package com.pingan.education.student.preclass.ppt;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.student.preclass.data.remote.api.PPTLocation;

public class PreviewPPTPresenter implements PreviewPPTContract.Presenter {
    private static final String TAG = PreviewPPTPresenter.class.getSimpleName();

    private final PreviewPPTContract.View mView;

    public PreviewPPTPresenter(PreviewPPTContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void nextStep() {
        mView.nextPage();
    }

    @Override
    public void previousStep() {
        mView.lastPage();
    }

    @Override
    public void pageChanged(int page) {

    }

    @Override
    public void saveLocation(int location, String studentResourceId) {
        // Both subscriber callbacks are empty, so neither the response nor an error reaches the
        // caller.
        ApiSubscriber<Resp> myRespApiSubscriber = new ApiSubscriber<Resp>() {

            @Override
            public void onNext(Resp resp) {

            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // PPTLocation builds the request from the zero-based page and the resource id. ApiExecutor
        // runs it and feeds the result to the subscriber.
        ApiExecutor.execute(new PPTLocation(location, studentResourceId).build(), myRespApiSubscriber);
    }
}
