/*
 * Binds WrongBookFragment's view fields to views under a source layout and sends their clicks to
 * the fragment's onClick. The constructor looks up each required id, casts it to the field's type
 * and assigns it; the seven clickable views also get a DebouncingOnClickListener that forwards to
 * target.onClick and are kept in fields of their own. unbind nulls the fragment's fields, detaches
 * those listeners and clears target, so it may be called only once per binding.
 */
package com.pingan.education.homework.student.main.wrongbook;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class WrongBookFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private WrongBookFragment target;

  /**
   * The clickable views are held here so unbind can still detach their listeners after the
   * fragment's fields are nulled.
   */
  private View viewLlBack;
  private View viewIvRedo;
  private View viewRlNewTip;
  private View viewTvChapterSelect;
  private View viewTvErrorCauseSelect;
  private View viewTvMoreSelect;
  private View viewTvExport;

  @UiThread
  public WrongBookFragment_ViewBinding(final WrongBookFragment target, View source) {
    this.target = target;

    View view;
    // The description string feeds the exception message thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.ll_back, "field 'mIvBack'", LinearLayout.class);
    viewLlBack = view;
    // Every clickable view forwards to the same onClick, which receives the clicked view so it can
    // tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in a single step and not kept for unbind.
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_redo, "field 'mReDo' and method 'onClick'");
    target.mReDo = Utils.castView(view, R.id.iv_redo, "field 'mReDo'", ImageView.class);
    viewIvRedo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAllCount = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'mTvAllCount'", TextView.class);
    target.mTvNewTip = Utils.findRequiredViewAsType(source, R.id.tv_new_tip, "field 'mTvNewTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_new_tip, "field 'mRlNewTip' and method 'onClick'");
    target.mRlNewTip = Utils.castView(view, R.id.rl_new_tip, "field 'mRlNewTip'", RelativeLayout.class);
    viewRlNewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chapter_select, "field 'mTvChapterSelect' and method 'onClick'");
    target.mTvChapterSelect = Utils.castView(view, R.id.tv_chapter_select, "field 'mTvChapterSelect'", TextView.class);
    viewTvChapterSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error_cause_select, "field 'mTvErrorCauseSelect' and method 'onClick'");
    target.mTvErrorCauseSelect = Utils.castView(view, R.id.tv_error_cause_select, "field 'mTvErrorCauseSelect'", TextView.class);
    viewTvErrorCauseSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tv_more_select view is bound to the field mTvAllSelect.
    view = Utils.findRequiredView(source, R.id.tv_more_select, "field 'mTvAllSelect' and method 'onClick'");
    target.mTvAllSelect = Utils.castView(view, R.id.tv_more_select, "field 'mTvAllSelect'", TextView.class);
    viewTvMoreSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_export, "field 'mTvExport' and method 'onClick'");
    target.mTvExport = Utils.castView(view, R.id.tv_export, "field 'mTvExport'", TextView.class);
    viewTvExport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.em_layout, "field 'mEmptyLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongBookFragment target = this.target;
    // A second unbind fails here rather than working on already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the guard above holds even if a later step throws.
    this.target = null;

    target.mIvBack = null;
    target.mWebViewLayout = null;
    target.mReDo = null;
    target.mTvAllCount = null;
    target.mTvNewTip = null;
    target.mRlNewTip = null;
    target.mTvChapterSelect = null;
    target.mTvErrorCauseSelect = null;
    target.mTvAllSelect = null;
    target.mLlTitle = null;
    target.mTvExport = null;
    target.mEmptyLayout = null;

    // Detaching each listener drops the views' references to the fragment through its onClick.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewIvRedo.setOnClickListener(null);
    viewIvRedo = null;
    viewRlNewTip.setOnClickListener(null);
    viewRlNewTip = null;
    viewTvChapterSelect.setOnClickListener(null);
    viewTvChapterSelect = null;
    viewTvErrorCauseSelect.setOnClickListener(null);
    viewTvErrorCauseSelect = null;
    viewTvMoreSelect.setOnClickListener(null);
    viewTvMoreSelect = null;
    viewTvExport.setOnClickListener(null);
    viewTvExport = null;
  }
}
