/*
 * Fills the seven fields the activity marks with @BindView by finding each view id under a root
 * view and assigning it. unbind sets the fields back to null. The one-argument constructor uses
 * the window's decor view as that root.
 */
package com.pingan.education.classroom.teacher.classbegin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.widget.NoScrollViewPager;

public class ClassBeginActivity_ViewBinding implements Unbinder {
  private ClassBeginActivity target;

  @UiThread
  public ClassBeginActivity_ViewBinding(ClassBeginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassBeginActivity_ViewBinding(ClassBeginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing under the root or
    // the view has a different type. A layout change can therefore break binding at runtime.
    target.mClassSubjectInfo = Utils.findRequiredViewAsType(source, R.id.tv_class_subject_info, "field 'mClassSubjectInfo'", TextView.class);
    target.mExitClass = Utils.findRequiredViewAsType(source, R.id.tv_exit_class, "field 'mExitClass'", TextView.class);
    target.mStudentList = Utils.findRequiredViewAsType(source, R.id.tv_student_list, "field 'mStudentList'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_resource_switch_layout, "field 'mTabLayout'", TabLayout.class);
    target.mProjectionFl = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mProjectionFl'", FrameLayout.class);
    target.mStartToolButton = Utils.findRequiredViewAsType(source, R.id.bt_start_tools, "field 'mStartToolButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassBeginActivity target = this.target;
    // unbind can run only once. The target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClassSubjectInfo = null;
    target.mExitClass = null;
    target.mStudentList = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mProjectionFl = null;
    target.mStartToolButton = null;
  }
}
