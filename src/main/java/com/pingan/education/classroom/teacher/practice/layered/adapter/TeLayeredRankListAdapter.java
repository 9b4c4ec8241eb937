/*
 * Shows one student row of a group's ranking in one of three layouts chosen by item type. Type 0
 * shows photo and name, type 1 shows rank, name, score and answer time, and type 2 shows name and
 * answer time only. TeLayeredGroupListAdapter first fills this adapter with photo-and-name copies
 * and later replaces the data with ranked members.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;
import com.pingan.education.classroom.teacher.practice.layered.utils.TimeChangeUtils;
import com.pingan.education.ui.glideimageview.progress.GlideApp;

import java.util.List;

public class TeLayeredRankListAdapter extends BaseMultiItemQuickAdapter<StudentsEntity, BaseViewHolder> {

    private Context mContext;

    public TeLayeredRankListAdapter(List<StudentsEntity> data, Context context) {
        super(data);
        mContext = context;
        addItemType(0, R.layout.teacher_layered_student_rank_item);
        addItemType(1, R.layout.teacher_layered_student_rank_score_item);
        addItemType(2, R.layout.teacher_layered_student_rank_time_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentsEntity item) {
        switch (item.getItemType()) {
            case 0:
                ImageView givStudentHeader = helper.getView(R.id.giv_student_header);
                // Glide loads the photo without blocking the UI and crops it to a circle, showing
                // the default header icon until the photo arrives.
                GlideApp.with(mContext).load(item.getPhoto())
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(R.drawable.header_default_icon)
                        .into(givStudentHeader);
                TextView tvStudentName = helper.getView(R.id.tv_student_name);
                tvStudentName.setText(item.getPersonName());
                break;
            case 1:
                TextView tvRank = helper.getView(R.id.tv_student_rank);
                // Every rank is first set as plain text, and the top three are then overwritten
                // below with a shadowed span.
                tvRank.setText(String.valueOf(item.getRank()));
                // This check has no lower bound, so any rank of 3 or below gets bold white text. A
                // rank that is neither 1 nor 2, including 0, takes the third shadow colour.
                if (item.getRank() <= 3) {
                    tvRank.getPaint().setFakeBoldText(true);
                    TextView rankTextView = helper.getView(R.id.tv_student_rank);
                    rankTextView.setTextColor(mContext.getResources().getColor(R.color.white));
                    if (item.getRank() == 1) {
                        // SpanUtils adds a shadow with radius 24 and an offset of 4 by 4, in the
                        // colour for that place.
                        rankTextView.setText(new SpanUtils().append(item.getRank() + "")
                                .setShadow(24, 4f, 4f, Color.parseColor("#FFD141")).create());
                    } else if (item.getRank() == 2) {
                        ((TextView) helper.getView(R.id.tv_student_rank)).setText(new SpanUtils().append(item.getRank() + "")
                                .setShadow(24, 4f, 4f, Color.parseColor("#EA5504")).create());
                    } else {
                        rankTextView.setText(new SpanUtils().append(item.getRank() + "")
                                .setShadow(24, 4f, 4f, Color.parseColor("#64CBFF")).create());
                    }
                }

                TextView studentNameTextView = helper.getView(R.id.tv_student_name);
                studentNameTextView.setText(item.getPersonName());

                TextView studentScoreTextView = helper.getView(R.id.tv_student_score);
                studentScoreTextView.setText(String.valueOf(item.getScore()));

                TextView studentAnswerTimeTextView = helper.getView(R.id.tv_student_time);
                // The time is formatted by TimeChangeUtils.int2Seconds, and type 2 rows use the
                // same formatting.
                studentAnswerTimeTextView.setText(TimeChangeUtils.int2Seconds(item.getTime()));
                break;
            case 2:
                // Time-only rows leave out rank and score. notifyStudentRankChangeByGroupId gives
                // this type to groups whose questions are all subjective.
                TextView studentName = helper.getView(R.id.tv_student_name);
                studentName.setText(item.getPersonName());

                TextView studentTime = helper.getView(R.id.tv_student_time);
                studentTime.setText(TimeChangeUtils.int2Seconds(item.getTime()));
                break;
            default:
                break;
        }
    }
}
