/*
 * Sends a praise request for a note and reports the outcome to the view. likeNote builds a
 * PraiseApi from its arguments and runs it through ApiExecutor. A successful response calls
 * showLikeSuccess with the caller's position unchanged, and a failure calls showError with the
 * exception message.
 */
package com.pingan.education.classroom.teacher.review.answerbrowse;

import com.pingan.education.classroom.classreport.report.data.api.PraiseApi;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;

public class AnswerBrowsePresenter implements AnswerBrowseContract.Presenter {

    private static final String TAG = AnswerBrowsePresenter.class.getSimpleName();
    private final AnswerBrowseContract.View mView;

    public AnswerBrowsePresenter(AnswerBrowseContract.View view) {
        this.mView = view;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void likeNote(int identity, String notesId, String givenPraiseTo, int likeByClassmates, final int position) {
        PraiseApi praiseApi = new PraiseApi(identity, notesId, givenPraiseTo, likeByClassmates);
        ApiSubscriber<GenericResp<PraiseApi.Entity>> subscriber = new ApiSubscriber<GenericResp<PraiseApi.Entity>>() {
            @Override
            public void onNext(GenericResp<PraiseApi.Entity> resp) {
                // A response that arrives but is not a success triggers no callback, so the view
                // hears nothing in that case.
                if (resp.isSuccess()) {
                    mView.showLikeSuccess(position);
                }
            }

            @Override
            public void onError(Throwable t) {
                mView.showError(t.getMessage());
            }
        };
        // The view's bindUntilDestroy() result is passed with the request, tying the call to that
        // view.
        ApiExecutor.executeWithLifecycle(praiseApi.build(), subscriber, mView.bindUntilDestroy());
    }
}
