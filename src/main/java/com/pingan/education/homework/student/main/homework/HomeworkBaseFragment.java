/*
 * Abstract base for the student homework home screen, showing uncompleted homework in a ViewPager
 * and recently graded homework in a RecyclerView. Every resume shows loading and asks the
 * presenter for both lists; the presenter answers through updateUnCompleteHomeworkData and
 * updateLatestReadData, and the inflate-on-demand no-network view offers a retry. mCurrentPosition
 * keeps the selected page, the x/y counter and a short-lived tip in step; the tip lists new
 * wrong-answer sources, which are kept per subject in the presenter's static map. Subclasses
 * supply the empty view for the latest-read list and getSrc.
 */
package com.pingan.education.homework.student.main.homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.api.LatestReadHomework;
import com.pingan.education.homework.student.data.api.UnCompleteHomework;
import com.pingan.education.homework.student.data.api.WrongAssignmentNewTip;
import com.pingan.education.homework.student.data.local.HomeworkLocalDataSource;
import com.pingan.education.homework.student.main.HomeworkMainActivity;
import com.pingan.education.homework.student.main.homework.adapter.HomeworkLatestReadAdapter;
import com.pingan.education.homework.student.main.homework.adapter.MyViewPagerAdapter;
import com.pingan.education.homework.student.main.homework.common.HomeworkUtil;
import com.pingan.education.homework.student.main.homework.common.ZoomOutPageTransformer;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.ui.fragment.BaseFragment;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的作业界面基类
 */
