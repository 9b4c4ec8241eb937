/*
 * Colors each numbered answer cell in an exercise report list by how correct that answer was. All
 * the work happens in onBindViewHolder. It writes the cell's 1-based position as text, reads the
 * matching ExerciseReport body, and picks one of three background colors for a full, zero or
 * partial answer result.
 */
package com.pingan.education.homework.student.exerciseReport.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.ExerciseReport;
import com.pingan.education.ui.widget.ShapeTextView;

public class ExerciseReportAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter {
    /**
     * Tolerance for comparing the double answer result with exactly 1 or 0, so a value such as
     * 0.9999999 still counts as 1.
     */
    private double EPSILON = 1e-6;

    public ExerciseReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }

    /**
     * Replaces the base binding without calling super, so convert is not reached from here and
     * every cell is set up in this method.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeTextView tvContent = holder.getView(R.id.rv_exercise_report_content);
        if (tvContent != null) {
            tvContent.setText((position + 1) + "" );
            // The adapter position is reduced by the header count to index the data list, and the
            // item is cast to a report body.
            ExerciseReport.Entity.Body repItem = (ExerciseReport.Entity.Body) getItem(position - getHeaderLayoutCount());
            // A result of 1.0 takes the first color, 0.0 the second, and anything else, such as
            // 0.5, the third.
            if(Math.abs(1.0d - repItem.getAnswerResult()) <=EPSILON){
                //都等于1
                tvContent.setBackgroundColorNormal(tvContent.getResources().getColor(R.color.homework_65CC8D));
            } else if (Math.abs(0.0d- repItem.getAnswerResult())<=EPSILON){
                //都等于0
                tvContent.setBackgroundColorNormal(tvContent.getResources().getColor(R.color.homework_FF5E4E));
            }else {//其他都是半对
                tvContent.setBackgroundColorNormal(tvContent.getResources().getColor(R.color.homework_FFA043));
            }
        }
    }
}
