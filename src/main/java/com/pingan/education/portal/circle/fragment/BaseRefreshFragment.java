/*
 * Base fragment for a paged list behind a pull-to-refresh layout. A pull-down asks the subclass's
 * onLoad for page 1, and a pull-up asks for the page after the items already shown. Results come
 * back through refreshData, which replaces the adapter contents, or appendData, which adds to
 * them; each stops the spinners and turns load-more on or off from the size of the page.
 * setAdapter must be called before these callbacks or the load-more listener run, since they use
 * the adapter directly.
 */
package com.pingan.education.portal.circle.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.portal.R;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.mvp.BaseListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshFragment<M> extends BaseFragment implements BaseListView<M> {
    private static final String TAG = "tag_portal" + BaseRefreshFragment.class.getSimpleName();
    /**
     * Rows per request; a returned page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 15;

    @BindView(R.id.smart_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rl_fg)
    RelativeLayout mRgNetworkRl;
    @BindView(R.id.rl_refresh)
    RelativeLayout mRreshErrorLl;
    private BaseQuickAdapter<M, BaseViewHolder> mAdapter;
    private View mEmptyView;
    private View mNetworkView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setAdapter(BaseQuickAdapter<M, BaseViewHolder> adapter) {
        mAdapter = adapter;
    }

    protected void initView() {
        initDefaultView();
        initRefreshLayout();
    }

    protected abstract void onLoad(int currentPage, int pageSize);

    private void initRefreshLayout() {
        if (mRefreshLayout == null) {
            return;
        }
        // The classic header is shown without its last-refresh time.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()).setEnableLastTime(false));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down hides any empty or error overlay and always starts again from page
                // 1.
                hideEmptyAndFailed();
                onLoad(1, pageSize());
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is derived from the item count: with 30 items and a page size of
                // 15, 30 / 15 = 2, so page 3 is requested; an empty list requests page 1.
                int currentPage = 0;
                if (mAdapter.getItemCount() != 0) {
                    currentPage = (mAdapter.getItemCount() / pageSize());
                }
                onLoad(currentPage + 1, pageSize());
            }
        });
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    private void initDefaultView() {
        mEmptyView = getMyDefaultView().getView();
        mEmptyView.setVisibility(View.GONE);
        mRreshErrorLl.addView(mEmptyView);
    }

    @Override
    public void showEmpty() {
        finishLoad();
        super.showEmpty();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        finishLoad();
        // The error view is created and added to the container on the first error only, then just
        // shown again on later errors.
        if (mNetworkView == null) {
            mNetworkView = getMyDefaultView().getView();
            mRreshErrorLl.addView(mNetworkView);
        }
        mNetworkView.setVisibility(View.VISIBLE);
        // Pull-down stays off while the error view is up; refresh() turns it back on, for example
        // from the retry button.
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mNetworkView != null) {
            mNetworkView.setVisibility(View.GONE);
        }
    }

	@Override
    protected View.OnClickListener getDefaultBtnClick() {
        // Button on the default views: it stops any pending load, then refresh() re-enables
        // pull-down and triggers the refresh listener, which calls onLoad(1, ...).
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishLoad();
                refresh();

            }
        };
    }

    @Override
    public void appendData(List<M> data) {
        finishLoad();
        // A null or empty append means the previous page was the last: load-more is switched off
        // and the list is left as is.
        if (data == null || data.size() == 0) {
            showNoMore(true);
            return;
        }
        // A short page, for example 9 rows with size 15, is added and ends paging; a full page of
        // 15 keeps load-more on.
        if (data.size() < pageSize()) {
            mAdapter.addData(data);
            showNoMore(true);
        } else {
            mAdapter.addData(data);
            showNoMore(false);
        }
    }

    @Override
    public void refreshData(List<M> data) {
        finishLoad();
        // An empty first page clears the list before the empty view is shown, so old rows do not
        // remain under it.
        if (data == null || data.size() == 0) {
            mAdapter.replaceData(new ArrayList<M>());
            showEmpty();
            return;
        }

        if (data.size() < pageSize()) {
            mAdapter.replaceData(data);
            showNoMore(true);
        } else {
            mAdapter.replaceData(data);
            showNoMore(false);
        }
    }
    @Override
    public void pullListFailed(String code,String msg) {
        finishLoad();
        toastMessage(msg);
    }

    /**
     * Re-enables pull-down first, which showNetworkErrorView may have turned off, then triggers
     * the refresh listener and so onLoad(1, pageSize()).
     */
    protected void refresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.autoRefresh();
        }
    }

    protected void finishLoad() {
        if (mRefreshLayout == null) {
            return;
        }
        // Both are ended because callers do not know whether a refresh or a load-more was running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    protected void showNoMore(boolean isNoMore) {
        if (mRefreshLayout == null) {
            return;
        }
        if (isNoMore) {
            // The no-more state and the load-more gesture are switched together, so a later full
            // page re-enables paging.
            mRefreshLayout.setNoMoreData(true);
            mRefreshLayout.setEnableLoadMore(false);
        } else {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
        }
    }
}
