/*
 * Lists each exercise group as a row that holds a nested vertical RecyclerView of its students,
 * and keeps the nested rank adapter for each group id so that ranking results can later go to the
 * right row. convert builds a new student list and rank adapter on every bind and overwrites the
 * map entry. notifyStudentRankChangeByGroupId looks that adapter up and replaces its data.
 */
package com.pingan.education.classroom.teacher.practice.layered.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.data.entity.ExerciseEntity;
import com.pingan.education.classroom.base.data.entity.GroupRankEntity;
import com.pingan.education.classroom.base.data.entity.StudentsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class TeLayeredGroupListAdapter extends BaseQuickAdapter<ExerciseEntity, BaseViewHolder> {

    private Context mContext;

    /**
     * Maps a group id to the rank adapter made on the latest bind of that group's row. It keeps
     * insertion order, and an entry is replaced each time the row is bound again.
     */
    HashMap<String, TeLayeredRankListAdapter> mGrooupAdapterMap = new LinkedHashMap<>();

    /** Latest ranked members received for each group id, used when that group's row is bound again. */
    private HashMap<String, List<StudentsEntity>> mGroupRankDataMap = new HashMap<>();

    public TeLayeredGroupListAdapter(@Nullable List<ExerciseEntity> data, Context context) {
        super(R.layout.teacher_layered_group_rank_item, data);

        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExerciseEntity item) {
        List<StudentsEntity> studentsEntityList = new ArrayList<>();
        TextView tvGroupName = helper.getView(R.id.tv_rank_group_name);
        tvGroupName.setText(item.getGroupName());
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        if (item.getStudents().size() > 0) {
            for (int i = 0; i < item.getStudents().size(); i++) {
                // Each student is copied into a new StudentsEntity with only name, id and photo,
                // so rank, score and time stay unset until a rank update arrives.
                StudentsEntity entity = new StudentsEntity();
                entity.setPersonName(item.getStudents().get(i).getPersonName());
                entity.setPersonId(item.getStudents().get(i).getPersonId());
                entity.setPhoto(item.getStudents().get(i).getPhoto());
                studentsEntityList.add(entity);
            }
        }
        List<StudentsEntity> rankedMembers = mGroupRankDataMap.get(item.getGroupId());
        if (rankedMembers != null) {
            studentsEntityList = new ArrayList<>(rankedMembers);
        }
        TeLayeredRankListAdapter teTeacherRankListAdapter = new TeLayeredRankListAdapter(studentsEntityList, mContext);
        RecyclerView rvStudentRank = helper.getView(R.id.rcv_student_rank);
        rvStudentRank.setAdapter(teTeacherRankListAdapter);
        rvStudentRank.setLayoutManager(staggeredGridLayoutManager);
        /* 保存当前分组的adapter，用于之后按分组刷新排名数据 */
        if (mGrooupAdapterMap != null) {
            mGrooupAdapterMap.put(item.getGroupId(), teTeacherRankListAdapter);
        }
    }

    /**
     * Every member gets type 2 when the group is all subjective (getAllSubjectiveType 1) and type
     * 1 otherwise. These values match the time-only layout (2) and the score layout (1) registered
     * in TeLayeredRankListAdapter.
     */
    public void notifyStudentRankChangeByGroupId(GroupRankEntity groupRankEntity, int position) {
        TeLayeredRankListAdapter rankAdapter = mGrooupAdapterMap.get(groupRankEntity.getGroupId());
        if (groupRankEntity.getAllSubjectiveType() == GroupRankEntity.ALL_SUBJECTIVE_TYPE) {
            for (StudentsEntity studentsEntity : groupRankEntity.getGroupMembers()) {
                studentsEntity.setType(2);
            }
        }else{
            for (StudentsEntity studentsEntity: groupRankEntity.getGroupMembers()){
                studentsEntity.setType(1);
            }
        }
        // The members are kept so the row shows them when it is bound; if the row has never been
        // bound, there is no adapter to update yet.
        mGroupRankDataMap.put(groupRankEntity.getGroupId(), groupRankEntity.getGroupMembers());
        if (rankAdapter != null) {
            rankAdapter.setNewData(groupRankEntity.getGroupMembers());
        }
    }
}
