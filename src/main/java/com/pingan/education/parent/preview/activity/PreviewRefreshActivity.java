/*
 * Drives a paged list inside a pull-to-refresh layout. Subclasses supply the layout's view id and
 * a load(page) method, then call initView with their adapter; results come back through
 * refreshData, appendData or pullListFailed. Pull-down reloads page 1, and pull-up requests a next
 * page worked out from the adapter's item count. A full page keeps load-more on, while a short or
 * empty page turns it off. The empty and network-error states disable both gestures and call
 * showView(false) so subclasses can hide their own views with them.
 */
package com.pingan.education.parent.preview.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.parent.R;
import com.pingan.education.parent.utils.NetworkEmptyViewProvider;
import com.pingan.education.parent.widget.ModuleEmptyView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.mvp.BaseListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 *
 * @description 下拉刷新（数据列表长度无限制）
 */
public abstract class  PreviewRefreshActivity<M> extends BaseActivity implements BaseListView<M> {

    private static final String TAG = PreviewRefreshActivity.class.getSimpleName();

    /**
     * Items per page. A response with fewer items than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 20;

    private RefreshLayout mRefreshLayout;
    protected BaseQuickAdapter<M, BaseViewHolder> mAdapter;

    private ModuleEmptyView moduleEmptyView;
    private ModuleEmptyView moduleNetWorkErroView;
    private boolean isNetWorkError;


    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    /**
     * Id of the RefreshLayout in the subclass's content view, looked up by initRefreshLayout.
     */
    protected abstract int getRefreshViewId();

    /**
     * Page numbers start at 1: refresh and pull-down both request page 1, and pull-up asks for the
     * page after the current one.
     */
    protected abstract void load(int page);

    /**
     * Needs the content view already set, because the refresh layout is found by id. The adapter
     * must be set before any data or load-more arrives, since those paths read mAdapter.
     */
    protected void initView(BaseQuickAdapter<M, BaseViewHolder> adapter) {
        this.mAdapter = adapter;
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout = (RefreshLayout) findViewById(getRefreshViewId());
        // When the id is not found, no listeners are attached, and refresh() does not load.
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    hideEmptyAndFailed();
                    load(1);
                }
            }).setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Integer division gives the current page. For example, 40 items with a page
                    // size of 20 gives page 2, so page 3 is requested, and 45 items also gives
                    // page 2. An empty adapter counts as page 1, so it asks for page 2.
                    int currentPage = (mAdapter.getItemCount() == 0) ? 1 : mAdapter.getItemCount() / pageSize();
                    load(currentPage + 1);
                }
            });
        }
    }

    /**
     * Hides any empty or error view and shows loading before fetching page 1.
     */
    protected void refresh() {
        hideEmptyAndFailed();
        showLoading();
        if (mRefreshLayout != null) {
            // Turns pull-down back on, which showEmpty and showNetworkErrorView switch off.
            mRefreshLayout.setEnableRefresh(true);
            load(1);
        }
    }

    @Override
    public void refreshData(List<M> data) {
        finishLoad();
        if (data == null || data.size() == 0) {
            showEmpty();
        } else {
            if (data.size() < pageSize()) {
                mAdapter.replaceData(data);
                showNoMore(true);
            } else {
                mAdapter.replaceData(data);
                showNoMore(false);
            }
        }
    }

    @Override
    public void appendData(List<M> data) {
        finishLoad();
        if (data == null || data.size() == 0) {
            showNoMore(true);
        } else {
            if (data.size() < pageSize()) {
                mAdapter.addData(data);
                showNoMore(true);
            } else {
                mAdapter.addData(data);
                showNoMore(false);
            }
        }
    }

    @Override
    public void pullListFailed(String code, String msg) {
        finishLoad();
        toastMessage(msg);
    }

    /**
     * Ends both animations because either gesture may have started the load.
     */
    protected void finishLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Sets the footer's no-more flag and switches pull-up the other way, so the two always agree.
     */
    protected void showNoMore(boolean isNoMore) {
        if (mRefreshLayout != null) {
            if (isNoMore) {
                mRefreshLayout.setNoMoreData(true);
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public EmptyView getMyDefaultView() {
        if (moduleEmptyView == null) {
            moduleEmptyView = NetworkEmptyViewProvider.INSTANCE.getEmptyView(this, getEmptyDesc());
            moduleEmptyView.setEmptyImg(R.drawable.supervise_body_item_empty);
        }
        if (moduleNetWorkErroView == null) {
            moduleNetWorkErroView = NetworkEmptyViewProvider.INSTANCE.getNetWorkErroView(this, getDefaultBtnClick());
        }
        if (isNetWorkError) {
            isNetWorkError = false;
            moduleNetWorkErroView.show();
            return moduleNetWorkErroView;
        }
        moduleEmptyView.show();
        return moduleEmptyView;
    }

    @Override
    public void showEmpty() {
        finishLoad();
        // Both gestures are disabled while the empty view shows. hideEmptyAndFailed re-enables
        // only pull-down, and load-more comes back through showNoMore when the next data arrives.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        super.showCustomView();
        showView(false);
    }

    @Override
    public void showNetworkErrorView() {
        finishLoad();
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // Set before showCustomView so that the next getMyDefaultView call returns the
        // network-error view.
        isNetWorkError = true;
        super.showCustomView();
        showView(false);
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        // Only pull-down is re-enabled here; load-more keeps whatever state showNoMore last gave
        // it.
        mRefreshLayout.setEnableRefresh(true);
        showView(true);
    }

    //根据状态情况隐藏或显示其他视图
    protected void showView(boolean isShow) {
    }
}
