/*
 * Shows a student's past previews as one grid page per subject tab, with a leading "all" tab,
 * pull-to-refresh and paging. The activity asks PreviewHistoryPresenter for the subject list and
 * the first page. It builds one RecycleHelper and HistoryAdapter per subject and routes each page
 * result of the focused tab into that tab's adapter. The tab bar and the pager keep each other in step
 * through their listeners, and each GetHistorySubject.Entity holds its tab's page, more-data,
 * empty and filter state. A preview-finish event sets status 3 on the last tapped card in every
 * tab that holds it.
 */
package com.pingan.education.student.preclass.history;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.R2;
import com.pingan.education.student.preclass.data.event.PreviewEventManager;
import com.pingan.education.student.preclass.data.event.PreviewFinishEvent;
import com.pingan.education.student.preclass.data.remote.api.GetHistorySubject;
import com.pingan.education.student.preclass.data.remote.entity.HistorySubject;
import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.student.preclass.history.adapter.HistoryAdapter;
import com.pingan.education.student.preclass.preview.helper.RecycleHelper;
import com.pingan.education.student.preclass.widget.CustomPagerView;
import com.pingan.education.student.preclass.widget.SubjectTabBar;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.activity.BaseRefreshActivity;
import com.pingan.education.ui.refresh.BaseRefreshProvider;
import com.pingan.education.ui.refresh.RefreshProvider;
import com.pingan.education.user.UserCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other screens open it by path string rather than by
 * class.
 */
@Route(name = "", path = "/student_preclass/history/PreviewHistoryActivity")
public class PreviewHistoryActivity extends BaseRefreshActivity implements PreviewHistoryContract.View {

    private static final String TAG = PreviewHistoryActivity.class.getSimpleName();

    @BindView(R2.id.rl_content)
    RelativeLayout mContentLayout;

    @BindView(R2.id.tb_subject)
    SubjectTabBar mSubjectTabBar;

    @BindView(R2.id.tv_unfinished)
    TextView mUnFinishedButton;

