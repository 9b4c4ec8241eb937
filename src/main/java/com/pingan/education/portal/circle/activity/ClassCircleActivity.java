/*
 * Hosts a class moments feed in a pager and, for teacher logins only, adds a class picker and a
 * post button. A teacher's selected class is restored from portal preferences, then kept or
 * replaced once the presenter delivers the class list. Every change is saved back and pushed to
 * each tab fragment through onClassChanged. The post popup either routes straight to the post page
 * or opens the picture selector, whose result is size-checked in onActivityResult before routing
 * on. A successful return from the post page makes every tab fragment load new items, and back
 * presses are offered to the fragments first.
 */
package com.pingan.education.portal.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.education.core.log.ELog;
import com.pingan.education.portal.R;
import com.pingan.education.portal.SE_portal;
import com.pingan.education.portal.base.data.PortalRepository;
import com.pingan.education.portal.base.data.remote.entity.ClassEntity;
import com.pingan.education.portal.circle.fragment.CircleContract;
import com.pingan.education.portal.circle.fragment.CircleFragment;
import com.pingan.education.portal.circle.fragment.EmptyFragment;
import com.pingan.education.portal.circle.utils.FileSizeUtils;
import com.pingan.education.portal.circle.view.MomentsPopupWindow;
import com.pingan.education.ui.activity.BasePagerActivity;
import com.pingan.education.ui.fragment.BaseFragment;
import com.pingan.education.ui.glideimageview.GlideImageLoader;
import com.pingan.education.ui.popup.BasePopupWindow;
import com.pingan.education.ui.tabbar.CommonTabBar;
import com.pingan.education.user.UserCenter;
import com.pingan.education.user.data.api.Login;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 朋友圈列表页
 */
@Route(path = "/portal/circle/activity/ClassCircleActivity")
public class ClassCircleActivity extends BasePagerActivity implements ClassCircleContract.View, CircleContract.MomentsLoadListener {

    private static final String TAG = "tag_portal" + ClassCircleActivity.class;

    @BindView(R.id.ll_class) LinearLayout mClassLl;
    @BindView(R.id.tv_class) TextView mClassTv;
    @BindView(R.id.iv_class_status) ImageView mStatusIv;

    @BindView(R.id.ll_post) LinearLayout mPostLl;

    @BindView(R.id.tab_type) CommonTabBar mTypeTab;

    /**
     * Created only for teacher logins, so it stays null otherwise; onLoad checks for that before
     * requesting.
     */
    private ClassCircleContract.Presenter mClassesPresenter;
    private List<BaseFragment> mFragments;

    /**
     * Index of the page on screen, kept in step by onPageSelected and used as the page to deselect
     * on the next switch.
     */
    private int mCurrentPage = 0;

    /**
     * Last list delivered by the presenter; it stays null until the first delivery, and onLoad
     * uses that to decide whether to request again.
     */
    private List<ClassEntity> mClassList;
    /**
     * Class that the feed and new posts are tied to; null when no class is known, as for
     * non-teacher logins or an empty class list.
     */
    private ClassEntity mSelectClass;

    private List<PostPopupWindowItem> mPostPopupWindowItems;

    /**
     * Request code for the post page; an OK result under this code triggers a refresh of the tab
     * fragments.
     */
    private static final int ACTIVITY_REQUEST_CODE = 10001;

    @Override
    protected int getContentViewId() {
        return R.layout.new_moments_activity;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        initialize();
    }

    /**
     * Order matters here. initClassView restores mSelectClass before initFragmentView creates the
     * feed fragment with that class id, and onClassChang runs only after mFragments exists because
     * it iterates over it. A teacher sees the restored class at once, and the remote list may
     * replace it later.
     */
    private void initialize() {
        ELog.i(TAG, "initialize()");

        int identity = UserCenter.getLoginInfo().getIdentity();
        if (identity == Login.IDENTITY_TEACHER) {
            initClassView();
            initPostBtnView();
        }

        initFragmentView();

        if (identity == Login.IDENTITY_TEACHER) {
            onClassChang();

            // 获取班级列表
            mClassesPresenter = new ClassCirclePresenter(this);
            mClassesPresenter.getClassList();
        }
    }

