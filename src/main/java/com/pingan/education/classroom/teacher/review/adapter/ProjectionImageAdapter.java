/*
 * Lists projection images as full-width ImageViews whose height lets two or three fit in the
 * screen height, chosen by each item's type. Both types share one layout, and only the height
 * differs. Each bind reloads the image from its path instead of reusing a cached copy.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ProjectionImagePath;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

/**
 * @Description ProjectionImageAdapter
 */

public class ProjectionImageAdapter extends BaseMultiItemQuickAdapter<ProjectionImagePath, BaseViewHolder> {

    public ProjectionImageAdapter(List<ProjectionImagePath> data) {
        super(data);

        addItemType(ProjectionImagePath.ITEM_COUNT_THREE, R.layout.review_projection_image_item);
        addItemType(ProjectionImagePath.ITEM_COUNT_TWO, R.layout.review_projection_image_item);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ProjectionImagePath item) {
        ImageView imageView = helper.getView(R.id.iv_item);
        // Screen height minus the navigation bar. Example: 1200 px and a 48 px bar give 1152, so
        // two-per-screen cells get 576 px and three-per-screen cells get 384 px, each minus the dp
        // margin.
        int rvHeight = ScreenUtils.getScreenHeight() - BarUtils.getNavBarHeight();
        // item type is the number of images per screen height
        switch (helper.getItemViewType()) {
            case ProjectionImagePath.ITEM_COUNT_TWO:
                // -1 is MATCH_PARENT width.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, rvHeight / 2 - SizeUtils.dp2px(3)));
                break;
            case ProjectionImagePath.ITEM_COUNT_THREE:
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, rvHeight / 3 - SizeUtils.dp2px(4.5f)));
                break;
            // Any other type uses the three-per-screen height.
            default:
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, rvHeight / 3 - SizeUtils.dp2px(4.5f)));
                break;
        }
        // Skipping the disk cache and signing with the current time give every bind a new cache
        // key, so the file is read again each time and a rewritten file shows its new content.
        GlideApp.with(mContext).load(item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .signature(new MediaStoreSignature("image/jpeg", System.currentTimeMillis(), 0))
                .placeholder(R.drawable.image_placeholder)
                .into(imageView);
    }
}
