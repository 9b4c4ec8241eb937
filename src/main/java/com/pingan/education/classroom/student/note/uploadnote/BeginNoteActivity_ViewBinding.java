/*
 * Binds BeginNoteActivity's view fields and its close handler to the views of its layout, as
 * ButterKnife's generated binding does, and clears them again on unbind. The upload panel's own
 * views are bound by BeginNoteActivity$ViewSubUpload_ViewBinding once its stub is inflated.
 */
package com.pingan.education.classroom.student.note.uploadnote;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.widgets.WaveView;

public class BeginNoteActivity_ViewBinding implements Unbinder {
  private BeginNoteActivity target;

  private View view_iv_close;

  @UiThread
  public BeginNoteActivity_ViewBinding(BeginNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeginNoteActivity_ViewBinding(final BeginNoteActivity target, View source) {
    this.target = target;

    View view;
    target.vsUpload = Utils.findRequiredViewAsType(source, R.id.vs_upload, "field 'vsUpload'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view_iv_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'mWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeginNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsUpload = null;
    target.ivClose = null;
    target.mWaveView = null;

    view_iv_close.setOnClickListener(null);
    view_iv_close = null;
  }
}
