/*
 * Hosts the all-homework screen: a single AllHomeworkSubjectFragment in the inherited pager, plus
 * title-bar controls that open month, subject and status popups. Each popup handler works as a
 * toggle: a showing popup is dismissed, otherwise a new one is built and shown 200 ms later on the
 * main thread through an RxJava timer, and its selection callbacks are forwarded to the fragment.
 * The fragment's current time, status and subject list decide whether a popup may open. The
 * fragment updates the title bar back through showMonthView, hideMonthView and setMonthText.
 * onViewCreated builds the fragment before the views and animations are looked up, and onDestroy
 * disposes pending timers.
 */
package com.pingan.education.homework.student.allhomework;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.education.homework.R;
import com.pingan.education.homework.R2;
import com.pingan.education.homework.student.data.api.GetSubjectListApi;
import com.pingan.education.homework.student.widget.AllHomeworkMonthSelectPop;
import com.pingan.education.homework.student.widget.AllHomeworkStatusSelectPop;
import com.pingan.education.homework.student.widget.SelectSubjectPopWindow;
import com.pingan.education.ui.activity.BasePagerActivity;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.titlebar.CommonTitleBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * ARouter registers this activity under this path so it can be opened by route string.
 */
@Route(path = "/student_homework/homework/AllHomeworkActivity")
public class AllHomeworkActivity extends BasePagerActivity implements View.OnClickListener, AllHomeworkInterface, AllHomeworkMonthSelectPop.IAllHomeworkMonthSelect{

    private static final String TAG = AllHomeworkActivity.class.getSimpleName();

    private LinearLayout ll_center_container;
    private TextView tv_center_month;
    private ImageView iv_center_month_icon;
    private Animation mMonthSelectOpenAnim;
    private Animation mMonthSelectCloseAnim;
    /**
     * Open states of the month and subject popups; each flag picks the open or close animation for
     * its icon.
     */
    private boolean mMonthPopOpen;
    private SelectSubjectPopWindow mSelectSubjectPopWindow;
    private boolean mTitlePopOpen;
    private TextView mTvCenterTitle;
    private ImageView mIvCenterSubjectIcon;
    private List<GetSubjectListApi.Entity.listSubjectEntity> subjects = new ArrayList<>();
    private GetSubjectListApi.Entity.listSubjectEntity entity;
    /**
     * Holds only the most recent timer subscription; every subscription is also added to
     * mDisposables.
     */
    private Disposable mDisposable;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private RelativeLayout mRlTitle;
    private AllHomeworkSubjectFragment homeworkSubjectFragment;
    private AllHomeworkMonthSelectPop mAllHomeworkMonthSelectPop;
    private AllHomeworkStatusSelectPop mAllHomeworkStatusSelectPop;
    /**
     * Delay in milliseconds before a newly built popup is shown.
     */
    private static final int VIEW_BINDER_TIME = 200;

