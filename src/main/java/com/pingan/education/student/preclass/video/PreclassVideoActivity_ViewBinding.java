/*
 * Binds the views of the preclass video screen into PreclassVideoActivity's fields and wires the
 * play icon's click to backToPlay, then undoes all of it in unbind. The constructor looks up every
 * view in the given root and fails if one is missing or has the wrong type. unbind clears the same
 * fields and the listener, and it may be called only once.
 */
package com.pingan.education.student.preclass.video;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.college.media.player.widget.ZNVideoView;
import com.pingan.education.student.preclass.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class PreclassVideoActivity_ViewBinding implements Unbinder {
  private PreclassVideoActivity target;

  /**
   * Kept apart from target.mIconPlay so that unbind can still remove the click listener after the
   * target reference has been cleared.
   */
  private View mIconPlayView;

  @UiThread
  public PreclassVideoActivity_ViewBinding(PreclassVideoActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreclassVideoActivity_ViewBinding(final PreclassVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.preclass_video_view, "field 'mVideoView'", ZNVideoView.class);
    view = Utils.findRequiredView(source, R.id.preclass_video_play_icon, "field 'mIconPlay' and method 'backToPlay'");
    target.mIconPlay = view;
    mIconPlayView = view;
    // The debouncing listener filters out taps that follow too closely on each other, so a quick
    // double tap does not call backToPlay twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToPlay();
      }
    });
    target.mViewOver = Utils.findRequiredView(source, R.id.preclass_video_over, "field 'mViewOver'");
    target.mViewLoading = Utils.findRequiredView(source, R.id.preclass_video_loading, "field 'mViewLoading'");
    target.mGifLoadingIMG = Utils.findRequiredViewAsType(source, R.id.preclass_video_loading_gif, "field 'mGifLoadingIMG'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreclassVideoActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mVideoView = null;
    target.mIconPlay = null;
    target.mViewOver = null;
    target.mViewLoading = null;
    target.mGifLoadingIMG = null;

    mIconPlayView.setOnClickListener(null);
    mIconPlayView = null;
  }
}
