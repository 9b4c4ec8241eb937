/*
 * Butter Knife binding that fills the fragment's three view fields from the inflated layout and
 * clears them again in unbind.
 */
package com.pingan.education.classroom.teacher.practice.layered.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeLayeredReadyGoFragment_ViewBinding implements Unbinder {
  private TeLayeredReadyGoFragment target;

  @UiThread
  public TeLayeredReadyGoFragment_ViewBinding(TeLayeredReadyGoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and names the field in its message.
    target.mChapterTextView = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'mChapterTextView'", TextView.class);
    target.mPracticeImageView = Utils.findRequiredViewAsType(source, R.id.iv_practice_thumbnail, "field 'mPracticeImageView'", ImageView.class);
    target.mReadyGoImageView = Utils.findRequiredViewAsType(source, R.id.iv_ready_go, "field 'mReadyGoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeLayeredReadyGoFragment target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTextView = null;
    target.mPracticeImageView = null;
    target.mReadyGoImageView = null;
  }
}
