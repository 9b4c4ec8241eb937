/*
 * Binds the views of the circle video player screen to VideoPlayActivity's fields and forwards
 * their events to its handlers, as ButterKnife's generator writes such a class. unbind may run
 * only once.
 */
package com.pingan.education.portal.video.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.video.view.PortalVideo;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    target.mPortalVideo = Utils.findRequiredViewAsType(source, R.id.mPortalVideo, "field 'mPortalVideo'", PortalVideo.class);
    target.mAbBackIv = Utils.findRequiredViewAsType(source, R.id.ab_iv_back, "field 'mAbBackIv'", ImageView.class);
    target.mAbRl = Utils.findRequiredViewAsType(source, R.id.ab_rl, "field 'mAbRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPortalVideo = null;
    target.mAbBackIv = null;
    target.mAbRl = null;
  }
}
