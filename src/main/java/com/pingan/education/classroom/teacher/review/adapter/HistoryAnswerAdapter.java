/*
 * Binds each comment entry of a history record to a grid cell. The entry's id is turned into an
 * image URL through ImageUrlHelper and loaded with Glide, which shows the placeholder drawable if
 * loading fails. HistoryPageAdapter creates one instance per page, each over that page's slice of
 * the entries.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.UploadRoundId;
import com.pingan.education.classroom.base.util.ImageUrlHelper;
import com.pingan.education.ui.glideimageview.ShapeImageView;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

/**
 * @Description 历史答案adapter
 */

public class HistoryAnswerAdapter extends BaseQuickAdapter<UploadRoundId.RecodeListBean.CommentListBean, BaseViewHolder> {

    public HistoryAnswerAdapter(int layoutResId, @Nullable List<UploadRoundId.RecodeListBean.CommentListBean> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, UploadRoundId.RecodeListBean.CommentListBean item) {
        ShapeImageView iv = helper.getView(R.id.iv_student_answer);
        String imgUrl = ImageUrlHelper.getImageUrlByCloudId(item.getId());
        GlideApp.with(mContext).load(imgUrl).error(R.drawable.ic_placeholder).into(iv);
        // Set on every bind, so each recycled cell ends up with the same rounding.
        iv.setCornerRadius(6);

    }
}
