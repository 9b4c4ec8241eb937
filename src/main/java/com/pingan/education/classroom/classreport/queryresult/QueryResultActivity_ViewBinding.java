/*
 * Finds the title bar and the web view frame by id, assigns them to the activity's fields, and
 * clears them again on unbind. A missing id or a wrong view type fails inside
 * findRequiredViewAsType, with the field name in the message.
 */
package com.pingan.education.classroom.classreport.queryresult;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class QueryResultActivity_ViewBinding implements Unbinder {
  private QueryResultActivity target;

  @UiThread
  public QueryResultActivity_ViewBinding(QueryResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryResultActivity_ViewBinding(QueryResultActivity target, View source) {
    this.target = target;

    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryResultActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBar = null;
    target.mWebViewLayout = null;
  }
}
