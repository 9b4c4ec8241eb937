/*
 * Shows the student's math chapters with their wrong-question counts in a pull-to-refresh list,
 * and opens a chapter's homework detail on tap. onCreate sets up the refresh layout, creates the
 * presenter and asks it for chapters. The presenter calls back getChapterInfo with the list, or
 * showEmpty on failure. Tapping a row sets mIsNeedRefresh, so the next onResume, after returning
 * from the detail screen, reloads the list; pulling down also reloads after hiding the empty view.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookselectchapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.SelectChapterApi;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:  选章节
 */
@Route(path = "/wrongbook/wrongbookselectchapter/WrongBookSelectChapterActivity")
public class WrongBookSelectChapterActivity extends BaseActivity implements WrongBookSelectChapterContract.View {
    private static final String TAG = WrongBookSelectChapterActivity.class.getSimpleName();

    /**
     * Subject ids are sent to the server as strings; only the math id is used in requests here.
     */
    private static final String SUBJECT_MATH = "2";
    private static final String SUBJECT_CHINESE = "1";
    private static final String SUBJECT_ENGLISH = "3";

    /**
     * Passed as the category type in every chapter request.
     */
    private static final String SHOW_ALL = "1";

    private static final int VIEW_BINDER_TIME = 200;
    @BindView(R.id.ctb_layout)
    CommonTitleBar mCtbLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_check_empty_container)
    LinearLayout mLlEmptyView;
    @BindView(R.id.iv_no_network)
    ImageView mIvNoData;
    @BindView(R.id.tv_no_data)
    TextView mTvNoData;


    private WrongBookSelectChapterContract.Presenter mPresenter;

    /**
     * Set when a chapter is opened and consumed by onResume, so the list refreshes once after the
     * user comes back.
     */
    private boolean mIsNeedRefresh;

    private List<SelectChapterApi.Entity.ChapterAndCounts> mChapterAndCounts = new ArrayList<>();
    private SelectChapterQuickAdpter mAdapter;
    private String mSubjectId;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView relies on the bound views already being set. initData calls
        // mPresenter, which initialize must create first. initEvent then adds the pull-to-refresh
        // listener.
        initView();
        initialize();
        initData();
        initEvent();
    }

    private void initData() {
        mPresenter.getChapterInfo(SUBJECT_MATH, SHOW_ALL);
    }

    private void initialize() {
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new WrongBookSelectChapterPresenter(this);
        mPresenter.init();
    }

    private void initView() {
        // Only pull-down refresh is enabled; load-more is off because the whole list arrives in
        // one response.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setEnableLastTime(false));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableFooterTranslationContent(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(true);
        // The back arrow is looked up inside the title bar; it hides any loading indicator before
        // closing the screen.
        ImageView back = (ImageView) mCtbLayout.findViewById(R.id.iv_comment_left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
                finish();
            }
        });
    }

    private void initEvent() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the empty or failure state before the new request, so a successful
                // refresh can show the list again.
                hideEmptyAndFailed();
                mPresenter.getChapterInfo(SUBJECT_MATH, SHOW_ALL);
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.homework_wrongbook_select_chapter_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * Called by the presenter with the server's list. The adapter, layout manager and RecyclerView
     * wiring are created only on the first call; later calls just swap the rows with replaceData.
     */
    @Override
    public void getChapterInfo(List<SelectChapterApi.Entity.ChapterAndCounts> chapterAndCounts) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mLlEmptyView.setVisibility(View.GONE);
        mChapterAndCounts = chapterAndCounts;
        if (mAdapter == null) {
            mAdapter = new SelectChapterQuickAdpter(this, R.layout.homework_item_select_chapetr);
            mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.replaceData(chapterAndCounts);

        // The listener is set again on every call and indexes the list passed to this call. That
        // is the same list just given to the adapter, so tapped positions line up with the shown
        // rows.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the list for reload on return, then opens the detail screen as
                // chapter-type homework with the tapped chapter's id.
                mIsNeedRefresh = true;
                ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                        .withInt("WORK_TYPE", WorkType.WORK_CHAPTER.ordinal())
                        .withString("WORK_CHAPTER_ID", chapterAndCounts.get(position).chapterId)
                        .navigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsNeedRefresh) {
            // Reset before reloading so only one refresh happens per return from a chapter.
            mIsNeedRefresh = false;
            hideEmptyAndFailed();
            initData();
        }
    }

    /**
     * Used both for an unsuccessful response and for a request error. It ends the refresh
     * animation, hides the list and shows the empty view with the network error text.
     */
    @Override
    public void showEmpty() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setVisibility(View.GONE);
        mLlEmptyView.setVisibility(View.VISIBLE);
        mIvNoData.setImageResource(R.drawable.default_empty_content);
        mTvNoData.setText(R.string.homework_network_error);
    }
}
