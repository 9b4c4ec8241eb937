/*
 * Binds PreviewCardsActivity's views and click handlers through ButterKnife, and releases them
 * again. The constructor looks up each id in the source view, stores the result in the activity's
 * field, and wires both filter containers to onCardsClicked. unbind reverses all of this and may
 * run only once.
 */
package com.pingan.education.parent.preview.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class PreviewCardsActivity_ViewBinding implements Unbinder {
  private PreviewCardsActivity target;

  private View llPreStatusView;

  private View llPreSubjectView;

  @UiThread
  public PreviewCardsActivity_ViewBinding(PreviewCardsActivity target) {
    // When only the activity is given, ids are searched in the window's decor view, so the content
    // view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewCardsActivity_ViewBinding(final PreviewCardsActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    target.mRvPreview = Utils.findRequiredViewAsType(source, R.id.rv_preview_card, "field 'mRvPreview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_preview_status, "field 'mLlPreStatus' and method 'onCardsClicked'");
    target.mLlPreStatus = Utils.castView(view, R.id.ll_preview_status, "field 'mLlPreStatus'", LinearLayout.class);
    llPreStatusView = view;
    // The debouncing listener drops a click that follows another too quickly. The status and
    // subject containers both call the same onCardsClicked, which has to tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardsClicked(p0);
      }
    });
    target.mTvPreStatus = Utils.findRequiredViewAsType(source, R.id.tv_preview_status, "field 'mTvPreStatus'", TextView.class);
    target.mIvPreStatus = Utils.findRequiredViewAsType(source, R.id.iv_preview_status, "field 'mIvPreStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_preview_subject, "field 'mLlPreSubject' and method 'onCardsClicked'");
    target.mLlPreSubject = Utils.castView(view, R.id.ll_preview_subject, "field 'mLlPreSubject'", LinearLayout.class);
    llPreSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardsClicked(p0);
      }
    });
    target.mTvPreSubject = Utils.findRequiredViewAsType(source, R.id.tv_preview_subject, "field 'mTvPreSubject'", TextView.class);
    target.mIvPreSubject = Utils.findRequiredViewAsType(source, R.id.iv_preview_subject, "field 'mIvPreSubject'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewCardsActivity target = this.target;
    // A second call finds target already null and throws, so the clearing runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtbLayout = null;
    target.mRvPreview = null;
    target.mLlPreStatus = null;
    target.mTvPreStatus = null;
    target.mIvPreStatus = null;
    target.mLlPreSubject = null;
    target.mTvPreSubject = null;
    target.mIvPreSubject = null;

    // Listeners are removed through the kept container references, because the activity's own
    // fields have just been set to null.
    llPreStatusView.setOnClickListener(null);
    llPreStatusView = null;
    llPreSubjectView.setOnClickListener(null);
    llPreSubjectView = null;
  }
}
