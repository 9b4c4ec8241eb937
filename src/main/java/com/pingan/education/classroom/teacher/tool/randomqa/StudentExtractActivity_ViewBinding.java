/*
 * Binds the activity's header views and its two ViewStubs. Clicks on the back button and on the
 * title both call onBack. unbind() nulls every field and detaches both listeners, and a second
 * call throws.
 */
package com.pingan.education.classroom.teacher.tool.randomqa;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class StudentExtractActivity_ViewBinding implements Unbinder {
  private StudentExtractActivity target;

  private View backView;

  private View titleToolTitleView;

  @UiThread
  public StudentExtractActivity_ViewBinding(StudentExtractActivity target) {
    // Uses the window's decor view as the root, so each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentExtractActivity_ViewBinding(final StudentExtractActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'ibtnback' and method 'onBack'");
    target.ibtnback = Utils.castView(view, R.id.back, "field 'ibtnback'", ImageButton.class);
    backView = view;
    // The back button and the title share this handler, so either one triggers the same back
    // logic.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tool_title, "field 'title_tool_title' and method 'onBack'");
    target.title_tool_title = Utils.castView(view, R.id.title_tool_title, "field 'title_tool_title'", TextView.class);
    titleToolTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Both stubs are bound uninflated; the activity inflates them later, the picker during
    // onCreate and the run panel on the first valid draw request.
    target.vsSelectNum = Utils.findRequiredViewAsType(source, R.id.select_nums_view_stub, "field 'vsSelectNum'", ViewStub.class);
    target.vsRunRandomQa = Utils.findRequiredViewAsType(source, R.id.run_random_extract_view_stub, "field 'vsRunRandomQa'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentExtractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnback = null;
    target.title_tool_title = null;
    target.vsSelectNum = null;
    target.vsRunRandomQa = null;

    // Listeners are detached through the stored view references, since the target's fields are
    // nulled first.
    backView.setOnClickListener(null);
    backView = null;
    titleToolTitleView.setOnClickListener(null);
    titleToolTitleView = null;
  }
}
