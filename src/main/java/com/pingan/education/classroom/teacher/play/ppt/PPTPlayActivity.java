/*
 * Shows a course's slides as full-screen pages in a ViewPager, with a horizontal thumbnail strip
 * below and a page counter such as "3/12". The presenter is created in onViewCreated and, once its
 * image paths are ready, calls setFullscreenImages and setPreveiwImages with the same list. The
 * control panel's slides and side taps move one page through nextPage and lastPage, a center tap
 * toggles the title bar and strip, and a one-time guide overlay explains page turning. The
 * ViewPager's current item is the single source of the current page, and both the counter and the
 * thumbnail highlight are updated from it.
 */
package com.pingan.education.classroom.teacher.play.ppt;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.R2;
import com.pingan.education.classroom.base.view.widget.PPTControlPanel;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;
import com.pingan.education.classroom.teacher.play.adapter.SimpleImageAdapter;
import com.pingan.education.core.log.ELog;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.List;

public class PPTPlayActivity extends BasePlayActivity implements PPTPlayContract.View
{
    private final static String TAG = "PPTPlayActivity";

    /**
     * Tracks whether the title bar and thumbnail strip are hidden; center taps toggle it.
     */
    private boolean mFullShowFlag = false;

    @BindView(R2.id.viewpager)
    ViewPager mViewpager;

    @BindView(R2.id.preview_images)
    RecyclerView mPreviewImages;

    @BindView(R2.id.control_panel)
    PPTControlPanel mControlPanel;

    @BindView(R2.id.tv_page_index)
    TextView mPageIndex;

    @BindView(R2.id.lv_ppt_guide)
    LinearLayout mPPTGuideLayout;

    protected PPTPlayContract.Presenter mPresenter;

    @Override
    protected int getContentViewId()
    {
        return R.layout.courseware_activity_ppt_play;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState)
    {
        super.onViewCreated(savedInstanceState);
        // The presenter gets this activity as its view and the course as its data; init starts
        // loading the slide images.
        mPresenter = new PPTPlayPresenter(this, mCourse);
        mPresenter.init();
        mControlPanel.setPanelControlListener(new PPTControlPanel.PanelControlListener()
        {
            @Override
            public void onRightToLeftSlide()
            {
                ELog.d(TAG, "onRightToLeftSlide");
                nextPage();
            }

            @Override
            public void onLeftToRightSlide()
            {
                ELog.d(TAG, "onLeftToRightSlide");
                lastPage();
            }

            @Override
            public void onClickLeft()
            {
                ELog.d(TAG, "onClickLeft");
                lastPage();
            }

            @Override
            public void onClickRight()
            {
                ELog.d(TAG, "onClickRight");
                nextPage();
            }

            @Override
            public void onClickCenter()
            {
                ELog.d(TAG, "onClickCenter");
                if (mFullShowFlag)
                {
                    mFullShowFlag = false;
                } else {
                    mFullShowFlag = true;
                }
                // The flag flips on each center tap, so taps alternate between hiding and showing
                // the title bar and thumbnail strip.
                showFullScreen(mFullShowFlag);
            }
        });

        // ppt翻页引导图
        if (!ClassroomPreference.getInstance().getPPTGuideFlag()) {
            // The flag is stored before the overlay is dismissed, so the guide appears on the
            // first run only, even if the user leaves without tapping it.
            ClassroomPreference.getInstance().setPPTGuideFlag(true);
            mPPTGuideLayout.setVisibility(View.VISIBLE);
            mPPTGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPPTGuideLayout.setVisibility(View.GONE);
                }
            });
        } else {
            mPPTGuideLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void nextPage()
    {
        // With 5 pages the last index is 4; at index 4 a toast is shown and the page does not
        // move.
        if (mViewpager.getCurrentItem() == mViewpager.getAdapter().getCount() - 1)
        {
            toastMessage(getString(R.string.ppt_last_page), Toast.LENGTH_SHORT);
            return;
        }
        mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        // The counter is one-based: moving from index 1 to 2 displays "3/5".
        mPageIndex.setText(String.format("%d/%d", mViewpager.getCurrentItem() + 1, mViewpager.getAdapter().getCount()));
    }

    @Override
    public void lastPage()
    {
        // At the first page a toast is shown instead of moving.
        if (mViewpager.getCurrentItem() == 0)
        {
            toastMessage(getString(R.string.ppt_first_page), Toast.LENGTH_SHORT);
            return;
        }
        mViewpager.setCurrentItem(mViewpager.getCurrentItem() - 1);
        mPageIndex.setText(String.format("%d/%d", mViewpager.getCurrentItem() + 1, mViewpager.getAdapter().getCount()));
    }

    @Override
    public void setFullscreenImages(List<String> imageUrls)
    {
        // 全屏显示ppt
        SimpleImageAdapter adapter = new SimpleImageAdapter(imageUrls, false);
        mViewpager.setAdapter(adapter);
        // A new adapter starts at the first page, so the counter begins at 1.
        mPageIndex.setText(String.format("1/%d", mViewpager.getAdapter().getCount()));
    }

    @Override
    public void setPreveiwImages(List<String> imageUrls)
    {
        // 底部预览列表
        mPreviewImages.setLayoutManager(new LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false));

        // Binding is done in onBindViewHolder rather than convert so the position is at hand for
        // the highlight and the number.
        final BaseQuickAdapter<String, BaseViewHolder> adapter =
            new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.courseware_item_image_preview, imageUrls)
            {
                @Override
                protected void convert(BaseViewHolder helper, String item)
                {
                }

                @Override
                public void onBindViewHolder(BaseViewHolder helper, int position)
                {
                    ImageView image = helper.getView(R.id.image);
                    ShapeTextView index = helper.getView(R.id.index);
                    FrameLayout selectedBg = helper.getView(R.id.fl_image);
                    // The thumbnail matching the ViewPager's current page is marked selected and
                    // its number enabled, and all others are cleared. This matters because
                    // recycled holders keep their old state.
                    if (position == mViewpager.getCurrentItem())
                    {
                        selectedBg.setSelected(true);
                        index.setEnabled(true);
                    } else {
                        selectedBg.setSelected(false);
                        index.setEnabled(false);
                    }
                    // Numbers are one-based, so the thumbnail at position 0 shows "1".
                    index.setText(position + 1 + "");

                    // Each thumbnail loads its image path with corners rounded by 6 dp, converted
                    // to pixels.
                    GlideApp.with(mContext).load(getItem(position))
                        .transform(new RoundedCorners(SizeUtils.dp2px(6)))
                        .into(image);
                }
            };

        mPreviewImages.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,
                                    int position)
            {
                // Jumping without smooth scroll moves straight to the tapped page. If it differs
                // from the current one, onPageSelected then updates the counter and highlight.
                mViewpager.setCurrentItem(position, false);
                mPresenter.pageChanged(position);
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                mPreviewImages.scrollToPosition(position);
                mPageIndex.setText(String.format("%d/%d", position + 1, mViewpager.getAdapter().getCount()));
                // Rebinding every thumbnail moves the highlight from the old page to the new one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void showFullScreen(boolean isFull)
    {
        if (isFull)
        {
            // INVISIBLE keeps the space of the hidden views in the layout, unlike GONE.
            mTitleBar.setVisibility(View.INVISIBLE);
            mPreviewImages.setVisibility(View.INVISIBLE);
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            mPreviewImages.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter is set only in onViewCreated, so it is null if that never ran.
            mPresenter.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);

    }
}
