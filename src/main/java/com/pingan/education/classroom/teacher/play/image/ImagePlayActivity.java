/*
 * Shows the current chapter's image files as a swipeable full-screen pager, opening on the image
 * the activity was started for. The presenter supplies the chapter list through
 * setFullscreenImages, and the pager adapter and listeners are installed there. A guide overlay
 * appears only while a stored preference flag is unset, and the flag is set as it is shown.
 * Tapping an image toggles the title bar, and changing pages retitles it with the file name and
 * extension.
 */
package com.pingan.education.classroom.teacher.play.image;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.classroom.teacher.play.BasePlayActivity;
import com.pingan.education.classroom.teacher.play.adapter.SimpleImageAdapter;
import com.pingan.education.ui.glideimageview.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePlayActivity extends BasePlayActivity implements ImagePlayContract.View {

    private static final String TAG = "PPTPlayActivity";

    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.rl_guide)
    View mVGuide;
    protected ImagePlayContract.Presenter mPresenter;
    private SparseIntArray mImageRotations = new SparseIntArray();

    @Override
    protected int getContentViewId() {
        return R.layout.courseware_activity_image_preview;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        mPresenter = new ImagePlayPresenter(this,mCourse);
        mPresenter.init();
        showGuide();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly rather than calling the base back handling.
        finish();
    }

    private void showGuide() {
        // Setting the flag before showing the overlay means only the first call with the flag
        // unset shows it.
        if (ClassroomPreference.getInstance().getImagePreviewUsedFlag()) {
            return;
        }
        ClassroomPreference.getInstance().setImagePreviewUsedFlag(true);
        mVGuide.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.rl_guide)
    void hideGuide() {
        mVGuide.setVisibility(View.GONE);
    }

    @Override
    public void setFullscreenImages(List<DownloadCourseEntity> entities) {
        ArrayList<String> images = new ArrayList<>();
        int position = 0;
        // Collects local paths in list order and records the index of the entity equal to mCourse,
        // with a null-safe comparison. If several entities match, the last one wins; if none
        // matches, position stays 0. For entities [A, B, C] with mCourse equal to B, position is
        // 1.
        for(int i = 0 ; i< entities.size() ; i++){
            DownloadCourseEntity entity = entities.get(i);
            images.add(entity.getLocalPath());
            if (ObjectUtils.equals(mCourse,entity)){
                position = i;
            }
        }
        SimpleImageAdapter adapter = new SimpleImageAdapter(images, true);
        adapter.setOnImageClickListener(new SimpleImageAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(PhotoView view, int position) {
                showOrHideTitle();
            }
        });
        mViewpager.setAdapter(adapter);
        // Jumps without animation. The page listener is added afterwards, so this initial jump
        // does not retitle the bar.
        mViewpager.setCurrentItem(position, false);
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // Title is name + "." + extension of the selected entity, e.g. "map" and "png"
                // give "map.png".
                mTitleBar.setTitle(entities.get(position).getName()+"."+entities.get(position).getFileExtension());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        GlideImageLoader.onDestroy(this);
    }
}
