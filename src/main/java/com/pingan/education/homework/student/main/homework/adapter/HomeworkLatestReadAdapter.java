/*
 * Fills each row of the latest-read list from one LatestReadItem: the subject icon, the subject
 * name and letter with their colors, the homework name, the read time and the accuracy.
 * BaseQuickAdapter inflates the layout passed to the constructor and calls convert for each bound
 * row.
 */
package com.pingan.education.homework.student.main.homework.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.data.api.LatestReadHomework;

public class HomeworkLatestReadAdapter extends BaseQuickAdapter<LatestReadHomework.Entity.LatestReadItem, BaseViewHolder> {
    /**
     * Used to resolve strings and colors; it is passed in separately from the layout id.
     */
    private Context mContext;
    public HomeworkLatestReadAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LatestReadHomework.Entity.LatestReadItem item) {
        // These defaults stay in place for any subject id other than "1", "2" or "3", which pairs
        // the math icon with the Chinese name, letter and colors.
        int subjectSourceID = R.drawable.homework_subject_mathematics;
        String subjectNameCh = mContext.getString(R.string.homework_all_homework_chinese);
        String subjectLetter = mContext.getString(R.string.homework_all_homework_chinese_letter);
        int subjectCHColor = ContextCompat.getColor(mContext, R.color.homework_dc1e1e);
        int subjectLetterColor = ContextCompat.getColor(mContext, R.color.white);
        // A switch on a String throws NullPointerException if getSubjectId returns null. For
        // example, "2" selects the math icon, math name and letter, and the homework_0d78a5 and
        // homework_8ad0ff colors, while "1" and "3" both use homework_dc1e1e and white.
        switch (item.getSubjectId()) {// 学科id
            case "1":
                subjectSourceID = R.drawable.homework_subject_ch;
                subjectNameCh = mContext.getString(R.string.homework_all_homework_chinese);
                subjectLetter = mContext.getString(R.string.homework_all_homework_chinese_letter);
                subjectCHColor = ContextCompat.getColor(mContext, R.color.homework_dc1e1e);
                subjectLetterColor = ContextCompat.getColor(mContext, R.color.white);
                break;
            case "3":
                subjectSourceID = R.drawable.homework_subject_english;
                subjectNameCh = mContext.getString(R.string.homework_all_homework_english);
                subjectLetter = mContext.getString(R.string.homework_all_homework_english_letter);
                subjectCHColor = ContextCompat.getColor(mContext, R.color.homework_dc1e1e);
                subjectLetterColor = ContextCompat.getColor(mContext, R.color.white);
                break;
            case "2":
                subjectSourceID = R.drawable.homework_subject_mathematics;
                subjectNameCh = mContext.getString(R.string.homework_all_homework_math);
                subjectLetter = mContext.getString(R.string.homework_all_homework_math_letter);
                subjectCHColor = ContextCompat.getColor(mContext, R.color.homework_0d78a5);
                subjectLetterColor = ContextCompat.getColor(mContext, R.color.homework_8ad0ff);
                break;
        }
        ((ImageView) helper.getView(R.id.iv_hf_icon)).setImageResource(subjectSourceID);
        helper.setText(R.id.tv_subject_ch, subjectNameCh);
        helper.setTextColor(R.id.tv_subject_ch, subjectCHColor);
        helper.setText(R.id.tv_subject_letter, subjectLetter);
        helper.setTextColor(R.id.tv_subject_letter, subjectLetterColor);
        helper.setText(R.id.tv_hf_name, item.getName());
        // Each format string takes one argument: the review time as returned for the first, and
        // the accuracy as an Integer for the second.
        helper.setText(R.id.tv_hf_read_time, mContext.getString(R.string.homework_hf_read_time, item.getReviewTime()));
        helper.setText(R.id.tv_hf_correct_rate, mContext.getString(R.string.homework_hf_correct_rate, Integer.valueOf(item.getAccuracy())));
    }
}
