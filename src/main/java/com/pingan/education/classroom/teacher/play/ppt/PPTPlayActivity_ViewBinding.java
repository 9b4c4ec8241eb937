/*
 * Binds and clears the view fields of PPTPlayActivity. The constructors look up each required view
 * by id in the given source view, check its type and assign it to the matching field. unbind sets
 * all those fields back to null and can run only once.
 */
package com.pingan.education.classroom.teacher.play.ppt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.PPTControlPanel;

public class PPTPlayActivity_ViewBinding implements Unbinder {
  private PPTPlayActivity target;

  @UiThread
  public PPTPlayActivity_ViewBinding(PPTPlayActivity target) {
    // Without a source view, lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PPTPlayActivity_ViewBinding(PPTPlayActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, stops binding with an exception naming the field.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mPreviewImages = Utils.findRequiredViewAsType(source, R.id.preview_images, "field 'mPreviewImages'", RecyclerView.class);
    target.mControlPanel = Utils.findRequiredViewAsType(source, R.id.control_panel, "field 'mControlPanel'", PPTControlPanel.class);
    target.mPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mPageIndex'", TextView.class);
    target.mPPTGuideLayout = Utils.findRequiredViewAsType(source, R.id.lv_ppt_guide, "field 'mPPTGuideLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PPTPlayActivity target = this.target;
    // A second unbind call throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mPreviewImages = null;
    target.mControlPanel = null;
    target.mPageIndex = null;
    target.mPPTGuideLayout = null;
  }
}
