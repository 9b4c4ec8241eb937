/*
 * Base presenter for paged lists: init shows loading and requests page 1 using the view's page
 * size, and getDataByPage runs the subclass's getData flow through ApiExecutor, bound to the
 * view's destroy lifecycle. Page 1 results replace the list, later pages append, and errors are
 * routed by their type.
 */
package com.pingan.education.ui.mvp;

import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.core.exception.ApiException;

import io.reactivex.Flowable;

import java.util.List;

public abstract class ListPresenter<M, V extends BaseListView> implements BaseListPresenter {

    protected V mListView;

    /**
     * Becomes true after any non-empty page and is never reset, so later errors keep the existing
     * list.
     */
    private Boolean hasData = false;

    public ListPresenter(V mListView) {
        this.mListView = mListView;
    }

    @Override
    public void init() {
        mListView.showLoading();
        getDataByPage(1, mListView.pageSize());
    }

    @Override
    public void destroy() {

    }


    @Override
    public final void getDataByPage(int page, int pageSize) {
        ApiExecutor.executeWithLifecycle(getData(page, pageSize), new ApiSubscriber<List<M>>() {
            @Override
            public void onNext(List<M> list) {
                mListView.hideLoading();
                mListView.hideEmptyAndFailed();
                if (page == 1) {
                    mListView.refreshData(list);
                } else {
                    mListView.appendData(list);

                }
                // A null or empty first page leaves hasData false, so a later non-API error still
                // swaps in the network error view.
                if (list != null && list.size()>0) {
                    hasData = true;
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mListView.hideLoading();
                if (throwable instanceof ApiException) {
                    mListView.pullListFailed(((ApiException) throwable).getCode(), throwable.getMessage());
                } else {
                    if (!hasData){ //如果列表已经有数据了，不需要恢复为error页面，否则替换页面
                    mListView.showNetworkErrorView();
                    }
                }
            }

        }, mListView.bindUntilDestroy());
    }

    protected abstract Flowable<List<M>> getData(int page, int pageSize);
}
