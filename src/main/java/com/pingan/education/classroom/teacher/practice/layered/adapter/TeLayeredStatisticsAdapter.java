/*
 * Shows each group's answer statistics. Every row gets the name, then either the answer and
 * answerer counts for an all-subjective group, or the correct rate plus the correct and wrong
 * totals. The layout comes from the item type (0 no submission, 1 subjective only, 2 full
 * statistics) and the fill from getAllSubjectiveType, so both must agree or the views looked up
 * will not exist.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.RightRatioEntity;

import java.util.List;

public class TeLayeredStatisticsAdapter extends BaseMultiItemQuickAdapter<RightRatioEntity, BaseViewHolder> {

    private Context mContext;


    public TeLayeredStatisticsAdapter(@Nullable List<RightRatioEntity> data, Context context) {
        super(data);
        mContext = context;
        addItemType(0, R.layout.teacher_layered_podium_no_submmit);
        addItemType(2, R.layout.teacher_layered_statistics_list_item);
        addItemType(1, R.layout.teacher_layered_statistics_subjective_only_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RightRatioEntity item) {
        TextView statisticsTextView = helper.getView(R.id.tv_group_name);
        statisticsTextView.setText(item.getGroupName());
        // Registers the detail button so that taps on it go to the adapter's item child click
        // listener and not the row click. It is registered for every item type.
        helper.addOnClickListener(R.id.bt_detail_count);
        switch (item.getAllSubjectiveType()) {
            case 1:
                // 直接添加显示答题人数
                String studentCountString = String.format(mContext.getString(R.string.layered_subjective_student_count), item.getPersonCount());
                TextView studentCountTextView = helper.getView(R.id.tv_subjective_only_student_num);
                studentCountTextView.setText(String.valueOf(studentCountString));

                // 显示答题总数
                String answerCountString = String.format(mContext.getString(R.string.layered_subjective_answer_count), (item.getAnswerCount()));
                TextView answerCountTextView = helper.getView(R.id.tv_subjective_only_answer_count);
                answerCountTextView.setText(String.valueOf(answerCountString));
                break;
            case 2:
                TextView rightRatioTextView = helper.getView(R.id.tv_answer_right_rate);
                // The ratio is printed as a whole percent, so 85 becomes "85%". The %d format
                // needs an integer value.
                rightRatioTextView.setText(String.format("%d%%", item.getRightRatio()));

                // The correct total goes first and the wrong total second into the summary string.
                String summaryString = String.format(mContext.getString(R.string.layered_statistics_summary), item.getAllRightCount(), item.getAllWrongCount());
                TextView summaryStringTextView = helper.getView(R.id.tv_answer_summary);
                summaryStringTextView.setText(summaryString);
                break;
            default:
                break;
        }
    }
}
