/*
 * Binds the views of HomeworkActivity's layout into the activity's fields and wires three click
 * handlers, then undoes all of it in unbind. The constructor looks up each id under a source view,
 * which is the window's decor view by default, and casts the result to the field's type. Utils
 * throws, naming the quoted field, if a required view is missing or has the wrong type. The three
 * clickable views are kept in fields so unbind can detach their listeners.
 */
package com.pingan.education.parent.surpervise.homework;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeworkActivity_ViewBinding implements Unbinder {
  private HomeworkActivity target;

  private View view7f0c00ea;

  private View view7f0c01de;

  private View view7f0c01df;

  @UiThread
  public HomeworkActivity_ViewBinding(HomeworkActivity target) {
    // Delegates with the window's decor view as the root to search, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkActivity_ViewBinding(final HomeworkActivity target, View source) {
    this.target = target;

    View view;
    target.mRvHomework = Utils.findRequiredViewAsType(source, R.id.ry_homework, "field 'mRvHomework'", RecyclerView.class);
    target.mIvCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'mIvCalendar'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_layout, "field 'mainLayout'", RelativeLayout.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType because
    // the raw view is also needed, both to attach the click listener and to be kept in
    // view7f0c00ea.
    view = Utils.findRequiredView(source, R.id.fl_custom_tb_left, "field 'mFlBack' and method 'onBackClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_custom_tb_left, "field 'mFlBack'", FrameLayout.class);
    view7f0c00ea = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive before it resets,
    // so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.rlHomeworkType = Utils.findRequiredViewAsType(source, R.id.rl_homework_type, "field 'rlHomeworkType'", RelativeLayout.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.tvCompleteStatus = Utils.findRequiredViewAsType(source, R.id.tv_complete_status, "field 'tvCompleteStatus'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivHomeworkStatus = Utils.findRequiredViewAsType(source, R.id.iv_homework_status, "field 'ivHomeworkStatus'", ImageView.class);
    // A tap on the whole status row, not on tvType itself, is what triggers onTvTypeClicked.
    view = Utils.findRequiredView(source, R.id.ll_homework_status, "field 'llHomeworkStatus' and method 'onTvTypeClicked'");
    target.llHomeworkStatus = Utils.castView(view, R.id.ll_homework_status, "field 'llHomeworkStatus'", LinearLayout.class);
    view7f0c01de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvTypeClicked();
      }
    });
    target.ivHomeworkSubject = Utils.findRequiredViewAsType(source, R.id.iv_homework_subject, "field 'ivHomeworkSubject'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_homework_subject, "field 'llHomeworkSubject' and method 'onTvSubjectClicked'");
    target.llHomeworkSubject = Utils.castView(view, R.id.ll_homework_subject, "field 'llHomeworkSubject'", LinearLayout.class);
    view7f0c01df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSubjectClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkActivity target = this.target;
    // target is nulled right below, so only the first call gets past this check and a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHomework = null;
    target.mIvCalendar = null;
    target.mainLayout = null;
    target.mFlBack = null;
    target.tvType = null;
    target.tvSubject = null;
    target.rlHomeworkType = null;
    target.tvTimeType = null;
    target.tvCompleteStatus = null;
    target.refreshLayout = null;
    target.ivHomeworkStatus = null;
    target.llHomeworkStatus = null;
    target.ivHomeworkSubject = null;
    target.llHomeworkSubject = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    view7f0c00ea.setOnClickListener(null);
    view7f0c00ea = null;
    view7f0c01de.setOnClickListener(null);
    view7f0c01de = null;
    view7f0c01df.setOnClickListener(null);
    view7f0c01df = null;
  }
}
