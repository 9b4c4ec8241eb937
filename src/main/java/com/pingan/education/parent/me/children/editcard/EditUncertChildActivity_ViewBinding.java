/*
 * Wires the activity's views and click handlers to the layout, and undoes that wiring on unbind.
 * The constructor looks up each view in the given root and assigns the display views directly to
 * the activity's fields. It also attaches a debounced listener to each clickable row that calls
 * the matching handler. The clickable views are kept in this object so unbind can detach their
 * listeners. unbind then clears both sides and may run only once.
 */
package com.pingan.education.parent.me.children.editcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class EditUncertChildActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private EditUncertChildActivity target;

  /**
   * Held only so that unbind can remove the click listener set on this row.
   */
  private View llChildAvatarView;

  private View rlRelationView;

  private View rlSexView;

  private View rlSchoolView;

  private View rlGradeeView;

  private View rlClassView;

  private View rlTargetView;

  private View rlDeleteView;

  @UiThread
  public EditUncertChildActivity_ViewBinding(EditUncertChildActivity target) {
    // Without an explicit root, views are searched from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUncertChildActivity_ViewBinding(final EditUncertChildActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, and the quoted field
    // name appears in that error. A layout change therefore fails here rather than later as a null
    // or cast error.
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.ivChildAvatar = Utils.findRequiredViewAsType(source, R.id.iv_child_avatar, "field 'ivChildAvatar'", ImageView.class);
    target.tvChildValueNickname = Utils.findRequiredViewAsType(source, R.id.tv_child_value_nickname, "field 'tvChildValueNickname'", TextView.class);
    target.tvChildValueCode = Utils.findRequiredViewAsType(source, R.id.tv_child_value_code, "field 'tvChildValueCode'", TextView.class);
    target.tvChildValueRelation = Utils.findRequiredViewAsType(source, R.id.tv_child_value_relation, "field 'tvChildValueRelation'", TextView.class);
    target.tvChildValueSex = Utils.findRequiredViewAsType(source, R.id.tv_child_value_sex, "field 'tvChildValueSex'", TextView.class);
    target.tvChildValueSchool = Utils.findRequiredViewAsType(source, R.id.tv_child_value_school, "field 'tvChildValueSchool'", TextView.class);
    target.tvChildValueGrade = Utils.findRequiredViewAsType(source, R.id.tv_child_value_grade, "field 'tvChildValueGrade'", TextView.class);
    target.tvChildValueClass = Utils.findRequiredViewAsType(source, R.id.tv_child_value_class, "field 'tvChildValueClass'", TextView.class);
    target.tvChildValueTarget = Utils.findRequiredViewAsType(source, R.id.tv_child_value_target, "field 'tvChildValueTarget'", TextView.class);
    // Click rows only need the view itself. The quoted text names the handler method for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.ll_child_avatar, "method 'onLlChildAvatarClicked'");
    llChildAvatarView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // does not open two popups or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlChildAvatarClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_relation, "method 'onRlRelationClicked'");
    rlRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlRelationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onRlSexClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSexClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "method 'onRlSchoolClicked'");
    rlSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlSchoolClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gradee, "method 'onRlGradeeClicked'");
    rlGradeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlGradeeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onRlClassClicked'");
    rlClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlClassClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_target, "method 'onRlTargetClicked'");
    rlTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlTargetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete, "method 'onRlDeleteClicked'");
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
    // The target is copied and then cleared, so the exception on the next line fires on any repeat
    // call.
    EditUncertChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding on to its views after unbinding.
    target.commonTitleBar = null;
    target.ivChildAvatar = null;
    target.tvChildValueNickname = null;
    target.tvChildValueCode = null;
    target.tvChildValueRelation = null;
    target.tvChildValueSex = null;
    target.tvChildValueSchool = null;
    target.tvChildValueGrade = null;
    target.tvChildValueClass = null;
    target.tvChildValueTarget = null;

    // Removing each listener breaks the view's reference to a handler that points back to the
    // activity.
    llChildAvatarView.setOnClickListener(null);
    llChildAvatarView = null;
    rlRelationView.setOnClickListener(null);
    rlRelationView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlSchoolView.setOnClickListener(null);
    rlSchoolView = null;
    rlGradeeView.setOnClickListener(null);
    rlGradeeView = null;
    rlClassView.setOnClickListener(null);
    rlClassView = null;
    rlTargetView.setOnClickListener(null);
    rlTargetView = null;
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
  }
}
