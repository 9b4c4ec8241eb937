/*
 * Wires VoteActivity's three ViewStub fields to the layout ids vs_vote, vs_complete and
 * vs_net_error, and clears them again on unbind.
 */
package com.pingan.education.classroom.student.tool.vote;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    // With no explicit root, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or is not a ViewStub, and names the field in
    // its message.
    target.vsVote = Utils.findRequiredViewAsType(source, R.id.vs_vote, "field 'vsVote'", ViewStub.class);
    target.vsComplete = Utils.findRequiredViewAsType(source, R.id.vs_complete, "field 'vsComplete'", ViewStub.class);
    target.vsNetError = Utils.findRequiredViewAsType(source, R.id.vs_net_error, "field 'vsNetError'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsVote = null;
    target.vsComplete = null;
    target.vsNetError = null;
  }
}
