/*
 * Shows a list of ExamEntity rows in a RecyclerView, each with the exam name and start time. Both
 * clickable regions of a row forward the row's entity and the clicked view to the
 * MyItemClickListener given at construction, so the listener tells the two actions apart by the
 * view. The list is held by reference and read on every bind and count.
 */
package com.pingan.education.examination.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.examination.R;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.util.LimitLRForLTUtil;
import com.pingan.education.examination.main.data.entity.ExamEntity;

import java.util.List;

public class ExamListQueryAdapter extends RecyclerView.Adapter<ExamListQueryAdapter.GrideViewHolder> {
    Context context;
    List<ExamEntity> examEntityList;
    MyItemClickListener mMyItemClickListener;
    private LayoutInflater inflater = null;

    public ExamListQueryAdapter(Context context, List<ExamEntity> dataList, MyItemClickListener mMyItemClickListener) {
        this.context = context;
        this.examEntityList = dataList;
        this.mMyItemClickListener=mMyItemClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter so rows are rebound.
     */
    public void setDataList(List<ExamEntity> dataList) {
        this.examEntityList = dataList;
    }
    
    public List<ExamEntity> getDataList() {
        return examEntityList;
    }

    @Override
    public GrideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.examlistquery_list_item, parent, false);
        return new GrideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GrideViewHolder holder, int position) {
        // Final so the click listeners below capture this row's entity.
        final ExamEntity mExamEntity = examEntityList.get(position);

        holder.tv_exam_subject.setText(mExamEntity.getExamName());
        holder.tv_exam_time.setText(mExamEntity.getStartTime());
        holder.rl_exam_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded only when IsNormalOperation(BUTTON_THROTTLE_TIME) returns
                // true.
                if(LimitLRForLTUtil.IsNormalOperation(ExamConstant.BUTTON_THROTTLE_TIME)){
                    mMyItemClickListener.onClick(mExamEntity,v);
                }
            }
        });

        // Sends the same callback as the query region; the receiver uses v to tell them apart.
        holder.rl_exam_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(LimitLRForLTUtil.IsNormalOperation(ExamConstant.BUTTON_THROTTLE_TIME)){
                    mMyItemClickListener.onClick(mExamEntity,v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return examEntityList.size();
    }

    public interface MyItemClickListener {
        void onClick(ExamEntity examEntity, View view);
    }

    /**
     * Looks up the row's views once per holder so binding only sets text and listeners.
     */
    public static class GrideViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_exam_subject;
        public TextView tv_exam_time;
        public RelativeLayout rl_exam_score;
        public RelativeLayout rl_exam_query;

        public GrideViewHolder(View itemView) {
            super(itemView);
            // The subject field is bound to the exam-name view and receives the exam name.
            tv_exam_subject=(TextView) itemView.findViewById(R.id.tv_exam_name);
            tv_exam_time=(TextView) itemView.findViewById(R.id.tv_exam_time);
            rl_exam_score=(RelativeLayout) itemView.findViewById(R.id.rl_exam_score);
            rl_exam_query=(RelativeLayout) itemView.findViewById(R.id.rl_exam_query);
        }
    }
}
