/*
 * Shows the student's point log as a paged list with a total-score header above it, driven by
 * HomeworkScorePresenter through the HomeworkScoreContract.View callbacks. onViewCreated builds
 * the list and its load-more footer first, then creates the presenter and calls its init. The
 * presenter replaces the rows through refreshData, adds rows through appendData, reports failure
 * through showCommonView, sets the header through updateHead and counts each inserted month header
 * through plusMonthItemType. The fields mDataList, mScore, mShowFailed and mPosition keep enough
 * state for onScreenChanged to rebuild every view after the layout is reloaded.
 */
package com.pingan.education.homework.student.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.entity.HomeworkScoreItem;
import com.pingan.education.homework.student.score.adapter.HomeworkScoreAdapter;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/student_homework/homework/HomeworkScoreActivity")
public class HomeworkScoreActivity extends BaseActivity implements HomeworkScoreContract.View, View.OnClickListener {

    /**
     * Delay in milliseconds before showNoMore puts the footer into its no-more-data state.
     */
    private static final int TIME_NO_DATA = 1500;
    /**
     * Rows requested per page; a delivered list shorter than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private HomeworkScoreAdapter mAdapter;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.tv_score)
    TextView mtvScore;
    @BindView(R2.id.recycler_view_score)
    RecyclerView mRecyclerViewScore;
    @BindView(R2.id.vs_no_data)
    ViewStub mVsNoData;
    @BindView(R2.id.vs_no_network)
    ViewStub mVsNoNetwork;
    @BindView(R2.id.ctb_layout)
    CommonTitleBar mCtbLayout;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set by a load failure and cleared by the next delivery, so onScreenChanged can show the
     * failure view again.
     */
    private boolean mShowFailed;
    /**
     * First visible row, saved before a layout reload and restored by initView.
     */
    private int mPosition;
    private HomeworkScorePresenter mPresenter;
    /**
     * Rows shown so far, kept so a new adapter can be built after a reload; refreshData replaces
     * this list and appendData extends it.
     */
    private List<HomeworkScoreItem> mDataList = new ArrayList<>();
    /**
     * Latest showNoMore timer; each call overwrites the previous reference, and only this one is
     * disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Inflated stub views stay null until first shown, and onScreenChanged resets them so the next
     * show call inflates the stub of the reloaded layout.
     */
    private View mSubTreeNoNet;
    private View mSubTreeNoData;
    /**
     * Holds the subscription from launching the help screen, cleared in onDestroy.
     */
    private CompositeDisposable mDisposableEvent = new CompositeDisposable();
    /**
     * Last total from updateHead, written back to the header after a layout reload.
     */
    private String mScore;
    /**
     * Number of month header rows the presenter has inserted, subtracted in currentPage so that
     * headers are not counted as page rows.
     */
    private int mMonthItemCount;

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        SE_homework.reportA02030101();
        // initView has to run before initPresenter, because the presenter callbacks use mAdapter
        // and mSmartRefreshLayout.
        initView(mDataList);
        initPresenter();
        initListener();
    }

    /**
     * Both title-bar back controls end the screen through onClick; onScreenChanged calls this
     * again so the listeners reach the rebound title bar.
     */
    private void initListener() {
        mCtbLayout.findViewById(R.id.iv_homework_tb_left).setOnClickListener(this);
        mCtbLayout.findViewById(R.id.tv_homework_tb_left).setOnClickListener(this);
    }

    @Override
    protected int getLayoutScreenChanged(boolean isLand) {
        return getContentViewId();
    }

    @Override
    protected void onScreenChanged(boolean isLand) {
        super.onScreenChanged(isLand);
        mSubTreeNoNet = null;
        mSubTreeNoData = null;
        // The layout manager still belongs to the old list here, so the position has to be read
        // before initView replaces it.
        mPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        // With an empty adapter this brings back the no-network view, and with rows it only shows
        // a toast again.
        if (mShowFailed) {
            showCommonView();
        }
        // If there are no rows, the no-data view is shown; otherwise a new adapter is built from
        // mDataList and scrolled to mPosition.
        if (mDataList.size() == 0) {
            showEmpty();
        } else {
            initView(mDataList);
        }
        if (mScore != null) {
            mtvScore.setText(mScore);
        }
        initListener();
    }

    /**
     * Each call creates a new adapter and layout manager, turns off pull-to-refresh, and wires
     * load-more to request the page after currentPage.
     */
    private void initView(List<HomeworkScoreItem> dataList) {
        mAdapter = new HomeworkScoreAdapter(dataList);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewScore.setLayoutManager(mLinearLayoutManager);
        mLinearLayoutManager.scrollToPosition(mPosition);
        mRecyclerViewScore.setAdapter(mAdapter);
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(isLoadMoreEnable());
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 上拉加载的上报
                SE_homework.reportA02030103();
                // Example: with 23 rows of which 3 are month headers, currentPage gives 2, so page
                // 3 is requested.
                mPresenter.getDataByPage(currentPage() + 1, pageSize());
            }
        });
    }

    private int currentPage() {
        // An empty adapter counts as page 1, so the first load-more asks for page 2. Otherwise
        // (rows − headers) / pageSize uses integer division, so a partly filled last page is not
        // counted.
        return mAdapter.getItemCount() == 0 ? 1 : (mAdapter.getItemCount() - mMonthItemCount) / pageSize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_score_activity;
    }

    @Override
    protected void onDestroy() {
        // The null checks cover teardown before the presenter was created or before any no-more
        // timer was started.
        super.onDestroy();
        if (null != mPresenter) {
            mPresenter.destroy();
        }
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        if (null != mDisposableEvent) {
            mDisposableEvent.clear();
        }
    }

    private void initPresenter() {
        mPresenter = new HomeworkScorePresenter(this);
        mPresenter.init();
    }

    @Override
    public void appendData(List<HomeworkScoreItem> dataList) {
        // Clears the failure flag and stops the footer spinner before the new rows are judged.
        mShowFailed = false;
        mDataList.addAll(dataList);
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // An empty page only marks no-more. A short page adds its rows and then marks no-more. A
        // full page adds its rows and leaves load-more on.
        if ((dataList == null || dataList.size() == 0)) {
            showNoMore();
        } else if (dataList.size() < pageSize()) {
            mAdapter.addData(dataList);
            showNoMore();
        } else {
            //完全加载数据
            mAdapter.addData(dataList);
        }
    }

    /**
     * 加载第一页
     */
    @Override
    public void refreshData(List<HomeworkScoreItem> dataList) {
        // Hides the no-network view that a retry tap may have left showing.
        if (mSubTreeNoNet != null) {
            mSubTreeNoNet.setVisibility(View.GONE);
        }
        mShowFailed = false;
        // mDataList now refers to the delivered list itself, so later appendData calls add into
        // that same list.
        mDataList = dataList;
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Null or empty shows the no-data view and a short page marks no-more. A full page turns
        // load-more back on, in case an earlier short page had set no-more.
        if ((dataList == null) || (dataList.size() == 0)
        ) {
            showEmpty();
        } else if (dataList.size() < pageSize()) {
            mAdapter.replaceData(dataList);
            showNoMore();
        } else {
            //完全加载数据
            if (isLoadMoreEnable()) {
                mSmartRefreshLayout.setNoMoreData(false);
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
            mAdapter.replaceData(dataList);
        }
    }

    private void showNoMore() {
        // The timer fires on the main thread TIME_NO_DATA ms after the load finishes, so the
        // footer switches to no-more only after the normal finish.
        mDisposable = Flowable.timer(TIME_NO_DATA, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });
    }

    @Override
    public void showCommonView() {
        // With no rows, the list is hidden behind the no-network view, whose tap shows the list
        // again and calls the presenter's init again; with rows, a toast is shown instead.
        mShowFailed = true;
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        if (mAdapter.getItemCount() == 0) {
            //进入无网络页面
            mSmartRefreshLayout.getLayout().setVisibility(View.GONE);
            if (mSubTreeNoNet == null) {
                mSubTreeNoNet = mVsNoNetwork.inflate();
            } else {
                mSubTreeNoNet.setVisibility(View.VISIBLE);
            }

            // The listener is set on every call. The view stays visible after a retry tap until
            // refreshData hides it.
            mSubTreeNoNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSmartRefreshLayout.getLayout().setVisibility(View.VISIBLE);
                    mPresenter.init();
                }
            });
        } else {
            //当前有数据
            toastMessage(getString(R.string.homework_list_network_error));
        }
    }

    @Override
    public void showEmpty() {
        // Hides the list and inflates the no-data stub the first time, then only makes it visible
        // on later calls.
        mSmartRefreshLayout.getLayout().setVisibility(View.GONE);
        if (mSubTreeNoData == null) {
            mSubTreeNoData = mVsNoData.inflate();
        } else {
            mSubTreeNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void pullListFailed(String errorCode, String errorMsg) {

    }

    /**
     * Always true, so both load-more checks that use it pass.
     */
    private boolean isLoadMoreEnable() {
        return true;
    }


    @OnClick({R2.id.tv_help, R2.id.iv_help_icon})
    public void onViewClicked() {
        SE_homework.reportA02030102();
        Intent intent = new Intent(this, HomeworkScoreHelpActivity.class);
        // The subscription from CommonUtils.startIntent is kept so that onDestroy can clear it.
        mDisposableEvent.add(CommonUtils.startIntent(intent, this));
    }

    @Override
    public void updateHead(String totalScore) {
        // Stored so that onScreenChanged can put the total back after a layout reload.
        mScore = totalScore;
        mtvScore.setText(totalScore);
    }

    @Override
    public void plusMonthItemType() {
        // The presenter calls this once for each month header row it inserts.
        mMonthItemCount++;
    }

    @Override
    public void onClick(View v) {
        // Only the two title-bar back controls register this listener, so any click that reaches
        // it closes the screen.
        finish();
    }
}
