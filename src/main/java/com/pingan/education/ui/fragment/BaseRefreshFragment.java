/*
 * Paged list fragment. A ViewProvider supplies the layout, RecyclerView and RefreshLayout, and the
 * default provider is used when none is given. The adapter hands item rendering and clicks to the
 * subclass. Pull-to-refresh requests page 1, and load-more works out the next page from the item
 * count. Results return through refreshData or appendData, which stop the spinners and turn
 * load-more on or off. Empty and error views are installed as the adapter's empty view.
 */
package com.pingan.education.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.CoreConfig;
import com.pingan.education.ui.R;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.ui.mvp.BaseListView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseRefreshFragment<M> extends BaseFragment implements BaseListView<M> {
    /**
     * A page with fewer items than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 15;
    protected RecyclerView mRecyclerView;
    protected RefreshLayout mRefreshLayout;
    protected BaseQuickAdapter<M, BaseViewHolder> mAdapter;
    /**
     * Set by pullListFailed and read back through getCommonDesc.
     */
    private String commonDesc;
    private ViewProvider mViewProvider;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must be set before super.onCreateView, because that calls getContentViewId, which reads
        // the provider.
        mViewProvider = getViewProvider();
        if (mViewProvider == null) {
            mViewProvider = getDefaultViewProvider();
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }

    private ViewProvider getDefaultViewProvider() {
        return new ViewProvider() {
            @Override
            public int getContentViewId() {
                return R.layout.common_view_list;
            }

            @Override
            public RefreshLayout getRefreshLayout(View container) {
                return (RefreshLayout) container.findViewById(R.id.smart_refresh_layout);
            }

            @Override
            public RecyclerView getRecyclerView(View container) {
                return (RecyclerView) container.findViewById(R.id.recycler_view);
            }

            @Override
            public EmptyView getEmptyView() {
                return getMyDefaultView();
            }
        };
    }

    private void initView(View view) {
        // Found before initAdapter and initRecyclerView, which both use it.
        mRecyclerView = mViewProvider.getRecyclerView(view);
        initAdapter();
        initRecyclerView();

        // A subclass whose initAdapter leaves mAdapter null gets no click listeners and no
        // binding.
        if (mAdapter != null) {
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseRefreshFragment.this.onItemChildClick(mAdapter.getItem(position), view, position);
                }
            });

            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    BaseRefreshFragment.this.onItemClick(mAdapter.getItem(position), view, position);
                }
            });
            mAdapter.bindToRecyclerView(mRecyclerView);
        }

        mRefreshLayout = mViewProvider.getRefreshLayout(view);
        // A provider may return null; refresh and load-more are then never wired, and showNoMore
        // and finishLoad skip the layout.
        if (mRefreshLayout != null) {
            initRefreshLayout();
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // A refresh always restarts from page 1.
                    onLoad(1, pageSize());
                }
            });

            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // The next page comes from the item count. For example, 30 items with a page
                    // size of 15 gives currentPage 2, so page 3 is requested; an empty adapter
                    // requests page 1.
                    onLoad(mAdapter.getItemCount() == 0 ? 1 : currentPage() + 1, pageSize());
                }
            });
        }
    }

    protected void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(isRefreshEnable());
        mRefreshLayout.setEnableLoadMore(isLoadMoreEnable());
    }

    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CoreConfig.getContext()));
    }

    protected void initAdapter() {
        mAdapter = new BaseQuickAdapter<M, BaseViewHolder>(getItemResId()) {
            @Override
            protected void convert(BaseViewHolder helper, M item) {
                BaseRefreshFragment.this.convert(helper, item);
            }
        };
    }

    private int currentPage() {
        // Integer division rounds a partial page down; for example, 37 items gives page 2.
        return mAdapter.getItemCount() == 0 ? 1 : mAdapter.getItemCount() / pageSize();
    }

    protected abstract void convert(BaseViewHolder helper, M item);

    @LayoutRes
    protected abstract int getItemResId();

    protected abstract void onLoad(int page, int pageSize);

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    protected boolean isRefreshEnable() {
        return true;
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    @Override
    public void appendData(List<M> data) {
        // Stops both spinners first, whatever the result is.
        finishLoad();
        // An empty page adds nothing and disables load-more.
        if (data == null || data.size() == 0) {
            showNoMore();
        } else if (data.size() < pageSize()) {
            mAdapter.addData(data);
            showNoMore();
        } else {
            mAdapter.addData(data);
        }
    }

    @Override
    public void refreshData(List<M> data) {
        finishLoad();
        // An empty first page shows the empty view.
        if (data == null || data.size() == 0) {
            showEmpty();
        } else if (data.size() < pageSize()) {
            mAdapter.replaceData(data);
            showNoMore();
        } else {
            // A full page turns load-more back on after an earlier short page disabled it, but
            // only if the subclass allows load-more.
            if (isLoadMoreEnable() && mRefreshLayout != null) {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
            mAdapter.replaceData(data);
        }
    }

    @Override
    public void showCommonView() {
        super.showCommonView();
        resetAdapterEmptyView();
    }

    @Override
    public void showCommonViewWithBtn() {
        super.showCommonViewWithBtn();
        resetAdapterEmptyView();
    }

    @Override
    public void hideEmptyAndFailed() {
        // Shows the empty view as the adapter's empty view rather than hiding it, and turns
        // refresh and load-more back on where the subclass enables them.
        showEmpty();
        resetAdapterEmptyView();
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(isRefreshEnable());
            mRefreshLayout.setEnableLoadMore(isLoadMoreEnable());
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the current page computed from the item count, which is page 1 when the
                // list is empty.
                onLoad(currentPage(), pageSize());
            }
        };
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView();
        resetAdapterEmptyView();
        if (mRefreshLayout != null) {
            // Both gestures stay off while the error view is shown; hideEmptyAndFailed turns them
            // back on.
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void pullListFailed(String code, String msg) {
        // A blank message falls back to the empty description; showCommonView then picks it up
        // through getCommonDesc.
        commonDesc = TextUtils.isEmpty(msg) ? getEmptyDesc() : msg;
        showCommonView();
    }

    @Override
    protected String getCommonDesc() {
        return TextUtils.isEmpty(commonDesc) ? super.getCommonDesc() : commonDesc;
    }

    protected void resetAdapterEmptyView() {
        finishLoad();
        // Called after a super show method has replaced the default view, so the adapter gets the
        // latest one; mAdapter must be non-null.
        mAdapter.setEmptyView(getMyDefaultView().getView());
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        resetAdapterEmptyView();
    }

    protected void refresh() {
        // Requires a non-null refresh layout.
        mRefreshLayout.autoRefresh();
    }

    protected void showNoMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setNoMoreData(true);
            // Load-more stays off until refreshData receives a full page or hideEmptyAndFailed
            // re-enables it.
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    protected void finishLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void onItemChildClick(M item, View view, int position) {

    }

    protected void onItemClick(M item, View view, int position) {

    }

    @Override
    protected final int getContentViewId() {
        // Valid only after onCreateView has assigned the provider.
        return mViewProvider.getContentViewId();
    }

    /**
     * Returning null selects the default common_view_list provider.
     */
    protected ViewProvider getViewProvider() {
        return null;
    }

    public interface ViewProvider {
        @LayoutRes
        int getContentViewId();

        RefreshLayout getRefreshLayout(View container);

        RecyclerView getRecyclerView(View container);

        EmptyView getEmptyView();
    }
}
