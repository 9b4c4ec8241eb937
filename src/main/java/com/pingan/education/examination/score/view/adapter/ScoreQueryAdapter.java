/*
 * Fills each score row's four text fields, showing a dash for any null or empty value and trimming
 * trailing zeros from decimal scores. The adapter also owns a CompositeDisposable, which
 * clearDisposable empties. Nothing shown here adds to it.
 */
package com.pingan.education.examination.score.view.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pingan.education.examination.R;
import com.pingan.education.examination.score.data.entity.ScoreQueryItemEntity;

import io.reactivex.disposables.CompositeDisposable;

public class ScoreQueryAdapter extends BaseQuickAdapter<ScoreQueryItemEntity, BaseViewHolder> {
    private String spot = ".";
    private String line = "-";
    private CompositeDisposable mCompositeDisposable;

    public ScoreQueryAdapter(int layoutResId) {
        super(layoutResId);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreQueryItemEntity item) {
        TextView mSubjectName = helper.getView(R.id.examination_scorequery_item_tv_subjectname);
        TextView mScore = helper.getView(R.id.examination_scorequery_item_tv_score);
        TextView mClassRank = helper.getView(R.id.examination_scorequery_item_tv_classrank);
        TextView mGradeRank = helper.getView(R.id.examination_scorequery_item_tv_graderank);
        // The same null-or-empty test is applied to grade rank, class rank, subject name and
        // score, each falling back to the dash.
        if (item.getGradeScored() == null || "".equals(item.getGradeScored())) {
            mGradeRank.setText(line);
        } else {
            mGradeRank.setText(item.getGradeScored());
        }
        if (item.getClassScored() == null || "".equals(item.getClassScored())) {
            mClassRank.setText(line);
        } else {
            mClassRank.setText(item.getClassScored());
        }
        if (item.getSubjectName() == null || "".equals(item.getSubjectName())) {
            mSubjectName.setText(line);
        } else {
            mSubjectName.setText(item.getSubjectName());
        }
        String score;
        if (item.getSubjectScore() == null || "".equals(item.getSubjectScore())) {
            score = line;
        } else {
            score = item.getSubjectScore();
            // Trimming runs only when a dot appears after the first character. This stops a whole
            // number such as "100" from losing its zeros and becoming "1".
            if (score.indexOf(spot) > 0) {
                // The first pattern removes the whole run of trailing zeros and the second drops a
                // dot left at the end. For example "85.50" becomes "85.5", and "90.00" becomes
                // "90." and then "90".
                score = score.replaceAll("0+?$", "").replaceAll("[.]$", "");
            }
        }
        mScore.setText(score);
    }

    /**
     * Call this method in Activity.onDestroy() or Fragment.onDestroyView();
     */
    public void clearDisposable() {
        // Clearing disposes held subscriptions but leaves the container reusable.
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }


}
