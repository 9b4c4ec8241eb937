/*
 * Connects HistoryActivity's annotated fields and its back-button handler to views in a given
 * root. unbind later removes them again. The binding keeps the target and the back view, so that
 * unbind can null the fields and detach the click listener.
 */
package com.pingan.education.classroom.teacher.review.history;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  private View tvHistoryBackView;

  @UiThread
  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is missing from the layout. The
    // message names the field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_history_back, "field 'tvHistoryBack' and method 'onBackClicked'");
    target.tvHistoryBack = Utils.castView(view, R.id.tv_history_back, "field 'tvHistoryBack'", TextView.class);
    tvHistoryBackView = view;
    // The debouncing listener ignores clicks that arrive right after one it has already handled,
    // so a quick double tap runs onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // Each remaining field is looked up and cast to its declared type, and a missing view or a
    // wrong type fails at bind time.
    target.rvTime = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rvTime'", RecyclerView.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.tvNumUpload = Utils.findRequiredViewAsType(source, R.id.tv_num_upload, "field 'tvNumUpload'", TextView.class);
    target.vpStudentAnswerList = Utils.findRequiredViewAsType(source, R.id.vp_student_answer_list, "field 'vpStudentAnswerList'", ViewPager.class);
    target.tvAnswerRight = Utils.findRequiredViewAsType(source, R.id.tv_answer_right, "field 'tvAnswerRight'", TextView.class);
    target.vsNoHistory = Utils.findRequiredViewAsType(source, R.id.vs_no_history, "field 'vsNoHistory'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryBack = null;
    target.rvTime = null;
    target.llDot = null;
    target.tvNumUpload = null;
    target.vpStudentAnswerList = null;
    target.tvAnswerRight = null;
    target.vsNoHistory = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvHistoryBackView.setOnClickListener(null);
    tvHistoryBackView = null;
  }
}
