/*
 * Base screen that runs pull-to-refresh and load-more paging through a RefreshProvider, which the
 * subclass returns from getRefreshProvider. The provider owns the data, the page size, the current
 * page number and whether more pages exist. The gesture listeners call its onLoad, and the results
 * come back through refreshData or appendData, which write the data into the provider and update
 * the no-more-data state. When the provider supplies no RefreshLayout, no listeners are installed
 * and every helper skips the layout.
 */
package com.pingan.education.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pingan.education.ui.refresh.RefreshProvider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRefreshActivity extends BaseActivity {
    protected RefreshProvider mRefreshProvider;
    protected RefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate, so the provider's layout can already be found.
        initView();
    }

    private void initView() {
        mRefreshProvider = getRefreshProvider();
        mRefreshLayout = mRefreshProvider.getRefreshLayout();
        if (mRefreshLayout != null) {
            initRefreshLayout();
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Clears an earlier end-of-data flag so pulling up works again after a
                    // refresh; the current page is reset only in refreshData.
                    mRefreshLayout.setNoMoreData(false);
                    mRefreshProvider.onLoad(1, mRefreshProvider.pageSize());
                }
            });
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Advances the page before loading, e.g. from 2 to 3, and only when hasNext
                    // says there is more, so an exhausted provider gets no request.
                    if (mRefreshProvider.hasNext()) {
                        mRefreshProvider.setCurrentPage(mRefreshProvider.getCurrentPage() + 1);
                        mRefreshProvider.onLoad(mRefreshProvider.getCurrentPage(), mRefreshProvider.pageSize());
                    } else {
                        mRefreshLayout.finishLoadMore();
                        showNoMore();
                    }
                }
            });
        }
    }

    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableRefresh(mRefreshProvider.isRefreshEnable());
        mRefreshLayout.setEnableLoadMore(mRefreshProvider.isLoadMoreEnable());
    }

    /**
     * 在列表末尾添加数据
     *
     * @param dataList
     */
    public void appendData(List dataList) {
        finishLoad();
        if (dataList == null || dataList.size() == 0) {
            showNoMore();
            return;
        }
        if (dataList.size() < mRefreshProvider.pageSize()) {
            mRefreshProvider.addData(dataList);
            showNoMore();
        } else {
            mRefreshProvider.addData(dataList);
        }
    }

    /**
     * 刷新数据
     *
     * @param dataList 刷新得到的数据
     */
    public void refreshData(List dataList) {
        finishLoad();
        if (dataList == null || dataList.size() == 0) {
            showEmpty();
            showNoMore();
            // Clears the provider's data with an empty list so the old items are removed on an
            // empty refresh.
            mRefreshProvider.replaceData(new ArrayList());
            return;
        }
        //少于最大一页
        if (dataList.size() < mRefreshProvider.pageSize()) {
            mRefreshProvider.replaceData(dataList);
            showNoMore();
        } else {
            //多于最大页，刷新的时候重置该控制
            if (mRefreshProvider.isLoadMoreEnable() && mRefreshLayout != null) {
                // A full first page resets paging to page 1 so the next load-more requests page 2.
                mRefreshProvider.setCurrentPage(1);
                showHasMore();
            }
            mRefreshProvider.replaceData(dataList);
        }
    }

    protected void showNoMore() {
        if (mRefreshLayout != null) {
            // Only the flag is set; load-more stays enabled, unlike showHasMore, which also
            // enables it.
            mRefreshLayout.setNoMoreData(true);
        }
    }

    protected void showHasMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setNoMoreData(false);
            mRefreshLayout.setEnableLoadMore(true);
        }
    }

    protected void finishLoad() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    public abstract RefreshProvider getRefreshProvider();

    public void setRefreshProvider(RefreshProvider refreshProvider) {
        // The listeners read this field each time they fire, so a provider set here handles later
        // loads, but the layout is not re-initialized.
        mRefreshProvider = refreshProvider;
    }
}