    /**
     * These fields are assigned directly by AllHomeworkActivity_ViewBinding, so they cannot be
     * private.
     */
    @BindView(R2.id.viewpager_all_homework)
    ViewPager mViewPagerAllHomework;
    @BindView(R2.id.ctb_layout)
    CommonTitleBar mCtbLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_allhomework_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // initialize runs first so homeworkSubjectFragment exists before any click listener can
        // reach it.
        initialize();
        initListener();
    }


    private void initListener() {
        // The month, subject title and icon views sit inside the custom title bar, so they are
        // looked up on mCtbLayout; rl_title is looked up on the activity.
        ll_center_container = (LinearLayout) mCtbLayout.findViewById(R.id.ll_center_container);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        tv_center_month = (TextView) mCtbLayout.findViewById(R.id.tv_center_month);
        iv_center_month_icon = (ImageView) mCtbLayout.findViewById(R.id.iv_center_month_icon);
        mTvCenterTitle = (TextView) mCtbLayout.findViewById(R.id.tv_centertitle);
        mIvCenterSubjectIcon = (ImageView) mCtbLayout.findViewById(R.id.iv_subject_icon);

        mCtbLayout.getLeftCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllHomeworkActivity.this.finish();
            }
        });

        mCtbLayout.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllHomeworkActivity.this.initStatusPop();
            }
        });

        ll_center_container.setOnClickListener(this);
        mRlTitle.setOnClickListener(this);
        // One pair of animations is shared by the month icon and the subject icon.
        mMonthSelectOpenAnim = AnimationUtils.loadAnimation(this, R.anim.homework_allhomework_month_icon_in_anim);
        mMonthSelectCloseAnim = AnimationUtils.loadAnimation(this, R.anim.homework_allhomework_month_icon_out_anim);
    }

    private void initialize() {
        mViewPager = mViewPagerAllHomework;
        List<BaseFragment> fragments = new ArrayList<>();
        // Only one fragment goes into the pager, and all popup handlers below talk to this
        // instance.
        homeworkSubjectFragment = new AllHomeworkSubjectFragment();
        fragments.add(homeworkSubjectFragment);
        setFragments(fragments);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_center_container) {
            if (homeworkSubjectFragment == null) {
                return;
            }
            // The month popup opens only once the fragment has a current time; the flag flips
            // before initPop so the icon animation matches the new state.
            if (homeworkSubjectFragment.getCurrentTime() != null) {
                mMonthPopOpen = !mMonthPopOpen;
                initPop(false);
            }
        } else if (id == R.id.rl_title) {
            initSubjectPop();
        }
    }


    /**
     * recover is passed straight to the popup constructor; the click handler always passes false.
     */
    private void initPop(boolean recover) {
        if (homeworkSubjectFragment == null) {
            return;
        }
        iv_center_month_icon.clearAnimation();
        // The icon animates before the showing check, so a tap that only dismisses still plays the
        // close animation.
        iv_center_month_icon.startAnimation(mMonthPopOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
        if (mAllHomeworkMonthSelectPop != null && mAllHomeworkMonthSelectPop.isShowing()) {
            mAllHomeworkMonthSelectPop.dismiss();
            // A tap on an open popup only closes it; no new popup is built.
            return;
        }
        // A fresh popup is built on each open, seeded with the fragment's current time.
        mAllHomeworkMonthSelectPop = new AllHomeworkMonthSelectPop(this, recover, homeworkSubjectFragment.getCurrentTime());
        // The popup is shown after a 200 ms delay on the main thread. Every pending show is
        // tracked, so disposing in onDestroy cancels all of them.
        mDisposable = Flowable.timer(VIEW_BINDER_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // PopupWindow focusability must be set before showAsDropDown to take
                        // effect, so the popup receives touch and key focus when shown.
                        mAllHomeworkMonthSelectPop.setFocusable(true);
                        int dx = getResources().getDimensionPixelSize(R.dimen.homework_allhomework_pop_x_offset);
                        mAllHomeworkMonthSelectPop.showAsDropDown(tv_center_month, -dx, 0);
                        // The activity itself is the listener, so choices reach onMonthSelect and
                        // onMonthSelectDismiss below.
                        mAllHomeworkMonthSelectPop.setOnAllWorkMonthSelectListener(AllHomeworkActivity.this);
                        mMonthPopOpen = true;
                    }
                });
        mDisposables.add(mDisposable);
    }

    private void initStatusPop() {
        if (homeworkSubjectFragment == null) {
            return;
        }
        // The status popup is built from the fragment's current status, so without one nothing
        // opens.
        if (homeworkSubjectFragment.getStatus() == null) {
            return;
        }
        if (mAllHomeworkStatusSelectPop != null && mAllHomeworkStatusSelectPop.isShowing()) {
            mAllHomeworkStatusSelectPop.dismiss();
            return;
        }
        mAllHomeworkStatusSelectPop = new AllHomeworkStatusSelectPop(this, homeworkSubjectFragment.getStatus());
        // Unlike the month and subject handlers, this one plays no icon animation and keeps no
        // open flag of its own.
        mDisposable = Flowable.timer(VIEW_BINDER_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mAllHomeworkStatusSelectPop.setFocusable(true);
                        int x = getResources().getDimensionPixelSize(R.dimen.homework_allhomework_status_offset);
                        mAllHomeworkStatusSelectPop.showAsDropDown(mCtbLayout.getRightTextView(), -x, 0);
                        mAllHomeworkStatusSelectPop.setOnAllWorkMonthSelectListener(new AllHomeworkStatusSelectPop.IAllHomeworkStatusSelect() {
                            @Override
                            public void onStatusSelect(int status) {
                                // The chosen status code goes to the fragment unchanged; the
                                // dismiss callback does nothing.
                                homeworkSubjectFragment.onStatusSelect(status);
                            }

                            @Override
                            public void onStatusSelectDismiss() {

                            }
                        });
                        // This keeps the month flag in step with whether the month popup
                        // shows.
                        mMonthPopOpen = mAllHomeworkMonthSelectPop != null && mAllHomeworkMonthSelectPop.isShowing();
                    }
                });
        mDisposables.add(mDisposable);
    }

    private void initSubjectPop() {
        if (homeworkSubjectFragment == null) {
            return;
        }
        // An empty subject list leaves the popup closed and the flag untouched.
        if (homeworkSubjectFragment.getSubjectList().size() == 0) {
            return;
        }
        // The flag flips before the showing check, so a dismissing tap sets it back to false and
        // plays the close animation.
        mTitlePopOpen = !mTitlePopOpen;
        mIvCenterSubjectIcon.clearAnimation();
        mIvCenterSubjectIcon.startAnimation(mTitlePopOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
        if (mSelectSubjectPopWindow != null && mSelectSubjectPopWindow.isShowing()) {
            mSelectSubjectPopWindow.dismiss();
            return;
        }
        mSelectSubjectPopWindow = new SelectSubjectPopWindow(this, homeworkSubjectFragment.getSubjectList());
        mDisposable = Flowable.timer(VIEW_BINDER_TIME, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        int dx = getResources().getDimensionPixelSize(R.dimen.homework_subject_pop_x_offset);
                        mSelectSubjectPopWindow.setFocusable(true);
                        mSelectSubjectPopWindow.showAsDropDown(mCtbLayout.getCenterCustomView(), -dx, 0);
                        mSelectSubjectPopWindow.setOnSubjectSelectListener(new SelectSubjectPopWindow.ISubjectSelect() {
                            @Override
                            public void onSubjectSelect(int pos) {
                                // pos is looked up in the fragment's subject list as it stands
                                // when the selection happens.
                                entity = homeworkSubjectFragment.getSubjectList().get(pos);
                                if (entity != null) {
                                    mTvCenterTitle.setText(entity.subjectName);
                                    // A selection updates the title text, then the fragment's
                                    // filter and its header, both by subject id.
                                    homeworkSubjectFragment.onSubjectSelect(entity.subjectId);
                                    homeworkSubjectFragment.updateHeadView(entity.subjectId);
                                    mTitlePopOpen = true;
                                }
                            }

                            @Override
                            public void onSelectDismiss() {
                                // Closing by any route resets the flag and plays the close
                                // animation on the subject icon.
                                mTitlePopOpen = false;
                                if (mIvCenterSubjectIcon != null) {
                                    mIvCenterSubjectIcon.clearAnimation();
                                    mIvCenterSubjectIcon.startAnimation(mTitlePopOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
                                }
                            }
                        });
                    }
                });
        mDisposables.add(mDisposable);
    }

    @Override
    public void showMonthView() {
        // These views are assigned in initListener, so calls arriving before it are ignored by the
        // null checks.
        if (ll_center_container == null) {
            return;
        }
        ll_center_container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMonthView() {
        if (ll_center_container == null) {
            return;
        }
        ll_center_container.setVisibility(View.GONE);
    }

    @Override
    public void setMonthText(String month) {
        // Empty or null month text leaves the current label in place.
        if (!TextUtils.isEmpty(month) && tv_center_month != null) {
            tv_center_month.setText(month);
        }
    }

    @Override
    public void onMonthSelect(int month, int year) {
        // Month and year chosen in the popup are forwarded unchanged to the fragment.
        homeworkSubjectFragment.onMonthSelect(month, year);
    }

    @Override
    public void onMonthSelectDismiss() {
        // Resetting the flag makes the next tap flip it to true, so the open animation plays when
        // the popup reopens.
        mMonthPopOpen = false;
        if (iv_center_month_icon != null) {
            iv_center_month_icon.clearAnimation();
            iv_center_month_icon.startAnimation(mMonthPopOpen ? mMonthSelectOpenAnim : mMonthSelectCloseAnim);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // Once disposed, the composite stays disposed, so any subscription added to it later is
        // disposed at once instead of running.
        mDisposables.dispose();
    }
}
