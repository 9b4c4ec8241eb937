/*
 * Binds one row per knowledge point to four text views: the point's name, its question numbers and
 * two score rates that are turned into text with a percent sign. The list is kept by reference and
 * read at bind time, so a caller that changes it must notify the adapter itself.
 */
package com.pingan.education.examination.single.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.education.examination.R;
import com.pingan.education.examination.base.util.ExamConstant;
import com.pingan.education.examination.base.util.PublicUtils;
import com.pingan.education.examination.single.data.entity.KnowledgePoint;

import java.util.List;

/**
 * Lists the knowledge points of a single-subject report, a row each: the point, the questions that
 * test it, the student's score rate and the class's.
 */
public class KnowledgeManagementAdapter extends RecyclerView.Adapter<KnowledgeManagementAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    /**
     * May be null, which gives an empty list; getItemCount guards that case.
     */
    private final List<KnowledgePoint.KnowledgePointBean> mList;

    public KnowledgeManagementAdapter(Context context, List<KnowledgePoint.KnowledgePointBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.exam_knowledge_management_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Called only for positions below getItemCount, so the list is non-null here.
        KnowledgePoint.KnowledgePointBean item = mList.get(position);
        holder.name.setText(item.getKnowledgeName());
        holder.questions.setText(item.getQuestionNos());
        // A missing rate shows the dash PublicUtils uses for "no score yet".
        holder.myRate.setText(rateText(item.getMyScoreRate()));
        holder.classRate.setText(rateText(item.getClassScoreRate()));
    }

    /**
     * Passes the raw rate through PublicUtils.changeValueType; if that gives DEFAULT_NULL_SCORE it
     * is shown bare, otherwise a returned 85 shows as "85%".
     */
    private static String rateText(String rate) {
        String value = PublicUtils.changeValueType(rate);
        return ExamConstant.DEFAULT_NULL_SCORE.equals(value) ? value : value + "%";
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks the four text views up once per inflated row, so binding a recycled row does not
     * search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView questions;
        final TextView myRate;
        final TextView classRate;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_knowledge_name);
            questions = itemView.findViewById(R.id.tv_knowledge_questions);
            myRate = itemView.findViewById(R.id.tv_knowledge_my_rate);
            classRate = itemView.findViewById(R.id.tv_knowledge_class_rate);
        }
    }
}
