/*
 * Binds one student per grid cell: the name, the avatar loaded from the photo URL with a default
 * header placeholder, and an uploaded state. That state selects the cell background and shows a
 * highlight view.
 */
package com.pingan.education.classroom.teacher.review.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.classroom.base.view.widget.CommonWidgetBrightView;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

/**
 * @Description 学生列表adapter
 */

public class ReviewStudentsAdapter extends BaseQuickAdapter<UploadStudentStatusInfo, BaseViewHolder> {

    public ReviewStudentsAdapter(int layoutResId, @Nullable List<UploadStudentStatusInfo> data) {
        super(layoutResId, data);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, UploadStudentStatusInfo item) {
        helper.setText(R.id.tv_student_name, item.getPersonName());

        ImageView ivStudentAvatar = helper.getView(R.id.iv_student_avatar);
        helper.getView(R.id.ll_student_list_bg).setSelected(item.hasUploaded());

        CommonWidgetBrightView lightBg = helper.getView(R.id.bright_view);
        // Hidden on every bind because cells are recycled; otherwise a cell reused for a student
        // who has not uploaded would keep the highlight.
        lightBg.setVisibility(View.GONE);

        if (item.hasUploaded()) {
            // The padding value passed is 7 dp converted to pixels.
            lightBg.setmPaddingDp(ConvertUtils.dp2px(7));
            lightBg.setVisibility(View.VISIBLE);
        }

        String imgUrl = item.getPhoto();
        GlideApp.with(mContext).load(imgUrl).placeholder(R.drawable.default_header_94).into(ivStudentAvatar);

    }
}
