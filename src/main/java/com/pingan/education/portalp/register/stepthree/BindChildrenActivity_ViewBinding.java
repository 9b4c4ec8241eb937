/*
 * Binds the views of registration step three (child) to BindChildrenActivity's fields and forwards
 * their events to its handlers, as ButterKnife's generator writes such a class. unbind may run
 * only once.
 */
package com.pingan.education.portalp.register.stepthree;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.portal.R;
import com.pingan.education.portal.base.view.SpEditText;

/**
 * Only the two edit fields and btn_next get listeners, so only they are stored here. The back
 * button and the list are bound as fields alone.
 */
public class BindChildrenActivity_ViewBinding implements Unbinder {
  private BindChildrenActivity target;

  private View etChildIdView;

  private TextWatcher etChildIdTextWatcher;

  private View etChildNameView;

  private TextWatcher etChildNameTextWatcher;

  private View btnNextView;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public BindChildrenActivity_ViewBinding(BindChildrenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from source, or bound to a view of another class, throws IllegalStateException
   * naming the field from the quoted text.
   */
  @UiThread
  public BindChildrenActivity_ViewBinding(final BindChildrenActivity target, View source) {
    this.target = target;

    View view;
    // mIbLeft only gets its field; no click listener is attached to it in this class.
    target.mIbLeft = Utils.findRequiredViewAsType(source, R.id.iv_custom_tb_left, "field 'mIbLeft'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.et_child_id, "field 'mEtId' and method 'childIdCodeAfterTextChanged'");
    target.mEtId = Utils.castView(view, R.id.et_child_id, "field 'mEtId'", SpEditText.class);
    etChildIdView = view;
    // Only afterTextChanged is forwarded. et_child_id goes to childIdCodeAfterTextChanged and
    // et_child_name below goes to childNameAfterTextChanged, each with the live Editable.
    etChildIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.childIdCodeAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etChildIdTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_child_name, "field 'mEtName' and method 'childNameAfterTextChanged'");
    target.mEtName = Utils.castView(view, R.id.et_child_name, "field 'mEtName'", SpEditText.class);
    etChildNameView = view;
    etChildNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.childNameAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etChildNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops rapid repeat taps before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mRecycleView is bound last, with no listener, so only the activity field needs clearing
    // later.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_relation, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindChildrenActivity target = this.target;
    // A repeated call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five activity view fields are nulled so the activity keeps no views after unbinding.
    target.mIbLeft = null;
    target.mEtId = null;
    target.mEtName = null;
    target.mBtnNext = null;
    target.mRecycleView = null;

    ((TextView) etChildIdView).removeTextChangedListener(etChildIdTextWatcher);
    // The watcher is dropped only after its instance was used to remove it.
    etChildIdTextWatcher = null;
    etChildIdView = null;
    ((TextView) etChildNameView).removeTextChangedListener(etChildNameTextWatcher);
    etChildNameTextWatcher = null;
    etChildNameView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
