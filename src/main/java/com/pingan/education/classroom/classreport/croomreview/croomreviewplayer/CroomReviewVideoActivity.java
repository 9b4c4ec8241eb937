/*
 * Plays a recorded class video and lets the user place marks on it and browse them. The presenter
 * is built first because getContentViewId asks it whether the review has caption text. With
 * captions, a portrait layout holds a two-page pager for caption search and the mark list. Without
 * captions, the screen is forced to landscape. Marks appear through two IMyMark providers, one in
 * the bottom pager and one in a side drawer. A save or delete refreshes both, and the count they
 * report is kept so titles can be rebuilt after rotation. Lifecycle calls go to whichever player
 * is active, full-window or embedded.
 */
package com.pingan.education.classroom.classreport.croomreview.croomreviewplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;
import com.pingan.education.classroom.classreport.mark.IMyMark;
import com.pingan.education.classroom.classreport.mark.MyMarkProvider;
import com.pingan.education.classroom.classreport.mark.data.entity.StudentMark;
import com.pingan.education.classroom.classreport.widget.MarkCanNotLayout;
import com.pingan.education.classroom.classreport.widget.MarkDrawer;
import com.pingan.education.ijkplayer.builder.EVideoOptionBuilder;
import com.pingan.education.ijkplayer.listener.SampleCallBack;
import com.pingan.education.ijkplayer.utils.OrientationUtils;
import com.pingan.education.ijkplayer.video.BaseVideoView;
import com.pingan.education.ijkplayer.video.manager.VideoManager;
import com.pingan.education.ijkplayer.video.player.StandardVideoPlayer;
import com.pingan.education.ijkplayer.video.player.VideoPlayer;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.user.UserCenter;

import java.lang.ref.WeakReference;

public class CroomReviewVideoActivity extends BaseActivity implements CroomReviewVideoContract.View, IMyMark.OnMyMarkListEvent<StudentMark> {
    /**
     * Drawer width in dp, converted to pixels when the drawer is built in initView.
     */
    private static final int DRAWER_WIDTH = 220;
    private static final String TAG = CroomReviewVideoActivity.class.getSimpleName();
    private TextView mTitleMarkCount;
    private StandardVideoPlayer mVideoPlayer;
    private CroomReviewVideoContract.Presenter mPresenter;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private OrientationUtils mOrientationUtils;
    //底部打点
    private IMyMark mBottomMark;
    //全屏打点
    private IMyMark mDrawerMark;
    private BottomAdapter mAdapter;
    /**
     * Posted with a 500 ms delay in initData and removed in onDestroy, so a pending start cannot
     * run after the activity is torn down.
     */
    private final Runnable mStartPlayRunnable = new Runnable() {
        @Override
        public void run() {
            mVideoPlayer.startPlayLogic();
        }
    };
    private MarkDrawer mMarkDrawer;
    private MarkCanNotLayout mMarkSave;
    private View mVShowMarkList;
    /**
     * Last count from onMarkCountChanged, replayed by onScreenChanged after the title and tab
     * views are looked up again.
     */
    private int mMarkCount;

    /**
     * The bean is read back with getSerializableExtra under the same key, so the two must stay in
     * step.
     */
    public static Intent newIntent(Context context, CroomReviewBean data) {
        Intent intent = new Intent(context, CroomReviewVideoActivity.class);
        intent.putExtra(CroomReviewVideoPresenter.INTENT_CROOMREVIEW_BEAN_TAG, data);
        return intent;
    }

    public static void intentTo(Context context, CroomReviewBean data) {
        context.startActivity(newIntent(context, data));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // mPresenter must exist before super.onCreate, because getContentViewId dereferences it to
        // pick the layout.
        initPresenter();
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initData();
    }

    @Override
    protected int getContentViewId() {
        // A non-empty caption text selects the portrait layout with the pager; otherwise the
        // landscape layout is used.
        return mPresenter.isShowCaptions() ? R.layout.class_report_activity_croom_review_video
                : R.layout.class_report_activity_croom_review_video_land;
    }

