/*
 * Binds HelpActivity's questionnaire and feedback rows.
 */
package com.pingan.education.parent.me.help;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

/**
 * Finds the two row layouts and stores them on the activity. unbind nulls them and may run only
 * once.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or is not a LinearLayout. The message names the field.
    target.mLlSurvey = Utils.findRequiredViewAsType(source, R.id.mLlSurvey, "field 'mLlSurvey'", LinearLayout.class);
    target.mLlSuggest = Utils.findRequiredViewAsType(source, R.id.mLlSuggest, "field 'mLlSuggest'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSurvey = null;
    target.mLlSuggest = null;
  }
}
