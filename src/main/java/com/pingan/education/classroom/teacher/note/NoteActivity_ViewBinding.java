/*
 * Connects NoteActivity's annotated fields and click handlers to views in its layout, and undoes
 * that on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * one looks up each id, stores the view on the activity, and for the back, notify and tip views
 * installs listeners that forward to onBackClicked, onTvNotifyNoteClicked and onTipClicked. Those
 * clickable views are also kept in the view-prefixed fields so unbind can detach their listeners.
 */
package com.pingan.education.classroom.teacher.note;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.ui.widget.ShapeTextView;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  private View view2131493980;

  private View view2131493982;

  private View view2131493800;

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent, and castView throws
    // if the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_note_back, "field 'tvNoteBack' and method 'onBackClicked'");
    target.tvNoteBack = Utils.castView(view, R.id.tv_note_back, "field 'tvNoteBack'", TextView.class);
    view2131493980 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not finish twice or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notify_note, "field 'tvNotifyNote' and method 'onTvNotifyNoteClicked'");
    target.tvNotifyNote = Utils.castView(view, R.id.tv_notify_note, "field 'tvNotifyNote'", ShapeTextView.class);
    view2131493982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvNotifyNoteClicked();
      }
    });
    target.llDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
    target.tvNumUpload = Utils.findRequiredViewAsType(source, R.id.tv_num_upload, "field 'tvNumUpload'", TextView.class);
    target.vpNote = Utils.findRequiredViewAsType(source, R.id.vp_note, "field 'vpNote'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.stv_note_tip, "field 'stvNoteTip' and method 'onTipClicked'");
    target.stvNoteTip = Utils.castView(view, R.id.stv_note_tip, "field 'stvNoteTip'", ShapeTextView.class);
    view2131493800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTipClicked();
      }
    });
    target.vsNoNote = Utils.findRequiredViewAsType(source, R.id.vs_no_note, "field 'vsNoNote'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteActivity target = this.target;
    // Unbind may run only once. Afterwards the activity's view fields are null, which is why
    // NoteActivity checks vpNote and llDot before use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoteBack = null;
    target.tvNotifyNote = null;
    target.llDot = null;
    target.tvNumUpload = null;
    target.vpNote = null;
    target.stvNoteTip = null;
    target.vsNoNote = null;

    // The listeners are removed through the kept references, because the activity's fields were
    // already nulled above.
    view2131493980.setOnClickListener(null);
    view2131493980 = null;
    view2131493982.setOnClickListener(null);
    view2131493982 = null;
    view2131493800.setOnClickListener(null);
    view2131493800 = null;
  }
}
