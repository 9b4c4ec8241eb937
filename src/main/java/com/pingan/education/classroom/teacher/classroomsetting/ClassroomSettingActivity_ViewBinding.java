/*
 * Looks up the activity's views in a layout by resource id and stores them in the activity's
 * fields. It also attaches click handlers to the back view and the class-mode icon, which call
 * onViewClicked and onClassModeClick on the activity. The constructor must run before the activity
 * touches any bound field. unbind() reverses the binding: it nulls every field, detaches both
 * listeners and drops the activity reference, and it may run only once per binding.
 */
package com.pingan.education.classroom.teacher.classroomsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class ClassroomSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind(), so a null value marks a binding that has
   * already been released.
   */
  private ClassroomSettingActivity target;

  /**
   * Kept only so unbind() can remove the click listener from this view.
   */
  private View backView;

  private View classModeIconView;

  @UiThread
  public ClassroomSettingActivity_ViewBinding(ClassroomSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise each required lookup fails with an exception.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassroomSettingActivity_ViewBinding(final ClassroomSettingActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.mTeacherClassroomConnectStatus = Utils.findRequiredViewAsType(source, R.id.iv_classroom_teacher_connect_status, "field 'mTeacherClassroomConnectStatus'", ImageView.class);
    target.mTeacherClassroomConnectText = Utils.findRequiredViewAsType(source, R.id.tv_classroom_teacher_connect_text, "field 'mTeacherClassroomConnectText'", TextView.class);
    target.mSweepCodeLayout = Utils.findRequiredViewAsType(source, R.id.classroom_setting_scan_layout, "field 'mSweepCodeLayout'", RelativeLayout.class);
    target.mTeacherHeader = Utils.findRequiredViewAsType(source, R.id.iv_teacher_header, "field 'mTeacherHeader'", ImageView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherSchool = Utils.findRequiredViewAsType(source, R.id.tv_teacher_school, "field 'mTeacherSchool'", TextView.class);
    target.mSubjectType = Utils.findRequiredViewAsType(source, R.id.rlv_subject_type, "field 'mSubjectType'", RecyclerView.class);
    target.mClassSelect = Utils.findRequiredViewAsType(source, R.id.rlv_class_select, "field 'mClassSelect'", RecyclerView.class);
    // These three are bound as plain View with no cast, so any widget type in the layout is
    // accepted.
    target.mNetWorkErrorView = Utils.findRequiredView(source, R.id.common_net_error, "field 'mNetWorkErrorView'");
    target.mNoDataResponeView = Utils.findRequiredView(source, R.id.common_no_data, "field 'mNoDataResponeView'");
    target.mNoClassInfo = Utils.findRequiredView(source, R.id.common_no_class, "field 'mNoClassInfo'");
    target.mClassmodeText = Utils.findRequiredViewAsType(source, R.id.tv_classmode_text, "field 'mClassmodeText'", TextView.class);
    target.mTeacherInfoMain = Utils.findRequiredViewAsType(source, R.id.classroom_setting_teacher_info_layout, "field 'mTeacherInfoMain'", RelativeLayout.class);
    target.mSelectMain = Utils.findRequiredViewAsType(source, R.id.rl_classroom_setting_classroom_select_layout, "field 'mSelectMain'", RelativeLayout.class);
    target.mSubjectSetLayout = Utils.findRequiredViewAsType(source, R.id.rl_subject_set_layout, "field 'mSubjectSetLayout'", RelativeLayout.class);
    target.mClassSetLayout = Utils.findRequiredViewAsType(source, R.id.rl_class_set_layout, "field 'mClassSetLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops quick repeat taps, so one tap triggers onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_classroom_teacher_mode_icon, "method 'onClassModeClick'");
    classModeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassModeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomSettingActivity target = this.target;
    // A second call to unbind() fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call hits the guard above.
    this.target = null;

    target.mTeacherClassroomConnectStatus = null;
    target.mTeacherClassroomConnectText = null;
    target.mSweepCodeLayout = null;
    target.mTeacherHeader = null;
    target.mTeacherName = null;
    target.mTeacherSchool = null;
    target.mSubjectType = null;
    target.mClassSelect = null;
    target.mNetWorkErrorView = null;
    target.mNoDataResponeView = null;
    target.mNoClassInfo = null;
    target.mClassmodeText = null;
    target.mTeacherInfoMain = null;
    target.mSelectMain = null;
    target.mSubjectSetLayout = null;
    target.mClassSetLayout = null;

    // Removing the listener releases the anonymous handler, which captures the activity;
    // afterwards the view no longer keeps the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    classModeIconView.setOnClickListener(null);
    classModeIconView = null;
  }
}
