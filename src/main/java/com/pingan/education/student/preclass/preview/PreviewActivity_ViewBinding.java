/*
 * Connects the activity's annotated fields and click handler to views in its layout. The
 * constructor looks up five views by id and stores them in the activity, then routes clicks on the
 * report view through a debouncing listener to onPreviewReport. unbind reverses this by nulling
 * the fields and the listener; a second call throws because target is already null.
 */
package com.pingan.education.student.preclass.preview;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.widget.CustomPagerView;
import com.pingan.education.student.preclass.widget.SubjectTabBar;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  private View reportView;

  @UiThread
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type; the string
    // names the field in that error.
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContentLayout'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mSubjectTabBar = Utils.findRequiredViewAsType(source, R.id.tb_subject, "field 'mSubjectTabBar'", SubjectTabBar.class);
    target.mContentPagerView = Utils.findRequiredViewAsType(source, R.id.cpv_content, "field 'mContentPagerView'", CustomPagerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_report, "method 'onPreviewReport'");
    // Kept so unbind can remove the listener.
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviewReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLayout = null;
    target.mTitleBar = null;
    target.mSubjectTabBar = null;
    target.mContentPagerView = null;
    target.mSmartRefreshLayout = null;

    reportView.setOnClickListener(null);
    reportView = null;
  }
}
