/*
 * Hosts the home wrong-book screen: a title bar whose centre opens a subject picker, and a
 * container that swaps between one child fragment per subject. Subject entries and child fragments
 * are built in matching order, so a picker position selects the list entry and the fragment at the
 * same index. Picking a subject clears shared selection data, shows or hides the export button,
 * and hides the current child while showing or lazily adding the target. initView() must run
 * before initialize(), because initialize() hides the export view that initView() looks up.
 */
package com.pingan.education.homework.student.main.wrongbook.homewrongbook;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.main.wrongbook.WrongBookFragment;
import com.pingan.education.homework.student.main.wrongbook.WrongBookSelectDataManager;
import com.pingan.education.homework.student.main.wrongbook.data.enity.SubjectEnity;
import com.pingan.education.homework.student.main.wrongbook.math.MathWrongBookFragment;
import com.pingan.education.homework.student.widget.SubjectPopWindow;
import com.pingan.education.teacher.skyeye.SE_homework_v2;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeWrongBookFragment extends BaseFragment implements HomeWrongBookContract.View {

    /**
     * Delay in milliseconds between a tap and showing the picker, applied through a main-thread
     * timer.
     */
    private static final int VIEW_BINDER_TIME = 200;

    @BindView(R2.id.ctb_layout)
    CommonTitleBar mTitleBar;

    @BindView(R2.id.fragment_container)
    FrameLayout mFragmentContainer;

    private TextView mCenterTv;
    private TextView mExportTv;

    private SubjectPopWindow subjectPopWindow;
    private Animation mMonthSelectOpenAnim;
    private Animation mMonthSelectCloseAnim;

    private HomeWrongBookContract.Presenter mPresenter;


    /**
     * Whether the centre arrow should be in its open state; it decides which of the two arrow
     * animations plays.
     */
    private boolean mPopIsOpen;
    private ImageView mCenterIv;
    private RelativeLayout mCenterContainer;

    private Disposable mDisposable;

    /**
     * Indexed the same as mSubjectList, so a picker position maps straight to the child fragment
     * to show.
     */
    private List<BaseFragment> mFragments = null;
    private BaseFragment mCurrentFragment;
    /**
     * Container id, kept so that children not yet added can be added there on their first switch.
     */
    private int mContentId;

    //数据层
    private List<SubjectEnity> mSubjectList = new ArrayList<>();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initialize();
    }

    private void initView() {

        mTitleBar.setLeftClickListener(null);

        mMonthSelectOpenAnim = AnimationUtils.loadAnimation(getContext(), R.anim.homework_allhomework_month_icon_in_anim);
        mMonthSelectCloseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.homework_allhomework_month_icon_out_anim);


        View customView = mTitleBar.getCenterCustomView();
        mCenterContainer = customView.findViewById(R.id.rl_title);
        mCenterTv = customView.findViewById(R.id.tv_centertitle);
        mCenterIv = customView.findViewById(R.id.iv_subject_icon);
        // Each tap flips mPopIsOpen before initSubjectPop runs, so the arrow animates to the new
        // state. A tap while the picker is showing closes it instead.
        mCenterContainer.setOnClickListener((v) -> {
            mPopIsOpen = !mPopIsOpen;
            initSubjectPop();
        });

        mExportTv = mTitleBar.getRightTextView();
        // Export always opens the detail screen in wrong-question export mode with subject id "3",
        // the only subject for which this button is made visible.
        mExportTv.setOnClickListener((v) -> {
            SE_homework_v2.reportE020708();
            ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withInt("WORK_TYPE", WorkType.WORK_WRONG_EXPORT.ordinal())
                    .withString("subjectId", "3")
                    .navigation();
        });
    }


    @Override
    protected int getContentViewId() {
        return R.layout.homework_st_homewrongbook_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        // Stops the stored picker timer, so its callback cannot reach the views after the fragment
        // is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void initialize() {

        // The string array must hold at least two names: index 0 becomes subject "2" and index 1
        // becomes subject "3".
        String[] subject = getContext().getResources().getStringArray(R.array.homework_subject_list);
        addSubject(subject, "2", 0);
        addSubject(subject, "3", 1);
        initPresenter();

        // The order here must match the addSubject calls above, because one picker position
        // selects both the name and this fragment.
        mFragments = new ArrayList<BaseFragment>() {
            {
                this.add(new MathWrongBookFragment());
                new WrongBookFragment();
                this.add(WrongBookFragment.newInstance("3"));
            }
        };

        setFragments(mFragments, R.id.fragment_container);
        // setFragments has already made index 0 current, so this call finds no change and does
        // nothing.
        replaceTabContent(0);

        // Starts hidden because the first subject shown is "2", and export is only shown for "3".
        mExportTv.setVisibility(View.INVISIBLE);
    }

    private void addSubject(String[] subject, String id, int i) {
        SubjectEnity enity = new SubjectEnity();
        enity.subjectId = id;
        enity.subjectName = subject[i];
        mSubjectList.add(enity);
    }


    private void initPresenter() {
        mPresenter = new HomeWrongBookPresenter(this);
        mPresenter.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void replaceTabContent(int checkedId) {
        // checkedId must be a valid index into mFragments; with two fragments, that means 0 or 1.
        BaseFragment toFragment = mFragments.get(checkedId);


        if (toFragment != mCurrentFragment) {  // 忽略重复点击
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // mCurrentFragment is set by setFragments before any switch, so it is not null here.
            transaction.hide(mCurrentFragment);
            if (toFragment.isAdded()) {
                transaction.show(toFragment);
                // A child that was already added is only shown again, so a WrongBookFragment is
                // asked to reload its filter data; a first-time add skips this call.
                if (toFragment instanceof WrongBookFragment) {
                    ((WrongBookFragment) toFragment).getFilterData();
                }
            } else {
                transaction.add(mContentId, toFragment);
            }
            transaction.commit();
            mCurrentFragment = toFragment;
        }
    }


    private void setFragments(List<BaseFragment> fragments, int containerId) {
        mFragments = fragments;
        mContentId = containerId;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only the first fragment is added now; replaceTabContent adds the others when they are
        // first selected.
        BaseFragment fragment = mFragments.get(0);
        transaction.add(containerId, fragment);
        mCurrentFragment = fragment;
        transaction.commit();
    }

    private void initSubjectPop() {
        mCenterIv.clearAnimation();
        // Example: the first tap sets mPopIsOpen to true and plays the open animation. A tap while
        // the picker is showing sets it to false, plays the close animation and dismisses.
        mCenterIv.startAnimation(mPopIsOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);

        if (subjectPopWindow != null && subjectPopWindow.isShowing()) {
            subjectPopWindow.dismiss();
            return;
        }

        subjectPopWindow = new SubjectPopWindow(getContext(), mSubjectList);

        mDisposable = Flowable
                .timer(VIEW_BINDER_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        subjectPopWindow.setFocusable(true);
                        // show the pop below the title, shifted left by the configured offset
                        int offset = getResources().getDimensionPixelSize(R.dimen.homework_allhomework_pop_x_offset);
                        subjectPopWindow.showAsDropDown(mCenterTv, -offset, 0);

                        subjectPopWindow.setOnSubjectSelectListener(new SubjectPopWindow.ISubjectSelect() {
                            @Override
                            public void onSubjectSelect(int pos, SubjectEnity enity) {
                                // Export is offered only for subject "3", which matches the fixed
                                // id the export click sends.
                                if (enity.subjectId.equals("3")) {
                                    mExportTv.setVisibility(View.VISIBLE);
                                } else {
                                    mExportTv.setVisibility(View.INVISIBLE);
                                }
                                // Clears the shared selection manager before the switch, so
                                // replaceTabContent and any filter reload run on emptied data.
                                WrongBookSelectDataManager.getInstance().clear();
                                replaceTabContent(pos);
                                mCenterTv.setText(enity.subjectName);
                            }

                            @Override
                            public void onSelectDismiss() {
                                // mPopIsOpen is forced to false first, so the ternary below always
                                // plays the close animation.
                                mPopIsOpen = false;
                                if (mCenterIv != null) {
                                    mCenterIv.clearAnimation();
                                    mCenterIv.startAnimation(mPopIsOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
                                }
                            }
                        });

                        mPopIsOpen = true;
                    }
                });
    }

}
