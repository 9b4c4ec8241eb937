/*
 * Fetches one exam's per-subject score list and routes the outcome to the view. A failed response
 * or an API error shows the failure message, a missing or empty list shows the empty state, and a
 * non-empty list replaces the view's data. loadData is the only working entry point, while init
 * and destroy do nothing. A flag records whether rows were ever shown, so later non-API errors do
 * not cover them with the network-error view.
 */
package com.pingan.education.examination.score.activity;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.exception.ApiException;
import com.pingan.education.examination.score.data.api.GetScoreQueryList;

public class ScoreQueryPresenter implements ScoreQueryContract.Presenter {
    private static final String TAG = ScoreQueryPresenter.class.getSimpleName();

    private final ScoreQueryContract.View mView;
    private String examId;
    /**
     * Set once a non-empty list arrives and never reset; afterwards non-API errors only hide the
     * loading indicator.
     */
    private boolean hasData = false;

    public ScoreQueryPresenter(ScoreQueryContract.View view, String examId) {
        mView = view;
        this.examId = examId;
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadData() {
        getData();
    }


    private void getData() {
        ApiSubscriber subscriber = new ApiSubscriber<GenericResp<GetScoreQueryList.Entity>>() {
            @Override
            public void onNext(GenericResp<GetScoreQueryList.Entity> entityGenericResp) {
                // A response that arrived but reports failure is shown with its own code and
                // message, like an ApiException in onError.
                if (!entityGenericResp.isSuccess()) {
                    mView.pullListFailed(entityGenericResp.getCode(), entityGenericResp.getMessage());
                    mView.hideLoading();
                } else {
                    // A null body, a null list and an empty list all take the same empty-state
                    // branch.
                    if (entityGenericResp.getBody() != null && entityGenericResp.getBody().getList() != null
                            && !entityGenericResp.getBody().getList().isEmpty()) {
                        mView.hideEmptyAndFailed();
                        mView.refreshData(entityGenericResp.getBody().getList());
                        if (entityGenericResp.getBody().getList().size() > 0) {
                            hasData = true;
                        }
                    } else {
                        mView.showEmpty();
                        mView.hideLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof ApiException) {
                    mView.pullListFailed(((ApiException) e).getCode(), e.getMessage());
                    mView.hideLoading();
                } else {
                    // Errors that are not ApiException, such as connection failures, only show the
                    // network-error view while nothing has been displayed yet.
                    if (!hasData) {
                        mView.showNetworkErrorView();
                    }
                    mView.hideLoading();
                }
            }
        };
        // The request is built from the exam id given to the constructor and is executed with the
        // view's bindUntilDestroy binding.
        ApiExecutor.executeWithLifecycle(new GetScoreQueryList(examId).build(), subscriber,
                mView.bindUntilDestroy());
    }
}
