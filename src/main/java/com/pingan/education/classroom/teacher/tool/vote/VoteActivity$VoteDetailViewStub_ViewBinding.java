/*
 * Connects a VoteDetailViewStub to its inflated detail layout. The close image serves both as a
 * field and as the trigger for closeView, and the recycler view is filled by id. unbind clears the
 * fields and the click listener.
 */
package com.pingan.education.classroom.teacher.tool.vote;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

/**
 * 详情cardview的数据绑定
 */
public class VoteActivity$VoteDetailViewStub_ViewBinding implements Unbinder {
  private VoteActivity.VoteDetailViewStub target;

  private View imgCloseView;

  @UiThread
  public VoteActivity$VoteDetailViewStub_ViewBinding(final VoteActivity.VoteDetailViewStub target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target. castView then checks that the view is
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imageClose' and method 'closeView'");
    target.imageClose = Utils.castView(view, R.id.img_close, "field 'imageClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeView();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity.VoteDetailViewStub target = this.target;
    // Throws on a second call, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.recyclerView = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
