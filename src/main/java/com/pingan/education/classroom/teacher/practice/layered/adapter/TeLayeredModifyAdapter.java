/*
 * Shows each exercise group's name with the number of teaching plan questions currently selected
 * for it.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.QuestionsEntity;

import java.util.List;

public class TeLayeredModifyAdapter extends BaseQuickAdapter<ExerciseEntity, BaseViewHolder> {

    private Context mContext;

    public TeLayeredModifyAdapter(@Nullable List<ExerciseEntity> data, Context context) {
        super(R.layout.teacher_layered_practice_modify_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseEntity item) {
        // The count is rebuilt on every bind, so a change to a question's selection appears only
        // after the row is bound again. For example, five questions with two selected show a count
        // of 2.
        int courseCount = 0;
        // An empty question list gives a count of 0.
        for (QuestionsEntity questionsEntity : item.getTeachingPlanQuestions()) {
            if (questionsEntity.isSelected()) {
                courseCount++;
            }
        }
        TextView group_name = helper.getView(R.id.tv_group_name);
        group_name.setText(item.getGroupName());

        TextView courseCountTextView = helper.getView(R.id.tv_course_count);
        String countCourse = String.format(mContext.getString(R.string.layered_course_count), courseCount);
        courseCountTextView.setText(countCourse);
    }


    /**
     * Only passes the listener to the base class, so item clicks behave as in BaseQuickAdapter.
     */
    @Override
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        super.setOnItemClickListener(listener);
    }
}
