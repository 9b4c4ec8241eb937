/*
 * Fills each legend row from an ExamAnswerLabel: colorId becomes the background resource of
 * iv_statue, and name becomes the text of tv_name, in the row layout whose id the constructor
 * receives.
 */
package com.pingan.education.examination.answer.view;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.examination.R;
import com.pingan.education.examination.answer.data.entity.ExamAnswerLabel;

import java.util.List;

public class ExamAnswerLabelAdapter extends BaseQuickAdapter {
    Context context;

    public ExamAnswerLabelAdapter(int xmlId, List<ExamAnswerLabel> dataList, Context context) {
        super(xmlId, dataList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw BaseQuickAdapter passes items as Object, so any list element that is not an
        // ExamAnswerLabel throws ClassCastException here.
        ExamAnswerLabel examAenswerLabel = (ExamAnswerLabel) item;
        helper.setBackgroundRes(R.id.iv_statue, examAenswerLabel.colorId);
        helper.setText(R.id.tv_name, examAenswerLabel.name);
    }
}
