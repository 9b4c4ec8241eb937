/*
 * Queries a parent's child cards and reports the outcome to the view: the list on success, and a
 * failure callback otherwise. Each request's Disposable is kept in a CompositeDisposable so that
 * destroy can cancel any reply that is still pending.
 */
package com.pingan.education.parent.me.children;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.parent.data.ChildCard;
import com.pingan.education.parent.data.api.QueryChildrenCard;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChildrenPresenter implements ChildrenContract.Presenter {
    private static final String TAG = ChildrenPresenter.class.getSimpleName();

    private final ChildrenContract.View mView;
    /**
     * Gathers every query's Disposable, so one destroy call cancels them all.
     */
    private CompositeDisposable mDisposables;

    public ChildrenPresenter(ChildrenContract.View view) {
        mView = view;
        mDisposables = new CompositeDisposable();
    }

    @Override
    public void init() {

    }

    @Override
    public void destroy() {
        if (mDisposables != null) {
            // clear disposes the current requests but leaves the composite usable, so a later
            // queryChildren can still add to it.
            mDisposables.clear();
        }
    }

    @Override
    public void queryChildren(String parentId) {
        // Each call starts a new request without cancelling earlier ones, so overlapping refreshes
        // each deliver a result.
        Disposable disposable = ApiExecutor.execute(
                new QueryChildrenCard(parentId).build(),
                new ApiSubscriber<GenericResp<List<ChildCard>>>() {
                    @Override
                    public void onNext(GenericResp<List<ChildCard>> resp) {
                        // A reply the server marks as unsuccessful is treated like a failure, and
                        // the server's message is toasted with duration 0.
                        if (resp.isSuccess()) {
                            if (mView != null) {
                                mView.hideLoading();
                                mView.getChildrenSucc(resp.getBody());
                            }
                        } else {
                            if (mView != null) {
                                mView.hideLoading();
                                mView.getChildrenFailed();
                                mView.toastMessage(resp.getMessage(), 0);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A transport or parsing error shows no toast, only the failure callback.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.getChildrenFailed();
                        }
                    }
                });
        mDisposables.add(disposable);
    }
}
