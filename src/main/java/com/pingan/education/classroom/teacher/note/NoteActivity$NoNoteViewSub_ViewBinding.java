/*
 * Attaches and releases the empty-state holder's tip view for ButterKnife. The constructor finds
 * tv_empty_tip in the inflated layout and fails if it is missing or of another type, and unbind
 * clears it.
 */
package com.pingan.education.classroom.teacher.note;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class NoteActivity$NoNoteViewSub_ViewBinding implements Unbinder {
  private NoteActivity.NoNoteViewSub target;

  @UiThread
  public NoteActivity$NoNoteViewSub_ViewBinding(NoteActivity.NoNoteViewSub target, View source) {
    this.target = target;

    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteActivity.NoNoteViewSub target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyTip = null;
  }
}