    private void initView() {
        mVideoPlayer = findViewById(R.id.cvp);
        mOrientationUtils = new OrientationUtils(this, mVideoPlayer);
        // The drawer provider is built in both layouts and passes 1 where the bottom provider
        // passes 0; both are keyed by the video id.
        mDrawerMark = new MyMarkProvider(this, this, 1, mPresenter.getVideoId());
        mMarkDrawer = new MarkDrawer.Builder(this)
                .setContent(mDrawerMark)
                .setWidth(ConvertUtils.dp2px(DRAWER_WIDTH))
                .create();
        // Without captions there is no pager or tab, so mViewPager, mBottomMark, mTab and mAdapter
        // stay null; refreshList, updateMarkTitle, onMarkInit and onDestroy all check for this.
        if (!mPresenter.isShowCaptions()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mViewPager = findViewById(R.id.vp);
            // With only two pages, this keeps both instantiated instead of destroying one on a
            // swipe.
            mViewPager.setOffscreenPageLimit(2);
            mBottomMark = new MyMarkProvider(this, this, 0, mPresenter.getVideoId());
            initMarkSave(null);
            String[] titles = new String[2];
            titles[0] = getString(R.string.review_caption);
            titles[1] = getString(R.string.my_mark);
            mAdapter = new BottomAdapter(this, mBottomMark, mPresenter.getSrtPath(), titles);
            mViewPager.setAdapter(mAdapter);
            initTab();

        }
    }

    /**
     * Binds the save-mark control to the class record, the current user and the video. A null
     * argument looks the control up in the activity layout; otherwise it is looked up inside the
     * given player view. Full-screen entry and rotation each expose a different save_mark view, so
     * this is called again on both.
     */
    private void initMarkSave(ViewGroup viewGroup) {
        if (viewGroup == null) {
            mMarkSave = findViewById(R.id.save_mark);
        } else {
            mMarkSave = viewGroup.findViewById(R.id.save_mark);
        }
        mMarkSave.setData(mPresenter.getClassRecordId(), UserCenter.getUserInfo().getPersonId(), String.valueOf(mPresenter.getVideoId()));
        mMarkSave.setMarkResultListener(new MarkCanNotLayout.MarkResultListener() {
            @Override
            public void onMarkClick() {
                // The mark time is stored in whole seconds, so 83,500 ms becomes 83; onMarkTap
                // multiplies by 1000 and seeks to 83,000 ms.
                mMarkSave.setTime(mVideoPlayer.getCurrentPositionWhenPlaying() / 1000);
            }

            @Override
            public void onSuccess() {
                // A new mark must appear in both the pager list and the drawer list.
                refreshList();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    private void initPresenter() {
        mPresenter = new CroomReviewVideoPresenter(this);
        mPresenter.init();
        // Every presenter getter reads this bean, so it has to be set before getContentViewId and
        // initView run.
        mPresenter.setCroomReviewBean((CroomReviewBean) getIntent().getSerializableExtra(CroomReviewVideoPresenter.INTENT_CROOMREVIEW_BEAN_TAG));
    }

    private void initData() {
        // A null path logs and closes the activity without configuring the player.
        if (mPresenter.getVideoPath() != null) {
            EVideoOptionBuilder eVideoOptionBuilder = new EVideoOptionBuilder();
            eVideoOptionBuilder.setPlayTag(TAG).
                    setDismissControlTime(-1).
                    setFullScreenDismissControlTime(5000)
                    .setVideoTitle(mPresenter.getTitleName())
                    .setUrl(mPresenter.getVideoPath())
                    .setVideoAllCallBack(new SampleCallBack() {
                        @Override
                        public void onPrepared(String url, BaseVideoView mPlayer) {
                            super.onPrepared(url, mPlayer);
                            // The player only follows device rotation once the video is prepared.
                            mOrientationUtils.setEnable(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, BaseVideoView mPlayer) {
                            super.onEnterFullscreen(url, mPlayer);
                            // The full-screen player view carries its own save_mark control, so
                            // the save listener and data are bound to it here.
                            initMarkSave(mPlayer);
                        }

                        @Override
                        public void onShowSelfView(String url, BaseVideoView player) {
                            super.onShowSelfView(url, player);
                            // The save button is shown and hidden together with the player's own
                            // controls; the null check covers player views that have no save_mark.
                            View view = player.findViewById(R.id.save_mark);
                            if (view != null) view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onHideSelfView(String url, BaseVideoView player) {
                            super.onHideSelfView(url, player);
                            View view = player.findViewById(R.id.save_mark);
                            if (view != null) view.setVisibility(View.GONE);
                        }
                    })
                    .build(mVideoPlayer);
            mVideoPlayer.postDelayed(mStartPlayRunnable, 500);
            if (mVideoPlayer.getFullscreenButton() != null)
                mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rotation is resolved first, and the same OrientationUtils is handed to
                        // the full-window player.
                        mOrientationUtils.resolveByClick();
                        mVideoPlayer.startWindowFullscreen(CroomReviewVideoActivity.this, mOrientationUtils);
                    }
                });
            mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through onBackPressed, so an open full-window player is closed before
                    // the activity is left.
                    onBackPressed();
                }
            });
        } else {
            Log.e(TAG, "Null Data Source\n");
            finish();
        }
    }

