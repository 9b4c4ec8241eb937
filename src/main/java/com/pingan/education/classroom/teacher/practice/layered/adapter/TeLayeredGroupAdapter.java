/*
 * Shows one row per exercise group with the group name and a count of online students against all
 * students, using a gray row layout for item type 1 and a bright one for item type 2.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ExerciseGroupEntity;

import java.util.List;

public class TeLayeredGroupAdapter extends BaseMultiItemQuickAdapter<ExerciseGroupEntity, BaseViewHolder> {

    private Context mContext;

    public TeLayeredGroupAdapter(Context context, List<ExerciseGroupEntity> group_list) {
        super(group_list);
        mContext = context;

        addItemType(1, R.layout.teacher_layered_group_gray_item);
        addItemType(2, R.layout.teacher_layered_group_bright_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExerciseGroupEntity item) {
        // The group name comes from the nested exercise entity, not from the group entity itself.
        TextView group_name = helper.getView(R.id.tv_group_name);
        group_name.setText(item.getExerciseEntity().getGroupName());

        TextView studentOnline = helper.getView(R.id.tv_student_online);
        // The format string gets the online count first and the size of the group's student list
        // second, so 3 online out of 5 students passes (3, 5).
        String mStudentCountString = String.format(mContext.getString(R.string.layered_student_count), item.getStudentOnlineCount(),
                item.getExerciseEntity().getStudents().size());
        studentOnline.setText(mStudentCountString);
    }
}
