/*
 * Shows a slide deck as full-size images in a ViewPager, with a horizontal thumbnail strip below
 * it. Both views are fed from image URL lists in the launching intent, while the resource id,
 * title and start page come in through ARouter injection. A thumbnail tap, the prev and next
 * buttons and a swipe all move the ViewPager. Its page listener is the single place that updates
 * the current position, the buttons, the strip highlight and the per-page timing report. Tapping
 * the big image toggles full screen, which slides the title bar and the strip off screen. Usage
 * events go to SE_preclass on create, page change, stop and back, and the last viewed page is
 * saved through the presenter on destroy.
 */
package com.pingan.education.student.preclass.ppt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.ppt.adapter.SimpleImageAdapter;
import com.pingan.education.teacher.skyeye.SE_preclass;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.user.UserCenter;

import java.util.List;

import me.jessyan.autosize.AutoSize;

@Route(path = "/student_preclass/ppt/PreviewPPTActivity")
public class PreviewPPTActivity extends BaseActivity implements PreviewPPTContract.View {
    /**
     * These are the intent extra keys. The first two carry string array lists read in initData,
     * and the rest fill the Autowired fields below.
     */
    public static final String PARAM_KEY_FULL_IMAGE_URLS = "full_image_urls";
    public static final String PARAM_KEY_PREVIEW_IMAGE_URLS = "preview_image_urls";
    public static final String PARAM_KEY_PPT_CURRENT_PAGE = "ppt_current_page";
    public static final String PARAM_KEY_PPT_PREVIEW_ID = "ppt_student_previewid";
    public static final String PARAM_KEY_STUDENT_RESOURCE_ID = "student_resource_id";
    public static final String PARAM_KEY_PPT_TITLE = "ppt_title";
    private static final String TAG = PreviewPPTActivity.class.getSimpleName();
    @BindView(R.id.rl_root) RelativeLayout mRootLayout;
    @BindView(R.id.titlebar) CommonTitleBar mTitleBar;
    @BindView(R.id.viewpager) ViewPager mViewpager;
    @BindView(R.id.preview_images) RecyclerView mPreviewImages;
    @BindView(R.id.iv_prev) Button mPrevButton;
    @BindView(R.id.iv_next) Button mNextButton;
    /**
     * Zero-based page to open on. It stays 0 when the intent lacks the extra, and it is applied
     * only if it indexes into the thumbnail list.
     */
    @Autowired(name = PreviewPPTActivity.PARAM_KEY_PPT_CURRENT_PAGE) int curPage;
    private Handler mHandler = new Handler();
    private PreviewPPTContract.Presenter mPresenter;
    @Autowired(name = PreviewPPTActivity.PARAM_KEY_STUDENT_RESOURCE_ID)
    String mStudentResourceId;
    @Autowired(name = PreviewPPTActivity.PARAM_KEY_PPT_TITLE)
    String mPPTTitle;
    @Autowired(name = PreviewPPTActivity.PARAM_KEY_PPT_PREVIEW_ID)
    String mPreviewId;
    private BaseQuickAdapter<String, BaseViewHolder> mPreviewAdapter;
    private SimpleImageAdapter mPagerAdapter;
    /**
     * Last highlighted thumbnail, kept so the page listener can redraw it without the highlight.
     */
    private int mLastPosition = 0;
    /**
     * Page the user is on. It drives button visibility and is the value onDestroy saves.
     */
    private int mCurPosition = 0;
    /**
     * Reset on every onResume, so the onStop report covers only the latest visible stretch.
     */
    private long mStartTime = 0;
    /**
     * Start of the time spent on the current page, reset on each page change.
     */
    private long mSingleStartTime = 0;
    /**
     * Flipped by a tap on the full-size image. When true, the title bar, the strip and both
     * buttons are hidden.
     */
    private boolean isFullScreen;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialize();

