/*
 * Shows the podium for each group. Every row gets the group name, then either the answer and
 * answerer counts when the group is all subjective, or a nested list of its top students. The
 * layout is picked by item type (0 no submission, 1 subjective only, 2 ranked list), but the fill
 * is picked by getAllSubjectiveType, so the two must agree or the views looked up will not exist.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;

import java.util.List;

public class TeLayeredPodiumAdapter extends BaseMultiItemQuickAdapter<GroupRankEntity, BaseViewHolder> {

    private Context mContext;


    public TeLayeredPodiumAdapter(@Nullable List<GroupRankEntity> data, Context context) {
        super(data);
        mContext = context;

        addItemType(0, R.layout.teacher_layered_podium_no_submmit);
        addItemType(GroupRankEntity.MIXED_TYPE, R.layout.teacher_layered_podium_list_item);
        addItemType(GroupRankEntity.ALL_SUBJECTIVE_TYPE, R.layout.teacher_layered_podium_list_subjective_only_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupRankEntity item) {
        TextView podiumTextView = helper.getView(R.id.tv_group_name);
        podiumTextView.setText(item.getGroupName());

        // Any value other than 1 or 2, such as a group with no submission, fills nothing beyond
        // the name.
        switch (item.getAllSubjectiveType()) {
            case GroupRankEntity.ALL_SUBJECTIVE_TYPE:
                // 直接添加显示答题人数
                String studentCountString = String.format(mContext.getString(R.string.layered_subjective_student_count), item.getPersonCount());
                TextView studentCountTextView = helper.getView(R.id.tv_subjective_only_student_num);
                studentCountTextView.setText(String.valueOf(studentCountString));

                // 显示答题总数
                String answerCountString = String.format(mContext.getString(R.string.layered_subjective_answer_count), (item.getAnswerCount()));
                TextView answerCountTextView = helper.getView(R.id.tv_subjective_only_answer_count);
                answerCountTextView.setText(String.valueOf(answerCountString));
                break;
            case GroupRankEntity.MIXED_TYPE:
                // A new layout manager and nested adapter are made on each bind, and the nested
                // list shows the group members in the order given.
                LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                // When the members are null, the nested list's adapter is cleared.
                if (item.getGroupMembers() != null) {
                    TeLayeredPodiumGroupAdapter mPodiumGroupAdapter = new TeLayeredPodiumGroupAdapter(item.getGroupMembers(), mContext);
                    RecyclerView rvStudentRank = helper.getView(R.id.rcv_student_rank);
                    rvStudentRank.setAdapter(mPodiumGroupAdapter);
                    rvStudentRank.setLayoutManager(staggeredGridLayoutManager);
                } else {
                    RecyclerView rvStudentRank = helper.getView(R.id.rcv_student_rank);
                    rvStudentRank.setAdapter(null);
                }
                break;
            default:
                break;
        }
    }
}
