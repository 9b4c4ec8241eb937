/*
 * Fills one podium row per student with the name, the score and a gold, silver or copper medal
 * chosen by rank.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;

import java.util.List;

public class TeLayeredPodiumGroupAdapter extends BaseQuickAdapter<StudentsEntity, BaseViewHolder> {

    private Context mContext;

    public TeLayeredPodiumGroupAdapter(@Nullable List<StudentsEntity> data, Context context) {
        super(R.layout.teacher_layered_podium_student_score_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentsEntity item) {
        //依据排名，选择 UI;
        TextView group_name = helper.getView(R.id.tv_student_name);
        group_name.setText(item.getPersonName());
        TextView tvScoreTime = helper.getView(R.id.tv_student_score_time);
        // Despite the view id, only the score is shown here, as its plain string value.
        tvScoreTime.setText(String.valueOf(item.getScore()));
        if (item.getRank() > 3 || item.getRank() < 1) {
            helper.setImageDrawable(R.id.iv_podium_rank, null);
            return;
        }

        // Each of ranks 1, 2 and 3 maps to one medal drawable, and the guard above means one
        // branch always matches.
        if (1 == item.getRank()) {
            ImageView ivPodiumRank = helper.getView(R.id.iv_podium_rank);
            ivPodiumRank.setImageResource(R.drawable.common_platform_gold_medal_large);
        } else if (2 == item.getRank()) {
            ImageView ivPodiumRank = helper.getView(R.id.iv_podium_rank);
            ivPodiumRank.setImageResource(R.drawable.common_platform_silver_medal_large);
        } else if (3 == item.getRank()) {
            ImageView ivPodiumRank = helper.getView(R.id.iv_podium_rank);
            ivPodiumRank.setImageResource(R.drawable.common_platform_copper_medal_large);
        }
    }
}