    /**
     * Either provider can be null; the bottom one exists only in the captions layout.
     */
    private void refreshList() {
        if (mBottomMark != null) mBottomMark.refreshList();
        if (mDrawerMark != null) mDrawerMark.refreshList();
    }

    /**
     * Keeps tab and pager in step in both directions: a selected tab sets the page, and a swiped
     * page selects its tab. The selected state is mirrored on the text and flag views of each
     * tab's custom view.
     */
    private void initTab() {
        mTab = findViewById(R.id.tb);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.iv_flag).setSelected(true);
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.iv_flag).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the already-selected tab goes to onTabReselected, which does nothing,
                // so the two listeners do not call each other in a loop.
                mTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        String[] titles = new String[2];
        titles[0] = getString(R.string.review_caption);
        titles[1] = getString(R.string.my_mark);
        // Two tabs match the adapter's two pages; tab 1 is the mark tab whose text updateMarkTitle
        // later rewrites.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTab.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.class_report_layout_review_tab, null);
            TextView text = tabView.findViewById(R.id.tv_text);
            text.setText(titles[i]);
            tab.setCustomView(tabView);
            mTab.addTab(tab);

        }
    }

    /**
     * Writes the counted mark title into the mark tab in portrait and into the title-bar count in
     * landscape, whichever of the two exists.
     */
    private void updateMarkTitle(int count) {
        String markTitle = getString(R.string.my_mark_with_count, count);
        if (mTab != null) ((TextView) (mTab.getTabAt(1).getCustomView().findViewById(R.id.tv_text))).setText(markTitle);
        if (mTitleMarkCount != null) mTitleMarkCount.setText(markTitle);
    }

    @Override
    public void onBackPressed() {
        // A review without captions is landscape only, so back leaves at once.
        if (!mPresenter.isShowCaptions()) {
            super.onBackPressed();
            return;
        }
        if (mOrientationUtils != null) {
            // Portrait is restored first; if a full-window player was open, back only closes it
            // and the activity stays.
            mOrientationUtils.backToProtVideo();
        }

        if (VideoManager.backFromWindowFull(this)) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void back() {
        boolean showCaption = mPresenter.isShowCaptions();
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (showCaption && isLand)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            finish();
    }

    @Override
    public View getRootView() {
        return findViewById(R.id.r_layout);
    }

    @Override
    public void setVideoPosition(int msec) {
        // msec is in milliseconds and is passed straight to the embedded player.
        mVideoPlayer.seekTo(msec);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //先传屏幕旋转事件到View，View再传给Activity
        if (mVideoPlayer != null) {
            mVideoPlayer.onConfigurationChanged(this, newConfig, mOrientationUtils);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onScreenChanged(boolean isLandscape) {
        super.onScreenChanged(isLandscape);
        if (isLandscape) {
            mVShowMarkList = findViewById(R.id.ll_title_mark_list);
            mVShowMarkList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMarkDrawer.show();
                }
            });
            mTitleMarkCount = findViewById(R.id.tv_title_mark_count);
        }
        initMarkSave(null);
        updateMarkTitle(mMarkCount);
    }

    /**
     * Returns the full-window player while one is open, so pause, resume and release reach the
     * player the user sees.
     */
    private VideoPlayer getCurPlay() {
        if (mVideoPlayer != null && mVideoPlayer.getFullWindowPlayer() != null) {
            return mVideoPlayer.getFullWindowPlayer();
        }
        return mVideoPlayer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent through onBackPressed, so it follows the same
        // full-screen and orientation rules as the on-screen back button.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        getCurPlay().onVideoPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        getCurPlay().onVideoResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The pending delayed start is removed before release, and the player is released only if
        // it is in a playing state.
        if (mVideoPlayer != null) mVideoPlayer.removeCallbacks(mStartPlayRunnable);
        if (getCurPlay().isInPlayingState()) {
            getCurPlay().release();
        }
        super.onDestroy();
        if (mOrientationUtils != null)
            mOrientationUtils.releaseListener();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        // Clears data held by the caption search view, if one was created.
        if (mAdapter != null) mAdapter.clear();
    }

    @Override
    public void onDelete(StudentMark item, int position) {
        refreshList();
    }

    @Override
    public void onMarkTap(StudentMark item, int position) {
        // Tag times are in seconds, while seekTo takes milliseconds.
        mVideoPlayer.seekTo(item.getVideoTagTime() * 1000);
    }

    @Override
    public void onMarkCountChanged(int count) {
        mMarkCount = count;
        updateMarkTitle(count);
    }

    @Override
    public void onMarkInit(int count) {
        // When marks exist on first load, the mark tab is opened instead of captions; this is
        // skipped in the landscape-only layout, which has no pager.
        if(count > 0 && mViewPager != null){
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Supplies two fixed pages: page 0 is the caption search layout and page 1 is the mark
     * provider's view. The host view is held through a WeakReference.
     */
    private static class BottomAdapter extends PagerAdapter {
        private WeakReference<CroomReviewVideoContract.View> viewRef;
        private String[] titles;
        private CRSearchView searchView;
        private String captionUrl;
        private IMyMark mark;

        BottomAdapter(CroomReviewVideoContract.View view, IMyMark mark, String captionUrl, String[] titles) {
            this.viewRef = new WeakReference<>(view);
            this.captionUrl = captionUrl;
            this.titles = titles;
            this.mark = mark;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.class_report_review_bottom_search, container, false);
                container.addView(view);
                // The CRSearchView is created only on the first instantiation of page 0 and gets
                // the caption path then; a later re-inflation reuses it.
                if (searchView == null) {
                    searchView = new CRSearchView(container.getContext(), viewRef.get());
                    searchView.setSubTitles(captionUrl);
                }
            } else if (position == 1) {
                view = mark.getMarkView();
                // Marks are reloaded each time page 1 is instantiated.
                mark.loadMarks();
                container.addView(view);
            }
            return view;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page object is its view, so identity comparison is enough.
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        void updateMarkTitle(String title) {
            this.titles[1] = title;
            notifyDataSetChanged();
        }

        void refreshCaptionPosition(int millis) {
            if(searchView != null) searchView.onRefreshItemPosition(millis);
        }

        void clear() {
            if(searchView != null) searchView.clearData();
        }
    }
}
