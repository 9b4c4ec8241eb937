/*
 * Renders one row of the layered-practice ranking list from a StudentsEntity: a medal image for
 * the top ranks or the numeric rank otherwise, then the student's name, score and circle-cropped
 * photo. Row views are recycled by the list, so each branch sets the visibility of both the medal
 * image and the index text, and neither view keeps its state from a previous row.
 */
package com.pingan.education.classroom.student.practice.layered.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

public class StLayeredRankListAdapter extends BaseQuickAdapter<StudentsEntity, BaseViewHolder> {

    /**
     * Highest rank number that gets a medal image instead of a number; ranks 1 to 3 show medals.
     */
    private static final int MAX_DECREASE = 3;

    private Context mContext;

    public StLayeredRankListAdapter(@Nullable List<StudentsEntity> data, Context context) {
        super(R.layout.student_layered_rank_list_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentsEntity item) {
        ImageView ivRank = helper.getView(R.id.iv_rank_image);

        // Example: rank 2 shows the silver medal and hides the index text, while rank 7 hides the
        // medal and shows "7". Any rank of 3 or less that is not 1 or 2 takes the copper branch.
        if (item.getRank() <= MAX_DECREASE) {
            ivRank.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the hidden view still takes up its layout space in
            // the row.
            helper.getView(R.id.tv_student_rank_index).setVisibility(View.INVISIBLE);
            if (item.getRank() == 1) {
                ivRank.setImageResource(R.drawable.common_platform_gold_medal);
            } else if (item.getRank() == 2) {
                ivRank.setImageResource(R.drawable.common_platform_silver_medal);
            } else {
                ivRank.setImageResource(R.drawable.common_platform_copper_medal);
            }
        } else {
            ivRank.setVisibility(View.INVISIBLE);
            helper.getView(R.id.tv_student_rank_index).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_student_rank_index)).setText(String.valueOf(item.getRank()));
        }

        ((TextView) helper.getView(R.id.tv_student_name)).setText(item.getPersonName());
        ((TextView) helper.getView(R.id.tv_student_score)).setText(String.valueOf(item.getScore()));
        ImageView givStudentHeader = helper.getView(R.id.giv_student_header);
        GlideApp.with(mContext)
                .load(item.getPhoto())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.header_default_icon)
                .into(givStudentHeader);
    }
}
