/*
 * Binds ExpressDetailActivity's views to its fields: title bar, comment list, refresh layout,
 * input box, publish button, focus view, input row and main frame. The input box forwards focus
 * changes and after-text-changed calls to the activity, and the publish button forwards debounced
 * clicks to onTvPublishClicked. unbind clears every field and detaches all three listeners. It may
 * run only once.
 */
package com.pingan.education.parent.forum.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;
import com.pingan.education.plogin.widget.fileteredittext.FilterEditText;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.pingan.education.widget.lqr.LQRRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpressDetailActivity_ViewBinding implements Unbinder {
  private ExpressDetailActivity target;

  /**
   * The input box is kept so unbind can remove the focus listener and text watcher from the same
   * view.
   */
  private View view7f0c00d3;

  /**
   * The exact watcher instance is held because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher view7f0c00d3TextWatcher;

  private View view7f0c03e3;

  @UiThread
  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressDetailActivity_ViewBinding(final ExpressDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.rcvComments = Utils.findRequiredViewAsType(source, R.id.rcv_comments, "field 'rcvComments'", LQRRecyclerView.class);
    target.rflComments = Utils.findRequiredViewAsType(source, R.id.rfl_comments, "field 'rflComments'", SmartRefreshLayout.class);
    // One lookup serves the field and both listeners. castView then requires a FilterEditText and
    // throws if the layout uses another view type.
    view = Utils.findRequiredView(source, R.id.et_doubt, "field 'etDoubt', method 'onEtDoubtFocusChanged', and method 'onEtdoubtAfterTextChanged'");
    target.etDoubt = Utils.castView(view, R.id.et_doubt, "field 'etDoubt'", FilterEditText.class);
    view7f0c00d3 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEtDoubtFocusChanged(p0, p1);
      }
    });
    // Only afterTextChanged is forwarded, and the other two callbacks are empty. The activity
    // therefore sees each edit only after it has been applied to the text.
    view7f0c00d3TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onEtdoubtAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view7f0c00d3TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onTvPublishClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    view7f0c03e3 = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is pending, so a
    // double tap does not publish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPublishClicked();
      }
    });
    // vFocus is bound as a plain View, with no type check.
    target.vFocus = Utils.findRequiredView(source, R.id.v_focus, "field 'vFocus'");
    target.llDoubt = Utils.findRequiredViewAsType(source, R.id.ll_doubt, "field 'llDoubt'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.fl_main_layout, "field 'mainLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's target is cleared before the fields are released, so a second unbind throws
    // instead of running again.
    this.target = null;

    target.mCommonTitleBar = null;
    target.rcvComments = null;
    target.rflComments = null;
    target.etDoubt = null;
    target.tvPublish = null;
    target.vFocus = null;
    target.llDoubt = null;
    target.mainLayout = null;

    // Listeners are detached before the view references are dropped. The watcher is removed while
    // its reference is still held, since a nulled reference could no longer be matched.
    view7f0c00d3.setOnFocusChangeListener(null);
    ((TextView) view7f0c00d3).removeTextChangedListener(view7f0c00d3TextWatcher);
    view7f0c00d3TextWatcher = null;
    view7f0c00d3 = null;
    view7f0c03e3.setOnClickListener(null);
    view7f0c03e3 = null;
  }
}
