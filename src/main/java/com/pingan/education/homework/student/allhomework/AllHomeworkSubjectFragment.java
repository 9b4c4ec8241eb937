/*
 * Shows one subject's homework for a student: a header with weekly correct-count, correct-rate and
 * rank figures, a month selector, and a paged RecyclerView with pull-to-refresh and load-more.
 * AllHomeworkSubjectPresenter, created in onLazyInitView, is asked for data and answers through
 * the view callbacks refreshData, appendData, updateHeadData, updateMonth and the pick and error
 * methods. Month, status and subject choices are kept in fields and pushed to the presenter with
 * initListParams followed by init. Taps open report or detail screens through ARouter. Timers and
 * event subscriptions gathered in mDisposableEvent are cleared in onDestroy, and a screen change
 * rebuilds the views and refills them from cached fields.
 */
package com.pingan.education.homework.student.allhomework;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.log.ELog;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.allhomework.adapter.AllHomeworkQuickAdapter;
import com.pingan.education.homework.student.data.api.GetHomeworkListReport;
import com.pingan.education.homework.student.data.api.GetHomeworkWeekReport;
import com.pingan.education.homework.student.data.api.GetSubjectListApi;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshNewWorkEvent;
import com.pingan.education.homework.student.main.homework.common.HomeworkUtil;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.homework.student.widget.AllHomeworkMonthSelectPop;
import com.pingan.education.homework.student.widget.AllHomeworkQuestionPop;
import com.pingan.education.homework.student.widget.AllHomeworkScorePickDialog;
import com.pingan.education.homework.student.widget.AllHomeworkStatusSelectPop;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the month pop's listener, so onMonthSelect and onMonthSelectDismiss are called by
 * AllHomeworkMonthSelectPop once initPop registers this fragment.
 */
