/*
 * Binds ShareActivity's views; every tappable part of the share panel goes to onViewClicked.
 */
package com.pingan.education.parent.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

/**
 * Keeps the target and every view it set a click listener on, so unbind can clear the target's
 * fields and detach those listeners afterwards.
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View viewViewBg;

  private View viewRlHomework;

  private View viewRlAnswer;

  private View viewRlShareWx;

  private View viewRlShareQq;

  private View viewRlShareEmail;

  private View viewRlArrow;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent. The view is then cast
    // and stored both in the target's field and here for unbinding.
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg' and method 'onViewClicked'");
    target.mViewBg = Utils.castView(view, R.id.view_bg, "field 'mViewBg'", View.class);
    viewViewBg = view;
    // The debouncing listener ignores a click that follows too closely on another, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call the same handler with themselves, so onViewClicked must
        // tell them apart from p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_homework, "field 'mrRlHomework' and method 'onViewClicked'");
    target.mrRlHomework = Utils.castView(view, R.id.rl_homework, "field 'mrRlHomework'", RelativeLayout.class);
    viewRlHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_answer, "field 'mRlAnswer' and method 'onViewClicked'");
    target.mRlAnswer = Utils.castView(view, R.id.rl_answer, "field 'mRlAnswer'", RelativeLayout.class);
    viewRlAnswer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share buttons and the arrow get only a listener, and no field of the target holds them.
    view = Utils.findRequiredView(source, R.id.rl_share_wx, "method 'onViewClicked'");
    viewRlShareWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_qq, "method 'onViewClicked'");
    viewRlShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_email, "method 'onViewClicked'");
    viewRlShareEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_arrow, "method 'onViewClicked'");
    viewRlArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are only read, never clicked, are looked up and cast in one step.
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    target.mWvLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWvLayout'", FrameLayout.class);
    target.mIvHomework = Utils.findRequiredViewAsType(source, R.id.iv_homework, "field 'mIvHomework'", ImageView.class);
    target.mIvAnswer = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'mIvAnswer'", ImageView.class);
    target.mRlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'mRlShare'", RelativeLayout.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later call fail at the check above.
    this.target = null;

    // Nulls the target's view fields, so the activity holds no view references once unbound.
    target.mCtbLayout = null;
    target.mWvLayout = null;
    target.mrRlHomework = null;
    target.mRlAnswer = null;
    target.mIvHomework = null;
    target.mIvAnswer = null;
    target.mRlShare = null;
    target.mViewBg = null;
    target.mIvArrow = null;

    // Each listener is detached before its reference is dropped, so the views no longer call back
    // into the activity.
    viewViewBg.setOnClickListener(null);
    viewViewBg = null;

    viewRlHomework.setOnClickListener(null);
    viewRlHomework = null;

    viewRlAnswer.setOnClickListener(null);
    viewRlAnswer = null;

    viewRlShareWx.setOnClickListener(null);
    viewRlShareWx = null;

    viewRlShareQq.setOnClickListener(null);
    viewRlShareQq = null;

    viewRlShareEmail.setOnClickListener(null);
    viewRlShareEmail = null;

    viewRlArrow.setOnClickListener(null);
    viewRlArrow = null;
  }
}
