/*
 * Shows the student's exercise cards in a ViewPager and animates a themed scene behind them, with
 * card backgrounds, corner elements and a ninja figure. Through the ExerciseFragmentContract.IView
 * methods the presenter supplies, for each card background ImageView, its element and ninja
 * resources (initAnimElement, initAnimNinjia), the background drawables (updateBgDrawable) and
 * finally the card list (updateData). initView then builds one ExerciseFragmentEntity per card and
 * draws the current page. After that, page scrolls cross-fade the background slots and page
 * selection swaps the elements and ninja animations. mCurrentPosition, mExerciseEntityList and
 * mOnSceenChange are shared by these steps, and the maps and drawables must be filled before
 * updateData builds the view.
 */
package com.pingan.education.homework.student.main.exercise;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.Recommend;
import com.pingan.education.homework.student.data.entity.ExerciseFragmentEntity;
import com.pingan.education.homework.student.data.entity.WorkType;
import com.pingan.education.homework.student.data.event.EventManager;
import com.pingan.education.homework.student.data.event.RefreshExerciseEvent;
import com.pingan.education.homework.student.main.exercise.adapter.ExercisePagerAdapter;
import com.pingan.education.homework.student.main.exercise.exercisemathkingdom.ExerciseMathKingdomActivity;
import com.pingan.education.homework.student.utils.CommonUtils;
import com.pingan.education.teacher.skyeye.SE_homework;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.toast.Toast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, the pager's scroll listener, the listener for the ninja entrance
 * animation and the adapter's click callback, so all of them read and write the same fields.
 */