    /**
     * Tab clicks and pager swipes are wired to each other: a tab click moves the page through
     * setCurrentPage, and the resulting page change marks the tab as selected. The activity
     * registers itself as the feed fragment's load listener so the fragment can trigger onLoad.
     */
    private void initFragmentView() {
        mTypeTab.setSelected(mCurrentPage);

        mTypeTab.setOnTabListener(new CommonTabBar.OnTabListener() {
            @Override
            public void onTabClick(int tabIndex) {
                ELog.i(TAG, "onTabClick, tabIndex = " + tabIndex);
                setCurrentPage(tabIndex, true);
            }
        });

        mViewPager = findViewById(R.id.view_page_container);

        mViewPager.setCurrentItem(mCurrentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ELog.i(TAG, "onPageSelected, position = " + position);

                // switchFragment needs the old index, so mCurrentPage is updated only after it
                // runs.
                switchFragment(mCurrentPage, position);
                mCurrentPage = position;
                mTypeTab.setSelected(mCurrentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mFragments = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            if (i == 0) {
                // The id is null for non-teachers, because only initClassView sets mSelectClass
                // before this point, and also when no class was saved.
                String classId = mSelectClass != null ? mSelectClass.id : null;
                CircleFragment fragment = CircleFragment.newInstance(classId);
                fragment.setMomentsLoadListener(this);

                mFragments.add(fragment);
            } else {
                mFragments.add(EmptyFragment.newInstance());
            }
        }
        setFragments(mFragments);
    }

    /**
     * Tells the page being left through onUnSelected, then the page being entered through
     * onSelected; fragments that are not ITabView are skipped. Both indexes must be valid
     * positions in mFragments.
     */
    private void switchFragment(int positionBef, int position) {
        Fragment fragmentBef = mFragments.get(positionBef);
        if (fragmentBef instanceof CircleContract.ITabView) {
            CircleContract.ITabView view = (CircleContract.ITabView) fragmentBef;
            view.onUnSelected(positionBef);
        }

        Fragment fragment = mFragments.get(position);
        if (fragment instanceof CircleContract.ITabView) {
            CircleContract.ITabView view = (CircleContract.ITabView) fragment;
            view.onSelected(position);
        }
    }

    private void initClassView() {
        mClassLl.setVisibility(View.VISIBLE);

        // Restores the class chosen last time from portal preferences; this may be null when
        // nothing was saved.
        mSelectClass = PortalRepository.getInstance().getLocalDataSource().getPortalPreference().getHistorySelect();
    }

    /**
     * Builds the three post choices in a fixed order: words, take, album. gotoPostMoments and the
     * popup's text colors rely on these indexes, so the string array must hold at least three
     * entries in that same order.
     */
    private void initPostBtnView() {
        mPostLl.setVisibility(View.VISIBLE);

        mPostPopupWindowItems = new ArrayList<>();
        String[] postTypes = getResources().getStringArray(R.array.new_moments_post_type_text_list);
        mPostPopupWindowItems.add(new PostPopupWindowItem(getDrawable(R.drawable.new_moments_post_type_iv_words), postTypes[0]));
        mPostPopupWindowItems.add(new PostPopupWindowItem(getDrawable(R.drawable.new_moments_post_type_iv_take), postTypes[1]));
        mPostPopupWindowItems.add(new PostPopupWindowItem(getDrawable(R.drawable.new_moments_post_type_iv_album), postTypes[2]));
    }

    @Override
    public void onLoad() {
        if (!ObjectUtils.isEmpty(mClassList)) {
            return;
        }

        if (mClassesPresenter != null) {
            mClassesPresenter.getClassList();
        }
    }

    @Override
    public void onGetClassList(List<ClassEntity> entities) {
        ELog.i(TAG, "onGetClassList()");

        mClassList = entities;

        if (!ObjectUtils.isEmpty(mClassList)) {
            if (mSelectClass != null && mSelectClass.id != null) {
                boolean isSelectedExist = false;
                for (ClassEntity classEntity : entities) {
                    if (mSelectClass.id.equals(classEntity.id)) {
                        isSelectedExist = true;
                    }
                }

                if (!isSelectedExist) {
                    mSelectClass = mClassList.get(0);
                    onClassChang();
                }
            } else {
                mSelectClass = mClassList.get(0);
                onClassChang();
            }
        } else {
            mSelectClass = null;
            onClassChang();
        }
    }

    /**
     * Saves the selection, including null. It then shows the class name and gives every ITabView
     * fragment the new id. Without a usable id, the label falls back to the class list title and
     * the fragments are not told.
     */
    private void onClassChang() {
        ELog.i(TAG, "onClassChang()");

        PortalRepository.getInstance().getLocalDataSource().getPortalPreference().saveHistorySelect(mSelectClass);

        if (mSelectClass != null && mSelectClass.id != null) {
            mClassTv.setText(mSelectClass.name);

            for (Fragment fragment : mFragments) {
                if (fragment instanceof CircleContract.ITabView) {
                    CircleContract.ITabView view = (CircleContract.ITabView) fragment;
                    view.onClassChanged(mSelectClass.id);
                }
            }
        } else {
            mClassTv.setText(R.string.new_moments_class_list_title);
        }
    }

    /**
     * Sends clicks from the back bar, the class area and the post area by view id. The back bar
     * goes through onBackPressed so fragments can consume it.
     */
    @OnClick({R.id.ll_ab_back, R.id.ll_post, R.id.ll_class})
    public void onMomentsClick(View view) {
        if (R.id.ll_ab_back == view.getId()) {
            ClassCircleActivity.this.onBackPressed();
        } else if (R.id.ll_class == view.getId()) {
            showClassPicker();
        } else if (R.id.ll_post == view.getId()) {
            showPostTypePicker();
        }
    }

    /**
     * Rotates the arrow icon half a turn while the popup is open and back again on dismiss. The
     * gravity depends on whether the popup width fits in the space to the right of the class area.
     * If the popup is wider, the other gravity value is used.
     */
    private void showClassPicker() {
        startAnim(0, 180f);

        ViewGroup parent = (ViewGroup) mClassLl.getParent();

        // Pixels between the class area's right edge and its parent's right edge.
        int alignHorizontalMargin = parent.getWidth() - mClassLl.getRight();
        int width = getResources().getDimensionPixelSize(R.dimen.new_moments_class_popup_width);
        int height = getResources().getDimensionPixelSize(R.dimen.new_moments_class_popup_height);

        int gravity = 66;
        if (width > alignHorizontalMargin) {
            gravity = 129;
        }

        MomentsPopupWindow.newBuilder()
                .setWidth(width)
                .setHeight(height)
                .setRecycleResId(R.layout.new_moments_popup_recycle_item_class)
                .setTitle(getString(R.string.new_moments_class_list_title))
                .setItems(mClassList, new MomentsPopupWindow.Builder.Converter<ClassEntity>() {
                    @Override
                    public Drawable getItemDrawable(ClassEntity o) {
                        return null;
                    }

                    @Override
                    public String getItemText(ClassEntity classEntity) {
                        return classEntity.name;
                    }

                    @Override
                    public int getItemTextColor(int position) {
                        return -1;
                    }

                    @Override
                    public boolean isSelected(int position, ClassEntity classEntity) {
                        // No row is marked before a class is selected.
                        if (mSelectClass == null) {
                            return false;
                        }

                        // Rows are compared by id rather than by object, so a freshly fetched
                        // entity matches the restored one.
                        return classEntity.id.equals(mSelectClass.id);
                    }
                })
                .setOnItemClickListener(new MomentsPopupWindow.OnItemClickListener<ClassEntity>() {
                    @Override
                    public void onClick(int position, ClassEntity item, View itemView) {
                        // Picking a class saves it and pushes it to the fragments through
                        // onClassChang.
                        mSelectClass = item;
                        onClassChang();
                        SE_portal.reportA0314();
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        startAnim(180f, 0);
                    }
                })
                .build(ClassCircleActivity.this)
                .showBashOfAnchor(mClassLl, new BasePopupWindow.LayoutGravity(gravity), 0, 0);
    }

    /**
     * Turns the status icon about its center from one angle to the other over 300 ms at constant
     * speed. Fill-after keeps the final angle, so the arrow stays flipped while the popup is open.
     */
    private void startAnim(float from, float to) {
        Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setFillAfter(true);
        animation.setDuration(300); // 设置动画持续时间
        animation.setFillAfter(true); // 动画执行完后是否停留在结束时的位置

        animation.setInterpolator(new LinearInterpolator());

        mStatusIv.startAnimation(animation);
    }

    /**
     * Shows the three post choices anchored to the post area with a pointer triangle. No row is
     * ever marked as selected, and a click hands the row index to gotoPostMoments.
     */
    private void showPostTypePicker() {
        int width = getResources().getDimensionPixelSize(R.dimen.new_moments_post_popup_width);
        int height = getResources().getDimensionPixelSize(R.dimen.new_moments_post_popup_height);

        int gravity = 132;

        MomentsPopupWindow.newBuilder()
                .setWidth(width)
                .setHeight(height)
                .setRecycleResId(R.layout.new_moments_popup_post_type_recycle_item)
                .setShowTriangle(true)
                .setItems(mPostPopupWindowItems, new MomentsPopupWindow.Builder.Converter<PostPopupWindowItem>() {
                    @Override
                    public String getItemText(PostPopupWindowItem postPopupWindowItem) {
                        return postPopupWindowItem.text;
                    }

                    @Override
                    public int getItemTextColor(int position) {
                        // Each of the three choices gets its own color resource; any other
                        // position yields -1.
                        int colorId = -1;
                        if (position == 0) {
                            colorId = R.color.new_moments_post_type_words_text_color;
                        } else if (position == 1) {
                            colorId = R.color.new_moments_post_type_take_text_color;
                        } else if (position == 2) {
                            colorId = R.color.new_moments_post_type_album_text_color;
                        }
                        return colorId;
                    }

                    @Override
                    public Drawable getItemDrawable(PostPopupWindowItem postPopupWindowItem) {
                        return postPopupWindowItem.drawable;
                    }

                    @Override
                    public boolean isSelected(int position, PostPopupWindowItem o) {
                        return false;
                    }
                })
                .setOnItemClickListener(new MomentsPopupWindow.OnItemClickListener<PostPopupWindowItem>() {
                    @Override
                    public void onClick(int position, PostPopupWindowItem item, View itemView) {
                        gotoPostMoments(position);
                    }
                })
                .build(ClassCircleActivity.this)
                .showBashOfAnchor(mPostLl, new BasePopupWindow.LayoutGravity(gravity), 0, 0);
    }

    /**
     * 跳转到发表朋友圈页面
     *
     * @param position 0:words 1:take 2:album
     */
    private void gotoPostMoments(int position) {
        // Posting needs a class, so without one the user only sees a tip.
        if (ObjectUtils.isEmpty(mSelectClass)) {
            toastMessage(getString(R.string.moments_select_class_tip));
            return;
        }

        switch (position) {
            case 0:
                // Text posts route directly to the post page, and its result comes back under
                // ACTIVITY_REQUEST_CODE.
                ARouter.getInstance().build("/portal/circle/activity/PostClassCircleActivity")
                        .withString("class_id", mSelectClass.id)
                        .withInt("post_type", PostClassCircleActivity.TYPE_TEXT)
                        .navigation(this, ACTIVITY_REQUEST_CODE);
                break;
            case 1:
                // Camera and album choices open the picture selector instead of the post page.
                PictureSelectorManager.getInstance().takePhoto(ClassCircleActivity.this, false, null);
                break;
            case 2:
                PictureSelectorManager.getInstance().gotoPictureSelectorForAllType(ClassCircleActivity.this, false, 1, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (Activity.RESULT_OK == resultCode) {
            if (PictureConfig.CHOOSE_REQUEST == requestCode) {
                String path;
                String compressPath = "";
                int postType;

                List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is used.
                LocalMedia media = mediaList.get(0);

                String pictureType = media.getPictureType();
                // A video must pass the format check and stay within 50.0 as returned by
                // getFileOrFilesSize with argument 3. A rejected file only shows a toast, and
                // nothing is posted.
                if (pictureType.contains("video")) {
                    boolean formatVideo = PictureMimeType.isFormatVideo(media.getPath());
                    if (!formatVideo) {
                        Toast.makeText(this, getText(R.string.moments_video_format_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    double length = FileSizeUtils.getFileOrFilesSize(media.getPath(), 3);
                    if (length > 50.0) {
                        Toast.makeText(this, getText(R.string.moments_video_max_size_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    postType = PostClassCircleActivity.TYPE_VIDEO;
                    path = media.getPath();
                    // Videos carry no compressed copy, so an empty compress path is sent.
                    compressPath = "";

                } else {
                    // For pictures the limit of 10.0, in the same units, applies to the compressed
                    // copy rather than the original.
                    double length = FileSizeUtils.getFileOrFilesSize(media.getPath(), 3);
                    double compressLength = FileSizeUtils.getFileOrFilesSize(media.getCompressPath(), 3);
                    if (compressLength > 10.0) {
                        Toast.makeText(this, getText(R.string.moments_img_max_size_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    postType = PostClassCircleActivity.TYPE_PIC;
                    path = media.getPath();
                    compressPath = media.getCompressPath();
                }

                // Both media branches end here, so the post page receives class_id, post_type,
                // media_path and media_compress_path. Its result comes back under
                // ACTIVITY_REQUEST_CODE.
                ARouter.getInstance().build("/portal/circle/activity/PostClassCircleActivity")
                        .withString("class_id", mSelectClass.id)
                        .withInt("post_type", postType)
                        .withString("media_path", path)
                        .withString("media_compress_path", compressPath)
                        .navigation(this, ACTIVITY_REQUEST_CODE);

            } else if (requestCode == ACTIVITY_REQUEST_CODE) {
                for (Fragment fragment : mFragments) {
                    if (fragment instanceof CircleContract.ITabView) {
                        CircleContract.ITabView view = (CircleContract.ITabView) fragment;
                        view.loadNew();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : mFragments) {
            if (fragment instanceof CircleContract.ITabView) {
                CircleContract.ITabView view = (CircleContract.ITabView) fragment;
                if (view.onBackPressed()) {
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        GlideImageLoader.onDestroy(this);
    }

    /**
     * Icon and label for one row of the post popup, read by the popup converter.
     */
    class PostPopupWindowItem {
        public PostPopupWindowItem(Drawable drawable, String text) {
            this.drawable = drawable;
            this.text = text;
        }

        private Drawable drawable;
        private String text;
    }

}
