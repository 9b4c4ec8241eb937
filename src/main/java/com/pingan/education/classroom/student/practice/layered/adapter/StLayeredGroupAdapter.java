/*
 * Binds one student per row of the layered-practice group grid. Each row loads the student's photo
 * as a circle-cropped image with a default-head placeholder. The name label shows the student's
 * name, or a fixed "me" string when the row belongs to the local student; the list given to the
 * constructor is what the base adapter renders, and convert runs once per bound row.
 */
package com.pingan.education.classroom.student.practice.layered.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.student.utils.LocalStudentInfoManager;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

public class StLayeredGroupAdapter extends BaseQuickAdapter<BaseStudentEntity, BaseViewHolder> {

    private Context mContext;

    public StLayeredGroupAdapter(Context context, List<BaseStudentEntity> mStudentList) {
        super(R.layout.layered_grounp_item, mStudentList);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseStudentEntity item) {
        ImageView mStudentHeaderImageView = helper.getView(R.id.giv_student_header);
        TextView mStudentNameTextView = helper.getView(R.id.tv_student_name);

        GlideApp.with(mContext)
                .load(item.getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.header_default_icon)
                .into(mStudentHeaderImageView);

        // The id is read from the static LocalStudentInfoManager.sStudentId each time a row is
        // bound, so the "me" label follows whatever value it holds at that moment.
        if (LocalStudentInfoManager.sStudentId.equals(item.getPersonId())) {
            mStudentNameTextView.setText(mContext.getString(R.string.layered_group_me));
        } else {
            mStudentNameTextView.setText(item.getPersonName());
        }
    }
}
