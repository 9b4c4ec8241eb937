/*
 * Fills HomeworkReportActivity's view fields with views found by resource ID under a root view,
 * and clears them again on unbind. Every lookup is required, so a missing ID or a view of another
 * type throws while the binding is built. unbind nulls the same fields and this binding's own
 * target, which lets each binding be unbound only once.
 */
package com.pingan.education.homework.student.main.report;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.pingan.education.homework.R;
import com.pingan.education.homework.student.widget.ObservableScrollView;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.ui.widget.ProgressBarViewForHomework;
import com.pingan.education.ui.widget.ShapeTextView;

public class HomeworkReportActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which also marks this
   * binding as cleared.
   */
  private HomeworkReportActivity target;

  @UiThread
  public HomeworkReportActivity_ViewBinding(HomeworkReportActivity target) {
    // The window's decor view is the search root, so the activity's content must already be in
    // place before this constructor runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeworkReportActivity_ViewBinding(HomeworkReportActivity target, View source) {
    this.target = target;

    // Each call looks up the ID under source and casts the view to the given class. The quoted
    // field text appears only in the exception message when the view is missing or of the wrong
    // type.
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    target.mStvUpdateTip = Utils.findRequiredViewAsType(source, R.id.stv_update_tip, "field 'mStvUpdateTip'", ShapeTextView.class);
    target.mPbSuccessRate = Utils.findRequiredViewAsType(source, R.id.pb_success_rate, "field 'mPbSuccessRate'", ProgressBarViewForHomework.class);
    target.mPbUnread = Utils.findRequiredViewAsType(source, R.id.pb_unread, "field 'mPbUnread'", ProgressBarViewForHomework.class);
    target.mTvReportName = Utils.findRequiredViewAsType(source, R.id.tv_report_name, "field 'mTvReportName'", TextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
    target.mTvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'mTvErrorCount'", TextView.class);
    target.mTvRightCount = Utils.findRequiredViewAsType(source, R.id.tv_right_count, "field 'mTvRightCount'", TextView.class);
    target.mTvHalfRightCount = Utils.findRequiredViewAsType(source, R.id.tv_half_right_count, "field 'mTvHalfRightCount'", TextView.class);
    // mTvTime and mTvTimeUnread come from hw_time and hw_time_unread, so search the layout by
    // these IDs rather than by the field names.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.hw_time, "field 'mTvTime'", TextView.class);
    target.mTvTimeUnread = Utils.findRequiredViewAsType(source, R.id.hw_time_unread, "field 'mTvTimeUnread'", TextView.class);
    target.mRvAnswerResult = Utils.findRequiredViewAsType(source, R.id.rv_answer_result, "field 'mRvAnswerResult'", RecyclerView.class);
    target.mRlAnswer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'mRlAnswer'", RelativeLayout.class);
    target.mGoCorrect = Utils.findRequiredViewAsType(source, R.id.tv_go_correct, "field 'mGoCorrect'", TextView.class);
    target.mRlGoCorrect = Utils.findRequiredViewAsType(source, R.id.rl_go_correct, "field 'mRlGoCorrect'", RelativeLayout.class);
    target.mRvHighFrequency = Utils.findRequiredViewAsType(source, R.id.rv_high_frequency, "field 'mRvHighFrequency'", RecyclerView.class);
    target.mRlHighFrequency = Utils.findRequiredViewAsType(source, R.id.rl_high_frequency, "field 'mRlHighFrequency'", RelativeLayout.class);
    // Only the ViewStub itself is stored here. Its layout is not inflated by this binding.
    target.mVsNoNetwork = Utils.findRequiredViewAsType(source, R.id.vs_no_network, "field 'mVsNoNetwork'", ViewStub.class);
    // mSv is bound from the sc_body ID.
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sc_body, "field 'mSv'", ObservableScrollView.class);
    // findRequiredView returns a plain View with no cast, so mTopHalfLayout accepts any view type
    // at hw_layout_anchor6.
    target.mTopHalfLayout = Utils.findRequiredView(source, R.id.hw_layout_anchor6, "field 'mTopHalfLayout'");
    target.mLlUnreadNoData = Utils.findRequiredViewAsType(source, R.id.ll_unread_no_data, "field 'mLlUnreadNoData'", LinearLayout.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lot_score, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mLlTitleBg = Utils.findRequiredViewAsType(source, R.id.ll_title_bg, "field 'mLlTitleBg'", LinearLayout.class);
    // The anchor layouts are bound from hw_layout_anchor2 and hw_layout_anchor1 and must be
    // LinearLayouts, or the cast check throws.
    target.mLayoutAnchor2 = Utils.findRequiredViewAsType(source, R.id.hw_layout_anchor2, "field 'mLayoutAnchor2'", LinearLayout.class);
    target.mLayoutAnchor1 = Utils.findRequiredViewAsType(source, R.id.hw_layout_anchor1, "field 'mLayoutAnchor1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkReportActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled makes any later unbind call fail the check
    // above.
    this.target = null;

    // After these assignments the activity holds no references to its bound views, so its code
    // must not use these fields once unbind has run.
    target.mCtbLayout = null;
    target.mStvUpdateTip = null;
    target.mPbSuccessRate = null;
    target.mPbUnread = null;
    target.mTvReportName = null;
    target.mTvNote = null;
    target.mTvErrorCount = null;
    target.mTvRightCount = null;
    target.mTvHalfRightCount = null;
    target.mTvTime = null;
    target.mTvTimeUnread = null;
    target.mRvAnswerResult = null;
    target.mRlAnswer = null;
    target.mGoCorrect = null;
    target.mRlGoCorrect = null;
    target.mRvHighFrequency = null;
    target.mRlHighFrequency = null;
    target.mVsNoNetwork = null;
    target.mSv = null;
    target.mTopHalfLayout = null;
    target.mLlUnreadNoData = null;
    target.mLottieAnimationView = null;
    target.mLlTitleBg = null;
    target.mLayoutAnchor2 = null;
    target.mLayoutAnchor1 = null;
  }
}
