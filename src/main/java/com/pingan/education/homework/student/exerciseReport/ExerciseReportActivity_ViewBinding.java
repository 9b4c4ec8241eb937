/*
 * Binds the views of ExerciseReportActivity's layout to its fields and releases them again,
 * following ButterKnife's Unbinder pattern. The constructor looks up each view by id under a root
 * view, by default the window's decor view. unbind sets the same fields back to null so the
 * activity no longer holds them.
 */
package com.pingan.education.homework.student.exerciseReport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class ExerciseReportActivity_ViewBinding implements Unbinder {
  private ExerciseReportActivity target;

  @UiThread
  public ExerciseReportActivity_ViewBinding(ExerciseReportActivity target) {
    // Uses the decor view, so the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExerciseReportActivity_ViewBinding(ExerciseReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error message.
    target.mCtbTitle = Utils.findRequiredViewAsType(source, R.id.ctb_exercise_report_tb, "field 'mCtbTitle'", CommonTitleBar.class);
    target.mTvWrong = Utils.findRequiredViewAsType(source, R.id.tv_exercise_wrong, "field 'mTvWrong'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_exercise_right, "field 'mTvRight'", TextView.class);
    target.mTvHalf = Utils.findRequiredViewAsType(source, R.id.tv_exercise_half, "field 'mTvHalf'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_work_type1, "field 'mTvType'", TextView.class);
    target.mRvWorkList = Utils.findRequiredViewAsType(source, R.id.rv_work_index, "field 'mRvWorkList'", RecyclerView.class);
    target.mTvMyScore = Utils.findRequiredViewAsType(source, R.id.tv_homework_myscore, "field 'mTvMyScore'", TextView.class);
    // The hw_empty_layout view is bound to mRlContent.
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.hw_empty_layout, "field 'mRlContent'", RelativeLayout.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv_homework_img, "field 'mIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseReportActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtbTitle = null;
    target.mTvWrong = null;
    target.mTvRight = null;
    target.mTvHalf = null;
    target.mTvType = null;
    target.mRvWorkList = null;
    target.mTvMyScore = null;
    target.mRlContent = null;
    target.mIv = null;
  }
}