public class AllHomeworkSubjectFragment extends BaseFragment implements AllHomeworkContract.View,
        AllHomeworkMonthSelectPop.IAllHomeworkMonthSelect {

    private static final String TAG = "AllHomeWorkSubjectFragment";


    /**
     * Delay in milliseconds between creating a pop and showing it, used by both initPop and
     * showQueryPop.
     */
    private static final int VIEW_BINDER_TIME = 200;
    /**
     * Delay in milliseconds before the refresh footer switches to its no-more-data state in
     * showNoMore.
     */
    private static final int TIME_NO_DATA = 1500;
    /**
     * Rows per request; a page shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;


    @BindView(R2.id.rcv_work_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    private View mHeaderView;
    RelativeLayout mRl_month;
    ImageView mIvMonthIcon;
    ImageView mIvQuestionIcon;
    TextView mTvHomeworkCountCorrect;
    TextView mTvHomeworkCountTotal;
    TextView mTvCorrectPercent;
    TextView mTvRank;
    TextView mTvCorrectPercentUnit;
    TextView mTvMonth;
    TextView mTvRankUnit;
    private AllHomeworkMonthSelectPop mAllHomeworkMonthSelectPop;

    private LinearLayoutManager mLinearLayoutManager;

    protected AllHomeworkQuickAdapter mAdapter;
    /**
     * Stays null until the first list arrives; recoverState reads null as nothing loaded and shows
     * the no-network view instead of the list.
     */
    private List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> mDataList;
    @BindView(R2.id.vs_no_network)
    ViewStub mVsNoNetwork;
    /**
     * View inflated from mVsNoNetwork on first use; nulled on screen change so the stub in the
     * rebuilt layout is inflated again.
     */
    private View mSubStreeNoNet;

    private View mFooterEmptyView;
    /**
     * Holds navigation, event and no-more-timer subscriptions so onDestroy can clear them all at
     * once.
     */
    private CompositeDisposable mDisposableEvent = new CompositeDisposable();
    private Animation mMonthSelectOpenAnim, mMonthSelectCloseAnim;
    /**
     * Tracks whether the month pop should be open; read by recoverState to reopen it after a
     * screen change.
     */
    private boolean mMonthPopOpen;
    /**
     * 15 is also the value onDestroy writes back to AllHomeworkStatusSelectPop.mStatusSelect, so
     * both start and end on the same status.
     */
    private int mHomeworkStatus = 15;
    /**
     * Empty until updateMonth or onMonthSelect sets a month label; the month row ignores taps
     * while it is empty.
     */
    private String mSelectedTime;

    private AllHomeworkQuestionPop mHomeworkQuestionPop;

    /**
     * First visible adapter position saved before a screen change and restored once by
     * recoverState, then reset to 0.
     */
    private int mScrollPosition;
    /**
     * Both stay 0 until onMonthSelect runs, and are passed as 0 when status or subject changes
     * first.
     */
    private int mMonth,mYear;
    /**
     * Id and data position of the last tapped row; the refresh event and the score callbacks use
     * them to update that single row.
     */
    private String mHomeworkId;
    private int mPosition;

    private List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> mListStatus = new ArrayList<>();

    private List<GetSubjectListApi.Entity.listSubjectEntity> subjects = new ArrayList<>();
    /**
     * Returns the month data cached by updateMonth, which is null until the presenter has called
     * it.
     */
    public GetHomeworkListReport.Entity getCurrentTime() {
        return mEntity;
    }

    public List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> getStatus(){
        return mListStatus ;
    }

    public List<GetSubjectListApi.Entity.listSubjectEntity> getSubjectList(){
        return subjects;
    }

    /**
     * Month data handed to each new AllHomeworkMonthSelectPop so the pop can build its month
     * choices.
     */
    private GetHomeworkListReport.Entity mEntity;
    private AllHomeworkSubjectPresenter mListPresenter;

    /**
     * Shared by initPop and showQueryPop, so it holds whichever pop timer was started last.
     */
    private Disposable mDisposable;

    /**
     * Pending no-more-data timer, disposed by refreshData when a full page arrives so an old timer
     * cannot mark the new list as finished.
     */
    private Disposable mNoMoreDisposable;

    /**
     * Subject requested by onLazyInitView, the refresh listener and the retry on the no-network
     * view until onSubjectSelect changes it.
     */
    public int mCurSubjectId = 2;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_allhomework_subject_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SE_homework.reportE020501 is called on every view creation, before the views are built.
        SE_homework.reportE020501();
        initView();
    }

    @Override
    protected int getLayoutScreenChanged(boolean isLandscape) {
        return getContentViewId();
    }

    @Override
    protected void onScreenChanged(boolean isLandscape) {
        super.onScreenChanged(isLandscape);
        // Saved before initView replaces the layout manager, since the new one starts at the top.
        mScrollPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
        mSubStreeNoNet = null;
        // initView builds a new adapter and listeners, then recoverState refills them from cached
        // fields; the order matters because recoverState writes into the new views.
        initView();
        recoverState();
    }


    @Override
    public int pageSize() {
        return PAGE_SIZE;
    }

    /**
     * Uses the adapter's item count, which here includes the header view. Example: header plus 10
     * rows gives 11, and 11 / 10 = 1, so load-more asks for page 2; with header plus 20 rows, 21 /
     * 10 = 2 and page 3 is asked for.
     */
    private int currentPage() {
        return mAdapter.getItemCount() == 0 ? 1 : mAdapter.getItemCount() / pageSize();
    }


    /**
     * After the detail screen posts a RefreshNewWorkEvent, reloads only the row recorded in
     * mHomeworkId and mPosition; the presenter fills mDataList and then calls updateSingeItemData.
     */
    private void registerEvent() {
        EventManager.getInstance().subscribeRefreshNewWorkEvent(new Consumer<RefreshNewWorkEvent>() {
            @Override
            public void accept(RefreshNewWorkEvent refreshNewWorkEvent) throws Exception {
                showLoading();
                mListPresenter.getSingleItemData(mHomeworkId, mDataList, mPosition);
            }
        }).addToCompositeDisposable(mDisposableEvent);
    }

    private void initView() {
        initHeaderView();
        // A new adapter is built on every call, so the header is added again below and list data
        // must be refilled by refreshData.
        mAdapter = new AllHomeworkQuickAdapter(R.layout.homework_allhomework_recycle_item, mActivity);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mDataList directly; when rows are redrawn later the header
                // count is added back to reach the adapter position.
                GetHomeworkListReport.Entity.HomeworkListRespBean.Item item = mDataList.get(position);
                String homeworkType = item.getHomeworkStatus();
                // Recorded before navigating so the refresh event on return can target this row.
                mHomeworkId = item.getHomeworkId();
                mPosition = position;
                Postcard homeworkreport = ARouter.getInstance().build("/student_homework/homework/HomeworkReportActivity");
                // Status "2" and "3" open the report screen with homeworkId; "1" and "4" open the
                // detail screen; any other status does nothing.
                if ("2".equals(homeworkType)) {
                    SE_homework.reportE020510(String.valueOf(mHomeworkId));
                    homeworkreport
                            .withString("homeworkId", item.getHomeworkId())
                            .navigation();
                }
                if ("3".equals(homeworkType)) {
                    SE_homework.reportE020509(String.valueOf(mHomeworkId));
                    homeworkreport
                            .withString("homeworkId", item.getHomeworkId())
                            .navigation();
                }
                Postcard postcard = ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity");
                if ("1".equals(homeworkType)) {
                    SE_homework.reportE020505(String.valueOf(mHomeworkId));
                    postcard
                            .withInt("WORK_TYPE", WorkType.WORK_NEW.ordinal())
                            .withString("WORK_ID", String.valueOf(mHomeworkId));
                    // The navigation subscription is kept in mDisposableEvent so onDestroy can
                    // cancel it.
                    mDisposableEvent.add(CommonUtils.navigation(postcard));
                }
                if ("4".equals(homeworkType)) {
                    SE_homework.reportE020507(String.valueOf(mHomeworkId));
                    postcard
                            .withInt("WORK_TYPE", WorkType.WORK_NEW.ordinal())
                            .withString("WORK_ID", String.valueOf(mHomeworkId));
                    mDisposableEvent.add(CommonUtils.navigation(postcard));
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPosition = position;
                GetHomeworkListReport.Entity.HomeworkListRespBean.Item item = mDataList.get(position);
                if (view.getId() == R.id.iv_action) {
                    // Point status "2" starts a score pick; the presenter answers with pickSuc or
                    // pickFail, which end the loading view shown here.
                    if ("2".equals(item.getPointStatus())) {
                        SE_homework.reportE020511(String.valueOf(item.getHomeworkId()));
                        showLoading();
                        mListPresenter.pickScore(item.getHomeworkSubmitId(), item.getHomeworkExperienceScore());
                    } else {
                        String homeworkType = item.getHomeworkStatus();
                        // For other point states the action button opens the detail screen, but
                        // only for status "1" or "4".
                        if ("1".equals(homeworkType) || "4".equals(homeworkType)) {
                            mHomeworkId = item.getHomeworkId();
                            Postcard postcard = ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                                    .withInt("WORK_TYPE", WorkType.WORK_NEW.ordinal())
                                    .withString("WORK_ID", String.valueOf(mHomeworkId));
                            mDisposableEvent.add(CommonUtils.navigation(postcard));
                            if ("1".equals(homeworkType)) {
                                SE_homework.reportE020506(String.valueOf(mHomeworkId));
                            } else if ("4".equals(homeworkType)) {
                                SE_homework.reportE020508(String.valueOf(mHomeworkId));
                            }
                        }
                    }
                }
            }
        });

        AllHomeworkSpacesItemDecoration itemDecoration = new AllHomeworkSpacesItemDecoration((int) getResources().getDimension(R.dimen.homework_allhomework_recycle_item_margin));
        mRecyclerView.addItemDecoration(itemDecoration);

        mLinearLayoutManager = new LinearLayoutManager(mActivity);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Fixed size is set because item changes do not alter the RecyclerView's own bounds.
        mRecyclerView.setHasFixedSize(true);

        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down reloads page 1 and the header figures; the list result arrives
                // through refreshData.
                SE_homework.reportE020504();
                mListPresenter.getDataByPage(1, pageSize());
                mListPresenter.getHeadData(mCurSubjectId);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                SE_homework.reportE020503();
                Log.i("HomeworkDebug", "onLoadMore: count:");
                // Next page is derived from how many items are already shown, so its result must
                // go through appendData.
                mListPresenter.getDataByPage(currentPage() + 1, pageSize());
            }
        });

        mMonthSelectOpenAnim = AnimationUtils.loadAnimation(mActivity, R.anim.homework_allhomework_month_icon_in_anim);
        mMonthSelectCloseAnim = AnimationUtils.loadAnimation(mActivity, R.anim.homework_allhomework_month_icon_out_anim);

        // The header becomes adapter position 0, which the scroll listener and the header offsets
        // elsewhere depend on.
        mAdapter.addHeaderView(mHeaderView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Position 0 is the header, so any value above 0 means the header's month row
                    // has scrolled off and the host's own month view is shown instead.
                    int firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (mActivity instanceof AllHomeworkInterface) {
                        if (firstItem > 0) {
                            ((AllHomeworkInterface) mActivity).showMonthView();
                        } else {
                            ((AllHomeworkInterface) mActivity).hideMonthView();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Built lazily by showEmptyView; the button sets RESULT_OK and closes the host activity.
     */
    private void initFooterEmptyView() {
        mFooterEmptyView = View.inflate(mActivity, R.layout.homework_allhomework_no_content, null);
        Button btnXercise = mFooterEmptyView.findViewById(R.id.btn_exercise);
        btnXercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        });
    }

    private void initHeaderView() {

        mHeaderView = View.inflate(mActivity, R.layout.homework_allhomework_subject_recyler_header_item, null);

        mTvMonth = mHeaderView.findViewById(R.id.tv_month);
        mIvMonthIcon = mHeaderView.findViewById(R.id.iv_month_icon);
        mTvHomeworkCountCorrect = mHeaderView.findViewById(R.id.tv_homework_count_correct);
        mTvHomeworkCountTotal = mHeaderView.findViewById(R.id.tv_homework_count_total);
        mTvCorrectPercent = mHeaderView.findViewById(R.id.tv_correct_percent);
        mTvRank = mHeaderView.findViewById(R.id.tv_rank);
        mTvCorrectPercentUnit = mHeaderView.findViewById(R.id.tv_correct_percent_unit);
        mTvRankUnit = mHeaderView.findViewById(R.id.tv_rank_unit);

        mRl_month = mHeaderView.findViewById(R.id.rl_month);

        mRl_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a month label exists, so the pop is never opened before month
                // data has been set.
                if(TextUtils.isEmpty(mSelectedTime)){
                    return;
                }
                // The flag is flipped before initPop so it picks the matching open or close icon
                // animation.
                mMonthPopOpen = !mMonthPopOpen;
                initPop(false);

            }
        });

        mIvQuestionIcon = mHeaderView.findViewById(R.id.iv_question_mark);
        mIvQuestionIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SE_homework.reportE020512();
                showQueryPop();
            }
        });

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The presenter exists only from here on; every listener and callback that calls
        // mListPresenter relies on this having run first.
        mListPresenter = new AllHomeworkSubjectPresenter(this);
        mListPresenter.getSubjectList();
        mListPresenter.getHeadData(mCurSubjectId);
        // init starts the list load, whose first page comes back through refreshData.
        mListPresenter.init();
        registerEvent();
    }

    public void updateHeadView(int curSubjectId) {
        mListPresenter.getHeadData(curSubjectId);
    }

    private void recoverState() {
        // Reapplies the cached header figures, or placeholders when none were received, to the
        // freshly inflated header.
        if (headEntity == null) {
            updateHeadFail();
        } else {
            updateHeadData(headEntity);
        }

        if (!TextUtils.isEmpty(mSelectedTime)) {
            mTvMonth.setText(mSelectedTime);
            if (mActivity instanceof AllHomeworkInterface) {
                ((AllHomeworkInterface) mActivity).setMonthText(mSelectedTime);
            }
        }
        if (mMonthPopOpen) {
            // Reopens the month pop with recover set, since the old pop belonged to the replaced
            // views.
            initPop(true);
        }
        //恢复recycleview滚动位置
        if (mScrollPosition != 0) {
            mLinearLayoutManager.scrollToPosition(mScrollPosition);
            mScrollPosition = 0;
        }
        if (mDataList == null) {
            showNetworkErrorView();
        } else {
            // Refills the new adapter with the rows held before the screen change.
            refreshData(mDataList);
        }

        if(mAllHomeworkScorePickDialog != null && mAllHomeworkScorePickDialog.isAdded()){
            // An open score dialog survives the rebuild and is only asked to lay out again.
            mAllHomeworkScorePickDialog.requestViewLayout();
        }
    }

    /**
     * Handles load-more pages. Rows are added to both mDataList and the adapter; an empty or short
     * page schedules the no-more footer. Example: 7 rows with a page size of 10 are appended and
     * the footer switches to no more data after 1500 ms.
     */
    @Override
    public void appendData(List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> data) {
        ELog.i("HomeworkDebug", "appendData: ");
        // Returns early when the bound views are gone, which keeps late presenter results from
        // touching released views.
        if(mRefreshLayout == null || mRecyclerView == null)
            return;

        // Undoes what showNetworkErrorView hides, so a successful load always brings the list
        // back.
        mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(true);
        if(mRecyclerView != null && mRecyclerView.getVisibility() == View.GONE){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mSubStreeNoNet != null) {
            mSubStreeNoNet.setVisibility(View.GONE);
        }
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (data != null) {
            mDataList.addAll(data);
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // An empty page adds nothing but still ends loading through showNoMore.
        if (data == null || data.size() == 0) {
            showNoMore();
        } else {
            if (data.size() < pageSize()) {
                mAdapter.addData(data);
                showNoMore();
            } else {
                mAdapter.addData(data);
            }
        }
    }

    /**
     * Handles page 1: replaces mDataList with the new list and the adapter's rows with it. An
     * empty list shows the empty footer; a short list shows the no-more state; a full page clears
     * any old footer and re-enables loading more.
     */
    @Override
    public void refreshData(List<GetHomeworkListReport.Entity.HomeworkListRespBean.Item> data) {

        if(mRefreshLayout == null || mRecyclerView == null)
            return;

        mRefreshLayout.getLayout().setVisibility(View.VISIBLE);
        mRefreshLayout.setEnableLoadMore(true);

        if(mRecyclerView.getVisibility() != View.VISIBLE)
            mRecyclerView.setVisibility(View.VISIBLE);

        if (mSubStreeNoNet != null) {
            mSubStreeNoNet.setVisibility(View.GONE);
        }
        mDataList = data;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // No rows at all switches to the empty footer instead of an empty list.
        if (data == null || data.size() == 0) {
            showEmptyView();
        } else {
            if (data.size() < pageSize()) {
                mAdapter.removeAllFooterView();
                mAdapter.replaceData(data);
                showNoMore();
            } else {
                // Cancels a pending no-more timer from an earlier short page, which would
                // otherwise fire on this full list.
                if (mNoMoreDisposable != null) {
                    mNoMoreDisposable.dispose();
                }
                if (isLoadMoreEnable()) {
                    // Resets the footer's no-more state so the next pull-up loads again.
                    mRefreshLayout.setNoMoreData(false);
                    mRefreshLayout.setEnableLoadMore(true);
                }
                // Removes the empty-state footer that showEmptyView may have added.
                mAdapter.removeAllFooterView();
                mAdapter.replaceData(data);
            }
        }
    }

    /**
     * Calls finishLoadMoreWithNoMoreData after TIME_NO_DATA on the main thread; the timer is kept
     * in mNoMoreDisposable so refreshData can cancel it, and in mDisposableEvent for onDestroy.
     */
    private void showNoMore() {
        mNoMoreDisposable = Flowable.timer(TIME_NO_DATA, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            });
        mDisposableEvent.add(mNoMoreDisposable);
    }


    @Override
    public void showNetworkErrorView() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // A count of 1 means only the header is present, so the whole list is swapped for the
        // no-network view; with rows shown, only a toast is given and the rows stay.
        if (mAdapter.getItemCount() == 1) {
            mRefreshLayout.getLayout().setVisibility(View.GONE);
            if (mSubStreeNoNet == null) {
                mSubStreeNoNet = mVsNoNetwork.inflate();
            } else {
                mSubStreeNoNet.setVisibility(View.VISIBLE);
            }
            // Tapping the no-network view retries both the header figures and the list for the
            // current subject.
            mSubStreeNoNet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListPresenter.getHeadData(mCurSubjectId);
                    mListPresenter.init();
                }
            });
        } else {
            toastMessage(mActivity.getString(R.string.homework_list_network_error));
        }
    }

    @Override
    public void pullListFailed(String code, String msg) {

    }


    /**
     * Clears the adapter's list directly, then adds the empty footer only when no footer exists
     * yet, so repeated calls never stack it; notifyDataSetChanged redraws the cleared list.
     */
    public void showEmptyView() {
        mAdapter.getData().clear();
        if (mFooterEmptyView == null) {
            initFooterEmptyView();
        }
        if (mRefreshLayout != null) {
            // Load-more is turned off because there is no page after an empty one; refreshData
            // turns it back on.
            mRefreshLayout.setEnableLoadMore(false);
        }
        if (mAdapter.getFooterLayoutCount() == 0) {
            mAdapter.addFooterView(mFooterEmptyView);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListPresenter != null) {
            mListPresenter.destroy();
        }
        if (mAllHomeworkMonthSelectPop != null) {
            mAllHomeworkMonthSelectPop.dismiss();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mDisposableEvent != null) {
            // clear disposes every held subscription, including navigation, event and no-more
            // timers.
            mDisposableEvent.clear();
        }
        //销毁时恢复到全部作业状态
        AllHomeworkStatusSelectPop.mStatusSelect = 15;
        GlideImageLoader.onDestroy(mActivity);
    }

    /**
     * Returns true here; a subclass returning false keeps refreshData from resetting the no-more
     * state on a full page.
     */
    protected boolean isLoadMoreEnable() {
        return true;
    }

    /**
     * Toggles the month pop. The icon animation follows mMonthPopOpen; an open pop is dismissed
     * and the method returns, otherwise a new pop is built with the recover flag and cached
     * mEntity, then shown after VIEW_BINDER_TIME.
     */
    private void initPop(boolean recover) {
        mIvMonthIcon.clearAnimation();
        mIvMonthIcon.startAnimation(mMonthPopOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
        if (mAllHomeworkMonthSelectPop != null && mAllHomeworkMonthSelectPop.isShowing()) {
            mAllHomeworkMonthSelectPop.dismiss();
            return;
        }
        mAllHomeworkMonthSelectPop = new AllHomeworkMonthSelectPop(mActivity,recover,mEntity);

        // The delay gives the views time to be laid out before showAsDropDown anchors the pop to
        // mTvMonth.
        mDisposable = Flowable.timer(VIEW_BINDER_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mAllHomeworkMonthSelectPop.setFocusable(true);
                        int xOff = getResources().getDimensionPixelSize(R.dimen.homework_allhomework_pop_x_offset);
                        mAllHomeworkMonthSelectPop.showAsDropDown(mTvMonth, -xOff, 0);
                        mAllHomeworkMonthSelectPop.setOnAllWorkMonthSelectListener(AllHomeworkSubjectFragment.this);
                        // Set inside the timer so a reopen after a screen change also ends with
                        // the flag true.
                        mMonthPopOpen = true;
                    }
                });

    }

    /**
     * Toggles the question pop the same way: a tap while it is showing dismisses it, otherwise a
     * new pop is shown below the icon after VIEW_BINDER_TIME.
     */
    private void showQueryPop() {
        if (mHomeworkQuestionPop != null && mHomeworkQuestionPop.isShowing()) {
            mHomeworkQuestionPop.dismiss();
            return;
        }
        mHomeworkQuestionPop = new AllHomeworkQuestionPop(mActivity);
        mDisposable = Flowable.timer(VIEW_BINDER_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mHomeworkQuestionPop.setFocusable(true);
                        int xOff = getResources().getDimensionPixelSize(R.dimen.homework_question_pop_offset);
                        mHomeworkQuestionPop.showAsDropDown(mIvQuestionIcon, -xOff, 0);
                    }
                });

    }

    @Override
    public void onMonthSelect(int month, int year) {
        SE_homework.reportE020502();
        mMonth = month;
        mYear = year;
        // The label uses year % 1000, so a four-digit year loses its first digit, with the month
        // as the second argument.
        mTvMonth.setText(getString(R.string.homework_allhomework_month_unit, year%1000, month));
        // The label is stored so recoverState and the host activity show the same text.
        mSelectedTime = mTvMonth.getText().toString();
        if (mActivity instanceof AllHomeworkInterface) {
            ((AllHomeworkInterface) mActivity).setMonthText(mSelectedTime);
        }
        // Every filter change passes all four filters, then init reloads from page 1.
        mListPresenter.initListParams(month,year, mHomeworkStatus, mCurSubjectId);
        mListPresenter.init();
    }

    /**
     * Keeps the current month, year and subject and reloads with the new status.
     */
    public void onStatusSelect(int status) {
        mHomeworkStatus = status;
        mListPresenter.initListParams(mMonth,mYear, mHomeworkStatus, mCurSubjectId);
        mListPresenter.init();
    }

    /**
     * Keeps the current month, year and status and reloads for the new subject; the header figures
     * are updated separately by updateHeadView.
     */
    public void onSubjectSelect(int subjectId) {
        mCurSubjectId = subjectId;
        mListPresenter.initListParams(mMonth,mYear, mHomeworkStatus, mCurSubjectId);
        mListPresenter.init();
    }

    @Override
    public void onMonthSelectDismiss() {
        // Since the flag is false here, the close animation is always the one played.
        mMonthPopOpen = false;
        if (mIvMonthIcon != null) {
            mIvMonthIcon.clearAnimation();
            mIvMonthIcon.startAnimation(mMonthPopOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
        }
    }

    private GetHomeworkWeekReport.Entity headEntity;

    @Override
    public void updateHeadData(GetHomeworkWeekReport.Entity entity) {
        // Cached so recoverState can refill a rebuilt header. entity must not be null, as its
        // getters are called right away.
        headEntity = entity;
        String homeworkCountCorrect = entity.getWeekCorrectTotal();
        String homeworkCountTotal = entity.getWeekQuestionTotal();
        String emptyData = mActivity.getResources().getString(R.string.homework_allhomework_head_empty);
        // A count is shown when either value exists, a missing one falling back to the
        // placeholder. Example: correct "8" and total "10" show as "8" and "/10"; both null shows
        // the placeholder and hides the total.
        if (homeworkCountCorrect != null || homeworkCountTotal != null) {
            mTvHomeworkCountTotal.setVisibility(View.VISIBLE);
            mTvHomeworkCountCorrect.setText(homeworkCountCorrect == null ? emptyData : homeworkCountCorrect);
            mTvHomeworkCountTotal.setText(homeworkCountTotal == null ? emptyData : "/" + homeworkCountTotal);
        } else {
            mTvHomeworkCountCorrect.setText(emptyData);
            mTvHomeworkCountTotal.setVisibility(View.GONE);
        }

        String correctPercent = entity.getWeekCorrectRate();
        // Without a rate the percent unit is hidden, so the placeholder is not followed by a unit.
        if (correctPercent == null) {
            mTvCorrectPercent.setText(emptyData);
            mTvCorrectPercentUnit.setVisibility(View.GONE);
        } else {
            mTvCorrectPercentUnit.setVisibility(View.VISIBLE);
            String percentUnit = mActivity.getString(R.string.homework_hundred_symbol);
            mTvCorrectPercentUnit.setText(percentUnit);
            mTvCorrectPercent.setText(correctPercent);
        }


        String rank = entity.getWeekCorrectRateRanking();
        // The rank unit is hidden the same way when no rank was sent.
        if (rank == null) {
            mTvRank.setText(emptyData);
            mTvRankUnit.setVisibility(View.GONE);
        } else {
            mTvRankUnit.setVisibility(View.VISIBLE);
            String mTvRankUni = mActivity.getString(R.string.homework_allhomework_rank_unit);
            mTvRankUnit.setText(mTvRankUni);
            mTvRank.setText(rank);
        }
    }

    @Override
    public void updateHeadFail() {
        // Puts the placeholder in all three figures and hides the total and both units, matching
        // the all-null case of updateHeadData.
        String emptyData = mActivity.getResources().getString(R.string.homework_allhomework_head_empty);
        mTvHomeworkCountCorrect.setText(emptyData);
        mTvCorrectPercent.setText(emptyData);
        mTvRank.setText(emptyData);
        mTvHomeworkCountTotal.setVisibility(View.GONE);
        mTvCorrectPercentUnit.setVisibility(View.GONE);
        mTvRankUnit.setVisibility(View.GONE);
    }

    /**
     * 初始化月份时间
     */
    @Override
    public void updateMonth(GetHomeworkListReport.Entity entity) {
        //缓存月份数据以供使用
        mEntity = entity;
        // The displayed month comes from the timestamp held by HttpDataSource; monthDate[0] is
        // used as the month and monthDate[1] as the year, in the same label format as
        // onMonthSelect.
        String timeStamp = HttpDataSource.getInstance().getTimeStamp();
        int[] monthDate = HomeworkUtil.getMonthAndYear(mActivity,timeStamp);
        // When no date can be derived the label and mSelectedTime stay unset, so the month row
        // keeps ignoring taps.
        if (monthDate != null) {
            mTvMonth.setText(getString(R.string.homework_allhomework_month_unit,monthDate[1]%1000,monthDate[0]));
            mSelectedTime = mTvMonth.getText().toString();
            if (mActivity instanceof AllHomeworkInterface) {
                ((AllHomeworkInterface) mActivity).setMonthText(mSelectedTime);
            }
        }
    }


    @Override
    public void pickSuc(String homeworkExperienceScore) {
        hideLoading();
        // Marks the row with point status "3" locally so it no longer counts as pickable; the
        // header count is added to reach the adapter position.
        mDataList.get(mPosition).setPointStatus("3");
        int headerSize = mAdapter.getHeaderLayoutCount();
        mAdapter.notifyItemChanged(mPosition + headerSize);
        mAllHomeworkScorePickDialog = new AllHomeworkScorePickDialog();
        mAllHomeworkScorePickDialog.setScore(homeworkExperienceScore);
        // Casts the host to AllHomeworkActivity, so this fragment must be hosted by that activity
        // to show the dialog.
        FragmentTransaction ft = ((AllHomeworkActivity) mActivity).getSupportFragmentManager().beginTransaction();
        // The dialog is kept in mAllHomeworkScorePickDialog so recoverState can ask it to relayout
        // after a screen change.
        mAllHomeworkScorePickDialog.show(ft);
    }

    @Override
    public void pickFail() {
        hideLoading();
        toastMessage(mActivity.getString(R.string.homework_allhomework_score_pick_failed));
    }

    @Override
    public void updateSingeItemData() {
        hideLoading();
        // The presenter has already updated the row inside mDataList; only the adapter row, offset
        // by the header, is redrawn.
        int headerSize = mAdapter.getHeaderLayoutCount();
        mAdapter.notifyItemChanged(mPosition + headerSize);
    }

    @Override
    public void updateStatusList(List<GetHomeworkListReport.Entity.MonthHomeworkStatRespsBean> list) {
        // Copies the current status into the status pop's static selection before storing the list
        // that getStatus returns.
        AllHomeworkStatusSelectPop.mStatusSelect = mHomeworkStatus;
        mListStatus = list;
    }

    @Override
    public void getSubjectList(GetSubjectListApi.Entity entity) {
        // Replaces the list returned by getSubjectList(); entity must not be null.
        subjects = entity.listSubject;

    }

    private AllHomeworkScorePickDialog mAllHomeworkScorePickDialog;

    @Override
    public void toastMessage(String message, int duration) {
        hideLoading();
        toastMessage(message);
    }
}
