/*
 * Runs the teacher's in-class screen. The screen has a pager that cannot be swiped, driven by a
 * bottom tab bar. It holds a prepare page and a courseware page, plus a practice page only in
 * interactive mode. It also has a projection area owned by the ViewManager singleton, and buttons
 * to end the class, open the student chart and open the tools home. Projection and download
 * callbacks lead into the fragments' refresh methods. Every exit path calls setResult(RESULT_OK)
 * with an empty intent before finish.
 */
package com.pingan.education.classroom.teacher.classbegin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.view.RxView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.util.Constant;
import com.pingan.education.classroom.classreport.widget.NoScrollViewPager;
import com.pingan.education.classroom.teacher.classbegin.courseware.CourseWareFragment;
import com.pingan.education.classroom.teacher.classbegin.practice.PracticeFragment;
import com.pingan.education.classroom.teacher.classbegin.prepare.PrepareFragment;
import com.pingan.education.classroom.teacher.classroomsetting.prefrence.ClassroomSettingPrefrence;
import com.pingan.education.classroom.teacher.download.IDownloadManager;
import com.pingan.education.classroom.teacher.practice.unified.SimplenessDisposableObserver;
import com.pingan.education.classroom.teacher.projection.ViewManager;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.dialog.EDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(name = "", path = "/teacher_classroom/ClassBeginActivity")
public class ClassBeginActivity extends BaseActivity implements ClassBeginContract.View,
        IDownloadManager,
        ViewManager.OnProjectionListener {

    private static final String TAG = ClassBeginActivity.class.getSimpleName();

    /**
     * Request code checked in onActivityResult. Only a RESULT_OK return carrying this code
     * refreshes the pages.
     */
    public static final int TO_DOWNLOAD_PAGE = 56;

    @BindView(R2.id.tv_class_subject_info)
    TextView mClassSubjectInfo;

    @BindView(R2.id.tv_exit_class)
    TextView mExitClass;

    @BindView(R2.id.tv_student_list)
    TextView mStudentList;

    @BindView(R2.id.vp_content_pager)
    NoScrollViewPager mViewPager;

    @BindView(R2.id.tb_resource_switch_layout)
    TabLayout mTabLayout;

    @BindView(R2.id.fl_content)
    FrameLayout mProjectionFl;

    @BindView(R2.id.bt_start_tools)
    public ImageButton mStartToolButton;

    @Autowired
    public String mSubjectId;
    /**
     * mClassName and mSubjectName build the header text. If an extra is absent the field stays
     * null, and String.format prints "null" in its place.
     */
    @Autowired
    public String mSubjectName;
    @Autowired
    public String mClassName;
    @Autowired
    public String mClassId;

    private ClassBeginContract.Presenter mPresenter;

    private ClassBeginVpAdapter mClassBeginVpAdapter;

    /**
     * The list order fixes the tab positions: 0 is prepare, 1 is courseware and 2 is practice when
     * present. The tab listener and the images array in initTabLayout rely on this order.
     */
    private List<Fragment> mFragmentList;

    private CourseWareFragment mCourseWareFragment;
    private PracticeFragment mPracticeFragment;
    private PrepareFragment mPrepareFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize creates the presenter, pages and projection setup before setListener
        // subscribes click streams on the bound views.
        initialize();
        setListener();

    }

    @Override
    protected int getContentViewId() {
        return R.layout.teacher_class_begin_activity;
    }

    // Mode type 2 is the interactive classroom mode
    private boolean isClassRoomInterchMode() {
        // Read from the preference singleton on every call. The student-list button, the practice
        // page and the header text each call it separately, but all derive from the same setting.
        return ClassroomSettingPrefrence.getInstance().getClassMode().getModeType() == Constant.CLASS_ROOM_MODE_INTERACT;
    }

    private void initialize() {
        mPresenter = new ClassBeginPresenter(this);
        mPresenter.init();
        mViewPager.setNoScroll(true);
        mStudentList.setVisibility(isClassRoomInterchMode() ? android.view.View.VISIBLE : android.view.View.GONE);
        initViewPager();
        // ViewManager receives the host activity and the projection frame first. Then this
        // activity is registered for projection callbacks, and finally minimalCurrent is called,
        // the same call onBackPressed makes.
        ViewManager.getInstance().initActivity(this, mProjectionFl);
        ViewManager.getInstance().addOnProjectionListener(this);
        ViewManager.getInstance().minimalCurrent();

        String classModeString = getString(isClassRoomInterchMode()?R.string.class_begin_interact:R.string.class_begin_teach);
        // For class "A" and subject "B", the header reads "A B——" followed by the interact or
        // teach mode string.
        String classSubjectString = String.format("%s %s——%s",mClassName, mSubjectName , classModeString);
        mClassSubjectInfo.setText(classSubjectString);
    }

    private void initViewPager() {
        mCourseWareFragment = new CourseWareFragment();

        mPrepareFragment = new PrepareFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(mPrepareFragment);
        mFragmentList.add(mCourseWareFragment);
        // Adding the practice page only in interactive mode makes the adapter count 2 or 3.
        if (isClassRoomInterchMode()) {
            mPracticeFragment = new PracticeFragment();
            mFragmentList.add(mPracticeFragment);
        }

        mClassBeginVpAdapter = new ClassBeginVpAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mClassBeginVpAdapter);
        // setupWithViewPager creates one tab per adapter page. That is why initTabLayout must run
        // after it, where getTabAt(i) is expected to return a tab for every index.
        mTabLayout.setupWithViewPager(mViewPager);
        // With 3 pages the limit is 2, and with 2 pages it is 1. Either way every page stays alive
        // while the teacher switches tabs.
        mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        initTabLayout();
        mViewPager.setCurrentItem(0);
    }

    private void initTabLayout() {

        String[] titles = getResources().getStringArray(R.array.class_begin_tab);

        // Indexed by tab position, matching mFragmentList and the titles string array.
        int[] images = {R.drawable.class_begin_prepare_bg,
                        R.drawable.class_begin_course_ware_bg,
                        R.drawable.class_begin_practice_bg};

        // The loop is bounded by the adapter count. The third title and image are therefore used
        // only when the practice page exists.
        for (int i = 0; i < mClassBeginVpAdapter.getCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.teacher_class_begin_page_bottom_tab_item);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            textView.setText(titles[i]);
            ImageView imageView = tab.getCustomView().findViewById(R.id.iv_flag);
            imageView.setImageResource(images[i]);
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection is shown by toggling the selected state of the title and icon inside
                // the custom tab view.
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.iv_flag).setSelected(true);
                // Passing false switches pages without a smooth scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
                // Selecting courseware (1) or practice (2) reports through SE_classroom. Position
                // 0 reports nothing.
                if (tab.getPosition() == 1){
                    SE_classroom.reportD0101();
                }else if (tab.getPosition() == 2){
                    SE_classroom.reportD0102();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.iv_flag).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setListener() {
        // throttleFirst passes the first tap and drops further taps for 1000 ms, so a quick double
        // tap builds only one confirmation dialog.
        RxView.clicks(mExitClass).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        SE_classroom.reportD010607();
                        new EDialog.Builder(ClassBeginActivity.this)
                                .style(EDialog.Style.CLASSROOM)
                                .content(getString(R.string.class_over_tip))
                                .positiveText(getString(R.string.class_over))
                                .onPositive(new EDialog.Callback() {
                                    @Override
                                    public void onClick() {
                                        // Confirming returns RESULT_OK with an empty intent and
                                        // closes the screen. Cancelling only reports through
                                        // SE_classroom.
                                        SE_classroom.reportD010603();
                                        setResult(RESULT_OK, new Intent());
                                        finish();
                                    }
                                })
                                .negativeText(getString(R.string.cancel))
                                .onNegative(new EDialog.Callback() {
                                    @Override
                                    public void onClick() {
                                        SE_classroom.reportD010604();
                                    }
                                }).build().show();
                    }
                });

        // Same one-second throttle as the exit button. This button is visible only in interactive
        // mode.
        RxView.clicks(mStudentList).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ARouter.getInstance()
                                .build(Uri.parse("/teacher_classroom/tool/tetoolscharts/TeToolsChartsActivity"))
                                .navigation(ClassBeginActivity.this);
                    }
                });

        // Opens the tools home by route path, with the same one-second throttle.
        RxView.clicks(mStartToolButton).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new SimplenessDisposableObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                            ARouter.getInstance().build("/teacher_classroom/tool/home/HomeActivity").navigation();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu, Home and Back key-downs are consumed by returning true. Every other key returns
        // false without calling super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:       // 菜单键
            case KeyEvent.KEYCODE_HOME:       // Home
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ViewManager follows this activity's resume and pause so the projection area tracks the
        // screen's lifecycle.
        ViewManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // destroy makes the presenter drop its view reference.
            mPresenter.destroy();
        }
        // The listener is removed before ViewManager.clear, so this destroyed activity stays off
        // the singleton's listener list.
        ViewManager.getInstance().removeOnProjectionListener(this);
        ViewManager.getInstance().clear();
        if (mFragmentList != null) {
            mFragmentList.clear();
            mFragmentList = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so this never finishes the activity. It only resets the tool
        // button margin and calls minimalCurrent.
        ViewManager.getInstance().resetToolBtnMargin();
        ViewManager.getInstance().minimalCurrent();
    }

    @Override
    public void onProjectionCountChanged(int number) {
        // Only a drop to zero projections acts. The presenter clears the playing entity and
        // destroys the screen recorder, then the courseware page is told its data changed.
        if (number == 0) {
            if (mPresenter != null) {
                mPresenter.stopProjection();
            }
            if (mCourseWareFragment != null) {
                mCourseWareFragment.notifyDataResourceChange();
            }
        }
    }

    @Override
    public void onProjectionContentChanged() {
        // Moves the fragment update onto the Android main thread, whatever thread delivered this
        // callback.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mCourseWareFragment.notifyDataResourceChange();
            }
        });
    }

    @Override
    public void postNotifyDataChanged() {
        // Same main-thread hop, then every existing page restarts its data refresh.
        Observable.just(true)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                refreshPageData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match. Results for other codes are ignored
        // here.
        if (requestCode == TO_DOWNLOAD_PAGE && resultCode == RESULT_OK){
            refreshPageData();
        }
    }

    private void refreshPageData(){
        // The null checks matter because mPracticeFragment stays null outside interactive mode, so
        // its refresh is skipped.
        if (mCourseWareFragment != null){
            mCourseWareFragment.startRefreshPageData();
        }
        if (mPracticeFragment != null){
            mPracticeFragment.startRefreshPageData();
        }
        if (mPrepareFragment != null){
            mPrepareFragment.startRefreshPageData();
        }
    }

    @Override
    public void backEvent(){
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
