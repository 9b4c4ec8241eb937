/*
 * Base screen for a paged list with pull-to-refresh and pull-up loading, where subclasses supply
 * the item layout, the item binding and a presenter type. The ViewProvider (a subclass's own or
 * the default) supplies the layout id, RecyclerView and RefreshLayout. onViewCreated builds the
 * adapter and refresh layout first, then creates the presenter by reflection. The refresh and
 * load-more gestures call the presenter's getDataByPage, and the presenter answers through
 * refreshData, appendData or showCommonView. Those callbacks end the refresh animation, fill the
 * adapter and turn load-more on or off, depending on whether a full page of PAGE_SIZE items
 * arrived.
 */
package com.pingan.education.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ReflectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.core.utils.GenericsUtils;
import com.pingan.education.ui.R;
import com.pingan.education.ui.mvp.BaseListView;
import com.pingan.education.ui.mvp.ListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 列表页页面，下拉刷新，上拉加载
 */
public abstract class BaseListActivity<M, P extends ListPresenter> extends BaseActivity implements BaseListView<M> {
    //分页大小
    private static final int PAGE_SIZE = 15;

    /**
     * Chosen in onCreate and never replaced afterwards; every view lookup and getContentViewId go
     * through it.
     */
    private ViewProvider mViewProvider;
    //列表展示view
    protected RecyclerView mRecyclerView;
    //列表刷新view
    protected RefreshLayout mRefreshLayout;
    //列表Adapter
    protected BaseQuickAdapter<M, BaseViewHolder> mAdapter;
    //列表分页Presenter
    protected P mListPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Resolved before super.onCreate so that getContentViewId, which dereferences this field,
        // already has a provider if the base setup calls it.
        mViewProvider = getViewProvider();
        if (mViewProvider == null) {
            mViewProvider = getDefaultViewProvider();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Views and adapter are built before the presenter exists, so any later callback to
        // refreshData or appendData finds mAdapter and mRefreshLayout set; the listeners only read
        // mListPresenter when a gesture fires.
        initView();
        initialize();
    }

    private ViewProvider getDefaultViewProvider() {
        return new ViewProvider() {
            @Override
            public int getContentViewId() {
                return R.layout.common_view_list;
            }

            @Override
            public RefreshLayout getRefreshLayout(Activity activity) {
                // Looks the view up on this activity and ignores the passed activity, so the ids
                // must exist in common_view_list.
                return (RefreshLayout) findViewById(R.id.smart_refresh_layout);
            }

            @Override
            public RecyclerView getRecyclerView(Activity activity) {
                return (RecyclerView) findViewById(R.id.recycler_view);
            }
        };
    }

    private void initView() {
        mRecyclerView = mViewProvider.getRecyclerView(this);
        initAdapter();
        initRecyclerView();
        // initAdapter and initRecyclerView run before setAdapter so an overridden layout manager
        // and adapter are both in place when the list is attached.
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout = mViewProvider.getRefreshLayout(this);
        initRefreshLayout();
        //下拉刷新数据
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at page 1 and replaces the list via refreshData.
                mListPresenter.getDataByPage(1, pageSize());
            }
        });
        //上拉加载数据
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page comes from how many items are loaded, e.g. 30 items gives page 2,
                // so page 3 is requested.
                mListPresenter.getDataByPage(currentPage() + 1, pageSize());
            }
        });
    }

    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new BezierRadarHeader(this).setEnableHorizontalDrag(true));
        mRefreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        mRefreshLayout.setEnableRefresh(isRefreshEnable());
        mRefreshLayout.setEnableLoadMore(isLoadMoreEnable());
    }

    /**
     * 设置recyclerView的布局管理器（默认为LinearLayout）
     */
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    protected void initAdapter() {
        mAdapter = new BaseQuickAdapter<M, BaseViewHolder>(getItemResId()) {
            @Override
            protected void convert(BaseViewHolder helper, M item) {
                // Binding is delegated to the subclass's abstract convert.
                BaseListActivity.this.convert(helper, item);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the item up by adapter position and passes it with the clicked child view
                // to the overridable hook.
                BaseListActivity.this.onItemChildClick(mAdapter.getItem(position), view, position);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseListActivity.this.onItemClick(mAdapter.getItem(position), view, position);
            }
        });
    }

    /**
     * fill data
     */
    protected abstract void convert(BaseViewHolder helper, M item);

    /**
     * 列表项布局item layout id
     *
     * @return
     */
    @LayoutRes
    protected abstract int getItemResId();

    @Override
    protected final int getContentViewId() {
        return mViewProvider.getContentViewId();
    }

    private void initialize() {
        // 按第二个泛型参数反射创建Presenter
        mListPresenter = (P) ReflectUtils.reflect((Class) GenericsUtils.getTypeArguments(BaseListActivity.class, getClass()).get(1)).newInstance(this).get();
        mListPresenter.init();
    }

    /**
     * 分页大小
     */
    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    /**
     * 获取当前页
     *
     * @return
     */
    private int currentPage() {
        // Integer division, e.g. 20 items gives 1 and 45 gives 3. An empty adapter counts as page
        // 0, so a load-more on an empty list asks for page 1.
        return mAdapter.getItemCount() == 0 ? 0 : mAdapter.getItemCount() / pageSize();
    }

    /**
     * 在列表末尾添加数据
     *
     * @param data
     */
    @Override
    public void appendData(List<M> data) {
        // Both animations are stopped whichever gesture started the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (data == null || data.size() == 0) {
            // An empty page means the end was reached; load-more is switched off and nothing is
            // added.
            showNoMore();
            return;
        }
        // A short page is still added but marks the end of the data.
        if (data.size() < pageSize()) {
            mAdapter.addData(data);
            showNoMore();
        } else {
            mAdapter.addData(data);
        }
    }

    /**
     * 刷新数据
     *
     * @param data 刷新得到的数据
     */
    @Override
    public void refreshData(List<M> data) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (data == null || data.size() == 0) {
            // An empty result shows the empty view and returns before replaceData, so the adapter
            // keeps its earlier items.
            showEmpty();
            return;
        }
        //少于最大一页
        if (data.size() < pageSize()) {
            mAdapter.replaceData(data);
            showNoMore();
        } else {
            //不少于一页，刷新的时候重置加载更多状态
            if (isLoadMoreEnable()) {
                mRefreshLayout.setNoMoreData(false);
                mRefreshLayout.setEnableLoadMore(true);
            }
            mAdapter.replaceData(data);
        }
    }

    private void showNoMore() {
        // Both the flag and the gesture are switched off; only a full page arriving in refreshData
        // turns them back on.
        mRefreshLayout.setNoMoreData(true);
        //去除layout的滑动事件
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showCommonView() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // With no items the base error view replaces the list; otherwise the loaded items stay and
        // only a toast is shown.
        if (mAdapter.getItemCount() == 0) {
            super.showCommonView();
        } else {
            toastMessage("error", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown.
        mListPresenter.destroy();
    }

    protected boolean isRefreshEnable() {
        return true;
    }

    protected boolean isLoadMoreEnable() {
        return true;
    }

    protected void onItemChildClick(M item, View view, int position) {
    }

    protected void onItemClick(M item, View view, int position) {
    }

    protected ViewProvider getViewProvider() {
        // Returning null selects the default provider built in getDefaultViewProvider.
        return null;
    }

    public interface ViewProvider {
        @LayoutRes
        int getContentViewId();

        RefreshLayout getRefreshLayout(Activity activity);

        RecyclerView getRecyclerView(Activity activity);
    }
}
