/*
 * Binds PlatformActivity's view fields to views in its layout and clears them again later. The
 * constructor looks up every id under a root view and writes each result straight into the
 * activity's fields, so those fields must be non-private and the layout must contain every id.
 * unbind nulls every field and the binding's own target, so it can run only once. Each of the
 * three places, first, second and third, has a score text, a right-count text, a left and a right
 * light image, a divider line, a container and a medal list.
 */
package com.pingan.education.classroom.teacher.practice.unified.platform;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class PlatformActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the binding as already
   * cleared.
   */
  private PlatformActivity target;

  @UiThread
  public PlatformActivity_ViewBinding(PlatformActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatformActivity_ViewBinding(PlatformActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, when the id is missing or the
    // view has a different type. A layout change that drops one of these ids therefore fails here
    // instead of leaving a null field.
    target.mSecondScore = Utils.findRequiredViewAsType(source, R.id.tv_second_score, "field 'mSecondScore'", TextView.class);
    target.mSecondRightNum = Utils.findRequiredViewAsType(source, R.id.tv_second_right_num, "field 'mSecondRightNum'", TextView.class);
    target.mFirstScore = Utils.findRequiredViewAsType(source, R.id.tv_first_score, "field 'mFirstScore'", TextView.class);
    target.mFirstRightNum = Utils.findRequiredViewAsType(source, R.id.tv_first_right_num, "field 'mFirstRightNum'", TextView.class);
    target.mThirdScore = Utils.findRequiredViewAsType(source, R.id.tv_third_score, "field 'mThirdScore'", TextView.class);
    target.mThirdRightNum = Utils.findRequiredViewAsType(source, R.id.tv_third_right_num, "field 'mThirdRightNum'", TextView.class);
    // In each light pair, the plain id fills the Left field and the id ending in 1 fills the Right
    // field.
    target.mSilverLightLeft = Utils.findRequiredViewAsType(source, R.id.iv_silver_light, "field 'mSilverLightLeft'", ImageView.class);
    target.mSilverLightRight = Utils.findRequiredViewAsType(source, R.id.iv_silver_light1, "field 'mSilverLightRight'", ImageView.class);
    target.mGoldLightLeft = Utils.findRequiredViewAsType(source, R.id.iv_gold_light, "field 'mGoldLightLeft'", ImageView.class);
    target.mGoldLightRight = Utils.findRequiredViewAsType(source, R.id.iv_gold_light1, "field 'mGoldLightRight'", ImageView.class);
    target.mCopperLightLeft = Utils.findRequiredViewAsType(source, R.id.iv_copper_light, "field 'mCopperLightLeft'", ImageView.class);
    target.mCopperLightRight = Utils.findRequiredViewAsType(source, R.id.iv_copper_light1, "field 'mCopperLightRight'", ImageView.class);
    // The divider lines are bound as plain View, so no type check is made for them.
    target.mLineSecond = Utils.findRequiredView(source, R.id.v_line_second, "field 'mLineSecond'");
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.rl_second, "field 'mSecond'", RelativeLayout.class);
    target.mLineFirst = Utils.findRequiredView(source, R.id.v_line_first, "field 'mLineFirst'");
    target.mFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'mFirst'", RelativeLayout.class);
    target.mLineThird = Utils.findRequiredView(source, R.id.v_line_third, "field 'mLineThird'");
    target.mThird = Utils.findRequiredViewAsType(source, R.id.rl_third, "field 'mThird'", RelativeLayout.class);
    // The only TextView here outside the per-place score and right-count texts.
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'mNextStep'", TextView.class);
    // The three medal lists are bound in silver, gold, copper order, the same order as the light
    // images above.
    target.mRecyclerViewSilverMedal = Utils.findRequiredViewAsType(source, R.id.recyclerView_silver_medal, "field 'mRecyclerViewSilverMedal'", RecyclerView.class);
    target.mRecyclerViewGoldMedal = Utils.findRequiredViewAsType(source, R.id.recyclerView_gold_medal, "field 'mRecyclerViewGoldMedal'", RecyclerView.class);
    target.mRecyclerViewCopperMedal = Utils.findRequiredViewAsType(source, R.id.recyclerView_copper_medal, "field 'mRecyclerViewCopperMedal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatformActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields still be cleared after the binding has forgotten its target.
    this.target = null;

    // After this, the activity sees null in every bound field, so any of its code that runs after
    // unbind has to check them.
    target.mSecondScore = null;
    target.mSecondRightNum = null;
    target.mFirstScore = null;
    target.mFirstRightNum = null;
    target.mThirdScore = null;
    target.mThirdRightNum = null;
    target.mSilverLightLeft = null;
    target.mSilverLightRight = null;
    target.mGoldLightLeft = null;
    target.mGoldLightRight = null;
    target.mCopperLightLeft = null;
    target.mCopperLightRight = null;
    target.mLineSecond = null;
    target.mSecond = null;
    target.mLineFirst = null;
    target.mFirst = null;
    target.mLineThird = null;
    target.mThird = null;
    target.mNextStep = null;
    target.mRecyclerViewSilverMedal = null;
    target.mRecyclerViewGoldMedal = null;
    target.mRecyclerViewCopperMedal = null;
  }
}
