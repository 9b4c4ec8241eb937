/*
 * Connects the running panel's view fields to the inflated layout by id and type when it is built.
 * A missing view, or one of the wrong class, fails at once with the field name in the message.
 * unbind clears every field and throws if it is called a second time, so each binding can be
 * released only once.
 */
package com.pingan.education.classroom.teacher.tool.countdown;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.teacher.tool.view.CountdownTextView;
import com.pingan.education.classroom.teacher.tool.view.RollLongImageView;
import com.pingan.education.classroom.teacher.tool.view.RotateImageView;

public class CountDownActivity$RunCountDownTimeViewStub_ViewBinding implements Unbinder {
  private CountDownActivity.RunCountDownTimeViewStub target;

  @UiThread
  public CountDownActivity$RunCountDownTimeViewStub_ViewBinding(CountDownActivity.RunCountDownTimeViewStub target,
      View source) {
    this.target = target;

    // Each lookup searches the given source view, which is the root returned by inflating the
    // running ViewStub.
    target.img_oval = Utils.findRequiredViewAsType(source, R.id.img_oval, "field 'img_oval'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'textView'", CountdownTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_rotate, "field 'imageView'", RotateImageView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.rollLongImageView = Utils.findRequiredViewAsType(source, R.id.v_wave_bg, "field 'rollLongImageView'", RollLongImageView.class);
    target.mPauseBtn = Utils.findRequiredViewAsType(source, R.id.btn_countdown_pause, "field 'mPauseBtn'", Button.class);
    target.mStopBtn = Utils.findRequiredViewAsType(source, R.id.btn_countdown_stop, "field 'mStopBtn'", Button.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.btn_countdown_restart, "field 'mStartBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownActivity.RunCountDownTimeViewStub target = this.target;
    // Clearing target first makes any second unbind fail with IllegalStateException instead of
    // quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_oval = null;
    target.textView = null;
    target.imageView = null;
    target.tv_state = null;
    target.rollLongImageView = null;
    target.mPauseBtn = null;
    target.mStopBtn = null;
    target.mStartBtn = null;
  }
}