public abstract class HomeworkBaseFragment extends BaseFragment implements HomeworkFragmentContract.IView {
    public static final int WITHOUT_HOMEWORK_ALL_COMPLETED_TYPE = 2;
    HomeworkFragmentContract.Presenter mPresenter;
    @BindView(R2.id.rv_latest)
    RecyclerView mRvLatest;
    LatestReadHomework.Entity mLatestReadData;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.tv_uncompleted_count)
    TextView mTvUncompletedCount;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    CompositeDisposable mDisposableEvent = new CompositeDisposable();
    MyViewPagerAdapter mAdapter;
    /**
     * Index of the page the counter and tip refer to; set on page selection and re-derived by
     * isStartAnim and refreshViewPager when new data arrives, so the pager reopens on the same
     * homework.
     */
    int mCurrentPosition;
    public boolean mIsClickErrorCard;
    /**
     * The last data passed to initAdapter; isStartAnim compares each incoming list against it.
     */
    UnCompleteHomework.Entity mUnCompletedHomeworkEntity;
    protected HomeworkLatestReadAdapter mLatestReadAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R2.id.vs_no_latest_read)
    ViewStub mVsNoLatestRead;
    /**
     * Null until the ViewStub is first inflated; a stub inflates only once, so later shows and
     * hides toggle visibility on this view.
     */
    View mLatestReadNoDataView;
    @BindView(R2.id.vs_no_network)
    ViewStub mVsNoNetwork;
    View mNoNetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initPresenter writes mTvTime, so it runs after super.onCreateView has produced the bound
        // view.
        initialize();
        return view;
    }

    void initialize() {
        initPresenter();
    }

    /**
     * 初始化Presenter
     */
    void initPresenter() {
        mPresenter = new HomeworkFragmentPresenter(this);
        mPresenter.init();
        mTvTime.setText(HomeworkUtil.getWeek(getContext(), 0L));
    }


    abstract void showLatestReadEmptyView();

    @Override
    protected int getContentViewId() {
        return R.layout.homework_homework_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mDisposableEvent.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        SE_homework.reportE0202();
        // Data is fetched on every resume, not only on creation, so coming back to this screen
        // refreshes both lists.
        requestNet();
    }

    void requestNet() {
        // Both requests share one loading indicator; updateUnCompleteHomeworkData or
        // showCommonView hides it, while updateLatestReadData does not.
        showLoading();
        mPresenter.requestUnCompletedData();
        mPresenter.requestLatestReadData();
    }

    public void requestErrorSourceAndCount(String subjectID) {
        mPresenter.requestErrorSourceAndCount("", subjectID);//初始化数据
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showCommonView() {
        super.showCommonView();
        hideLoading();
        // The no-network view is shown with a tap that reruns both requests.
        showNoNetView();
    }

    @OnClick({R2.id.tv_look_more})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_look_more) {
            Postcard postcard = ARouter.getInstance().build("/student_homework/homework/AllHomeworkActivity");
            // The returned disposable is kept so that onDestroy clears it.
            mDisposableEvent.add(CommonUtils.navigation(postcard, mActivity, 100));
            SE_homework.reportE0205();
        }
    }

    /**
     * 刷新最近阅读数据
     *
     * @param latestReadHomework
     */
    @Override
    public void updateLatestReadData(LatestReadHomework.Entity latestReadHomework) {
        mLatestReadData = latestReadHomework;
        // A null entity, a null list or an empty list all go to the subclass's empty view; the
        // entity is stored in every case.
        if (latestReadHomework != null && latestReadHomework.homeworkApprovedList != null && latestReadHomework.homeworkApprovedList.size() > 0) {
            showLatestReadLayout(latestReadHomework);
        } else {
            showLatestReadEmptyView();
        }
    }


    /**
     * 刷新未完成作业
     *
     * @param unCompleteHomeworkInfo
     */
    @Override
    public void updateUnCompleteHomeworkData(UnCompleteHomework.Entity unCompleteHomeworkInfo) {
        hideLoading();
        hideNoNetView();
        // The counter uses the new list but the position from before this update, which the clamp
        // in setUnCompletedCount keeps in range.
        setUnCompletedCount(unCompleteHomeworkInfo);
        // First data builds the pager and adapter; later data goes through process, which may
        // animate the current page out before rebuilding.
        if (mAdapter == null) {
            initViewPager();
            initAdapter(unCompleteHomeworkInfo);
        } else {
            process(unCompleteHomeworkInfo);
        }
    }

    /**
     * 设置头部 x/y作业
     *
     * @param uncompleteData
     */
    private void setUnCompletedCount(UnCompleteHomework.Entity uncompleteData) {
        boolean nullHomework = unCompletedHomeworkIsNull(uncompleteData);
        if (nullHomework) {
            mTvUncompletedCount.setText("");
        } else {
            int allSize = uncompleteData.getUndoHomeworkList().size();
            // Clamps the shown index to the total: position 2 of 5 shows 3/5, while a stale
            // position 4 after the list shrank to 3 shows 3/3.
            int nextSize = mCurrentPosition + 1 < allSize ? mCurrentPosition + 1 : allSize;
            String allCount = getString(R.string.homework_hf_uncompleted_count, nextSize, allSize);
            mTvUncompletedCount.setText(allCount);
        }
    }

    /**
     * 获取新增 错题来源和个数
     *
     * @param wrongAssignmentNewTip
     * @param subjectId
     */
    @Override
    public void getErrorSourceAndCountData(final WrongAssignmentNewTip.Entity wrongAssignmentNewTip, String subjectId) {
        // Null or empty tip results are ignored, so the shared map only holds tips that have
        // items.
        if (wrongAssignmentNewTip == null) {
            return;
        }
        List<WrongAssignmentNewTip.Entity.TipItem> list = wrongAssignmentNewTip.getList();
        if (list == null || list.size() == 0) {
            return;
        }
        // Stored under the subjectId argument so a later page selection can still find and show
        // the tip.
        HomeworkFragmentPresenter.sWrongAssingmentNewTip.put(subjectId, wrongAssignmentNewTip);
        delayHideNewAddTip(wrongAssignmentNewTip.subjectId);
    }

    /**
     * 首页是否全部完成
     *
     * @param withoutAllHomeworkEntity
     * @return
     */
    public boolean unCompletedHomeworkIsNull(UnCompleteHomework.Entity withoutAllHomeworkEntity) {
        // True for a null entity, a null list or an empty list, which means nothing is left to do.
        return withoutAllHomeworkEntity == null || withoutAllHomeworkEntity.getUndoHomeworkList() == null || withoutAllHomeworkEntity.getUndoHomeworkList().size() == 0;
    }

    private void initViewPager() {
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.homework_hf_vp_item_margin));
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                SE_homework.reportE0203();
                mCurrentPosition = i;
                // Selecting a page shows any stored tip for that page's subject, then redraws the
                // counter from the stored entity.
                final UnCompleteHomework.Entity.CorrectCalculateInfoItem correctCalculateItem = mAdapter.getCorrectCalculateItem(mCurrentPosition);
                if (correctCalculateItem != null) {
                    final String subjectID = correctCalculateItem.getSubjectId();
                    delayHideNewAddTip(subjectID);
                }

                setUnCompletedCount(mUnCompletedHomeworkEntity);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    public void delayHideNewAddTip(final String subjectId) {
        // The int is boxed to an Integer, so only a page view tagged with an Integer equal to the
        // position matches.
        final View currentItemView = mViewPager.findViewWithTag(mCurrentPosition);
        if (currentItemView == null) {
            // Returns quietly if the page is not laid out, lacks a tip view or has no stored tip;
            // the tip then stays in the map for a later selection.
            return;
        }
        final TextView newAddTipTv = currentItemView.findViewById(R.id.tv_new_add_tip);

        if (newAddTipTv == null) {
            return;
        }

        WrongAssignmentNewTip.Entity entity = HomeworkFragmentPresenter.sWrongAssingmentNewTip.get(subjectId);
        List<WrongAssignmentNewTip.Entity.TipItem> list = entity == null ? null : entity.getList();
        if (list == null || list.size() == 0) {
            return;
        }

        StringBuilder newAddTipBuilder = new StringBuilder();
        // Joins tips with two spaces, for example sources A with 2 and B with 1 give "A+2  B+1".
        for (WrongAssignmentNewTip.Entity.TipItem tipItem : list) {
            if (newAddTipBuilder.length() != 0) {
                newAddTipBuilder.append("  ");
            }
            newAddTipBuilder.append(tipItem.getErrorSource());
            newAddTipBuilder.append("+").append(tipItem.getErrorCount());
        }

        ELog.i("getQuestionErrorSourceAndCount", newAddTipBuilder.toString());
        newAddTipTv.setText(newAddTipBuilder.toString());
        newAddTipTv.setVisibility(View.VISIBLE);

        mPresenter.requestErrorSourceAndCount("OK", subjectId);//上报该提示已显示
        HomeworkLocalDataSource.getInstance().saveTimeSharePreference(mActivity, subjectId);//保留当前提示的信息

        // A finishing activity gets no delayed hide; the tip stays visible and stays in the map.
        if (mActivity.isFinishing()) {
            return;
        }
        ((HomeworkMainActivity) mActivity).getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 3000 ms the tip is hidden and removed from the map, so each fetched tip is
                // shown only once.
                newAddTipTv.setVisibility(View.GONE);
                HomeworkFragmentPresenter.sWrongAssingmentNewTip.remove(subjectId);
            }
        }, 3000);

    }


    private void initAdapter(UnCompleteHomework.Entity unCompleteHomeworkInfo) {
        // Null data leaves mAdapter null, so the next update takes the first-time branch again.
        if (unCompleteHomeworkInfo == null) {
            return;
        }
        // A new adapter is made on every call, including each refresh through refreshViewPager.
        mAdapter = new MyViewPagerAdapter(unCompleteHomeworkInfo, isLandscape(), this, mDisposableEvent);
        mViewPager.setAdapter(mAdapter);
        mUnCompletedHomeworkEntity = unCompleteHomeworkInfo;
        // Reopens the page at mCurrentPosition, which isStartAnim may have moved to the homework's
        // new index.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to four pages alive on each side, so findViewWithTag can still find nearby
        // pages.
        mViewPager.setOffscreenPageLimit(4);  // 缓存左边的和右边的页面数目
    }

    /*viewpager动画*/
    private void process(final UnCompleteHomework.Entity unCompleteHomeworkInfo) {
        // Animates only when the homework on the current page is gone from the new list; the
        // rebuild then waits until the animation ends.
        if (unCompleteHomeworkInfo == null) {
            return;
        }
        boolean startAnim = isStartAnim(unCompleteHomeworkInfo.getUndoHomeworkList());
        if (startAnim) {//需要执行动画
            try {
                final AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(mViewPager.getContext(), R.anim.homework_hf_viewpager_anim);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        refreshViewPager(unCompleteHomeworkInfo, true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                final View currentView = mViewPager.findViewWithTag(mCurrentPosition);
                currentView.startAnimation(animationSet);
            } catch (Exception e) {
            }
        } else {
            refreshViewPager(unCompleteHomeworkInfo, false);
        }
    }

    private void refreshViewPager(UnCompleteHomework.Entity unCompleteHomeworkInfo, boolean isAnim) {
        //adapter数据有更改时，先更改数据，再设置页面
        mAdapter.updateData(unCompleteHomeworkInfo);
        if (isAnim) {
            // After an animation, the position is read again from the pager before the adapter is
            // rebuilt.
            mCurrentPosition = mViewPager.getCurrentItem();
        }
        initAdapter(unCompleteHomeworkInfo);
    }

    /**
     * 是否需要执行动画
     *
     * @param list
     * @return
     */
    public boolean isStartAnim(List<UnCompleteHomework.Entity.UnCompleteHomeworkItem> list) {
        // Has side effects on mCurrentPosition. Example: old list [a,b,c] at position 1 (b); new
        // list [b,c] moves the position to 0 and returns false, while new list [c] returns true
        // because b is gone.
        mCurrentPosition = mViewPager.getCurrentItem();
        if (unCompletedHomeworkIsNull(mUnCompletedHomeworkEntity)) {
            return false;
        }
        // A position past the end of the old list never animates, and mCurrentPosition keeps the
        // pager's index.
        if (mCurrentPosition < mUnCompletedHomeworkEntity.getUndoHomeworkList().size()) {
            List<String> strings = new ArrayList<>();
            for (UnCompleteHomework.Entity.UnCompleteHomeworkItem unCompleteHomeworkItem : list) {
                strings.add(unCompleteHomeworkItem.getHomeworkId());
            }
            String newId = mUnCompletedHomeworkEntity.getUndoHomeworkList().get(mCurrentPosition).getHomeworkId();
            if (!strings.contains(newId)) {//与上次刷新的homeworkId 没有相等的
                return true;
            } else {
                mCurrentPosition = strings.indexOf(newId);
                return false;
            }
        }
        return false;
    }

    /*显示最近阅读的列表*/
    private void showLatestReadLayout(LatestReadHomework.Entity entity) {
        hideLatestReadEmptyView();
        // The adapter and layout manager are created once; the data is replaced on every call.
        if (mLatestReadAdapter == null) {
            mLatestReadAdapter = new HomeworkLatestReadAdapter(R.layout.homework_latest_read_item, getContext());
            mLinearLayoutManager = new LinearLayoutManager(mActivity);
            mRvLatest.setLayoutManager(mLinearLayoutManager);
            mRvLatest.setAdapter(mLatestReadAdapter);
        }
        mLatestReadAdapter.replaceData(entity.getList());

        // The listener is set again on each call so that it captures the latest entity; position
        // indexes its homeworkApprovedList.
        mLatestReadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String homeworkId = entity.homeworkApprovedList.get(position).getHomeworkId();
                ARouter.getInstance().build("/student_homework/homework/HomeworkReportActivity")
                        .withString("homeworkId", homeworkId)
                        .navigation();
                SE_homework.reportE0206("" + homeworkId);
            }
        });
    }

    private void showNoNetView() {
        if (mNoNetView == null) {
            // The first show inflates the stub; later shows only make the inflated view visible
            // again.
            mNoNetView = mVsNoNetwork.inflate();
        } else {
            mNoNetView.setVisibility(View.VISIBLE);
        }

        // The retry listener is set again on each show; tapping reruns both requests.
        mNoNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestNet();
            }
        });
    }

    private void hideNoNetView() {
        if (mNoNetView != null) {
            mNoNetView.setVisibility(View.GONE);
        }
    }


    abstract void hideLatestReadEmptyView();

    public abstract int[] getSrc();
}
