/*
 * Binds the chapter screen's title bar, list, refresh layout and empty-state views to the
 * activity's fields by id, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the search root, so the content view must already be set. Each lookup
 * fails if the id is absent or the view has another type, and the quoted field name identifies the
 * failing field.
 */
package com.pingan.education.homework.student.main.wrongbook.wrongbookselectchapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WrongBookSelectChapterActivity_ViewBinding implements Unbinder {
  private WrongBookSelectChapterActivity target;

  @UiThread
  public WrongBookSelectChapterActivity_ViewBinding(WrongBookSelectChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WrongBookSelectChapterActivity_ViewBinding(WrongBookSelectChapterActivity target,
      View source) {
    this.target = target;

    target.mCtbLayout = Utils.findRequiredViewAsType(source, R.id.ctb_layout, "field 'mCtbLayout'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_check_empty_container, "field 'mLlEmptyView'", LinearLayout.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'mIvNoData'", ImageView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WrongBookSelectChapterActivity target = this.target;
    // unbind may run only once: the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbound.
    target.mCtbLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLlEmptyView = null;
    target.mIvNoData = null;
    target.mTvNoData = null;
  }
}
