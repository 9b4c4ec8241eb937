/*
 * Shows one child's after-class homework as a list of cards that can be filtered by status,
 * subject and time range, and routes each card's actions to other screens. HomeworkPresenter loads
 * the data and reports back through the HomeworkContract.View callbacks implemented here:
 * updateCard, showEmpty, updateCardFail, showNoPastData, showNoMoreData and setCurrentSelectTime.
 * The presenter must be built in initPresenter and given the status, subject and child through
 * setData before any refresh, and it is built again only when the activity is created. The screen
 * runs in one of three time modes held in dataType. Only mode 3 pages month by month: pull-down
 * loads the next month and pull-up loads the previous one.
 */
package com.pingan.education.parent.surpervise.homework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.parent.R;
import com.pingan.education.parent.R2;
import com.pingan.education.parent.SE_Parent;
import com.pingan.education.parent.answercard.AnswerCardActivity;
import com.pingan.education.parent.child.data.SwitchChildManager;
import com.pingan.education.parent.data.HomeWorkBean;
import com.pingan.education.parent.data.api.GetSubjectList;
import com.pingan.education.parent.share.ShareActivity;
import com.pingan.education.parent.surpervise.homework.adapter.HomeworkAdapter;
import com.pingan.education.parent.utils.LogicUtils;
import com.pingan.education.parent.utils.NetworkEmptyViewProvider;
import com.pingan.education.parent.utils.ShowPwForUserStateCtl;
import com.pingan.education.parent.widget.HomeworkReminderDialog;
import com.pingan.education.parent.widget.HomeworkStatusPop;
import com.pingan.education.parent.widget.ModuleEmptyView;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.emptyview.EmptyView;
import com.pingan.education.user.UserCenter;
import com.pingan.education.utils.IsNullUtils;
import com.pingan.education.utils.RxClickUtils;
import com.pingan.education.widget.MonthSelectPopupWindow;
import com.pingan.education.widget.wheelpicker.bean.ParentRelationEnum;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/module/supervise/homework/", name = "课后作业页面")
public class HomeworkActivity extends BaseActivity implements HomeworkContract.View, HomeworkAdapter.IHomeworkPager, RxClickUtils.OnViewClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * These are the Intent extra keys passed to AnswerCardActivity and ShareActivity when a card
     * action is taken.
     */
    public static final String END_TIME = "end_time";
    public static final String OVERDUE = "overDue";
    public static final String HOMEWORK_ID = "homeworkId";
    public static final String HOMEWORK_NAME = "homeworkName";
    public static final String HOMEWORK_TYPE = "3";//课后作业是3
    public static final String TIME_DEFAULT = "-1";
    public static final String POSITION = "position";
    /**
     * onActivityResult reloads the list only when this request code comes back with RESULT_OK.
     */
    public static final int CODE_ANSWERCARD = 100;
    /**
     * Only 1 and 2 pick fixed ranges. Any other value, including 0 when the route omits it, falls
     * into month mode, and initPresenter then rewrites it to DATE_MONTH.
     */
    @Autowired(name = "dataType")
    int dataType;
    /**
     * hasNew matters only in month mode, where it preselects status index 1 instead of index 0.
     */
    @Autowired(name = "hasNew")
    boolean hasNew;
    @BindView(R2.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R2.id.mFlBack)
    FrameLayout mFlBack;
    @BindView(R2.id.llHomeworkStatus)
    LinearLayout llHomeworkStatus;
    @BindView(R2.id.ivHomeworkStatus)
    ImageView ivHomeworkStatus;
    @BindView(R2.id.rlHomeworkType)
    RelativeLayout rlHomeworkType;
    @BindView(R2.id.mRvHomework)
    RecyclerView mRvHomework;
    @BindView(R2.id.tvTimeType)
    TextView tvTimeType;
    @BindView(R2.id.mIvCalendar)
    ImageView mIvCalendar;
    @BindView(R2.id.tvCompleteStatus)
    TextView tvCompleteStatus;
    @BindView(R2.id.ivHomeworkSubject)
    ImageView ivHomeworkSubject;
    @BindView(R2.id.llHomeworkSubject)
    LinearLayout llHomeworkSubject;
    @BindView(R2.id.tvSubject)
    TextView tvSubject;
    @BindView(R2.id.tvType)
    TextView tvType;
    /**
     * updateSubject fills this list. Both filter pops refuse to open while it is null or empty.
     */
    List<GetSubjectList.SubjectRespList> mSubjectList;//科目列表
    private List<String> typeList;
    /**
     * These are chained so the values run 1, 2, 3. They are compared with dataType and passed to
     * setTimeType.
     */
    private final int DATE_SEVEN = 1;
    private final int DATE_THIRTY = DATE_SEVEN + 1;
    private final int DATE_MONTH = DATE_THIRTY + 1;
    /**
     * Holds the calendar click subscription and is also handed to the adapter. onDestroy clears
     * it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    private HomeworkPresenter mPresenter;
    private ShowPwForUserStateCtl showPwForUserStateCtl;
    private final int POP_STATUS = 0;
    private final int POP_SUBJECT = 1;
    /**
     * Remembers the picked index of each pop, so that reopening a pop highlights the current
     * choice.
     */
    private int mTypePosition;
    private int mSubjectPosition;
    /**
     * Says which pop is open, either POP_STATUS or POP_SUBJECT. The single listener shared by both
     * pops reads it when a choice is made.
     */
    private int selectPop;
    /**
     * Holds the status filter as the index in typeList converted to a string. "0" is the first
     * entry.
     */
    private String mStatus = "0";
    /**
     * This subject id is sent to the presenter until the user picks a subject from mSubjectList.
     */
    private String mSubjectId = "999";
    private HomeworkStatusPop mHomeworkStatusPop;
    private String mChildId;
    // 作业列表适配器
    private HomeworkAdapter mHomeworkPagerAdapter;
    // 时间选择器
    private MonthSelectPopupWindow monthSelectPopupWindow;
    /**
     * Millisecond timestamp of the month shown in month mode. It starts as now and is the base for
     * loading the next or previous month.
     */
    private long currentSelectedTime;
    // 跳转Item位置
    @Autowired(name = "position")
    int mPosition;
    // 通知栏推送作业ID
    @Autowired(name = "homeworkId")
    String mPushHomeworkId;
    // 通知栏推送作业截至日期
    @Autowired(name = "deadline")
    String mPushDeadline;
    // 作业数据
    private List<HomeWorkBean.HomeworkTab> mHomeworkTabList;
    private ModuleEmptyView moduleEmptyView;
    private ModuleEmptyView moduleNetWorkErroView;
    /**
     * Set by updateCardFail and consumed by getMyDefaultView, so the network-error view is
     * returned once for each failure.
     */
    private boolean netWorkError;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The calendar click subscription is registered before initialize loads any data.
        initListener();
        initialize();
    }

    private void initialize() {
        mChildId = SwitchChildManager.getInstance().getSuperviseChildId();
        // The position of each entry in this array is the status code used in mStatus and in the
        // pop callbacks.
        typeList = Arrays.asList(getResources().getStringArray(R.array.homework_status_selector));
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // Load-more starts off. The month branch below, or updateRefreshStatus after a load, turns
        // it on for month mode.
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        initRefreshLayout();

        currentSelectedTime = System.currentTimeMillis();
        if (dataType == DATE_SEVEN) {
            tvTimeType.setText(getString(R.string.homework_the_week));
        } else if (dataType == DATE_THIRTY) {
            tvTimeType.setText(getString(R.string.homework_the_month));
        } else {
            // In month mode the status label is set here. For example, hasNew true shows
            // typeList.get(1) and sends status "1".
            if (hasNew){
                mStatus = "1";
                tvType.setText(typeList.get(1));
                mTypePosition = 1;
            }else{
                mStatus = "0";
                tvType.setText(typeList.get(0));
            }
            tvTimeType.setText(getString(R.string.homework_current_month));
            // 按月显示时启用上拉加载组件
            resetRefreshLayout();
        }
        // The presenter is built only after mStatus has been decided above, because setData reads
        // it.
        initPresenter();
        // 显示当前用户状态，监听用户状态改变
        if (showPwForUserStateCtl == null) {
            showPwForUserStateCtl = new ShowPwForUserStateCtl(this, mFlBack);
        }
        showPwForUserStateCtl.show();
    }

    private void initRefreshLayout() {
        // A single listener serves both gestures and branches on dataType. It relies on
        // initPresenter having already normalised an unknown dataType to DATE_MONTH.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // 分页时初始化的是dataType，需要判断是否分页时上拉刷新
                if (dataType == DATE_MONTH) {
                    // In month mode, pull-up steps back one month from currentSelectedTime.
                    mPresenter.getLastMonthHomework(currentSelectedTime);
                    hideEmptyAndFailed();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (dataType == DATE_MONTH) {
                    // In month mode, pull-down steps forward one month from currentSelectedTime.
                    // showNoMoreData disables it when no later month is available.
                    mPresenter.getNextMonthData(currentSelectedTime);
                } else {
                    // 初始化的是dataType，需要判断当前的dataType加载数据
                    mPresenter.refreshHomework();
                }
                hideEmptyAndFailed();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new HomeworkPresenter(this);
        mPresenter.init();
        // setData must come before refreshHomework, because the first load uses these filters.
        mPresenter.setData(mStatus, mSubjectId, mChildId);
        if (dataType == DATE_SEVEN) {
            mPresenter.setTimeType(DATE_SEVEN);
        } else if (dataType == DATE_THIRTY) {
            mPresenter.setTimeType(DATE_THIRTY);
        } else {
            // Normalising here lets later checks compare only against DATE_MONTH.
            dataType = DATE_MONTH;
            mPresenter.setTimeType(DATE_MONTH);
        }
        mPresenter.refreshHomework();
        // Subjects and month data are requested only when a child id is known. The list refresh
        // above runs in either case.
        if (!TextUtils.isEmpty(mChildId)) {
            mPresenter.getSubjectList(1, mChildId);
            mPresenter.getHomeWorkDataMonth();
        }
    }

    private void initListener() {
        // RxClickUtils routes taps on mIvCalendar to onRxViewClick.
        Disposable disposable = RxClickUtils.setRxClickListener(this, mIvCalendar);
        mDisposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @OnClick(R2.id.mFlBack)
    public void onBackClicked() {
        closeActivity();
    }

    @Override
    public void onRxViewClick(View view) {
        if (view == mIvCalendar) {
            // Every user action on this screen proceeds only when
            // LogicUtils.Companion.isGotoOperation() returns true.
            if (!LogicUtils.Companion.isGotoOperation()){
                return;
            }
            if (monthSelectPopupWindow == null) {
                monthSelectPopupWindow = new MonthSelectPopupWindow(this);
                // Picking a month always switches to month mode, even from the week or thirty-day
                // mode. Both gestures are re-enabled, the label is updated and that month is
                // loaded before the picker closes.
                monthSelectPopupWindow.setOnSelectedMonth((monthBean, position) -> {
                    resetRefreshLayout();
                    dataType = DATE_MONTH;
                    mPresenter.setTimeType(DATE_MONTH);
                    setCurrentSelectTime(monthBean.getTime());
                    mPresenter.getMonthData(monthBean.getTime());
                    monthSelectPopupWindow.dismiss();
                });
            }
            // The picker is reused, so it is given the current month before each show to keep its
            // highlight in step.
            monthSelectPopupWindow.setTime(currentSelectedTime);
            monthSelectPopupWindow.show();
            // Month data is fetched again only when the presenter reports that it has none.
            if (!mPresenter.homeworkMonthHasData()) {
                mPresenter.getHomeWorkDataMonth();
            }
        }
    }

    // 重置上拉刷新，显示加载更多功能
    private void resetRefreshLayout() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void updateCard(HomeWorkBean homeWorkBean) {
        // Any empty or error view is hidden first so that the list is visible again.
        hideEmptyAndFailed();
        // 更新刷新加载更多组件状态
        updateRefreshStatus();
        // 更新列表数据
        mHomeworkTabList = homeWorkBean.getHomeworkTabs();
        // 首页点击通知栏点击数据
        if (!IsNullUtils.isNull(mPushDeadline) && !IsNullUtils.isNull(mPushHomeworkId)) {
            // When the screen was opened from a notification with both id and deadline present,
            // mPosition becomes the index of the pushed homework. If the id is not found, the
            // routed position is kept.
            for (int i = 0; i < mHomeworkTabList.size(); i++) {
                if (mPushHomeworkId.equals(mHomeworkTabList.get(i).getHomeworkId())) {
                    mPosition = i;
                    break;
                }
            }
        }
        //更新提交情况
        tvCompleteStatus.setVisibility(View.VISIBLE);
        tvCompleteStatus.setText(getString(R.string.homework_complete_status, homeWorkBean.getHomeworkReceivedCount(), homeWorkBean.getHomeworkCompletedCount()));
        // The adapter and layout manager are created on the first result only. Later results just
        // swap the data with setNewData.
        if (mHomeworkPagerAdapter == null) {
            LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRvHomework.setLayoutManager(layout);
            mHomeworkPagerAdapter = new HomeworkAdapter(R.layout.homework_card, mHomeworkTabList, HomeworkActivity.this, mDisposables);
            mHomeworkPagerAdapter.setOnItemClickListener(this);
            mRvHomework.setAdapter(mHomeworkPagerAdapter);
        } else {
            mHomeworkPagerAdapter.setNewData(mHomeworkTabList);
        }
    }

    // 更新刷新加载更多组件状态
    private void updateRefreshStatus() {
        // Both spinners are stopped whichever gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Only month view enables load more; the week and thirty-day views allow pull-to-refresh
        // alone.
        if(dataType != DATE_MONTH){
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);
        }else{
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected String getEmptyDesc() {
        return getString(R.string.homework_no_plan);
    }

    @Override
    public void showEmpty() {
        // Clearing the adapter data keeps onItemClick from indexing cards that are no longer
        // shown.
        mHomeworkTabList = new ArrayList<HomeWorkBean.HomeworkTab>();
        if (mHomeworkPagerAdapter != null) {
            mHomeworkPagerAdapter.setNewData(mHomeworkTabList);
        }
        //更新提交情况
        tvCompleteStatus.setVisibility(View.VISIBLE);
        tvCompleteStatus.setText(getString(R.string.homework_complete_status, 0, 0));

        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Both gestures are turned off while the empty view shows. Recovery goes through
        // getDefaultBtnClick, through picking a filter or month, or through a later updateCard.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        super.showCustomView();
        mRvHomework.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyAndFailed() {
        super.hideEmptyAndFailed();
        // Reverses the GONE set in showEmpty.
        mRvHomework.setVisibility(View.VISIBLE);
        if (moduleEmptyView != null) {
            moduleEmptyView.hide();
        }
        if (moduleNetWorkErroView != null) {
            moduleNetWorkErroView.hide();
        }
    }


    @Override
    public void updateCardFail() {
        // The flag must be set before showEmpty, so that getMyDefaultView picks the network-error
        // view.
        netWorkError = true;
        showEmpty();
    }


    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // Retry button: hides the empty views and reloads with the current filters and time mode.
        return view -> {
            hideEmptyAndFailed();
            mPresenter.refreshHomework();
        };
    }

    @Override
    public EmptyView getMyDefaultView() {
        // Both views are created once and reused. The network-error view is wired to
        // getDefaultBtnClick.
        if (moduleEmptyView == null) {
            moduleEmptyView = new ModuleEmptyView(this);
        }
        moduleEmptyView.setEmptyImg(R.drawable.supervise_body_item_empty);
        moduleEmptyView.setEmptyInfoOneText(getEmptyDesc());
        if (moduleNetWorkErroView == null) {
            moduleNetWorkErroView = NetworkEmptyViewProvider.INSTANCE.getNetWorkErroView(this, getDefaultBtnClick());
        }
        // The flag is cleared as it is read, so the next call falls back to the plain empty view.
        if (netWorkError) {
            netWorkError = false;
            moduleNetWorkErroView.show();
            return moduleNetWorkErroView;
        }
        moduleEmptyView.show();
        return moduleEmptyView;
    }

    @Override
    public void superviseSuc() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        HomeworkReminderDialog homeworkReminderDialog = new HomeworkReminderDialog();
        // Shown after the presenter reports a successful supervise request.
        homeworkReminderDialog.setType(HomeworkReminderDialog.SURPERVISE);
        homeworkReminderDialog.show(fragmentTransaction);
    }

    @Override
    public void updateSubject(List<GetSubjectList.SubjectRespList> body) {
        mSubjectList = body;
    }

    @Override
    public void setCurrentSelectTime(long endTime) {
        currentSelectedTime = endTime;
        // Uses the default locale and time zone. For example, a timestamp in March of another year
        // or month shows as "3月". A timestamp in the current month shows the current-month string
        // instead.
        SimpleDateFormat sdf = new SimpleDateFormat("M月");
        String str;
        if (mPresenter.isSameMonth(System.currentTimeMillis(), currentSelectedTime)) {
            str = getString(R.string.homework_current_month);
        } else {
            str = sdf.format(currentSelectedTime);
        }
        tvTimeType.setText(str);
    }

    @Override
    public void showNoPastData() {
        // Stops the pull-up and disables it when no earlier month exists. updateRefreshStatus
        // turns it back on after the next successful month load.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
        toastMessage(getString(R.string.homework_no_past));
    }

    @Override
    public void showNoMoreData() {
        // Mirrors showNoPastData for pull-down when no later month exists.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableRefresh(false);
        toastMessage(getString(R.string.homework_no_more));
    }

    @Override
    public void onSuperviseClick(String homeworkName, String homeworkId) {
        SE_Parent.reportJ06003();
        if (LogicUtils.Companion.isGotoOperation()) {
            // The child's relation type goes through a string and back to an Integer, and is used
            // as an index to look up a relation name for the supervise request.
            String relationType = String.valueOf(UserCenter.getChildInfo(mChildId).getRelationType());
            String relatioinTypeName = ParentRelationEnum.getRelationNameByIndex(Integer.valueOf(relationType));
            mPresenter.supervise(relatioinTypeName, HOMEWORK_TYPE, homeworkName, homeworkId);
        }
    }

    @Override
    public void onAnswerClick(String endTime, String homeworkId, String overDue) {
        SE_Parent.reportJ06004();
        if (LogicUtils.Companion.isGotoOperation()) {
            Intent intent = new Intent(this, AnswerCardActivity.class);
            intent.putExtra(END_TIME, endTime);
            intent.putExtra(HOMEWORK_ID, homeworkId);
            intent.putExtra(OVERDUE, overDue);
            // The result comes back in onActivityResult under CODE_ANSWERCARD.
            startActivityForResult(intent, CODE_ANSWERCARD);
        }
    }

    @Override
    public void onReportClick(String homeworkId) {
        SE_Parent.reportJ06006();
        Bundle bundle = new Bundle();
        bundle.putString("homeworkId", homeworkId);
        // The homework id travels inside a Bundle under the route extra "bundle", not as a plain
        // extra.
        ARouter.getInstance()
                .build("/module/homeworkreport/")
                .withBundle("bundle", bundle)
                .navigation();
    }

    /**
     * 课后作业列表item点击事件:跳转分享页面或答题情况页
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (LogicUtils.Companion.isGotoOperation()) {
            // mHomeworkTabList is the list last given to the adapter, so the clicked position is
            // looked up there.
            int status = mHomeworkTabList.get(position).getStatus();
            // 当status=2或3说明是已提交，则进入答题情况页
            if (status == HomeworkAdapter.HOMEWORK_STATUS_APPROVALED || status == HomeworkAdapter.HOMEWORK_STATUS_WAIT_APPROVAL) {
                SE_Parent.reportJ06005();
                Bundle bundle = new Bundle();
                bundle.putString("homeworkId", mHomeworkTabList.get(position).getHomeworkId());
                ARouter.getInstance()
                        .build("/module/answersituationactivity/")
                        .withBundle("bundle", bundle)
                        .navigation();
            } else {
                // 未提交则进入分享页
                SE_Parent.reportJ06002();
                Intent intent = new Intent(this, ShareActivity.class);
                // ShareActivity receives the id and the name through the HOMEWORK_ID and
                // HOMEWORK_NAME keys.
                intent.putExtra(HOMEWORK_ID, mHomeworkTabList.get(position).getHomeworkId());
                intent.putExtra(HOMEWORK_NAME, mHomeworkTabList.get(position).getHomeworkName());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //答题卡返回,刷新列表
        if (requestCode == CODE_ANSWERCARD && resultCode == Activity.RESULT_OK) {
            // This reloads with the filters and time mode currently held by the presenter.
            mPresenter.refreshHomework();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void closeActivity() {
        // Both the back button and the back view finish with RESULT_OK, so the caller is told the
        // screen was closed normally.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        showPwForUserStateCtl.hide();
        // Clearing disposes the calendar click subscription and any subscriptions the adapter
        // added.
        mDisposables.clear();
    }

    @OnClick(R2.id.llHomeworkStatus)
    public void onTvTypeClicked() {
        SE_Parent.reportJ06001();
        if (LogicUtils.Companion.isGotoOperation()) {
            // selectPop must be set before showStatusPop, which reads it to choose the anchor and
            // entries.
            selectPop = POP_STATUS;
            showStatusPop();
        }
    }

    @OnClick(R2.id.llHomeworkSubject)
    public void onTvSubjectClicked() {
        if (LogicUtils.Companion.isGotoOperation()) {
            selectPop = POP_SUBJECT;
            showStatusPop();
        }
    }

    private void startAnim(View ivView, float from, float to) {
        // Rotates the arrow about its centre for 300 ms at a constant rate. Fill-after keeps it at
        // the end angle, so 0→180 on open and 180→0 on dismiss toggle its direction.
        Animation anim = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setInterpolator(new LinearInterpolator());
        ivView.startAnimation(anim);
    }

    // 显示选择Pop
    private void showStatusPop() {
        // Both pops wait for the subject list. When it is missing the list is requested and
        // nothing opens. updateSubject only stores the result, so the user has to tap again.
        if (mSubjectList == null || mSubjectList.size() == 0) {
            mPresenter.getSubjectList(1, mChildId);
            return;
        }
        View view = null;//展示pop的view
        List<String> selector = new ArrayList<>();
        int selectPosition = 0;
        if (selectPop == POP_STATUS) {
            view = ivHomeworkStatus;
            // The status pop reuses typeList directly, so a pop index equals a status code.
            selector = typeList;
            selectPosition = mTypePosition;
        } else if (selectPop == POP_SUBJECT) {
            // Subject names are copied in the same order as mSubjectList, so a pop index also
            // indexes mSubjectList in the callback.
            selector.clear();
            for (int i = 0; i < mSubjectList.size(); i++) {
                selector.add(mSubjectList.get(i).getSubjectName());
            }
            view = ivHomeworkSubject;
            selectPosition = mSubjectPosition;
        }
        createAndshowPop(view, selector, selectPosition);
    }

    private void createAndshowPop(View parent, List<String> selector, int selectPosition) {
        // One pop serves both filters. It is built once with a listener that reads selectPop when
        // a choice is made. Later calls only replace its entries and the selected index.
        if (mHomeworkStatusPop == null) {
            mHomeworkStatusPop = new HomeworkStatusPop(this, selector, selectPosition);
            mHomeworkStatusPop.setFocusable(true);
            mHomeworkStatusPop.setOnAllWorkMonthSelectListener(new HomeworkStatusPop.IAllHomeworkStatusSelect() {
                @Override
                public void onStatusSelect(int status) {
                    if (selectPop == POP_STATUS) {
                        mTypePosition = status;
                        tvType.setText(typeList.get(status));
                        // For example, picking index 2 shows typeList.get(2) and sends status "2".
                        mStatus = String.valueOf(status);
                        switch (status) {
                            case HomeworkAdapter.HOMEWORK_STATUS_WAIT_SUBMIT:
                                SE_Parent.reportJ0600102();
                                break;
                            case HomeworkAdapter.HOMEWORK_STATUS_WAIT_APPROVAL:
                                SE_Parent.reportJ0600103();
                                break;
                            case HomeworkAdapter.HOMEWORK_STATUS_APPROVALED:
                                SE_Parent.reportJ0600104();
                                break;
                            case HomeworkAdapter.HOMEWORK_STATUS_NEW:
                                SE_Parent.reportJ0600101();
                                break;
                            default:
                                break;
                        }
                    } else if (selectPop == POP_SUBJECT) {
                        mSubjectPosition = status;
                        tvSubject.setText(mSubjectList.get(status).getSubjectName());
                        mSubjectId = mSubjectList.get(status).getSubjectId();
                    }
                    // Any filter change resets the views and reloads both the list and the month
                    // data with the new filters.
                    hideEmptyAndFailed();
                    mPresenter.setData(mStatus, mSubjectId, mChildId);
                    mPresenter.refreshHomework();
                    mPresenter.getHomeWorkDataMonth();
                }

                @Override
                public void onStatusSelectDismiss() {
                    // pop消失区分状态pop和科目pop
                    View view = null;
                    if (selectPop == POP_STATUS) {
                        view = ivHomeworkStatus;
                    } else if (selectPop == POP_SUBJECT) {
                        view = ivHomeworkSubject;
                    }
                    // Rotates the arrow of whichever pop was open back to its resting angle.
                    startAnim(view, 180, 0);
                }
            });
        } else {
            mHomeworkStatusPop.setData(selector, selectPosition);
        }
        // A pop that is already showing is dismissed before being shown again at the new anchor.
        if (mHomeworkStatusPop != null && mHomeworkStatusPop.isShowing()) {
            mHomeworkStatusPop.dismiss();
        }
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // Aligns the pop's right edge 8dp past the anchor's right edge and places it 5dp below the
        // anchor. For example, an anchor at x=600 that is 40 wide with a 300-wide pop gives x =
        // 340 + dp2px(8).
        int x = location[0] + parent.getWidth() - mHomeworkStatusPop.getWidth() + DensityUtil.dp2px(8);
        int y = location[1] + parent.getHeight() + DensityUtil.dp2px(5);

        // The arrow turns to 180 as the pop opens. onStatusSelectDismiss turns it back.
        startAnim(parent, 0, 180);
        mHomeworkStatusPop.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
