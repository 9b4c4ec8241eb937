/*
 * Looks up ten views of a WeeklyReportActivity by resource id and stores them in the activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument constructor searches any root it is given. The views
 * must be bound before unbind is called, and unbind may run only once.
 */
package com.pingan.education.parent.intellig;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public final class WeeklyReportActivity_ViewBinding implements Unbinder {
  private WeeklyReportActivity target;

  @UiThread
  public WeeklyReportActivity_ViewBinding(WeeklyReportActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set when this runs or the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeeklyReportActivity_ViewBinding(WeeklyReportActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted string names the field in that error.
    target.rl_progressbar = Utils.findRequiredViewAsType(source, R.id.rl_progressbar, "field 'rl_progressbar'", RelativeLayout.class);
    // The field name does not follow the id here: the ll_week_select view fills mlinearLayout.
    target.mlinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_week_select, "field 'mlinearLayout'", LinearLayout.class);
    target.tv_week_select_name = Utils.findRequiredViewAsType(source, R.id.tv_week_select_name, "field 'tv_week_select_name'", TextView.class);
    target.ll_intellig_content = Utils.findRequiredViewAsType(source, R.id.ll_intellig_content, "field 'll_intellig_content'", LinearLayout.class);
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.rlMainLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_ayout, "field 'rlMainLayout'", RelativeLayout.class);
    target.fl_select_week = Utils.findRequiredViewAsType(source, R.id.fl_select_week, "field 'fl_select_week'", FrameLayout.class);
    target.tv_selected_week = Utils.findRequiredViewAsType(source, R.id.tv_selected_week, "field 'tv_selected_week'", TextView.class);
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    // Only the ViewStub itself is bound, so any view it inflates later is not held in these
    // fields.
    target.vsMainreport = Utils.findRequiredViewAsType(source, R.id.main_report_view_stub, "field 'vsMainreport'", ViewStub.class);
  }

  @Override
  public void unbind() {
    WeeklyReportActivity target = this.target;
    // A second call throws instead of passing silently, because the first call nulls target just
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what lets a repeated unbind be detected.
    this.target = null;

    target.rl_progressbar = null;
    target.mlinearLayout = null;
    target.tv_week_select_name = null;
    target.ll_intellig_content = null;
    target.rl_title_bar = null;
    target.rlMainLayout = null;
    target.fl_select_week = null;
    target.tv_selected_week = null;
    target.fl_back = null;
    target.vsMainreport = null;
  }
}
