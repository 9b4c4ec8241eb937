/*
 * Binds a VoteActivity's title bar, four ViewStub placeholders and a back-button click handler to
 * views found under a source view, and undoes all of it in unbind. The constructor looks up each
 * required view by id and writes it straight into the activity's fields. It keeps the back button
 * in view7f0c035b so unbind can detach its listener later. unbind may run only once; a second call
 * throws because target has already been cleared.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.base.view.widget.ClassRoomTitleBar;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  private View view7f0c035b;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so a layout that drops one of these ids fails at construction.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ClassRoomTitleBar.class);
    target.vsStart = Utils.findRequiredViewAsType(source, R.id.vs_start, "field 'vsStart'", ViewStub.class);
    target.vsAnswering = Utils.findRequiredViewAsType(source, R.id.vs_ing, "field 'vsAnswering'", ViewStub.class);
    target.vsEnd = Utils.findRequiredViewAsType(source, R.id.vs_end, "field 'vsEnd'", ViewStub.class);
    target.vsEndDetail = Utils.findRequiredViewAsType(source, R.id.vs_end_detail, "field 'vsEndDetail'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.ry_left_back, "method 'backClick'");
    view7f0c035b = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap runs backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind stops at the check
    // above.
    this.target = null;

    target.titleBar = null;
    target.vsStart = null;
    target.vsAnswering = null;
    target.vsEnd = null;
    target.vsEndDetail = null;

    // The anonymous listener captures target, so removing it stops the button from keeping the
    // activity reachable.
    view7f0c035b.setOnClickListener(null);
    view7f0c035b = null;
  }
}
