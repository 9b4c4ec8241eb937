/*
 * Binds the views of the teacher's class report search screen to ClassReportSearchActivity's fields
 * and forwards the clear and cancel taps to its handlers, as ButterKnife's generator writes such a
 * class. unbind may run only once.
 */
package com.pingan.education.classroom.classreport.report.teacher.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClassReportSearchActivity_ViewBinding implements Unbinder {
  private ClassReportSearchActivity target;

  /**
   * Kept apart from target.clear so that unbind can still reach the clear button and remove its
   * click listener after the activity's field has been set to null.
   */
  private View viewClear;

  /**
   * The cancel button has no field in the activity, so this reference is the only one unbind has
   * for removing its listener.
   */
  private View viewCancel;

  @UiThread
  public ClassReportSearchActivity_ViewBinding(ClassReportSearchActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must be set
    // first; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassReportSearchActivity_ViewBinding(final ClassReportSearchActivity target, View source) {
    this.target = target;

    View view;
    target.classReportTitleBar = Utils.findRequiredViewAsType(source, R.id.class_report_title_bar, "field 'classReportTitleBar'", CommonTitleBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // One lookup serves both the field and the click handler, and the description names both uses,
    // so the error for a missing view reports each of them.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    viewClear = view;
    // The debouncing listener ignores further taps until the current click has been dispatched, so
    // a quick double tap calls clear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassReportSearchActivity target = this.target;
    // A second unbind throws here instead of running on the references that the first call set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classReportTitleBar = null;
    target.editText = null;
    target.clear = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the anonymous classes' hold on target, so these views no longer
    // keep the activity reachable.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
