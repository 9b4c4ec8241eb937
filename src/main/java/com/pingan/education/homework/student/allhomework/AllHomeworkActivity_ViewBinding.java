/*
 * Binds AllHomeworkActivity's two annotated views: the one-argument constructor searches the
 * window's decor view, and each required lookup throws when no view of that id and type exists.
 * unbind nulls both fields and drops the target, so a second call throws IllegalStateException.
 * Fields are assigned directly, so this class must stay in the activity's package.
 */
package com.pingan.education.homework.student.allhomework;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class AllHomeworkActivity_ViewBinding implements Unbinder {
  private AllHomeworkActivity target;

  @UiThread
  public AllHomeworkActivity_ViewBinding(AllHomeworkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllHomeworkActivity_ViewBinding(AllHomeworkActivity target, View source) {
    this.target = target;

    target.mViewPagerAllHomework = Utils.findRequiredViewAsType(source, R.id.viewpager_all_homework, "field 'mViewPagerAllHomework'", ViewPager.class);
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllHomeworkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerAllHomework = null;
    target.mCtbLayout = null;
  }
}
