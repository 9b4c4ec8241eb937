/*
 * Lists question types as rows showing a name and a count; the weakness rows in
 * MathWrongBookAdapter create one per bind for their horizontal list. It keeps the list reference
 * it is given and reads it directly on each bind and item count.
 */
package com.pingan.education.homework.student.main.wrongbook.math.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.homework.R;
import com.pingan.education.homework.student.main.wrongbook.data.api.GetAllWeaknessListApi;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {
    private List<GetAllWeaknessListApi.Entity.CountByTypeDto> mDataList;
    private Context mContext;

    public QuestionAdapter(Context mContext, List<GetAllWeaknessListApi.Entity.CountByTypeDto> list) {
        this.mContext = mContext;
        mDataList = list;

    }

    @Override
    public QuestionAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homework_weakness_question_item, viewGroup, false);
        return new QuestionAdapter.ViewHolder(view);
    }

    /**
     * Replaces the list reference without copying and redraws all rows; null shows an empty list.
     */
    public void setData(List<GetAllWeaknessListApi.Entity.CountByTypeDto> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(QuestionAdapter.ViewHolder holder, int position) {
        // position must lie within getItemCount, so the list must not shrink without a notify
        // call.
        GetAllWeaknessListApi.Entity.CountByTypeDto countByTypeDto = mDataList.get(position);
        holder.mQuestionName.setText(countByTypeDto.customTypeName);
        holder.mQuestionCount.setText(String.valueOf(countByTypeDto.count));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mQuestionName;
        TextView mQuestionCount;

        ViewHolder(View itemView) {
            super(itemView);
            mQuestionName = itemView.findViewById(R.id.question_name);
            mQuestionCount = itemView.findViewById(R.id.question_count);
        }
    }
}
