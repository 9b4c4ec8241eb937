/*
 * Binds ChapterNoteActivity's note list, refresh layout and title bar fields to views found by id,
 * either from the decor view or from a given root, and unbind sets them back to null. A missing
 * id, or a view of another type, makes the lookup throw, so the layout must provide all three
 * views.
 */
package com.pingan.education.classroom.classreport.classview.note;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.titlebar.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChapterNoteActivity_ViewBinding implements Unbinder {
  private ChapterNoteActivity target;

  @UiThread
  public ChapterNoteActivity_ViewBinding(ChapterNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterNoteActivity_ViewBinding(ChapterNoteActivity target, View source) {
    this.target = target;

    target.mRvNotes = Utils.findRequiredViewAsType(source, R.id.rv_note, "field 'mRvNotes'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChapterNoteActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNotes = null;
    target.mRefreshLayout = null;
    target.mTitleBar = null;
  }
}
