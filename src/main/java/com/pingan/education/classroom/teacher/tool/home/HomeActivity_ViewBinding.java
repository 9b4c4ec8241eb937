/*
 * Binds the tool home's two lists and its root view to HomeActivity's fields and sends taps on the
 * close button to imgFinish, as ButterKnife's generator writes such a class. unbind may run only
 * once.
 */
package com.pingan.education.classroom.teacher.tool.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

/**
 * The constructor looks up every view at once, so each of the listed ids has to be present in the
 * view tree it is given.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View imgFinishView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // This constructor searches from the window's decor view, so the views are found anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rvTool = Utils.findRequiredViewAsType(source, R.id.rv_tool, "field 'rvTool'", RecyclerView.class);
    target.rvClassRoomProcess = Utils.findRequiredViewAsType(source, R.id.rv_class_room_process, "field 'rvClassRoomProcess'", RecyclerView.class);
    target.mainView = Utils.findRequiredView(source, R.id.main_view, "field 'mainView'");
    view = Utils.findRequiredView(source, R.id.img_finish, "method 'imgFinish'");
    // The clicked view is kept so that unbind can take its listener off again.
    imgFinishView = view;
    // DebouncingOnClickListener ignores taps that come before its re-enable post has run on the
    // main thread, so a quick double tap calls imgFinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTool = null;
    target.rvClassRoomProcess = null;
    target.mainView = null;

    // Removing the listener keeps the view from holding on to the activity after unbind.
    imgFinishView.setOnClickListener(null);
    imgFinishView = null;
  }
}
