/*
 * Builds the data and artwork for the exercise screen's five cards and the tab list the view
 * shows. Every per-card array, the card image list and the maps use the same index order:
 * adventure, wave, grass, cloud, universe. initHashKey must run first so init can key the
 * animation maps by the five card views; init must run before requestData, whose callbacks read
 * the ids and local tab beans that init sets. requestData builds the tab list, then getBgDrawable
 * decodes the five orientation-specific card backgrounds and hands them and the tabs to the view.
 * destroy disposes the latest decode subscription.
 */
package com.pingan.education.homework.student.main.exercise;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.pingan.education.core.http.api.ApiExecutor;
import com.pingan.education.core.http.api.ApiSubscriber;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.Recommend;
import com.pingan.education.homework.student.main.homework.HomeworkFragmentPresenter;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseFragmentPresenter implements ExerciseFragmentContract.Presenter {

    /**
     * SharedPreferences key under which the id of the parent's chosen child is read in init.
     */
    private static final String CHOOSEN_CHILD_ID = "chosen_child_id";
    private static final String TAG = HomeworkFragmentPresenter.class.getSimpleName();
    private final ExerciseFragmentContract.IView mView;
    private Context mContext;
    private boolean mIsLandscape;
    private ImageView mIvWaveCardBg;
    private ImageView mIvGrassCardBg;
    private ImageView mIvCloudCardBg;
    private ImageView mIvUniverseCardBg;
    private ImageView mIvAdventureCardBg;
    /**
     * The five per-card arrays, filled once by initArray, are indexed 0..4 in the card order
     * adventure, wave, grass, cloud, universe.
     */
    private int[] mResouceNinjiaArray;
    private int[] mTopMarginArray;
    private int[] mRightMarginArray;
    private int[] mWidthMarginArray;
    private int[] mHeightMarginArray;
    private Drawable drawableAdventure;
    private Drawable drawableWave;
    private Drawable drawableGrass;
    private Drawable drawableCloud;
    private Drawable drawableUniverse;
    private Disposable mDisposable;
    /**
     * Rebuilt on each requestData response: local tabs first, then the server's tabs.
     */
    private List<Recommend.Entity.TabRespListBean> mTabResultList;
    private Recommend.Entity.TabRespListBean mTabRespListBean;
    private Recommend.Entity.TabRespListBean mTabRespListBeanAdventure;
    /**
     * gradeId and segId come from the user's own class; curGradeId and curSegId come from the
     * chosen child's class. Both pairs feed the adventure-tab check in addTabData.
     */
    private int gradeId;
    private int segId;
    private int curGradeId;
    private int curSegId;
    private int mIdentity;
    private String mChosenChildId;
    /**
     * Filled by initHashKey in card order; init reads indexes 0..4 of this list, so it must
     * already hold the five card views.
     */
    private List<ImageView> cardBgs = new ArrayList<>();
    /**
     * Each map is keyed by a card background view and maps it to a resource id or a pixel size for
     * that card's animation.
     */
    private Map<View, Integer> resouceLeftUpMap = new HashMap<>(5);
    private Map<View, Integer> resouceLeftDownMap = new HashMap<>(5);
    private Map<View, Integer> resouceRightLeftMap = new HashMap<>(5);
    private Map<View, Integer> resouceRightRightMap = new HashMap<>(5);
    private Map<View, Integer> ninjiaWidthMap = new HashMap<>(5);
    private Map<View, Integer> ninjiaHeightMap = new HashMap<>(5);
    private Map<View, Integer> ninjiaTopMarginMap = new HashMap<>(5);
    private Map<View, Integer> ninjiaRightMarginMap = new HashMap<>(5);
    private Map<View, Integer> ninjiaMap = new HashMap<>(5);

    /**
     * Decorative element drawables per card, same index order; some adventure and universe slots
     * use a transparent image in place of an element.
     */
    private int[] mResouceLeftUpArray = new int[]{R.drawable.homework_exercise_adventure_left_up, R.drawable.homework_exercise_wave_left_up, R.drawable.homework_exercise_grass_left_up, R.drawable.homework_exercise_cloud_left_up, R.drawable.homework_exercise_universe_ball_tranparent};
    private int[] mResouceLeftDownArray = new int[]{R.drawable.homework_exercise_adventure_left_down, R.drawable.homework_exercise_wave_left_down, R.drawable.homework_exercise_grass_left_down, R.drawable.homework_exercise_cloud_left_down, R.drawable.homework_exercise_universe_ball_left};
    private int[] mResouceRightLeftArray = new int[]{R.drawable.homework_exercise_universe_ball_tranparent, R.drawable.homework_exercise_wave_right_left, R.drawable.homework_exercise_grass_right_left, R.drawable.homework_exercise_cloud_right_left, R.drawable.homework_exercise_universe_ball_tranparent};
    private int[] mResouceRightRightArray = new int[]{R.drawable.homework_exercise_adventure_right_right, R.drawable.homework_exercise_wave_right_right, R.drawable.homework_exercise_grass_right_right, R.drawable.homework_exercise_cloud_right_right, R.drawable.homework_exercise_universe_ball_right};

    public ExerciseFragmentPresenter(ExerciseFragmentContract.IView view, Context context,
                                     boolean isLandscape) {
        mView = view;
        mContext = context;
        mIsLandscape = isLandscape;
        // mIsLandscape is assigned only here, so every array built below reflects the orientation
        // at construction time.
        initArray();
    }

    /**
     * 根据横竖屏切换资源
     */
    private void initArray() {
        // Only the grass entry switches between a landscape and a portrait drawable; the other
        // four ninja images are shared by both orientations.
        mResouceNinjiaArray = new int[]{R.drawable.homework_exercise_tiger, R.drawable.homework_exercise_wave_ninjia, mIsLandscape? R.drawable.homework_exercise_grass_ninjia:R.drawable.homework_exercise_grass_ninjia_port, R.drawable.homework_exercise_cloud_ninja, R.drawable.homework_exercise_universe_ninjia};

        // Wave, cloud and universe widths and heights use one dimension for both orientations; the
        // other entries pick by orientation through getItemDimension.
        mWidthMarginArray = new int[]{
                getItemDimension(R.dimen.homework_exercise_grass_nijia_width,
                R.dimen.homework_exercise_grass_nijia_width_port),
                getDimension(R.dimen.homework_exercise_wave_nijia_width),
                getItemDimension(R.dimen.homework_exercise_grass_nijia_width,
                        R.dimen.homework_exercise_grass_nijia_width_port),
                getDimension(R.dimen.homework_exercise_cloud_nijia_width),
                getDimension(R.dimen.homework_exercise_universe_nijia_width)};

        mHeightMarginArray = new int[]{getItemDimension(R.dimen.homework_exercise_grass_nijia_height,
                R.dimen.homework_exercise_grass_nijia_height_port),
                getDimension(R.dimen.homework_exercise_wave_nijia_height),
                getItemDimension(R.dimen.homework_exercise_grass_nijia_height,
                        R.dimen.homework_exercise_grass_nijia_height_port),
                getDimension(R.dimen.homework_exercise_cloud_nijia_height),
                getDimension(R.dimen.homework_exercise_universe_nijia_height)};

        // Top and right margins pick by orientation for all five cards.
        mTopMarginArray = new int[]{
                getItemDimension( R.dimen.homework_exercise_adventure_tiger_top_margin,
                        R.dimen.homework_exercise_adventure_tiger_top_margin_port),
                getItemDimension( R.dimen.homework_exercise_wave_ninjia_top_margin,
                        R.dimen.homework_exercise_wave_ninjia_top_margin_port),
                getItemDimension( R.dimen.homework_exercise_grass_ninjia_top_margin,
                        R.dimen.homework_exercise_grass_ninjia_top_margin_port),
                getItemDimension( R.dimen.homework_exercise_cloud_ninjia_top_margin,
                        R.dimen.homework_exercise_cloud_ninjia_top_margin_port),
                getItemDimension( R.dimen.homework_exercise_universe_ninjia_top_margin,
                        R.dimen.homework_exercise_universe_ninjia_top_margin_port)
        };

        mRightMarginArray = new int[]{
                getItemDimension( R.dimen.homework_exercise_adventure_tiger_right_margin,
                        R.dimen.homework_exercise_adventure_tiger_right_margin_port),
                getItemDimension( R.dimen.homework_exercise_wave_ninjia_right_margin,
                        R.dimen.homework_exercise_wave_ninjia_right_margin_port),
                getItemDimension( R.dimen.homework_exercise_grass_ninjia_right_margin,
                        R.dimen.homework_exercise_grass_ninjia_right_margin_port),
                getItemDimension( R.dimen.homework_exercise_cloud_ninjia_right_margin,
                        R.dimen.homework_exercise_cloud_ninjia_right_margin_port),
                getItemDimension( R.dimen.homework_exercise_universe_ninjia_right_margin,
                        R.dimen.homework_exercise_universe_ninjia_right_margin_port)
        };
    }

    /**
     * Stores the five card views; the add order below defines card indexes 0..4 used by init.
     * Calling it twice appends five more views, but init reads only the first five.
     */
    @Override
    public void initHashKey(ImageView ivAdventureCardBg, ImageView ivWaveCardBg,
                            ImageView ivGrassCardBg,
                            ImageView ivCloudCardBg, ImageView ivUniverseCardBg) {
        mIvWaveCardBg = ivWaveCardBg;
        mIvGrassCardBg = ivGrassCardBg;
        mIvCloudCardBg = ivCloudCardBg;
        mIvUniverseCardBg = ivUniverseCardBg;
        mIvAdventureCardBg = ivAdventureCardBg;
        cardBgs.add(ivAdventureCardBg);
        cardBgs.add(ivWaveCardBg);
        cardBgs.add(ivGrassCardBg);
        cardBgs.add(ivCloudCardBg);
        cardBgs.add(ivUniverseCardBg);
    }

    @Override
    public void getBgDrawable(List<Recommend.Entity.TabRespListBean> tabRespList,
                              String tabId, boolean isScreenChange) {
        // On a screen change the five images are decoded synchronously on the calling thread
        // before the view is updated.
        if (isScreenChange) {
            getCardBg();
            mView.updateBgDrawable(drawableAdventure, drawableWave, drawableGrass,
                    drawableCloud, drawableUniverse);
            mView.updateData(tabRespList, tabId);
        } else {
            // Otherwise the decode runs on an io thread and the result is delivered on the main
            // thread. The drawable fields are written from the io thread by getCardBg.
            Observable.create((ObservableOnSubscribe<List<Drawable>>) emitter -> {
                List<Drawable> drawableList = new ArrayList<>();
                getCardBg();
                // List order must match the updateBgDrawable parameter order read by index in
                // onNext.
                drawableList.add(drawableAdventure);
                drawableList.add(drawableWave);
                drawableList.add(drawableGrass);
                drawableList.add(drawableCloud);
                drawableList.add(drawableUniverse);
                emitter.onNext(drawableList);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<Drawable>>() {

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Each call overwrites the stored disposable, so destroy can cancel
                            // only the most recent decode.
                            mDisposable = disposable;
                        }

                        @Override
                        public void onNext(List<Drawable> drawableList) {
                            mView.updateBgDrawable(drawableList.get(0), drawableList.get(1),
                                    drawableList.get(2), drawableList.get(3), drawableList.get(4));
                            mView.updateData(tabRespList, tabId);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // On failure the images are decoded again, this time on the main
                            // thread, so the view still receives backgrounds and tabs.
                            getCardBg();
                            mView.updateBgDrawable(drawableAdventure, drawableWave, drawableGrass,
                                    drawableCloud, drawableUniverse);
                            mView.updateData(tabRespList, tabId);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Decodes the landscape or portrait background for each card into the five drawable fields
     * that both paths of getBgDrawable read.
     */
    private void getCardBg() {
        drawableAdventure = readBitMap(mContext, mIsLandscape?R.drawable.homework_exercise_adventure_card_bg:R.drawable.homework_exercise_adventure_card_bg_port);
        drawableWave = readBitMap(mContext, mIsLandscape?R.drawable.homework_exercise_wave_card_bg:R.drawable.homework_exercise_wave_card_bg_port);
        drawableGrass = readBitMap(mContext, mIsLandscape?R.drawable.homework_exercise_grass_card_bg:R.drawable.homework_exercise_grass_card_bg_port);
        drawableCloud = readBitMap(mContext, mIsLandscape?R.drawable.homework_exercise_cloud_card_bg:R.drawable.homework_exercise_cloud_card_bg_port);
        drawableUniverse = readBitMap(mContext, mIsLandscape?R.drawable.homework_exercise_universe_card_bg:R.drawable.homework_exercise_universe_card_bg_port);
    }

    /**
     * Decodes a raw resource with RGB_565, which stores two bytes per pixel and no alpha, instead
     * of the four bytes of ARGB_8888; a 1000x500 image then needs about 1,000,000 bytes, not
     * 2,000,000.
     */
    public Drawable readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // The stream is closed after decoding.
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        return bitmapDrawable;
    }

    @Override
    public void requestData() {
        // The request is tied to the view's lifecycle through the binding it supplies; every
        // outcome ends in getBgDrawable so the view always gets tabs.
        ApiExecutor.executeWithLifecycle(
                new Recommend().build(),
                new ApiSubscriber<GenericResp<Recommend.Entity>>() {
                    @Override
                    public void onNext(GenericResp<Recommend.Entity> entityGenericResp) {
                        // A fresh list per response keeps repeated requests from accumulating
                        // tabs.
                        mTabResultList = new ArrayList<>();
                        if (entityGenericResp.isSuccess()) {
                            List<Recommend.Entity.TabRespListBean> tabRespListBeanList = entityGenericResp.getBody().getTabRespList();
                            // Local tabs go in before the server tabs. Example: a segment 1, grade
                            // 6 user with three server tabs gets five entries: adventure,
                            // universe, then the three server tabs.
                            addTabData();
                            mTabResultList.addAll(tabRespListBeanList);
                            getBgDrawable(mTabResultList, entityGenericResp.getBody().getTabId(), false);
                        } else {
                            addTabData();
                            // Without a successful body, only the local tabs are shown and the tab
                            // id passed on is "0".
                            getBgDrawable(mTabResultList, "0", false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network or parsing failure takes the same path as an unsuccessful
                        // response.
                        mTabResultList = new ArrayList<>();
                        addTabData();
                        getBgDrawable(mTabResultList, "0", false);
                    }
                },
                mView.bindUntilDestroy()
        );
    }

    /**
     * Must run after init(), because it reads the ids and the two local tab beans set there. The
     * adventure tab is added only for segment 1, grade 5 or 6, either from the user's own class
     * or, when the user is a parent, from the chosen child's class. The universe tab is always added.
     */
    private void addTabData() {
        boolean isAble = false;
        if ((segId == 1 && gradeId == 5) || (segId == 1 && gradeId == 6)) {
            isAble = true;
        }
        boolean isAbleChild = false;
        if (mIdentity == Login.IDENTITY_PARENT) {
            if (curSegId == 1 && (curGradeId == 6 || curGradeId == 5)) {
                isAbleChild = true;
            }
        }

        // Both operands are plain booleans, so the non-short-circuit OR gives the same result as
        // ||; the null check covers an init that returned before building the adventure bean.
        if ((isAble | isAbleChild) && mTabRespListBeanAdventure != null) {
            mTabResultList.add(mTabRespListBeanAdventure);
        }
        // The universe tab always follows the adventure tab when both are present.
        mTabResultList.add(mTabRespListBean);

    }

    @Override
    public void init() {
        // 宇宙 tab
        mTabRespListBean = new Recommend.Entity.TabRespListBean();
        List<String> knowledgeList = new ArrayList<>();
        knowledgeList.add(mContext.getString(R.string.homework_exercise_mini_app));
        mTabRespListBean.setKnowLedgeList(knowledgeList);
        // Question count and cost time are parsed from string resources; a non-integer string
        // would throw NumberFormatException here.
        mTabRespListBean.setQuestionNum(Integer.valueOf(mContext.getString(R.string.homework_exercise_universe_question_num)));
        mTabRespListBean.setCostTime(Integer.valueOf(mContext.getString(R.string.homework_exercise_universe_cost_time)));
        mTabRespListBean.setExerciseType("4");

        // The user's own segment and grade are read before the user-info check, so they are set
        // even when init returns early.
        segId = UserCenter.getClassInfo().getSegmentId();
        gradeId = UserCenter.getClassInfo().getGradeId();

        UserInfo userInfo = UserCenter.getUserInfo();
        // With no user info the method returns here, so the adventure tab and the animation maps
        // are never built. addTabData then skips the adventure tab even if the flags are true,
        // and the view never receives initAnimElement.
        if (userInfo == null) {
            return;
        }
        mChosenChildId = SPUtils.getInstance().getString(CHOOSEN_CHILD_ID);
        List<UserInfo> userInfos = userInfo.getChildList();
        // Only the first class of each child is compared. A child with an empty class list is
        // skipped. When no child matches, curSegId and curGradeId keep their previous values
        // (0 initially).
        for (int i = 0; i < userInfos.size(); i++) {
            // If several children match the chosen id, the last match in list order supplies the
            // values.
            if (!userInfos.get(i).getClassInfoList().isEmpty() && userInfos.get(i).getClassInfoList()
                    .get(0).getPersonId().equals(mChosenChildId)) {
                curSegId = userInfos.get(i).getClassInfoList().get(0).getSegmentId();
                curGradeId = userInfos.get(i).getClassInfoList().get(0).getGradeId();
            }
        }
        mIdentity = userInfo.getIdentity();

        // 冒险 tab
        mTabRespListBeanAdventure = new Recommend.Entity.TabRespListBean();
        List<String> knowledgeList2 = new ArrayList<>();
        knowledgeList2.add(mContext.getString(R.string.homework_exercise_adventure));
        mTabRespListBeanAdventure.setKnowLedgeList(knowledgeList2);
        mTabRespListBeanAdventure.setQuestionNum(Integer.valueOf(mContext.getString(R.string.homework_exercise_adventure_question_num)));
        mTabRespListBeanAdventure.setCostTime(Integer.valueOf(mContext.getString(R.string.homework_exercise_adventure_cost_time)));
        mTabRespListBeanAdventure.setExerciseType("5");

        // 动画相关数组
        for (int i = 0; i < mResouceNinjiaArray.length; i++) {
            resouceLeftUpMap.put(cardBgs.get(i), mResouceLeftUpArray[i]);
            resouceLeftDownMap.put(cardBgs.get(i), mResouceLeftDownArray[i]);
            resouceRightLeftMap.put(cardBgs.get(i), mResouceRightLeftArray[i]);
            resouceRightRightMap.put(cardBgs.get(i), mResouceRightRightArray[i]);
            ninjiaMap.put(cardBgs.get(i), mResouceNinjiaArray[i]);
            ninjiaWidthMap.put(cardBgs.get(i), mWidthMarginArray[i]);
            ninjiaHeightMap.put(cardBgs.get(i), mHeightMarginArray[i]);
            ninjiaTopMarginMap.put(cardBgs.get(i), mTopMarginArray[i]);
            ninjiaRightMarginMap.put(cardBgs.get(i), mRightMarginArray[i]);
        }
        // The same map instances are passed each time; a repeated init overwrites values for the
        // same view keys.
        mView.initAnimElement(resouceLeftUpMap, resouceLeftDownMap, resouceRightLeftMap, resouceRightRightMap);
        mView.initAnimNinjia(ninjiaWidthMap, ninjiaHeightMap, ninjiaTopMarginMap, ninjiaRightMarginMap, ninjiaMap);
    }

    /**
     * 选择当前横竖屏使用的dimen
     */
    private int  getItemDimension(int resId1, int resId2) {
        // Picks the first id in landscape and the second in portrait.
        return getDimension(mIsLandscape ?resId1: resId2);
    }

    private int  getDimension(int id) {
        // getDimension returns pixels as a float and the cast truncates, so 12.75px becomes 12.
        return (int) mContext.getResources().getDimension(id);
    }

    @Override
    public void destroy() {
        // Only the latest background decode is cancelled; the tab request is bound to the view
        // lifecycle in requestData.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
}
