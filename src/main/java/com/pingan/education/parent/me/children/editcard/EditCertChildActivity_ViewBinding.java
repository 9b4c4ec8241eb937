/*
 * Looks up the activity's views by id, casts them into its annotated fields, and wires the target
 * and delete rows to their click handlers. It keeps the two clickable views so that unbind can
 * remove their listeners. Unbind then nulls every field and its own target reference, and a second
 * unbind throws.
 */
package com.pingan.education.parent.me.children.editcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class EditCertChildActivity_ViewBinding implements Unbinder {
  private EditCertChildActivity target;

  private View rlTargetView;
  private View rlDeleteView;

  @UiThread
  public EditCertChildActivity_ViewBinding(EditCertChildActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCertChildActivity_ViewBinding(final EditCertChildActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.tvChildValueRelation = Utils.findRequiredViewAsType(source, R.id.tv_child_value_relation, "field 'tvChildValueRelation'", TextView.class);
    target.tvChildValueTarget = Utils.findRequiredViewAsType(source, R.id.tv_child_value_target, "field 'tvChildValueTarget'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.rl_target, "field 'rlTarget' and method 'onRlTargetClicked'");
    target.rlTarget = Utils.castView(view, R.id.rl_target, "field 'rlTarget'", RelativeLayout.class);
    rlTargetView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap calls onRlTargetClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlTargetClicked();
      }
    });
    target.ivChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'ivChildAvatar'", ImageView.class);
    target.tvChildValueNickname = Utils.findRequiredViewAsType(source, R.id.tv_child_value_nickname, "field 'tvChildValueNickname'", TextView.class);
    target.tvChildValueCode = Utils.findRequiredViewAsType(source, R.id.tv_child_value_code, "field 'tvChildValueCode'", TextView.class);
    target.tvChildValueSex = Utils.findRequiredViewAsType(source, R.id.tv_child_value_sex, "field 'tvChildValueSex'", TextView.class);
    target.tvChildValueSchool = Utils.findRequiredViewAsType(source, R.id.tv_child_value_school, "field 'tvChildValueSchool'", TextView.class);
    target.tvChildValueGrade = Utils.findRequiredViewAsType(source, R.id.tv_child_value_grade, "field 'tvChildValueGrade'", TextView.class);
    target.tvChildValueClass = Utils.findRequiredViewAsType(source, R.id.tv_child_value_class, "field 'tvChildValueClass'", TextView.class);
    // The local view variable is reused for the delete row and kept in rlDeleteView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rlDelete' and method 'onRlDeleteClicked'");
    target.rlDelete = Utils.castView(view, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    rlDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlDeleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCertChildActivity target = this.target;
    // A null target marks the bindings as already cleared; nulling it first makes a repeated
    // unbind fail here rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBar = null;
    target.tvChildValueRelation = null;
    target.tvChildValueTarget = null;
    target.rlTarget = null;
    target.ivChildAvatar = null;
    target.tvChildValueNickname = null;
    target.tvChildValueCode = null;
    target.tvChildValueSex = null;
    target.tvChildValueSchool = null;
    target.tvChildValueGrade = null;
    target.tvChildValueClass = null;
    target.rlDelete = null;

    // Listeners are removed before the views are dropped, so the rows no longer hold callbacks
    // into the activity.
    rlTargetView.setOnClickListener(null);
    rlTargetView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
  }
}