        SE_preclass.reportC05020402(UserCenter.getUserInfo().getPersonId(), mPreviewId, mStudentResourceId);
        SE_preclass.reportC05020406(UserCenter.getUserInfo().getPersonId(), mPreviewId, mStudentResourceId);
    }

    @Override protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Both inflation hooks reset the AutoSize density before each view is created, so layouts
     * scale against a 360dp design size. The false flag makes height, not width, the base.
     */
    @Override public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        adjustAutosize();
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override public View onCreateView(String name, Context context, AttributeSet attrs) {
        adjustAutosize();
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onStop() {
        super.onStop();

        long stopTime = System.currentTimeMillis();
        // Elapsed milliseconds since the last onResume, passed through formatDuring. For example,
        // 65000 ms is reported as "1:5".
        long during = stopTime - mStartTime;
        SE_preclass.reportC05020405(UserCenter.getUserInfo().getPersonId(), mPreviewId,
                mStudentResourceId, formatDuring(during));
    }

    @Override protected int getContentViewId() {
        return R.layout.student_preclass_previewppt_activity;
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed start-page jump so it cannot touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);

        if (mPresenter != null) {
            // Saves the page the user was on, with the resource id, before the presenter is
            // destroyed.
            mPresenter.saveLocation(mCurPosition, mStudentResourceId);
            mPresenter.destroy();
        }
        super.onDestroy();
    }

    /**
     * The order is required. initData creates both adapters, and attachListener then uses them, so
     * swapping these calls would hit null fields. The presenter comes first because the thumbnail
     * click listener calls it.
     */
    private void initialize() {
        initPresenter();
        initTitle();
        initData();
        attachListener();
    }

    private void initTitle() {
        mTitleBar.getCenterTextView().setText(mPPTTitle);
    }

    private void initPresenter() {
        mPresenter = new PreviewPPTPresenter(this);
        mPresenter.init();
    }

    private void initData() {
        Intent intent = getIntent();
        // Full-size and thumbnail URLs arrive as two parallel lists. The thumbnail list's size
        // bounds the start page and the next-button check.
        final List<String> mFullImageUrls = intent.getStringArrayListExtra(PARAM_KEY_FULL_IMAGE_URLS);
        final List<String> mPreviewImageUrls = intent.getStringArrayListExtra(PARAM_KEY_PREVIEW_IMAGE_URLS);
        setFullscreenImages(mFullImageUrls);
        setPreveiwImages(mPreviewImageUrls);

        // A negative or out-of-range curPage leaves the pager on page 0. When curPage is 0 the
        // pager does not change page and no selection callback fires, which is why the runnable
        // sets mCurPosition and the buttons itself.
        if (curPage >= 0 && curPage < mPreviewImageUrls.size()) {
            mHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    mViewpager.setCurrentItem(curPage, false);
                    mCurPosition = curPage;
                    updateButton();
                }
            }, 20);
        }
    }

    private void adjustAutosize() {
        AutoSize.autoConvertDensity(this, 360f, false);
    }

    private void attachListener() {
        // A thumbnail tap jumps without animation, and the presenter is told the new page. The
        // page listener then moves the highlight and updates the buttons.
        mPreviewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mViewpager.setCurrentItem(position, false);
                mPresenter.pageChanged(position);
            }
        });
        // Timing for the first page starts here, when the listeners are attached during onCreate.
        mSingleStartTime = System.currentTimeMillis();
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                // Every page change lands here, whether it comes from a swipe, a button, a
                // thumbnail or the delayed start jump.
                mCurPosition = position;
                updateButton();

                SE_preclass.reportC05020404(UserCenter.getUserInfo().getPersonId(), mPreviewId, mStudentResourceId);

                // Reports how long the previous page was shown, then restarts the clock for the
                // new page.
                long stopTime = System.currentTimeMillis();
                long during = stopTime - mSingleStartTime;
                SE_preclass.reportC05020403(UserCenter.getUserInfo().getPersonId(), mPreviewId,
                        mStudentResourceId, formatDuring(during));
                mSingleStartTime = System.currentTimeMillis();

                // Only the old and new thumbnails are rebound, which redraws their selected
                // backgrounds. mLastPosition must be updated last so the next change clears the
                // right thumbnail.
                mPreviewAdapter.notifyItemChanged(mLastPosition);
                mPreviewImages.scrollToPosition(position);
                mPreviewAdapter.notifyItemChanged(position);
                mLastPosition = position;
            }
        });

        mPagerAdapter.setCallback(new SimpleImageAdapter.Callback() {
            @Override public void onClickImage() {
                isFullScreen = !isFullScreen;
                updateScreen();
            }
        });
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds and prints from the largest
     * non-zero unit down, without zero padding. For example, 3723000 ms gives "1:2:3", 65000 gives
     * "1:5", and anything under 1000 gives "0".
     */
    private String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        StringBuilder during = new StringBuilder();
        if (days != 0) {
            during.append(days).append(" ").append(hours).append(":").append(minutes).append(":").append(seconds);
            return during.toString();
        }
        if (hours != 0) {
            during.append(hours).append(":").append(minutes).append(":").append(seconds);
            return during.toString();
        }
        if (minutes != 0) {
            during.append(minutes).append(":").append(seconds);
            return during.toString();
        }
        if (seconds != 0) {
            during.append(seconds);
            return during.toString();
        }
        return "0";
    }

    @Override public void onBackPressed() {
        // The report is sent before super, because super.onBackPressed finishes the activity.
        SE_preclass.reportC05020401(UserCenter.getUserInfo().getPersonId(), mPreviewId);
        super.onBackPressed();
    }

    public void setFullscreenImages(List<String> list) {
        // Replaces the pager adapter. attachListener registers the tap callback on this adapter,
        // so this must run before it.
        mPagerAdapter = new SimpleImageAdapter(list, true);
        mViewpager.setAdapter(mPagerAdapter);
    }

    public void setPreveiwImages(List<String> list) {
        mPreviewImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // convert is left empty because onBindViewHolder is overridden to do all the binding by
        // raw adapter position, fetching each URL with getItem(position).
        mPreviewAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.student_preclass_preview_ppt_item, list) {
            @Override protected void convert(BaseViewHolder helper, String item) {
               // nothing to do
            }

            @Override
            public void onBindViewHolder(BaseViewHolder helper, int position) {
                ImageView view = helper.getView(R.id.image);
                GlideApp.with(mContext)
                        .load(getItem(position))
                        .transform(new RoundedCorners(SizeUtils.dp2px(15f)))
                        .placeholder(R.drawable.default_ppt_preview_small)
                        .into(view);
                // The shown index is 1-based.
                helper.setText(R.id.index, String.valueOf(helper.getLayoutPosition()+1));
                FrameLayout selectedBg = helper.getView(R.id.fl_image);
                // The highlight follows the pager's current item, so any rebind after a page
                // change shows the right selection.
                if (position == mViewpager.getCurrentItem()) {
                    selectedBg.setSelected(true);
                } else {
                    selectedBg.setSelected(false);
                }
            }
        };
        mPreviewImages.setAdapter(mPreviewAdapter);
    }

    @OnClick(R.id.iv_prev)
    public void gotoPrevious() {
        // Stays on page 0 at the start. The move is animated, and the page listener handles the
        // rest.
        int position = mViewpager.getCurrentItem();
        if (position > 0) {
            position--;
        }
        mViewpager.setCurrentItem(position, true);
    }

    @OnClick(R.id.iv_next)
    public void gotoNext() {
        int position = mViewpager.getCurrentItem();
        // The upper bound comes from the thumbnail count, so both URL lists must be the same
        // length.
        if (position < mPreviewAdapter.getItemCount()-1) {
            position++;
        }
        mViewpager.setCurrentItem(position, true);
    }

    /**
     * Called after isFullScreen flips. The buttons change straight away while the bars animate.
     */
    private void updateScreen() {
        updateTitleBar();
        updatePreviewView();
        updateButton();
    }

    private void updateTitleBar() {
        if (mTitleBar == null)  {
            return;
        }

        final RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) mTitleBar.getLayoutParams();
        final int height = SizeUtils.dp2px(60f);
        // Entering full screen slides the title bar's top margin from 0 to -60dp over 300 ms,
        // pushing it above the screen. Leaving full screen runs the same slide in reverse.
        int startValue = isFullScreen ? 0 : -height;
        int endValue = isFullScreen ? -height : 0;

        ValueAnimator anim = ValueAnimator.ofFloat(startValue, endValue);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                int topMarign = value.intValue();

                titleParams.topMargin = topMarign;
                mTitleBar.setLayoutParams(titleParams);
            }
        });
        anim.start();
    }

    private void updatePreviewView() {
        final RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) mPreviewImages.getLayoutParams();

        final int height = previewParams.height;
        // Same slide for the strip, but on its bottom margin and by its own layout height.
        int startValue = isFullScreen ? 0 : -height;
        int endValue = isFullScreen ? -height : 0;

        ValueAnimator anim = ValueAnimator.ofFloat(startValue, endValue);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                int topMarign = value.intValue();

                previewParams.bottomMargin = topMarign;
                mPreviewImages.setLayoutParams(previewParams);
            }
        });
        anim.start();
    }

    private void updateButton() {
        boolean isFirstItem = mCurPosition == 0;
        boolean isLastItem = mCurPosition == mPreviewAdapter.getItemCount()-1;

        // A button is hidden at its end of the deck or in full screen. For example, on page 0 of 5
        // with full screen off, only the next button shows.
        boolean isPrevHide = isFirstItem || isFullScreen ? true : false;
        boolean isNextHide = isLastItem || isFullScreen ? true : false;

        mPrevButton.setVisibility(isPrevHide ? View.GONE : View.VISIBLE);
        mNextButton.setVisibility(isNextHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Called by the presenter's nextStep and previousStep. ViewPager clamps an index past either
     * end, and the move is animated.
     */
    @Override public void nextPage() {
        mViewpager.setCurrentItem(mViewpager.getCurrentItem()+1);
    }

    @Override public void lastPage() {
        mViewpager.setCurrentItem(mViewpager.getCurrentItem()-1);
    }
}
