/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the root for the lookups. The
 * two-argument constructor finds each view by id and assigns it to the matching field, and unbind
 * sets those fields back to null. Only the nine annotated fields are handled, and the views the
 * activity inflates itself are not touched.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class StLayeredSubmitActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which marks this binding as spent.
     */
    private StLayeredSubmitActivity target;

    @UiThread
    public StLayeredSubmitActivity_ViewBinding(StLayeredSubmitActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StLayeredSubmitActivity_ViewBinding(StLayeredSubmitActivity target, View source) {
        this.target = target;

        // Each lookup is required: it fails when the id is missing or the view has another type,
        // and its message names the field concerned.
        target.mRankSummaryLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_content, "field 'mRankSummaryLayout'", RelativeLayout.class);
        target.mPersonalScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_rank_score, "field 'mPersonalScoreTextView'", TextView.class);
        target.mPreviousStudentScoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_pre_student_score, "field 'mPreviousStudentScoreTextView'", TextView.class);
        target.mPersonalRankSummary = Utils.findRequiredViewAsType(source, R.id.tv_rank_position, "field 'mPersonalRankSummary'", TextView.class);
        target.mPreviousStudentRankLayout = Utils.findRequiredViewAsType(source, R.id.rl_pre_stduent, "field 'mPreviousStudentRankLayout'", RelativeLayout.class);
        target.mPreviousStudentGlideImage = Utils.findRequiredViewAsType(source, R.id.glv_header, "field 'mPreviousStudentGlideImage'", ImageView.class);
        target.mPreviousStudentName = Utils.findRequiredViewAsType(source, R.id.tv_pre_student_name, "field 'mPreviousStudentName'", TextView.class);
        target.mAnswerSummaryLayout = Utils.findRequiredViewAsType(source, R.id.fl_answer_summary, "field 'mAnswerSummaryLayout'", RelativeLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StLayeredSubmitActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRankSummaryLayout = null;
        target.mPersonalScoreTextView = null;
        target.mPreviousStudentScoreTextView = null;
        target.mPersonalRankSummary = null;
        target.mPreviousStudentRankLayout = null;
        target.mPreviousStudentGlideImage = null;
        target.mPreviousStudentName = null;
        target.mAnswerSummaryLayout = null;
        target.mTopLayout = null;
    }
}
