/*
 * Builds the PPT projection screen and keeps it in line with the PC's slide position. init creates
 * the presenter, inflates the layout and wires the control panel. initData then loads the slide
 * images extracted from the task's entity into a full-size ViewPager and a horizontal thumbnail
 * list. Swipes and thumbnail taps move the pager locally and send seekPage. Left and right taps
 * send step commands, and the presenter answers through setPage. A page-change listener keeps the
 * thumbnail highlight, page counter and oldPosition in step with the pager, while mFullShowFlag
 * decides whether the title bar, thumbnails and pen are shown.
 */
package com.pingan.education.classroom.teacher.projection.ppt;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.ClassRoomRepository;
import com.pingan.education.classroom.base.data.entity.ProjectionTask;
import com.pingan.education.classroom.base.view.widget.PPTControlPanel;
import com.pingan.education.classroom.base.view.widget.ProjectionTitleBar;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.classbegin.ClassBeginActivity;
import com.pingan.education.classroom.teacher.play.adapter.SimpleImageAdapter;
import com.pingan.education.classroom.teacher.projection.ToolImageUtils;
import com.pingan.education.classroom.teacher.tool.graffiti.GraffitiDialog;
import com.pingan.education.teacher.skyeye.SE_classroom;
import com.pingan.education.ui.activity.BaseActivity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;
import com.pingan.education.ui.widget.ShapeTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PPTProjectionView implements PPTProjectionContract.View {

    private static final String TAG = PPTProjectionView.class.getSimpleName();
    ProjectionTitleBar mTitleBar;
    TextView mPageIndex;
    ViewPager mViewpager;
    RecyclerView mPreviewImages;
    RelativeLayout mView;
    PPTControlPanel mControlPanel;
    PPTProjectionContract.Presenter mPresenter;
    BaseActivity mActivity;
    ProjectionTask mTask;
    ImageView mPen;
    private SimpleImageAdapter simpleImageAdapter;
    /**
     * Last page selected, by preview tap or by paging; used to skip a repeat tap on the current
     * item.
     */
    private int oldPosition = 0;
    private LinearLayout mPPTGuideLayout;
    /**
     * True while a center tap has hidden the title bar, thumbnails and pen. While it is set, the
     * pen ignores taps.
     */
    private boolean mFullShowFlag = false;

    /**
     * Maps panel gestures. Swipes page locally and then tell the PC which page to show; taps ask
     * the PC to step and leave paging to its answer.
     */
    PPTControlPanel.PanelControlListener mPanelControlListener = new PPTControlPanel.PanelControlListener() {
        @Override
        public void onRightToLeftSlide() {
            // For example, on item 4 of 5 pages the next page would be 5, which is not below the
            // count, so the last-page toast is shown instead.
            int nextPage = mViewpager.getCurrentItem() + 1;
            if (nextPage < mViewpager.getAdapter().getCount()) {
                mViewpager.setCurrentItem(nextPage);
                mPresenter.seekPage(nextPage);
            } else {
                mActivity.toastMessage(mActivity.getString(R.string.ppt_last_page), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onLeftToRightSlide() {
            // Going back from item 0 gives -1, which fails the check and shows the first-page
            // toast.
            int lastPage = mViewpager.getCurrentItem() - 1;
            if (lastPage >= 0) {
                mViewpager.setCurrentItem(lastPage);
                mPresenter.seekPage(lastPage);
            } else {
                mActivity.toastMessage(mActivity.getString(R.string.ppt_first_page), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onClickLeft() {
            // No local paging happens here; the pager moves only when the acknowledgement comes
            // back through setPage.
            mPresenter.preStep();
        }

        @Override
        public void onClickRight() {
            mPresenter.nextStep();
        }

        @Override
        public void onClickCenter() {
            // Flips the flag on every center tap, then applies it.
            if (mFullShowFlag){
                mFullShowFlag = false;
            }else {
                mFullShowFlag = true;
            }
            showFullScreen(mFullShowFlag);
        }
    };

    @Override
    public View getContentView() {
        return mView;
    }

    @Override
    public void init(final ClassBeginActivity context, final ProjectionTask task) {
        mTask = task;
        mActivity = context;
        // mActivity must be assigned first, because the presenter's constructor calls addWaiting,
        // which shows loading through mActivity.
        mPresenter = new PPTProjectionPresenter(this, task);

        // view
        mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.courseware_activity_ppt_play, null, false);

        mView.setFocusable(true);
        mView.setClickable(true); // do not  responds to  events of other views
        mViewpager = (ViewPager) mView.findViewById(R.id.viewpager);
        mTitleBar = (ProjectionTitleBar) mView.findViewById(R.id.title_bar);
        mViewpager.setPageMargin(0);
        mPreviewImages = (RecyclerView) mView.findViewById(R.id.preview_images);
        mControlPanel = (PPTControlPanel) mView.findViewById(R.id.control_panel);
        // Panel gestures reach mPanelControlListener until destory detaches it.
        mControlPanel.setPanelControlListener(mPanelControlListener);
        mTitleBar.setTitle(task.entity.getName());

        //control guide
        mPPTGuideLayout = (LinearLayout) mView.findViewById(R.id.lv_ppt_guide);
        //page index
        mPageIndex = (TextView) mView.findViewById(R.id.tv_page_index);
        // The flag is saved as soon as the guide is shown, so later inits skip the guide even if
        // it was never tapped away.
        if (!ClassroomPreference.getInstance().getPPTGuideFlag()){
            ClassroomPreference.getInstance().setPPTGuideFlag(true);
           mPPTGuideLayout.setVisibility(View.VISIBLE);
            mPPTGuideLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPPTGuideLayout.setVisibility(View.GONE);
                }
            });
        }

        //画图图标
        mPen = ToolImageUtils.mainViewAddImageView(context, mView);
        mPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full-screen mode the pen is invisible, and taps on it are ignored as well.
                if (mFullShowFlag){
                    return;
                }
                switchStatus(context, mPen);
            }
        });

        initData(context);
    }

    /**
     * Toggles drawing mode based on the title bar's state. If it is visible, the method hides the
     * title bar, thumbnails, start tool button and pen and opens a graffiti dialog; otherwise it
     * shows them again. The dialog's dismiss listener calls this method once more, which then
     * finds the title bar gone and restores everything.
     */
    private void switchStatus(final ClassBeginActivity context,final ImageView pen) {
        if (mTitleBar.getVisibility() == View.VISIBLE) {
            mTitleBar.setVisibility(View.GONE);
            mPreviewImages.setVisibility(View.GONE);
            context.mStartToolButton.setVisibility(View.GONE);
            pen.setVisibility(View.GONE);
            GraffitiDialog dialog = new GraffitiDialog(mActivity);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                   switchStatus(context,pen);
                }
            });
        } else {
            mTitleBar.setVisibility(View.VISIBLE);
            mPreviewImages.setVisibility(View.VISIBLE);
            context.mStartToolButton.setVisibility(View.VISIBLE);
            pen.setVisibility(View.VISIBLE);
        }
    }

    public void initData(final ClassBeginActivity context) {
        // Loading is shown here, and the error path hides it again.
        context.showLoading();
        // Extraction runs on an io thread, and results arrive on the main thread because they fill
        // views. The subscription goes through the activity's bindUntilDestroy transformer.
        ClassRoomRepository.getInstance().extractPPTImages(mTask.entity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindUntilDestroy())
                .subscribe(new DisposableSubscriber<List<File>>() {
                    @Override
                    public void onNext(List<File> files) {
                        // Converts each file to its absolute path; both adapters load images from
                        // these strings.
                        List<String> urls = new ArrayList<>();
                        for (File f : files) {
                            urls.add(f.getAbsolutePath());
                        }
                        // The pager adapter is set first. Thumbnail binding compares positions
                        // against the pager's current item, and the page listener reads its count.
                        setFullscreenImages(urls);
                        setPreveiwImages(urls);
                    }

                    @Override
                    public void onError(Throwable t) {
                        context.hideLoading();
                        context.toastMessage("课件加载失败，请稍后重试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setFullscreenImages(List<String> imageUrls) {
        simpleImageAdapter = new SimpleImageAdapter(imageUrls, false);
        mViewpager.setAdapter(simpleImageAdapter);
        // The counter starts at the first page; with 12 images it reads 1/12.
        mPageIndex.setText(String.format("1/%d", mViewpager.getAdapter().getCount()));
    }

    public void setPreveiwImages(List<String> imageUrls) {
        mPreviewImages.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // convert is left empty and binding is done in onBindViewHolder, where the position drives
        // both the highlight and the 1-based number.
        final BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.courseware_item_image_preview, imageUrls) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
            }

            @Override
            public void onBindViewHolder(BaseViewHolder helper, final int position) {
                ImageView image = ((ImageView) helper.getView(R.id.image));
                ShapeTextView index = ((ShapeTextView) helper.getView(R.id.index));
                FrameLayout selectedBg = helper.getView(R.id.fl_image);
                // Only the row matching the pager's current item is highlighted, so each page
                // change needs notifyDataSetChanged to move the highlight.
                if (position == mViewpager.getCurrentItem()) {
                    selectedBg.setSelected(true);
                    index.setEnabled(true);
                } else {
                    selectedBg.setSelected(false);
                    index.setEnabled(false);
                }
                // Shows a 1-based number, so position 0 is labelled 1.
                index.setText(position + 1 + "");
                // Thumbnails are drawn with corners rounded to 6dp, converted to pixels.
                GlideApp.with(mContext)
                        .load(getItem(position))
                        .transform(new RoundedCorners(SizeUtils.dp2px(6)))
                        .into(image);
            }
        };
        mPreviewImages.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the page already shown sends nothing to the PC.
                if (oldPosition == position) {
                    return;
                }

                oldPosition = position;

                // Jumps without animation. When the item changes, onPageSelected also fires and
                // updates the counter and scroll position.
                mViewpager.setCurrentItem(position, false);
                // Rebinds every row so the highlight moves to the tapped item.
                adapter.notifyDataSetChanged();
                // Tells the PC to show the tapped page, using the same zero-based index as the
                // pager.
                mPresenter.seekPage(position);
            }
        });

        // Each change of pager item passes through here, whether it comes from a swipe, a
        // thumbnail tap, setPage or nextPage/prePage.
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                oldPosition = position;
                mPreviewImages.scrollToPosition(position);
                // The counter is 1-based, so item 2 of 10 pages reads 3/10.
                mPageIndex.setText(String.format("%d/%d", position + 1, mViewpager.getAdapter().getCount()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setPage(int page,boolean isForward) {
        // A page of -1 from the PC means no page lies further in that direction. The pager stays
        // put and a toast names the end reached. Any other value moves the pager, whose listener
        // updates the counter.
        if(page == -1){
            if(isForward){
                mActivity.toastMessage(mActivity.getString(R.string.ppt_last_page), Toast.LENGTH_SHORT);
                SE_classroom.reportD010116();
            }else{
                mActivity.toastMessage(mActivity.getString(R.string.ppt_first_page), Toast.LENGTH_SHORT);
            }
        }else{
            mViewpager.setCurrentItem(page);
        }
    }

    @Override
    public void destory() {
        // Detaching the listener stops panel gestures from reaching a presenter that is about to
        // be released.
        if (mControlPanel != null) {
            mControlPanel.setPanelControlListener(null);
            mControlPanel = null;
        }

        if (mPanelControlListener != null) {
            mPanelControlListener = null;
        }
        if (mPresenter != null) {
            // Clears the presenter's pending MQTT subscriptions before dropping the reference.
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void onFocusVisiable(ProjectionTask task) {

    }

    @Override
    public void onFocusInVisiable(ProjectionTask task) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void addWaiting() {
        // Backs the presenter's waiting indicator with the activity's loading view, so mActivity
        // must already be set.
        mActivity.showLoading();
    }

    @Override
    public void cancelWaiting() {
        mActivity.hideLoading();
    }

    @Override
    public void nextPage() {
        // ViewPager keeps the index within its page range, and the counter is set directly from
        // the resulting item.
        mViewpager.setCurrentItem(mViewpager.getCurrentItem() + 1);
        mPageIndex.setText(String.format("%d/%d", mViewpager.getCurrentItem() + 1, mViewpager.getAdapter().getCount()));
    }

    @Override
    public void prePage() {
        mViewpager.setCurrentItem(mViewpager.getCurrentItem() - 1);
        mPageIndex.setText(String.format("%d/%d", mViewpager.getCurrentItem() + 1, mViewpager.getAdapter().getCount()));
    }

    @Override
    public boolean onBackPressed() {
        // Returns true whatever the current state.
        return true;
    }

    @Override
    public void showFullScreen(boolean flag) {
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so the pager
        // keeps its size. The start tool button is left as it is.
        if (flag){
            mTitleBar.setVisibility(View.INVISIBLE);
            mPreviewImages.setVisibility(View.INVISIBLE);
            mPen.setVisibility(View.INVISIBLE);
        }else {
            mTitleBar.setVisibility(View.VISIBLE);
            mPreviewImages.setVisibility(View.VISIBLE);
            mPen.setVisibility(View.VISIBLE);
        }
    }
}
