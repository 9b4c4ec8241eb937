/*
 * Assigns WaitStudentActivity's nine @BindView fields by looking up each id under the given root
 * view and casting it to the field's declared type. unbind nulls them once. No listeners are bound
 * here, because the activity wires its clicks itself with RxView and change listeners.
 */
package com.pingan.education.classroom.teacher.practice.unified.waitstudent;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class WaitStudentActivity_ViewBinding implements Unbinder {
  private WaitStudentActivity target;

  @UiThread
  public WaitStudentActivity_ViewBinding(WaitStudentActivity target) {
    // Uses the decor view as the root, so the activity's layout must be set before this runs, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitStudentActivity_ViewBinding(WaitStudentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and the
    // message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wait_student_join, "field 'mRecyclerView'", RecyclerView.class);
    target.mWaitStudentJoin = Utils.findRequiredViewAsType(source, R.id.tv_wait_student_join, "field 'mWaitStudentJoin'", TextView.class);
    // rl_start is also the view that the activity's setListener looks up by id to attach the
    // throttled start click.
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'mBtnStart'", RelativeLayout.class);
    target.mCurrentJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_current_join_num, "field 'mCurrentJoinNum'", TextView.class);
    target.mCheckBoxVoice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'mCheckBoxVoice'", CheckBox.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTotalTime'", TextView.class);
    target.mCheckBoxTime = Utils.findRequiredViewAsType(source, R.id.cb_time, "field 'mCheckBoxTime'", CheckBox.class);
    target.mTimeSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'mTimeSet'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitStudentActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, every view field is null, so activity code that reaches them afterwards
    // must handle null.
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mWaitStudentJoin = null;
    target.mBtnStart = null;
    target.mCurrentJoinNum = null;
    target.mCheckBoxVoice = null;
    target.mTotalTime = null;
    target.mCheckBoxTime = null;
    target.mTimeSet = null;
  }
}
