/*
 * Shows the student's preview tasks as one paged grid per subject, with a tab bar kept in step
 * with the pager. On each resume the presenter fetches the subjects and, 800 ms later, a day count
 * for an encouragement dialog; the results come back through onPreviewData and onPreviewTip. Tab
 * index, pager page index and position in mHelperList all refer to the same subject. Tapping a
 * card opens its detail screen and remembers the card, so a later finish event for that id can
 * mark it done on every tab.
 */
package com.pingan.education.student.preclass.preview;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.R2;
import com.pingan.education.student.preclass.data.event.PreviewEventManager;
import com.pingan.education.student.preclass.data.event.PreviewFinishEvent;
import com.pingan.education.student.preclass.data.remote.entity.PreviewItem;
import com.pingan.education.student.preclass.data.remote.entity.PreviewSubject;
import com.pingan.education.student.preclass.preview.adapter.PreviewAdapter;
import com.pingan.education.student.preclass.preview.helper.RecycleHelper;
import com.pingan.education.student.preclass.widget.CustomPagerView;
import com.pingan.education.student.preclass.widget.SubjectTabBar;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.activity.BaseRefreshActivity;
import com.pingan.education.ui.dialog.EDialog;
import com.pingan.education.ui.refresh.BaseRefreshProvider;
import com.pingan.education.ui.refresh.RefreshProvider;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/student_preclass/preview/PreviewActivity/", name = "")
public class PreviewActivity extends BaseRefreshActivity implements PreviewContract.View {

    private static final String TAG = PreviewActivity.class.getSimpleName();
    private static final int PREVIEW_PAGE_SIZE = 18;

