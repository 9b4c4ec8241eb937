/*
 * Customizes the picture-selector preview screen so that it projects a single photo. It hides the
 * selection controls, restyles the title bar and adds a rounded button at the bar's right edge
 * that sends the image now shown to the photo projection screen. The enter shared-element
 * transition is postponed in onCreate and released on the pager's first pre-draw. Both the pager's
 * transition name and the callback's mapping are keyed by the current image path. After this
 * setup, all local media is loaded again and the first folder's images replace the preview list.
 * On close, the current position is returned as the result.
 */
package com.pingan.education.classroom.teacher.review.albumprojection;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.model.LocalMediaLoader;
import com.luck.picture.lib.tools.ScreenUtils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.review.recycleviewhelper.ProjectionBean;
import com.pingan.education.ui.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassPicturePreviewActivity extends PicturePreviewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        picture_left_back.setImageResource(R.drawable.common_back_icon);
        select_bar_layout.setVisibility(View.GONE);
        ll_check.setVisibility(View.GONE);

        // The cast holds only while rl_title's parent is a LinearLayout; any other parent makes
        // this line throw a ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_title.getLayoutParams();
        lp.height = ScreenUtils.dip2px(this, 78f);
        rl_title.setLayoutParams(lp);
        rl_title.setBackgroundColor(ContextCompat.getColor(this, R.color.teacher_color_36334A));
        ShapeTextView tvProjection = new ShapeTextView(this);
        tvProjection.setText(getString(R.string.teacher_review_shoot_screen));
        tvProjection.setBackgroundColorNormal(ContextCompat.getColor(this, R.color.teacher_color_21CC65));
        tvProjection.setTextColor(ContextCompat.getColor(this, R.color.teacher_color_2A273F));
        tvProjection.setCornerRadius(ConvertUtils.dp2px(50));
        tvProjection.setGravity(Gravity.CENTER);
        tvProjection.setTextSize(15);
        // The button is 80x33dp, centered vertically and pinned to the parent's right edge with a
        // 15dp right margin, where the parent is rl_title.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtils.dp2px(80), ConvertUtils.dp2px(33));
        params.setMargins(0, 0, ConvertUtils.dp2px(15), 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvProjection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the image at the current pager position is projected. It is wrapped in a
                // one-element list, so its image position in the bean is 0.
                ArrayList<LocalMedia> projectionImages = new ArrayList<>();
                projectionImages.add(images.get(position));
                ProjectionBean projectionBean = new ProjectionBean();
                projectionBean.setFromActivity(3);
                projectionBean.setImagePosition(0);
                projectionBean.setLocalImages(projectionImages);
                // Started for a result with request code 1, which onActivityResult checks before
                // it rebinds the pager data.
                ARouter.getInstance().build("/teacher_classroom/review/photoprojection/PhotoProjectionActivity")
                        .withParcelable("ProjectionBean", projectionBean)
                        .navigation(ClassPicturePreviewActivity.this, 1);
            }
        });
        rl_title.addView(tvProjection, params);

        // Postponing must come before setSharedElement, whose pre-draw listener releases the
        // transition. The image path is used as the transition name so that it matches the name
        // the enter callback maps.
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewPager.setTransitionName(images.get(position).getPath());
        }
        setSharedElement();
        // Loading runs after the transition setup. Its callback swaps images for the first
        // folder's list, so position then indexes into that new list.
        readLocalMedia();
    }

    private void readLocalMedia() {
        LocalMediaLoader mediaLoader = new LocalMediaLoader(this, config.mimeType, config.isGif, config.videoMaxSecond, config.videoMinSecond);
        mediaLoader.loadAllMedia(new LocalMediaLoader.LocalMediaLoadListener() {

            @Override
            public void loadComplete(List<LocalMediaFolder> folders) {
                // With no folders, the preview keeps the images it was started with.
                if (folders.size() > 0) {
                    LocalMediaFolder folder = folders.get(0);
                    folder.setChecked(true);
                    images = folder.getImages();
                    initViewPageAdapterData();
                }
            }
        });
    }

    private void setSharedElement() {
        // One-shot listener: it removes itself on the first pre-draw, so the postponed transition
        // starts exactly once, just before the pager first draws. Returning true lets that frame
        // draw.
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // The names the framework proposed are replaced by a single mapping from the
                    // current image's path to the pager. The shared element therefore follows the
                    // page shown now, not the page that was opened.
                    sharedElements.clear();
                    names.clear();
                    names.add(images.get(position).getPath());
                    sharedElements.put(images.get(position).getPath(), viewPager);
                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the projection screen (request code 1) rebinds the pager data.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initViewPageAdapterData();
        }
    }

    @Override
    protected void closeActivity() {
        // On Lollipop and later, closing goes through supportFinishAfterTransition, so the
        // position result is set and the exit transition runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportFinishAfterTransition();
        } else {
            super.closeActivity();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void supportFinishAfterTransition() {
        // Puts the final pager index under "position" as an OK result before the exit transition
        // starts.
        Intent data = new Intent();
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
        super.supportFinishAfterTransition();
    }

}