public class ExerciseFragment extends BaseFragment implements ExerciseFragmentContract.IView, ViewPager.OnPageChangeListener,
        Animation.AnimationListener, ExercisePagerAdapter.IExercisePager {
    @BindView(R.id.vs_no_net_work)
    ViewStub mVsNoNetWork;
    @BindView(R.id.vs_no_homework_content)
    ViewStub mVsNoContent;
    @BindView(R.id.iv_wave_card_bg)
    ImageView mIvWaveCardBg;
    @BindView(R.id.iv_grass_card_bg)
    ImageView mIvGrassCardBg;
    @BindView(R.id.iv_cloud_card_bg)
    ImageView mIvCloudCardBg;
    @BindView(R.id.iv_universe_card_bg)
    ImageView mIvUniverseCardBg;
    @BindView(R.id.iv_exercise_ninjia)
    ImageView mIvExerciseNinjia;
    @BindView(R.id.iv_cloud)
    ImageView mIvCloud;
    @BindView(R.id.iv_adventure_card_bg)
    ImageView mIvAdventureCardBg;
    @BindView(R.id.iv_adventure_shine)
    ImageView mIvAdventureShine;
    @BindView(R.id.iv_wave_weapon)
    ImageView mIvWaveWeapon;
    @BindView(R.id.IV_Element_leftUp)
    ImageView mIvElementLeftUp;
    @BindView(R.id.IV_Element_leftDown)
    ImageView mIvElementLeftDown;
    @BindView(R.id.IV_Element_rightLeft)
    ImageView mIvElementRightLeft;
    @BindView(R.id.IV_Element_rightRight)
    ImageView mIvElementRightRight;
    @BindView(R.id.viewpager_exercise)
    ViewPager mViewpagerExercise;

    @BindView(R.id.rl_root_view)
    RelativeLayout mRlRootView;
    /**
     * Values compared with TabRespListBean.getExerciseType() in initView to pick a card's
     * background drawable and its themed ImageView.
     */
    public static final String WAVE_CARD = "1";
    public static final String GRASS_CARD = "2";
    public static final String CLOUD_CARD = "3";
    public static final String UNIVERSE_CARD = "4";
    public static final String ADVENTURE_CARD = "5";
    /**
     * Tolerance used by isZeroFloat; page offsets whose magnitude is below it count as zero.
     */
    private static final float EPSINON = 0.00001f;
    /**
     * Indexes into mCardBgLocalList, the slot order used by replaceBgAlpha, and not card types.
     */
    private static final int FIRST_PAGE = 0;
    private static final int SECOND_PAGE = 1;
    private static final int THIRD_PAGE = 2;
    private int mCurrentPosition = 0;
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Themed background ImageView for each card in page order, rebuilt by initialize and filled by
     * initView; its entries are the keys used to look up the presenter's resource maps.
     */
    private List<ImageView> mCardBgList;
    /**
     * Five fixed background slots; card i is drawn in slot i, whatever its type, so the view shown
     * and the themed view recorded in mCardBgList can differ.
     */
    private List<ImageView> mCardBgLocalList;
    private ExercisePagerAdapter mPagerAdapter;
    private boolean mIsLandscape;
    private int mPageMargin;
    private ExerciseFragmentPresenter mPresenter;
    private List<ExerciseFragmentEntity> mExerciseEntityList;
    /**
     * Resource maps keyed by themed background ImageView; the presenter replaces the empty
     * defaults through initAnimElement and initAnimNinjia.
     */
    private Map<View, Integer> mResouceLeftUpMap = new HashMap<>();
    private Map<View, Integer> mResouceLeftDownMap = new HashMap<>();
    private Map<View, Integer> mResouceRightLeftMap = new HashMap<>();
    private Map<View, Integer> mResouceRightRightMap = new HashMap<>();
    private Map<View, Integer> mNinjiaWidthMap = new HashMap<>();
    private Map<View, Integer> mNinjiaHeightMap = new HashMap<>();
    private Map<View, Integer> mNinjiaTopMarginMap = new HashMap<>();
    private Map<View, Integer> mNinjiaRightMarginMap = new HashMap<>();
    private Map<View, Integer> mNinjiaMap = new HashMap<>();
    //忍者出场动画
    private Animation mAnimLeft;
    private Animation mAnimRight;
    private Animation mAnimNinjiaTop;
    private Animation mAnimNinjiaRight;
    private Animation mAnimNinjiaRoundUp;
    private Animation mAnimNinjiaRoundUpDown;
    private Animation mAnimNinjiaWeaponAnim;
    private Animation mAnimNinjiaWaveRotateAnim;
    private Animation mAnimationTigerShine;
    private String mTabId;

    private Drawable mDrawableWave;
    private Drawable mDrawableGrass;
    private Drawable mDrawableCloud;
    private Drawable mDrawableUniverse;
    private Drawable mDrawableAdventure;
    private List<Recommend.Entity.TabRespListBean> mDataList;
    /**
     * Set by onScreenChanged and cleared by the first initNinjiaLayout after it, so that redraw
     * skips the entrance animations and goes straight to the looping ones.
     */
    private boolean mOnSceenChange;
    private View mEmptyView;

    @Override
    protected int getContentViewId() {
        return R.layout.homework_exercise_fragment;
    }

    @Override
    protected int getLayoutScreenChanged(boolean isLandscape) {
        return getContentViewId();
    }

    @Override
    protected void onScreenChanged(boolean isLandscape) {
        super.onScreenChanged(isLandscape);
        // Dropping the cached stub subtrees makes the next showEmpty or showCommonView inflate
        // from the stubs again instead of reusing the earlier views.
        mSubTreeNoContent = null;
        mSubTreeNoNet = null;
        mOnSceenChange = true;
        initStatuBarMargin();
        initialize();
        initPresenter(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports an event through SE_homework each time the view is created, before the layout is
        // prepared.
        SE_homework.reportE020801();
        initStatuBarMargin();
        // The subscription is added to mDisposable, so it lives until onDestroy clears it; each
        // refresh event resets the fields and requests fresh data.
        registerEvent();
        initialize();
        initPresenter(false);
    }

    private void registerEvent() {
        EventManager.getInstance().subscribeRefreshExerciseEvent(new Consumer<RefreshExerciseEvent>() {
            @Override
            public void accept(RefreshExerciseEvent refreshExerciseEvent) throws Exception {
                initialize();
                initPresenter(false);
            }
        }).addToCompositeDisposable(mDisposable);
    }

    /**
     * Pulls every background and both empty-state stubs up by the status bar height, through a
     * negative top margin, so they draw behind the status bar (isFillStatusBar returns true). The
     * casts assume all these views sit in a RelativeLayout.
     */
    private void initStatuBarMargin() {
        int statusBarHeight = BarUtils.getStatusBarHeight();
        RelativeLayout.LayoutParams waveLayoutParams = (RelativeLayout.LayoutParams) mIvWaveCardBg.getLayoutParams();
        RelativeLayout.LayoutParams grassLayoutParams = (RelativeLayout.LayoutParams) mIvGrassCardBg.getLayoutParams();
        RelativeLayout.LayoutParams cloudLayoutParams = (RelativeLayout.LayoutParams) mIvCloudCardBg.getLayoutParams();
        RelativeLayout.LayoutParams universeLayoutParams = (RelativeLayout.LayoutParams) mIvUniverseCardBg.getLayoutParams();
        RelativeLayout.LayoutParams adventureLayoutParams = (RelativeLayout.LayoutParams) mIvAdventureCardBg.getLayoutParams();
        RelativeLayout.LayoutParams vsNoNetWorkLayoutParams = (RelativeLayout.LayoutParams) mVsNoNetWork.getLayoutParams();
        RelativeLayout.LayoutParams vsNoContentLayoutParams = (RelativeLayout.LayoutParams) mVsNoContent.getLayoutParams();

        waveLayoutParams.topMargin = -statusBarHeight;
        grassLayoutParams.topMargin = -statusBarHeight;
        cloudLayoutParams.topMargin = -statusBarHeight;
        universeLayoutParams.topMargin = -statusBarHeight;
        adventureLayoutParams.topMargin = -statusBarHeight;
        vsNoNetWorkLayoutParams.topMargin = -statusBarHeight;
        vsNoContentLayoutParams.topMargin = -statusBarHeight;


        // Changing the margins alone does not relayout; requesting layout on the root applies
        // them.
        mRlRootView.requestLayout();
    }

    /**
     * Resets orientation-dependent values and rebuilds the per-load state; it must run before
     * initView because initView appends to mCardBgList.
     */
    private void initialize() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsLandscape = true;
            mPageMargin = (int) getResources().getDimension(R.dimen.homework_exercise_viewpager_margin);
        } else {
            mIsLandscape = false;
            mPageMargin = (int) getResources().getDimension(R.dimen.homework_exercise_viewpager_margin_port);
        }
        // Recreated on every load so cards from a previous load are not kept.
        mCardBgList = new ArrayList<>();
        // The slot order matches the order of keys passed to initHashKey in initPresenter.
        mCardBgLocalList = new ArrayList<ImageView>() {{
            add(mIvAdventureCardBg);
            add(mIvWaveCardBg);
            add(mIvGrassCardBg);
            add(mIvCloudCardBg);
            add(mIvUniverseCardBg);
        }};
        // Each load creates new Animation instances. mAnimNinjiaRight is loaded from the same
        // resource as mAnimRight but is a separate object, so the listener set on it does not fire
        // for the corner element animations.
        mAnimLeft = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_element_left_anim);
        mAnimRight = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_element_right_anim);
        mAnimNinjiaTop = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_element_top_anim);
        mAnimNinjiaRight = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_element_right_anim);
        mAnimNinjiaRoundUp = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_ninjia_round_up_anim);
        mAnimNinjiaRoundUpDown = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_ninjia_round_down_anim);
        mAnimNinjiaWeaponAnim = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_ninjia_weapon_rotate_anim);
        mAnimNinjiaWaveRotateAnim = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_ninjia_grass_rotate_anim);
        mAnimationTigerShine = AnimationUtils.loadAnimation(mActivity, R.anim.homework_exercise_element_shine);
    }

    /**
     * 初始化视图变量
     *
     * @param planList planList
     */
    private void initView(List<Recommend.Entity.TabRespListBean> planList) {
        mEmptyView = new View(mActivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEmptyView.setBackground(mActivity.getDrawable(R.drawable.homework_exercise_universe_ball_tranparent));
        } else {
            mEmptyView.setBackgroundResource(R.drawable.homework_exercise_universe_ball_tranparent);
        }
        mViewpagerExercise.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewpagerExercise.setPageMargin(mPageMargin);
        mPagerAdapter = new ExercisePagerAdapter(mActivity, planList);
        mPagerAdapter.setOnExercisePagerListener(this);
        mViewpagerExercise.setAdapter(mPagerAdapter);
        // Keeps the page from before a reload or rotation when it still exists; with two cards and
        // a saved position of 3 it falls back to page 0.
        mViewpagerExercise.setCurrentItem((mCurrentPosition < planList.size()) ? mCurrentPosition : 0);
        // A limit equal to the card count keeps every card page attached, so none is recreated
        // while swiping.
        mViewpagerExercise.setOffscreenPageLimit(planList.size());
        // Removing before adding means repeated loads register this fragment only once.
        mViewpagerExercise.removeOnPageChangeListener(this);
        mViewpagerExercise.addOnPageChangeListener(this);

        mIvWaveCardBg.setVisibility(View.GONE);
        mIvGrassCardBg.setVisibility(View.GONE);
        mIvCloudCardBg.setVisibility(View.GONE);
        mIvUniverseCardBg.setVisibility(View.GONE);
        mIvAdventureCardBg.setVisibility(View.GONE);

        // Assumes at most five cards, one per slot in mCardBgLocalList. For types ["2","1"], slot
        // 0 (the adventure view) shows the grass drawable, slot 1 (the wave view) shows the wave
        // drawable, and mCardBgList becomes [grass, wave].
        for (int i = 0; i < planList.size(); i++) {
            String type = planList.get(i).getExerciseType();
            View view = mCardBgLocalList.get(i);
            switch (type) {
                case WAVE_CARD:
                    view.setVisibility(View.VISIBLE);
                    view.setBackground(mDrawableWave);
                    mCardBgList.add(mIvWaveCardBg);
                    break;
                case GRASS_CARD:
                    view.setVisibility(View.VISIBLE);
                    view.setBackground(mDrawableGrass);
                    mCardBgList.add(mIvGrassCardBg);
                    break;
                case CLOUD_CARD:
                    view.setVisibility(View.VISIBLE);
                    view.setBackground(mDrawableCloud);
                    mCardBgList.add(mIvCloudCardBg);
                    break;
                case UNIVERSE_CARD:
                    view.setVisibility(View.VISIBLE);
                    view.setBackground(mDrawableUniverse);
                    mCardBgList.add(mIvUniverseCardBg);
                    break;
                case ADVENTURE_CARD:
                    view.setVisibility(View.VISIBLE);
                    view.setBackground(mDrawableAdventure);
                    mCardBgList.add(mIvAdventureCardBg);
                    break;
                // Unknown types show the built-in wave card drawable and borrow the wave card's
                // resources.
                default:
                    view.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        view.setBackground(mActivity.getDrawable(R.drawable.homework_exercise_wave_card_bg));
                    } else {
                        view.setBackgroundResource(R.drawable.homework_exercise_wave_card_bg);
                    }
                    mCardBgList.add(mIvWaveCardBg);
                    break;
            }
        }
        // Entities follow mCardBgList order, which is the page order, so entity i describes page
        // i.
        mExerciseEntityList = new ArrayList<>();
        //每个卡片设置对应的忍者动画和元素
        for (int i = 0; i < mCardBgList.size(); i++) {
            View bgView = mCardBgList.get(i);
            ExerciseFragmentEntity entity = new ExerciseFragmentEntity();
            entity.setBgView(bgView);
            // The grass card's ninja enters with the top animation; every other card uses the
            // right-side one.
            if (mCardBgList.get(i) == mIvGrassCardBg) {
                entity.setAnimationNinjia(mAnimNinjiaTop);
            } else {
                entity.setAnimationNinjia(mAnimNinjiaRight);
            }
            entity.setResouceLeftUp(mResouceLeftUpMap.get(bgView));
            entity.setResouceLeftDown(mResouceLeftDownMap.get(bgView));
            entity.setResouceRightRight(mResouceRightRightMap.get(bgView));
            entity.setResouceRightLeft(mResouceRightLeftMap.get(bgView));
            entity.setNinjiaWidth(mNinjiaWidthMap.get(bgView));
            entity.setNinjiaHeight(mNinjiaHeightMap.get(bgView));
            entity.setNinjiaTopMargin(mNinjiaTopMarginMap.get(bgView));
            entity.setNinjiaRightMargin(mNinjiaRightMarginMap.get(bgView));
            entity.setResouceNinjia(mNinjiaMap.get(bgView));
            mExerciseEntityList.add(entity);
        }
        // Draws the elements and ninja for the restored page, then shows its slot fully opaque
        // with all other handled slots hidden.
        replaceElement(mCurrentPosition);
        replaceBgAlpha(mCurrentPosition, 0);
        //由于viewpager中的图片两边可以处于另一个page中，触发TouchEvent下错位，所以这种背景通过事件分发去滚动，不影响点击
        mRlRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mViewpagerExercise.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Builds a new presenter each time, since the orientation passed to its constructor may have
     * changed. screenChange true reuses the cards already held and only asks for new drawables;
     * false shows loading and requests the data again.
     */
    private void initPresenter(boolean screenChange) {
        // The previous presenter is destroyed so its pending work does not call back into this
        // view.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        mPresenter = new ExerciseFragmentPresenter(this, mActivity, mIsLandscape);
        // Keys are passed in the same order as mCardBgLocalList: adventure, wave, grass, cloud,
        // universe.
        mPresenter.initHashKey(mIvAdventureCardBg, mIvWaveCardBg, mIvGrassCardBg, mIvCloudCardBg,
                mIvUniverseCardBg);
        mPresenter.init();
        if (screenChange) {
            // No cards were ever loaded, so after a rotation the retry view is shown instead of an
            // empty pager.
            if (mDataList == null) {
                showCommonView();
            } else {
                // Backgrounds are replaced with the transparent drawable before getBgDrawable is
                // asked for drawables for the new orientation.
                recyleBgViewOnscreenChange(mIvWaveCardBg);
                recyleBgViewOnscreenChange(mIvGrassCardBg);
                recyleBgViewOnscreenChange(mIvCloudCardBg);
                recyleBgViewOnscreenChange(mIvUniverseCardBg);
                recyleBgViewOnscreenChange(mIvAdventureCardBg);
                recyleBgViewOnscreenChange(mEmptyView);
                mPresenter.getBgDrawable(mDataList,mTabId,true);
            }
        } else {
            showLoading();
            mPresenter.requestData();
        }
    }

    /**
     * Stores the presenter's corner element resources keyed by background view; initView reads
     * them only when it builds entities, so a later call affects only the next load.
     */
    @Override
    public void initAnimElement(Map<View, Integer> resouceLeftUpMap, Map<View, Integer> resouceLeftDownMap,
                                Map<View, Integer> resouceRightLeftMap,
                                Map<View, Integer> resouceRightRightMap) {
        mResouceLeftUpMap = resouceLeftUpMap;
        mResouceLeftDownMap = resouceLeftDownMap;
        mResouceRightLeftMap = resouceRightLeftMap;
        mResouceRightRightMap = resouceRightRightMap;
    }

    /**
     * Stores the presenter's ninja size, margins and image per background view; initNinjiaLayout
     * applies them through each entity.
     */
    @Override
    public void initAnimNinjia(Map<View, Integer> ninjiaWidthMap, Map<View, Integer> ninjiaHeightMap,
                               Map<View, Integer> ninjiaTopMarginMap,
                               Map<View, Integer> ninjiaRightMarginMap, Map<View, Integer> ninjiaMap) {
        mNinjiaWidthMap = ninjiaWidthMap;
        mNinjiaHeightMap = ninjiaHeightMap;
        mNinjiaTopMarginMap = ninjiaTopMarginMap;
        mNinjiaRightMarginMap = ninjiaRightMarginMap;
        mNinjiaMap = ninjiaMap;
    }

    /**
     * The tab id is kept even when the list is empty, because onExerciseClick passes it on as the
     * exercise UID.
     */
    @Override
    public void updateData(List<Recommend.Entity.TabRespListBean> list, String tabId) {
        hideLoading();
        mTabId = tabId;
        // A null or empty list shows the empty state and leaves mDataList unchanged, so a rotation
        // afterwards still sees the older data or null.
        if (list == null || list.size() == 0) {
            showEmpty();
        } else {
            mDataList = list;
            initView(list);
        }
    }

    /**
     * Stores drawables only; initView applies them, so this must arrive before updateData for the
     * cards to show them.
     */
    @Override
    public void updateBgDrawable(Drawable drawableAdventure, Drawable drawableWave, Drawable drawableGrass,
                                 Drawable drawableCloud, Drawable drawableUniverse) {
        mDrawableAdventure = drawableAdventure;
        mDrawableWave = drawableWave;
        mDrawableGrass = drawableGrass;
        mDrawableCloud = drawableCloud;
        mDrawableUniverse = drawableUniverse;
    }

    private View mSubTreeNoContent;

    /**
     * A ViewStub can be inflated only once, so later calls just make the inflated subtree visible
     * again.
     */
    @Override
    public void showEmpty() {
        if (mSubTreeNoContent == null) {
            mSubTreeNoContent = mVsNoContent.inflate();
        } else {
            mSubTreeNoContent.setVisibility(View.VISIBLE);
        }
    }

    private View mSubTreeNoNet;

    /**
     * Shows the network-error view, inflating it once. Tapping it hides the view, shows loading
     * and asks the current presenter for data again.
     */
    @Override
    public void showCommonView() {
        hideLoading();
        if (mSubTreeNoNet == null) {
            mSubTreeNoNet = mVsNoNetWork.inflate();
        } else {
            mSubTreeNoNet.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every call and always reaches the current mPresenter field,
        // so it still works after initPresenter replaces the presenter.
        mSubTreeNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubTreeNoNet.setVisibility(View.GONE);
                showLoading();
                mPresenter.requestData();
            }
        });
    }

    @Override
    public void toastMessage(String msg, int time) {
        Toast.makeText(mActivity, msg, time).show();
    }

    /**
     * isScroll is ignored; the switch is always smooth-scrolled.
     */
    @Override
    public void setCurrentPage(int mCurrentPosition, boolean isScroll) {
        mViewpagerExercise.setCurrentItem(mCurrentPosition, true);
    }

    /**
     * At rest the offset is zero, and those calls are skipped so the opacity set in initView or
     * during the last scroll is kept.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!isZeroFloat(positionOffset)) {
            replaceBgAlpha(position, positionOffset);
        }
    }

    /**
     * 滑动过程中改变透明度
     *
     * @param position position
     * @param fraction fraction
     */
    private void replaceBgAlpha(int position, float fraction) {
        // Cross-fades slot position into slot position+1 and hides the other handled slots. For
        // position 0 and fraction 0.25, slot 0 gets (int)(0.75*255)=191, slot 1 gets
        // (int)(0.25*255)=63, and slots 2 and 3 get 0. Only positions 0 to 2 and slots 0 to 3 are
        // handled. mutate() gives each background its own state, so the alpha change does not
        // spread to other drawables that share it.
        if (position == FIRST_PAGE) {
            getBgFromList(mCardBgLocalList, FIRST_PAGE).getBackground().mutate().setAlpha((int) ((1 - fraction) * 255));
            getBgFromList(mCardBgLocalList, SECOND_PAGE).getBackground().mutate().setAlpha((int) (fraction * 255));
            getBgFromList(mCardBgLocalList, THIRD_PAGE).getBackground().mutate().setAlpha(0);
            getBgFromList(mCardBgLocalList, 3).getBackground().mutate().setAlpha(0);
        }
        if (position == SECOND_PAGE) {
            getBgFromList(mCardBgLocalList, SECOND_PAGE).getBackground().mutate().setAlpha((int) ((1 - fraction) * 255));
            getBgFromList(mCardBgLocalList, THIRD_PAGE).getBackground().mutate().setAlpha((int) (fraction * 255));
            getBgFromList(mCardBgLocalList, FIRST_PAGE).getBackground().mutate().setAlpha(0);
            getBgFromList(mCardBgLocalList, 3).getBackground().mutate().setAlpha(0);
        }
        if (position == THIRD_PAGE) {
            getBgFromList(mCardBgLocalList, THIRD_PAGE).getBackground().mutate().setAlpha((int) ((1 - fraction) * 255));
            getBgFromList(mCardBgLocalList, 3).getBackground().mutate().setAlpha((int) (fraction * 255));
            getBgFromList(mCardBgLocalList, FIRST_PAGE).getBackground().mutate().setAlpha(0);
            getBgFromList(mCardBgLocalList, SECOND_PAGE).getBackground().mutate().setAlpha(0);
        }
    }

    /**
     * Returns the list entry at the index, or mEmptyView when the index is past the end of the
     * list.
     */
    private View getBgFromList(List<ImageView> list, int position) {
        if (position < list.size()) {
            return list.get(position);
        } else {
            return mEmptyView;
        }
    }

    /**
     * Reports the page change through SE_homework, then redraws the scene for the new page.
     */
    @Override
    public void onPageSelected(int position) {
        SE_homework.reportE020802();
        replaceElement(position);
    }

    /**
     * Positions without an entity are ignored. Otherwise this sets the four corner images, plays
     * their entrance unless a rotation redraw is in progress, records the position for
     * onAnimationEnd and click bounds, and lays out the ninja.
     */
    private void replaceElement(int position) {
        if (position < mExerciseEntityList.size()) {
            ExerciseFragmentEntity entity = mExerciseEntityList.get(position);
            mIvElementLeftDown.setImageResource(entity.getResouceLeftDown());
            mIvElementLeftUp.setImageResource(entity.getResouceLeftUp());
            mIvElementRightLeft.setImageResource(entity.getResouceRightLeft());
            mIvElementRightRight.setImageResource(entity.getResouceRightRight());
            if (!this.mOnSceenChange) {
                mIvElementLeftUp.startAnimation(mAnimLeft);
                mIvElementLeftDown.startAnimation(mAnimLeft);
                mIvElementRightRight.startAnimation(mAnimRight);
                mIvElementRightLeft.startAnimation(mAnimRight);
            }
            // Must be stored before initNinjiaLayout, because the entrance animation's end handler
            // looks up the entity at mCurrentPosition.
            mCurrentPosition = position;
            initNinjiaLayout(entity);
        }
    }

    /**
     * Stops any running animations first, so an earlier card's loop does not continue on the views
     * being reused.
     */
    private void initNinjiaLayout(ExerciseFragmentEntity entity) {
        mIvExerciseNinjia.clearAnimation();
        mIvCloud.clearAnimation();
        mIvWaveWeapon.clearAnimation();
        mIvAdventureShine.clearAnimation();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvExerciseNinjia.getLayoutParams();
        layoutParams.width = entity.getNinjiaWidth();
        layoutParams.height = entity.getNinjiaHeight();
        layoutParams.topMargin = entity.getNinjiaTopMargin();
        layoutParams.rightMargin = entity.getNinjiaRightMargin();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mIvExerciseNinjia.requestLayout();

        mIvExerciseNinjia.setImageResource(entity.getResouceNinjia());

        // Only the adventure card moves the right-left element, and the margin is not restored for
        // other cards. Each branch leaves exactly one of the cloud, weapon and shine extras
        // visible, or none for grass and universe.
        if (entity.getBgView() == mIvAdventureCardBg) {
            RelativeLayout.LayoutParams waveLayoutParams =
                    (RelativeLayout.LayoutParams) mIvElementRightLeft.getLayoutParams();
            waveLayoutParams.rightMargin = (int) this.getResources().getDimension(R.dimen.homework_exercise_wave_weapon_top_margin);
            this.mIvCloud.setVisibility(View.GONE);
            this.mIvWaveWeapon.setVisibility(View.GONE);
            this.mIvAdventureShine.setVisibility(View.VISIBLE);
        } else if (entity.getBgView() == mIvWaveCardBg) {
            this.mIvCloud.setVisibility(View.GONE);
            this.mIvAdventureShine.setVisibility(View.GONE);
            this.mIvWaveWeapon.setVisibility(View.VISIBLE);
        } else if (entity.getBgView() == mIvCloudCardBg) {
            this.mIvCloud.setVisibility(View.VISIBLE);
            this.mIvAdventureShine.setVisibility(View.GONE);
            this.mIvWaveWeapon.setVisibility(View.GONE);
        } else {
            this.mIvAdventureShine.setVisibility(View.GONE);
            this.mIvCloud.setVisibility(View.GONE);
            this.mIvWaveWeapon.setVisibility(View.GONE);
        }
        // After a rotation the looping animations start at once and the flag is cleared, so later
        // page changes play the entrance again.
        if (this.mOnSceenChange) {
            this.mOnSceenChange = false;
            initNinJiaEndAnim(entity);
        } else {
            initNinJiaStartAnim(entity);
        }
    }

    /**
     * 初始化 进入当前位置时动画
     *
     * @param entity entity
     */
    private void initNinJiaStartAnim(ExerciseFragmentEntity entity) {
        //出场动画结束后才执行之后的动画
        Animation ninjiaAnim = entity.getAnimationNinjia();
        // The wave weapon below shares this Animation object with the ninja, so both move
        // together.
        mIvExerciseNinjia.startAnimation(ninjiaAnim);
        // When this entrance ends, onAnimationEnd starts the looping animations for the page
        // current at that moment.
        ninjiaAnim.setAnimationListener(this);
        if (entity.getBgView() == mIvWaveCardBg) {
            mIvWaveWeapon.startAnimation(ninjiaAnim);
        }
        if (entity.getBgView() == mIvCloudCardBg) {
            mIvCloud.startAnimation(mAnimNinjiaRight);
        }
        if (entity.getBgView() == mIvAdventureCardBg) {
            mIvAdventureShine.startAnimation(mAnimNinjiaRight);
        }
    }

    /**
     * 结束动画，进入后再循环执行的动画
     *
     * @param entity entity
     */
    private void initNinJiaEndAnim(ExerciseFragmentEntity entity) {
        // Starts each card's repeating animations. Grass and universe have no extra view, so their
        // loops run on the ninja, or on the ninja and the right-right element.
        if (entity.getBgView() == mIvAdventureCardBg) {
            mIvAdventureShine.startAnimation(mAnimationTigerShine);
        }
        if (entity.getBgView() == mIvWaveCardBg) {
            mIvWaveWeapon.startAnimation(mAnimNinjiaWeaponAnim);
        }
        if (entity.getBgView() == mIvGrassCardBg) {
            mIvExerciseNinjia.startAnimation(mAnimNinjiaWaveRotateAnim);
        }
        if (entity.getBgView() == mIvCloudCardBg) {
            mIvExerciseNinjia.startAnimation(mAnimNinjiaRoundUp);
            mIvCloud.startAnimation(mAnimNinjiaRoundUpDown);
        }
        if (entity.getBgView() == mIvUniverseCardBg) {
            mIvExerciseNinjia.startAnimation(mAnimNinjiaRoundUp);
            mIvElementRightRight.startAnimation(mAnimNinjiaRoundUp);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Uses mCurrentPosition rather than the finished animation, so if the page changed during the
     * entrance, the loops that start belong to the new page.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ExerciseFragmentEntity entity = mExerciseEntityList.get(mCurrentPosition);
        initNinJiaEndAnim(entity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Type "5" and type "4" open their own activities, and the returned disposables are held until
     * onDestroy. Other types go to the homework detail route, where the type serves as both
     * exercise type and work id and the stored tab id as the exercise UID.
     */
    @Override
    public void onExerciseClick(String type) {
        SE_homework.reportE020803(type);
        if ("5".equals(type)) {
            Intent intent = new Intent(mActivity, ExerciseMathKingdomActivity.class);
            mDisposable.add(CommonUtils.startIntent(intent, mActivity));
        } else if ("4".equals(type)) {
            Intent intent = new Intent(mActivity, ExerciseMiniAppActivity.class);
            mDisposable.add(CommonUtils.startIntent(intent, mActivity));
        } else {
            ARouter.getInstance().build("/student_homework/homework/HomeworkDetailActivity")
                    .withString("EXCERCISE_TYPE", type)
                    .withInt("WORK_TYPE", WorkType.WORK_EXERCISE.ordinal())
                    .withString("WORK_ID", type)
                    .withString("WORK_EXERCISE_UID", mTabId)
                    .navigation();
        }
    }

    /**
     * 点击左右切换
     *
     * @param view view
     */
    @OnClick({R.id.view_left_btn, R.id.view_right_btn})
    public void onClick(View view) {
        // The left button stops at the first page and the right button at the last adapter page;
        // otherwise each moves one page through the pager, which then calls onPageSelected.
        int id = view.getId();
        if (id == R.id.view_left_btn) {
            if (mCurrentPosition == FIRST_PAGE) {
                return;
            }
            mViewpagerExercise.setCurrentItem(mCurrentPosition - 1);
        } else if (id == R.id.view_right_btn) {
            if (mCurrentPosition < mPagerAdapter.getCount() - 1) {
                mViewpagerExercise.setCurrentItem(mCurrentPosition + 1);
            }
        }
    }

    /**
     * @param fl fl
     * @return true : float==0
     */
    private boolean isZeroFloat(float fl) {
        // Both bounds are strict, so a value exactly at EPSINON counts as non-zero.
        return fl < EPSINON && fl > -EPSINON;
    }

    /**
     * Clearing mDisposable ends the refresh-event subscription and any started intents, then the
     * presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.clear();
        }
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * Backgrounds are detached before the base class tears down the view, so the views no longer
     * hold the presenter's drawables.
     */
    @Override
    public void onDestroyView() {
        recyleBgView(mIvWaveCardBg);
        recyleBgView(mIvGrassCardBg);
        recyleBgView(mIvCloudCardBg);
        recyleBgView(mIvUniverseCardBg);
        recyleBgView(mIvAdventureCardBg);
        recyleBgView(mEmptyView);
        super.onDestroyView();
    }

    private void recyleBgView(View view) {
        if (view != null) {
            view.setBackground(null);
        }
    }


    /**
     * Unlike recyleBgView, this puts the transparent drawable in place rather than null, so
     * replaceBgAlpha still finds a background to set alpha on until new drawables arrive.
     */
    private void recyleBgViewOnscreenChange(View view) {
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setBackground(mActivity.getDrawable(R.drawable.homework_exercise_universe_ball_tranparent));
            } else {
                view.setBackgroundResource(R.drawable.homework_exercise_universe_ball_tranparent);
            }
        }
    }

    /**
     * Lets the layout extend under the status bar; initStatuBarMargin counts on this.
     */
    @Override
    protected boolean isFillStatusBar() {
        return true;
    }

    /**
     * 左右卡片翻动时的透明度变化效果
     */
    static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        /**
         * Pages more than one page away from center keep this opacity.
         */
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            // Pages fully off center to either side are dimmed to MIN_ALPHA.
            if (position < -1) {
                view.setAlpha(MIN_ALPHA);
            } else if (position <= 1) {
                // The alpha formula reduces to scaleFactor, so alpha is max(0.5, 1 - |position|);
                // a page at offset 0.3 gets 0.7 and one at 0.8 gets 0.5.
                float scaleFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_ALPHA) / (1 - MIN_ALPHA) * (1 - MIN_ALPHA));
            } else {
                view.setAlpha(MIN_ALPHA);
            }
        }
    }
}