    @BindView(R2.id.rl_content)
    RelativeLayout mContentLayout;
    @BindView(R2.id.titlebar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tb_subject)
    SubjectTabBar mSubjectTabBar;
    @BindView(R2.id.cpv_content)
    CustomPagerView mContentPagerView;
    @BindView(R2.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Bound to the report button: logs the event with the current user's person id, then opens the
     * battle report screen.
     */
    @OnClick(R2.id.rl_report)
    public void onPreviewReport(){
        SE_preclass.reportC0506(UserCenter.getUserInfo().getPersonId());
        ARouter.getInstance().build("/student_preclass/battle/BattleReportActivity")
                .navigation();
    }

    private PreviewContract.Presenter mPresenter;

    /**
     * One helper per subject, in the order of the subject list, so index i here is tab i and pager
     * page i; only addContent adds to it, and replaceContent clears it when the subject count changes.
     */
    private List<RecycleHelper> mHelperList = new ArrayList<>();

    /**
     * Carries only the delayed tip request from initData, which onDestroy removes.
     */
    private Handler mHandler = new Handler();
    /**
     * Latest subject list set by updateTabBar; getFocusSubject and the page-switch report index
     * into it by tab position.
     */
    private List<PreviewSubject> subjects;
    /**
     * Card last tapped and its adapter position, kept so a matching PreviewFinishEvent can update
     * that row directly.
     */
    private PreviewItem mClickItem;
    private int mCurPosition;

    /**
     * Holds the finish-event subscription; cleared in onDestroy so the callback no longer reaches
     * this activity.
     */
    private CompositeDisposable mDisposableEvent = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    protected void initRefreshLayout() {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // This is a static field, so the text applies to every ClassicsFooter in the process, not
        // only to this screen.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.student_preclass_tip_good_student);
        ClassicsFooter refreshFooter = new ClassicsFooter(this);
        mRefreshLayout.setRefreshFooter(refreshFooter);
        mRefreshLayout.setEnableRefresh(mRefreshProvider.isRefreshEnable());
        mRefreshLayout.setEnableLoadMore(mRefreshProvider.isLoadMoreEnable());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.student_preclass_preview_activity;
    }

    @Override
    public RefreshProvider getRefreshProvider() {
        return new BaseRefreshProvider() {

            @Override
            public RefreshLayout getRefreshLayout() {
                return mSmartRefreshLayout;
            }

            // Load-more ignores page and size: it fetches the whole focused subject again by id
            // without a dialog, and does nothing while no subjects are known.
            @Override
            public void onLoad(int page, int size) {
                PreviewSubject subject = getFocusSubject();
                if (subject != null) {
                    mPresenter.fetchPreviewDataWithoutDialog(subject.subjectId);
                }
            }

            // addData and replaceData behave the same way: the first delivery builds the pages,
            // later ones swap items into the existing pages, or rebuild them if the count changed.
            @Override
            public void addData(List data) {
                if (mHelperList.size() <= 0) {
                    addContent(data);
                } else {
                    replaceContent(data);
                }
            }

            @Override
            public void replaceData(List data) {
                if (mHelperList.size() <= 0) {
                    addContent(data);
                } else {
                    replaceContent(data);
                }
            }

            @Override
            public int pageSize() {
                return PREVIEW_PAGE_SIZE;
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the detail or history screen refetches the
        // data and schedules the tip again.
        initData();
        //上报
        SE_preclass.reportC0501(UserCenter.getUserInfo().getPersonId());
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tip request first, so it cannot call the presenter after destroy().
        mHandler.removeCallbacksAndMessages(null);
        if(mPresenter != null){
            mPresenter.destroy();
        }

        if (mDisposableEvent != null) {
            mDisposableEvent.clear();
        }

        super.onDestroy();
    }

    @Override
    protected void onScreenChanged(boolean landscape) {
        setBackground(landscape ? R.drawable.student_preclass_bg_land : R.drawable.student_preclass_bg_portrait);

        // Each page needs a new layout manager because getLayoutManager reads a different column
        // count for each orientation.
        for (RecycleHelper helper : mHelperList) {
            helper.refreshLayout(getLayoutManager(helper.getAdapter(), landscape));
        }
    }

    private void initialize() {
        initPresenter();
        attachListener();
    }

    private void initPresenter() {
        mPresenter = new PreviewPresenter(this);
        mPresenter.init();
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.fetchPreviewData("");

            // The tip fetch runs 800 ms after the data fetch; if the activity is destroyed first,
            // onDestroy removes it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.fetchPreviewTip();
                }
            }, 800);
        }
    }

    private void attachListener() {
        mTitleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报
                SE_preclass.reportC0504(UserCenter.getUserInfo().getPersonId());

                ARouter.getInstance().build("/student_preclass/history/PreviewHistoryActivity").navigation();
            }
        });
        mSubjectTabBar.setOnTabListener(new SubjectTabBar.OnTabListener() {
            @Override
            public void onTabClick(int index) {
                mContentPagerView.switchPage(index);
            }
        });
        // Page swipes move the tab bar, while tab clicks move the pager; the report is skipped
        // until subjects have been loaded.
        mContentPagerView.setOnPagerListener(new CustomPagerView.OnPagerListener() {
            @Override
            public void onSwitchPage(int index) {
                if (!ObjectUtils.isEmpty(subjects) && index < subjects.size()){
                    SE_preclass.reportC0503(UserCenter.getUserInfo().getPersonId(), subjects.get(index).subjectId);
                }
                mSubjectTabBar.switchTab(index);
            }
        });

        PreviewEventManager.getInstance().subscribePreviewFinishEvent(new Consumer<PreviewFinishEvent>() {
            @Override
            public void accept(PreviewFinishEvent previewFinishEvent) throws Exception {
                // Acts only when the event's preview_id matches the last tapped card and that card
                // is not yet finished, so repeated events for the same card change nothing after
                // the first.
                if (mClickItem != null && previewFinishEvent != null && mClickItem.getStudentPreviewId().equals(previewFinishEvent.preview_id) && !mClickItem.isFinished()) {
                    // The same status value is written in refreshOtherTabCard, so the card stays
                    // consistent across tabs.
                    mClickItem.setStatus(PreviewItem.STATUS_FINISHED);
                    getFocusAdapter().notifyItemChanged(mCurPosition);
                    refreshOtherTabCard(mClickItem);
                }
            }
        }).addToCompositeDisposable(mDisposableEvent);
    }

    /**
     * A card may appear on several tabs. Each non-focused page is searched with indexOf, so the
     * match relies on PreviewItem's equals, and a page without the card is left alone.
     */
    private void refreshOtherTabCard(PreviewItem previewItem) {
        int focusIndex = mSubjectTabBar.getFocusIndex();
        for (int i = 0; i < mHelperList.size(); i++) {
            if (i == focusIndex) {
                continue;
            }

            RecycleHelper recycleHelper = mHelperList.get(i);
            PreviewAdapter adapter = (PreviewAdapter)recycleHelper.getAdapter();
            int index = adapter.getData().indexOf(previewItem);
            if(index >= 0){
                PreviewItem item = (PreviewItem) adapter.getData().get(index);
                item.setStatus(PreviewItem.STATUS_FINISHED);
                adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Each click records the item and its position before navigating; the finish-event handler
     * reads both later.
     */
    private void attachListener(PreviewAdapter adapter) {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PreviewItem previewItem = (PreviewItem) adapter.getItem(position);
                mClickItem = previewItem;
                mCurPosition = position;

                //上报
                SE_preclass.reportC0502(UserCenter.getUserInfo().getPersonId(), previewItem.getStudentPreviewId());

                ARouter.getInstance().build("/student_preclass/detail/PreviewDetailActivity")
                        .withString("preview_id",
                                previewItem.getStudentPreviewId())
                        .navigation();
            }
        });
    }

    /**
     * orientation is true for landscape. The span count comes from an integer resource for each
     * orientation; view type 1 takes the full row and every other type takes one column. With 3
     * landscape columns, for example, a type-1 item fills a row alone while three type-2 items
     * share the next row.
     */
    private GridLayoutManager getLayoutManager(final RecyclerView.Adapter adapter, boolean orientation) {
        int landscapeSpan = getResources().getInteger(R.integer.student_preclass_preview_landscape_column);
        int portraitSpan = getResources().getInteger(R.integer.student_preclass_preview_portrait_column);
        final int spanSize = orientation ? landscapeSpan : portraitSpan;

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanSize);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);

                switch (type) {
                    case PreviewItem.TYPE_DAY:
                        return spanSize;
                    case PreviewItem.TYPE_CARD:
                        return 1;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    //==============================================================================================
    @Override
    public void onPreviewTip(int days) {
        // A non-positive day count only logs; no dialog is shown and no date is recorded.
        if (days <= 0) {
            ELog.d(TAG, "*******************Preview days:" + days);
            return;
        }

        if (mPresenter.isTipShowToday()) {
            return;
        }
        // Recorded before the dialog is built, so the presenter's check sees it on the next resume
        // however this dialog is closed.
        mPresenter.recordPreviewTipDate();

        /*
         * 设置内容格式
         * */
        Spanned content = Html.fromHtml(
                getString(R.string.student_preclass_preview_days_tip_1)
                        + "<big><big><big><font color='#3CA9FF'>" + days + "</font></big></big></big>"
                        + getString(R.string.student_preclass_preview_days_tip_2));

        EDialog.Builder builder = new EDialog.Builder(this)
                .style(EDialog.Style.ENCOURAGE)
                .content(content)
                .positiveText(getString(R.string.student_preclass_iknow));
        builder.build().show();
    }

    @Override
    public void onPreviewData(List<PreviewSubject> data) {
        hideEmptyAndFailed();
        updateTabBar(data);

        // An empty list hides the content area, but refreshData still receives it.
        mContentLayout.setVisibility(ObjectUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
        refreshData(data);
    }

    /**
     * Stores the list for getFocusSubject and hides the tab bar when the presenter returns no
     * names.
     */
    private void updateTabBar(List<PreviewSubject> data) {
        subjects = data;
        String[] tabNames = mPresenter.getTabNames(data);
        if (ObjectUtils.isEmpty(tabNames)) {
            mSubjectTabBar.setVisibility(View.GONE);
        } else {
            mSubjectTabBar.setTabNames(tabNames);
            mSubjectTabBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one page per subject and hands all the views to the pager in a single refresh call.
     * Each helper is added to mHelperList before its view is built, so list order equals subject
     * order.
     */
    private void addContent(List<PreviewSubject> data) {
        List<View> viewList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            PreviewSubject subject = data.get(i);
            List<PreviewItem> items = mPresenter.getItemList(subject);

            PreviewAdapter adapter = new PreviewAdapter(this, items);
            attachListener(adapter);

            RecycleHelper helper = new RecycleHelper(this, adapter);
            mHelperList.add(helper);

            helper.setMargins(14, 16, 14, 0);

            viewList.add(helper.initView());
            helper.refreshLayout(getLayoutManager(adapter, isLandscape()));
        }

        mContentPagerView.refresh(viewList);
    }

    /**
     * Matches subjects to pages by index; when the subject count differs from the page count, the
     * pages are rebuilt through addContent. Tab names were already updated by updateTabBar.
     */
    private void replaceContent(List<PreviewSubject> data) {
        if (data.size() != mHelperList.size()) {
            mHelperList.clear();
            addContent(data);
            mContentPagerView.switchPage(mSubjectTabBar.getFocusIndex());
            return;
        }
        for (int i = 0; i < data.size(); i++) {

            PreviewSubject subject = data.get(i);
            List<PreviewItem> items = mPresenter.getItemList(subject);

            if (i < mHelperList.size()) {
                RecycleHelper helper = mHelperList.get(i);
                PreviewAdapter adapter = (PreviewAdapter) helper.getAdapter();
                adapter.replaceData(items);
            }
        }
    }

    /**
     * Returns null while no subjects have arrived, and onLoad then skips the fetch.
     */
    private PreviewSubject getFocusSubject() {
        int index = mSubjectTabBar.getFocusIndex();
        if (ObjectUtils.isEmpty(subjects)) {
            return null;
        }

        PreviewSubject previewSubject = subjects.get(index);
        return previewSubject;
    }

    /**
     * Returns null when the focused tab has no page yet, for example before the first addContent.
     */
    private PreviewAdapter getFocusAdapter() {
        int focusIndex = mSubjectTabBar.getFocusIndex();
        if (focusIndex >= mHelperList.size()){
            return null;
        }

        RecycleHelper recycleHelper = mHelperList.get(focusIndex);
        PreviewAdapter adapter = (PreviewAdapter)recycleHelper.getAdapter();
        return adapter;
    }

    @Override
    protected int getEmptyDrawableId() {
        return R.drawable.student_preclass_preview_good;
    }

    @Override
    protected String getEmptyDesc() {
        return getString(R.string.student_preclass_tip_preview_good);
    }

    @Override
    protected View.OnClickListener getDefaultBtnClick() {
        // Retry action for the empty or failed state; it repeats the same fetch that initData
        // sends.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.fetchPreviewData("");
                }
            }
        };
    }

}