    @BindView(R2.id.cpv_content)
    CustomPagerView mContentPagerView;

    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private PreviewHistoryContract.Presenter mPresenter;
    /**
     * One helper per tab, index-aligned with subjects and the tab bar; onHistorySubject fills it
     * only while it is empty.
     */
    private List<RecycleHelper> mHelperList = new ArrayList<>();
    /**
     * Null until the first subject response arrives; after that, index 0 is the synthetic "all"
     * entity whenever the server list was non-empty.
     */
    private List<GetHistorySubject.Entity> subjects;
    /**
     * Returned by the refresh provider's pageSize(), so every load-more asks for 18 cards.
     */
    private final static int PREVIEW_HISTORY_PAGE_SIZE = 18;
    /**
     * Read once when the activity is constructed and passed to every SE_preclass report.
     */
    private String mStudentId = "" + UserCenter.getUserInfo().getPersonId();
    /**
     * Last tapped card and its adapter position in the focused tab; the finish-event handler uses
     * both to update that card.
     */
    private PreviewItem mClickItem;
    private int mCurPosition;
    /**
     * Holds the preview-finish subscription so that onDestroy can clear it.
     */
    private CompositeDisposable mDisposableEvent = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
        SE_preclass.reportC050401(mStudentId);
    }

    @Override
    protected void initRefreshLayout() {
        // 设置下拉刷新/上拉加载显示动画
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // This assigns a static field, so the new "no more data" text applies to every
        // ClassicsFooter created afterwards, not only to this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.student_preclass_tip_good_student);
        ClassicsFooter refreshFooter = new ClassicsFooter(this);
        mRefreshLayout.setRefreshFooter(refreshFooter);
        //使能刷新
        mRefreshLayout.setEnableRefresh(mRefreshProvider.isRefreshEnable());
        mRefreshLayout.setEnableLoadMore(mRefreshProvider.isLoadMoreEnable());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_preclass_preview_history_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whenever the content layout is GONE on resume, both the subject list and the first "all"
        // page are requested again.
        if (mContentLayout.getVisibility() == View.GONE) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and the event subscription cleared before super.onDestroy, so
        // no finish event reaches a destroyed view.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        //解除订阅
        if (mDisposableEvent != null) {
            mDisposableEvent.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SE_preclass.reportC050402(mStudentId);
    }

    @Override
    protected void onScreenChanged(boolean isLandscape) {
        // 判断屏幕方向,显示背景图
        setBackground(isLandscape ? R.drawable.student_preclass_bg_land : R.drawable.student_preclass_bg_portrait);
        // Each tab gets a new GridLayoutManager with the column count for the new orientation.
        for (RecycleHelper helper : mHelperList) {
            final GridLayoutManager layoutManager = getLayoutManager(helper.getAdapter(), isLandscape);
            helper.refreshLayout(layoutManager);
        }
    }

    private void initialize() {
        // initPresenter must run first because initData calls through mPresenter.
        initPresenter();
        initData();
        attachListener();
    }

    private void initPresenter() {
        mPresenter = new PreviewHistoryPresenter(this);
        mPresenter.init();
    }

    private void initData() {
        // Both requests start together; the page uses the empty subject id of the "all" tab and
        // lands only while that tab is focused, or before the subject list has arrived.
        mPresenter.fetchHistorySubject(GetHistorySubject.Entity.FILTER_ALL);
        mPresenter.fetchHistoryData("", GetHistorySubject.Entity.FILTER_ALL, 1);
    }


    @OnClick(R2.id.tv_unfinished)
    public void onUnFinishedData() {
        // getFocusEntity never returns null; with no subjects loaded it hands back a fresh entity,
        // so this toggle does not persist between clicks.
        final GetHistorySubject.Entity entity = getFocusEntity();
        if (entity == null) {
            return;
        }
        // 上报打点
        if (entity.unFinished) {
            SE_preclass.reportC050403(mStudentId, entity.subjectId);
        }
        entity.unFinished = !entity.unFinished;
        mUnFinishedButton.setSelected(entity.unFinished);
        // Any filter change restarts the focused subject at page 1, which replaces its list.
        mPresenter.fetchHistoryData(entity.subjectId, entity.getFilterStr(), 1);
    }

    private void attachListener() {

        // A tab click only moves the pager; the pager's callback then syncs the tab bar, so
        // per-tab state is restored in one place, onSwitchPage.
        mSubjectTabBar.setOnTabListener(new SubjectTabBar.OnTabListener() {
            @Override
            public void onTabClick(int position) {
                mContentPagerView.switchPage(position);
            }
        });

        mContentPagerView.setOnPagerListener(new CustomPagerView.OnPagerListener() {
            @Override
            public void onSwitchPage(int position) {
                mSubjectTabBar.switchTab(position);
                final int focusIndex = mSubjectTabBar.getFocusIndex();
                // This assumes subjects is loaded; the pager has pages only after
                // updateEmptyContent has built them from subjects.
                final GetHistorySubject.Entity entity = subjects.get(focusIndex);
                mUnFinishedButton.setSelected(entity.unFinished);

                // Restores this tab's page counter and more-data flag, so load-more continues
                // where this tab left off.
                mRefreshProvider.setCurrentPage(entity.currentPage);
                boolean isNoMore = !entity.hasMore;
                mRefreshLayout.setNoMoreData(isNoMore);
                if (entity.isEmpty) {
                    showEmpty();
                } else {
                    hideEmpty();
                }
                // 上报打点
                SE_preclass.reportC050404(mStudentId, entity.subjectId);
                //首次进入则拉取数据
                if (!entity.hasFetched) {
                    mPresenter.fetchHistoryData(entity.subjectId, entity.getFilterStr(), 1);
                    entity.hasFetched = true;
                }
            }
        });

        // Tapping the default empty or error view refetches the subject list if it is missing,
        // then reloads page 1 of the focused tab.
        getMyDefaultView().getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isEmpty(subjects)) {
                    mPresenter.fetchHistorySubject(GetHistorySubject.Entity.FILTER_ALL);
                }
                final GetHistorySubject.Entity entity = getFocusEntity();
                if (entity != null) {
                    mPresenter.fetchHistoryData(entity.subjectId, entity.getFilterStr(), 1);
                }
            }
        });
        //订阅预习完成事件
        PreviewEventManager.getInstance()
                .subscribePreviewFinishEvent(new Consumer<PreviewFinishEvent>() {
                    @Override
                    public void accept(PreviewFinishEvent previewFinishEvent) throws Exception {
                        //从预习详情页面返回的事件不为空
                        if (mClickItem != null && previewFinishEvent != null) {
                            //当前预习卡片的id与返回的预习id相同
                            if (mClickItem.getStudentPreviewId().equals(previewFinishEvent.preview_id)) {
                                //预习卡片上次的状态不是已完成
                                if (!mClickItem.isFinished()) {
                                    // Only a card that was not yet finished is changed, and the
                                    // focused adapter is refreshed at the stored position.
                                    mClickItem.setStatus(PreviewItem.STATUS_FINISHED);
                                    //刷新item
                                    getFocusAdapter().notifyItemChanged(mCurPosition);
                                    //刷新其他tab里的item
                                    updateCardOnOtherTab(mClickItem);
                                }
                            }
                        }
                    }
                }).addToCompositeDisposable(mDisposableEvent);
    }

    private void attachListener(final HistoryAdapter adapter) {
        // Stores the tapped card and position before opening the detail screen by route with
        // preview_id; the result comes back through the preview-finish event.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                PreviewItem item = (PreviewItem) baseQuickAdapter.getItem(position);
                mClickItem = item;
                mCurPosition = position;

                // 上报打点
                SE_preclass.reportC050405(mStudentId, item.studentPreviewId);

                ARouter.getInstance().build("/student_preclass/detail/PreviewDetailActivity")
                        .withString("preview_id", item.getStudentPreviewId()).navigation();
            }
        });
    }


    /**
     * 刷新其他Tab里的item
     */
    private void updateCardOnOtherTab(PreviewItem previewItem) {
        // Matching uses List.indexOf, so it depends on PreviewItem.equals; the focused tab is
        // skipped because the event handler has already updated it.
        int focusIndex = mSubjectTabBar.getFocusIndex();
        for (int i = 0; i < mHelperList.size(); i++) {
            if (i != focusIndex) {
                RecycleHelper helper = mHelperList.get(i);
                HistoryAdapter adapter = (HistoryAdapter) helper.getAdapter();
                //查看该tab里的数据里是否有需要刷新的item
                int index = adapter.getData().indexOf(previewItem);
                if (index >= 0) {
                    adapter.getData().get(index).setStatus(PreviewItem.STATUS_FINISHED);
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Hides the tab bar when there are no names; otherwise the names follow the order of data.
     */
    private void updateTabBar(List<GetHistorySubject.Entity> data) {
        final String[] subjects = mPresenter.getTabNames(data);
        if (ObjectUtils.isEmpty(subjects)) {
            mSubjectTabBar.setVisibility(View.GONE);
        } else {
            mSubjectTabBar.setTabNames(subjects);
            mSubjectTabBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one page per subject, backed by the empty list of a new HistorySubject, so tab
     * switches and incoming pages always find an adapter before that tab's data arrives.
     */
    public void updateEmptyContent() {
        final List<View> views = new ArrayList<>();
        // mocked data for create mHelperList
        // 防止切换时崩溃
        for (int i = 0; i < subjects.size(); i++) {
            HistorySubject subject = new HistorySubject();
            List<PreviewItem> list = subject.getList();
            final HistoryAdapter adapter = new HistoryAdapter(R.layout.student_preclass_preview_card_recycle_item, list);
            attachListener(adapter);
            RecycleHelper helper = new RecycleHelper(this, adapter);
            mHelperList.add(helper);
            helper.setMargins(14, 12, 14, 0);
            helper.setLayoutManager(
                    getLayoutManager(adapter, isLandscape()));
            views.add(helper.initView());
        }
        // Pages are handed to the pager in the same order as subjects, which keeps pager, tab bar
        // and mHelperList indices aligned.
        mContentPagerView.refresh(views);
    }

    @Override
    public void onHistorySubject(List<GetHistorySubject.Entity> data) {
        // Keeps the presenter's list itself and prepends to it, so later index lookups see the
        // "all" entity at 0.
        subjects = data;
        if (ObjectUtils.isEmpty(data)) {
            mUnFinishedButton.setVisibility(View.GONE);

        } else {
            mUnFinishedButton.setVisibility(View.VISIBLE);
            // Example: a server list of [math, english] becomes [all, math, english], giving three
            // tabs and three helpers.
            subjects.add(0, getAllEntity());
        }
        updateTabBar(subjects);
        // 防止切换时崩溃
        if (ObjectUtils.isEmpty(mHelperList)) {
            updateEmptyContent();
        }
    }

    @Override
    public void onSubjectData(HistorySubject data, String subjectId, int pageNo) {
        // A page for a tab that has lost the focus while it was loading is dropped.
        if (!ObjectUtils.isEmpty(subjects) && !subjectId.equals(getFocusEntity().subjectId)) {
            finishLoad();
            return;
        }
        final List<PreviewItem> list = data.getList();
        // Page 1 clears the empty state and replaces the focused list; every later page is
        // appended to it.
        if (pageNo == 1) {
            hideEmpty();
            refreshData(list);
        } else {
            appendData(list);
        }
    }

    @Override
    public RefreshProvider getRefreshProvider() {
        return new BaseRefreshProvider() {
            @Override
            public RefreshLayout getRefreshLayout() {
                return mSmartRefreshLayout;
            }

            @Override
            public void onLoad(int pageNum, int pageSize) {
                // With subjects still missing, getFocusEntity returns a fresh entity, so a page
                // request with that entity's default fields goes out alongside the subject
                // refetch.
                if (ObjectUtils.isEmpty(subjects)) {
                    mPresenter.fetchHistorySubject(GetHistorySubject.Entity.FILTER_ALL);
                }
                final GetHistorySubject.Entity entity = getFocusEntity();
                if (entity == null) {
                    return;
                }
                // The page number is stored on the focused entity so that onSwitchPage can restore
                // it for this tab.
                entity.currentPage = pageNum;
                mPresenter.fetchHistoryData(entity.subjectId, entity.getFilterStr(), pageNum);
            }

            @Override
            public void addData(List list) {
                // Both addData and replaceData write to the focused tab's adapter and do nothing
                // while no helper exists for that index.
                final HistoryAdapter adapter = getFocusAdapter();
                if (adapter != null) {
                    adapter.addData(list);
                }

            }

            @Override
            public void replaceData(List list) {
                final HistoryAdapter adapter = getFocusAdapter();
                if (adapter != null) {
                    adapter.replaceData(list);
                }
            }

            @Override
            public int pageSize() {
                return PREVIEW_HISTORY_PAGE_SIZE;
            }
        };
    }

    /**
     * The column count comes from two integer resources, one for landscape and one for portrait.
     */
    private GridLayoutManager getLayoutManager(RecyclerView.Adapter adapter, boolean isLandscape) {
        final int spanCount;
        final int columnLandscape = getResources().getInteger(R.integer.student_preclass_preview_landscape_column);
        final int columnPortrait = getResources().getInteger(R.integer.student_preclass_preview_portrait_column);
        if (isLandscape) {
            spanCount = columnLandscape;
        } else {
            spanCount = columnPortrait;
        }
        return new GridLayoutManager(this, spanCount);
    }

    /**
     * An empty subjectId makes the presenter request all subjects, the same id that initData uses
     * for the first page.
     */
    private GetHistorySubject.Entity getAllEntity() {
        GetHistorySubject.Entity allEntity = new GetHistorySubject.Entity();
        allEntity.subjectId = "";
        allEntity.subjectName = getString(R.string.student_preclass_preview_all);
        allEntity.hasFetched = true;    //这里全部需要写成true ， 否则全部在获取一次
        return allEntity;
    }

    /**
     * Never returns null: with no subjects it returns a new entity, so callers' writes land on a
     * throwaway object.
     */
    private GetHistorySubject.Entity getFocusEntity() {
        final int focusIndex = mSubjectTabBar.getFocusIndex();
        if (ObjectUtils.isEmpty(subjects)) {
            return new GetHistorySubject.Entity();  // create mock data
        }
        final GetHistorySubject.Entity entity = subjects.get(focusIndex);
        return entity;
    }

    /**
     * Returns null when the focused index is beyond the helpers, for example before
     * updateEmptyContent has run.
     */
    private HistoryAdapter getFocusAdapter() {
        final int index = mSubjectTabBar.getFocusIndex();
        if (index >= mHelperList.size()) {
            return null;
        }
        final RecycleHelper helper = mHelperList.get(index);
        final HistoryAdapter adapter = (HistoryAdapter) helper.getAdapter();
        return adapter;
    }

    @Override
    public void showNoMore() {
        // Records the more-data flag on the focused entity, and onSwitchPage restores it through
        // setNoMoreData.
        super.showNoMore();
        if (ObjectUtils.isEmpty(subjects)) {
            return;
        }
        final GetHistorySubject.Entity entity = getFocusEntity();
        entity.hasMore = false;
    }

    @Override
    public void showHasMore() {
        super.showHasMore();
        if (ObjectUtils.isEmpty(subjects)) {
            return;
        }
        final GetHistorySubject.Entity entity = getFocusEntity();
        entity.hasMore = true;
    }

    @Override
    public void showEmpty() {
        // The empty flag is stored per tab so that onSwitchPage can show or hide the empty view;
        // finishLoad ends any pending refresh or load first.
        final GetHistorySubject.Entity entity = getFocusEntity();
        entity.isEmpty = true;
        finishLoad();
        super.showEmpty();
    }

    public void hideEmpty() {
        final GetHistorySubject.Entity entity = getFocusEntity();
        entity.isEmpty = false;
        hideEmptyAndFailed();
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // The default button reloads page 1 of the focused tab, or of "all" before subjects exist.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isEmpty(subjects)) {
                    mPresenter.fetchHistoryData("", GetHistorySubject.Entity.FILTER_ALL, 1);
                    return;
                }
                final GetHistorySubject.Entity entity = getFocusEntity();
                mPresenter.fetchHistoryData(entity.subjectId, entity.getFilterStr(), 1);
            }
        };
    }
}
