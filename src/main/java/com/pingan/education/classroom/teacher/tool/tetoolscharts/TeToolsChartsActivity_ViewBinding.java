/*
 * Binds TeToolsChartsActivity's views by id and wires the back icon to onViewClicked, then undoes
 * all of it on unbind. The two-argument constructor does the lookups against a source view, and
 * the one-argument form uses the activity's decor view. unbind may run only once: it clears the
 * target, nulls the fields and removes the click listener.
 */
package com.pingan.education.classroom.teacher.tool.tetoolscharts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeToolsChartsActivity_ViewBinding implements Unbinder {
  private TeToolsChartsActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f11003d;

  @UiThread
  public TeToolsChartsActivity_ViewBinding(TeToolsChartsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeToolsChartsActivity_ViewBinding(final TeToolsChartsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or of another type, naming the field in
    // its message.
    target.mStudentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_student_online_state, "field 'mStudentsRecyclerView'", RecyclerView.class);
    target.mStudentOnlineCount = Utils.findRequiredViewAsType(source, R.id.tv_student_online_count, "field 'mStudentOnlineCount'", TextView.class);
    target.mStudentTotal = Utils.findRequiredViewAsType(source, R.id.tv_student_total, "field 'mStudentTotal'", TextView.class);
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f11003d = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeToolsChartsActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStudentsRecyclerView = null;
    target.mStudentOnlineCount = null;
    target.mStudentTotal = null;
    target.llDot = null;

    view7f11003d.setOnClickListener(null);
    view7f11003d = null;
  }
}
