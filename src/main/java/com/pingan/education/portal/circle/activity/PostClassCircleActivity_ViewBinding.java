/*
 * Binds the views of the new class circle post screen to PostClassCircleActivity's fields and
 * forwards their events to its handlers, as ButterKnife's generator writes such a class. unbind
 * may run only once.
 */
package com.pingan.education.portal.circle.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.circle.view.HorizontalListView;

/**
 * Keeps the target, both clicked buttons, the content field and its watcher, so unbind can detach
 * exactly what was attached.
 */
public class PostClassCircleActivity_ViewBinding implements Unbinder {
  private PostClassCircleActivity target;

  private View btnPostView;

  private View btnBackView;

  private View edtContentTextView;

  private TextWatcher edtContentTextViewWatcher;

  @UiThread
  public PostClassCircleActivity_ViewBinding(PostClassCircleActivity target) {
    // Looks views up under the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostClassCircleActivity_ViewBinding(final PostClassCircleActivity target, View source) {
    this.target = target;

    View view;
    // The content field is both stored in the target and used as the source of text-change events.
    view = Utils.findRequiredView(source, R.id.edt_content, "field 'contentTxt' and method 'onTextChanged'");
    target.contentTxt = Utils.castView(view, R.id.edt_content, "field 'contentTxt'", EditText.class);
    edtContentTextView = view;
    // Only onTextChanged is forwarded, and the other two callbacks do nothing. The watcher is kept
    // in a field because removing it later needs this same instance.
    edtContentTextViewWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtContentTextViewWatcher);
    target.countTxt = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTxt'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", ViewGroup.class);
    // The post button is stored as a field and also clicked. The back button below is only
    // clicked, and both call onClick, which must tell them apart from p0.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'mPostTxt' and method 'onClick'");
    target.mPostTxt = Utils.castView(view, R.id.btn_post, "field 'mPostTxt'", TextView.class);
    btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTipsTxt = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTipsTxt'", TextView.class);
    target.mLayoutAddMedia = Utils.findRequiredViewAsType(source, R.id.rl_add_video, "field 'mLayoutAddMedia'", RelativeLayout.class);
    target.mHorizontalListView = Utils.findRequiredViewAsType(source, R.id.hlv_pics, "field 'mHorizontalListView'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostClassCircleActivity target = this.target;
    // A second unbind throws, because the first one nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields, so the activity keeps no view references once unbound.
    target.contentTxt = null;
    target.countTxt = null;
    target.titleBar = null;
    target.mPostTxt = null;
    target.mTipsTxt = null;
    target.mLayoutAddMedia = null;
    target.mHorizontalListView = null;

    btnPostView.setOnClickListener(null);
    btnPostView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ((TextView) edtContentTextView).removeTextChangedListener(edtContentTextViewWatcher);
    // The watcher reference is dropped only after the removal above, which needs this exact
    // instance to find it.
    edtContentTextViewWatcher = null;
    edtContentTextView = null;
  }
}
