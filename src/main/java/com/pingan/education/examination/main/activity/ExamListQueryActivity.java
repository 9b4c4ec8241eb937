/*
 * Shows a paged, pull-to-refresh list of exams, rendering data that ExamListQueryPresenter fetches
 * and routing item clicks back to it. The presenter is created first and immediately requests page
 * 1. Its callbacks then drive the refresh layout's state. loadDataSuccess replaces the list,
 * loadMoreDataSuccess appends to the adapter's list, and the failure callbacks hide the list.
 * Whether further pages may load depends only on whether the last response held fewer than
 * PAGE_SIZE items. On destroy the presenter drops its view reference, so responses that arrive
 * late are ignored.
 */
package com.pingan.education.examination.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.examination.R;
import com.pingan.education.examination.R2;
import com.pingan.education.examination.main.data.entity.ExamEntity;
import com.pingan.education.examination.main.view.ExamListQueryAdapter;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

@Route(path = "/examination/examlistquery/ExamListQueryActivity/")
public class ExamListQueryActivity extends BaseActivity implements ExamListQueryContract.View{
    private static final String TAG = ExamListQueryActivity.class.getSimpleName();
    /**
     * Sent as pageSize in every request and used as the threshold for "last page" and for the page
     * arithmetic in currentPage().
     */
    private static final int PAGE_SIZE=10;

    @BindView(R2.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R2.id.rv_exam_query)
    RecyclerView rvExamQuery;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private ExamListQueryContract.Presenter mPresenter;
    private ExamListQueryAdapter mExamQueryAdapter;

    @Override
    public void refreshData(List<ExamEntity> data) {

    }

    @Override
    public void appendData(List<ExamEntity> data) {

    }

    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    /**
     * Builds the RecyclerView the first time it is called; later calls only swap the adapter's
     * list and redraw everything, so the click listener is attached once.
     */
    private void setAdapter(List<ExamEntity> data){
        if (mExamQueryAdapter == null){
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvExamQuery.setLayoutManager(linearLayoutManager);
            rvExamQuery.setHasFixedSize(true);
            //为RecyclerView设置适配器
            mExamQueryAdapter = new ExamListQueryAdapter(this,data, new ExamListQueryAdapter.MyItemClickListener() {
                @Override
                public void onClick(ExamEntity mExamEntity ,View view) {
                    // The score cell opens the score query screen through setQueryBtThrottle, and
                    // the exam cell opens the answer situation screen through setExamBtThrottle.
                    if(view.getId() == R.id.rl_exam_score){
                        mPresenter.setQueryBtThrottle(view,mExamEntity);
                    } else if(view.getId() == R.id.rl_exam_query){
                        mPresenter.setExamBtThrottle(view,mExamEntity);
                    }
                }
            });
            rvExamQuery.setAdapter(mExamQueryAdapter);
        }
        else {
            mExamQueryAdapter.setDataList(data);
            mExamQueryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataSuccess(List<ExamEntity> data) {
        // Refresh is re-enabled and the spinner stopped before the result is inspected, so each
        // branch below begins from a finished refresh.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.finishRefresh();
        refreshLayout.setVisibility(View.VISIBLE);
        if (data!=null) {
            // With PAGE_SIZE 10, a response of 7 items turns off load-more, as does an empty one,
            // which also hides the list and shows the empty view. A response of exactly 10 keeps
            // load-more on.
            if (data.size()< pageSize()){
                if (data.size()==0){
                    refreshLayout.setVisibility(View.GONE);
                    showEmpty();
                }else {
                    hideEmptyAndFailed();
                }
                refreshLayout.setEnableLoadMore(false);
            }else {
                hideEmptyAndFailed();
                refreshLayout.setEnableLoadMore(true);
            }
            setAdapter(data);
        }else {
            showEmpty();
            refreshLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadMoreDataSuccess(List<ExamEntity> data) {
        refreshLayout.finishLoadMore();
        refreshLayout.setVisibility(View.VISIBLE);
        hideEmptyAndFailed();
        if (data!=null){
            if (data.size()< pageSize()) {
                refreshLayout.setEnableLoadMore(false);
            }else {
                refreshLayout.setEnableLoadMore(true);
            }
            refreshLayout.finishLoadMore(true);
            // mExamQueryAdapter must already exist here. Load-more is only enabled by
            // loadDataSuccess, which always calls setAdapter. The new page is added to the
            // adapter's own list, and setAdapter then redraws it.
            List<ExamEntity> dataList = mExamQueryAdapter.getDataList();
            dataList.addAll(data);
            setAdapter(dataList);
        }else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // The default button reloads page 1 as a fresh load rather than a load-more.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestData(1, PAGE_SIZE, false);
            }
        };
    }

    @Override
    public void pullListFailed(String code, String message) {
        // The code and message are joined with no separator.
        toastMessage(code+message);
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        showEmpty();
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void loadDataError() {
        // Both spinners are stopped as failed, because the error callback does not say whether a
        // refresh or a load-more was running.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.examlistquery_activity;
    }
    /**
     * The listeners call mPresenter, which initPresenter has already assigned because initialize
     * runs it first.
     */
    private void initView() {
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(1, PAGE_SIZE, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.requestData(currentPage()+1, PAGE_SIZE, true);
            }
        });

    }
    /**
     * Derives the last loaded page from the item count. For example, 20 items gives 2, so
     * load-more asks for page 3. An empty adapter gives 1, so the next request is page 2. With no
     * adapter it gives 0.
     */
    private int currentPage() {
        if (mExamQueryAdapter!=null){
            return mExamQueryAdapter.getItemCount()==0?1:mExamQueryAdapter.getItemCount()/pageSize();
        }else {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy() clears the presenter's view, so a request still in flight finds mView null and
        // does nothing.
        if(mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initialize() {
        initPresenter();
        initView();
    }

    private void initPresenter() {

        mPresenter = new ExamListQueryPresenter(this);
        mPresenter.init();
        // Loading starts before initView wires the refresh listeners; the first result is handled
        // through the same loadDataSuccess path.
        mPresenter.requestData(1, PAGE_SIZE, false);
    }
}
