/*
 * Butter Knife binding that finds the report screen's pager, root and error views inside a source
 * view and stores them on the activity's fields. unbind sets those fields back to null. Create it
 * once per activity before the fields are used, and call unbind at most once.
 */
package com.pingan.education.student.preclass.battle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.student.preclass.R;

public class BattleReportActivity_ViewBinding implements Unbinder {
  private BattleReportActivity target;

  @UiThread
  public BattleReportActivity_ViewBinding(BattleReportActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BattleReportActivity_ViewBinding(BattleReportActivity target, View source) {
    this.target = target;

    target.mRootPagerView = Utils.findRequiredViewAsType(source, R.id.student_preclass_battle_cpv_content, "field 'mRootPagerView'", ViewPager.class);
    target.mRoot = Utils.findRequiredView(source, R.id.preclass_battle_root, "field 'mRoot'");
    target.mView_Err = Utils.findRequiredView(source, R.id.preclass_battle_no_data, "field 'mView_Err'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BattleReportActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootPagerView = null;
    target.mRoot = null;
    target.mView_Err = null;
  }
}
