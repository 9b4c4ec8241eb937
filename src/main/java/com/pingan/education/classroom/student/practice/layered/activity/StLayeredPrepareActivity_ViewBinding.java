/*
 * Looks up the prepare screen's eight views by id and assigns them to the activity's fields.
 * unbind() sets those fields back to null. findRequiredViewAsType fails at bind time if a view is
 * missing or has the wrong type, so the layout and these ids must stay in step.
 */
package com.pingan.education.classroom.student.practice.layered.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.student.widgets.DotLoadingView;
import com.pingan.education.classroom.student.widgets.WaveView;

public class StLayeredPrepareActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). A null value marks a binding that has already been
   * released.
   */
  private StLayeredPrepareActivity target;

  @UiThread
  public StLayeredPrepareActivity_ViewBinding(StLayeredPrepareActivity target) {
    // Uses the window's decor view as the search root, so this constructor is only valid after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StLayeredPrepareActivity_ViewBinding(StLayeredPrepareActivity target, View source) {
    this.target = target;

    // Each field name string is used only in the error reported when the lookup fails.
    target.mLoadingSourceBar = Utils.findRequiredViewAsType(source, R.id.pb_loading_bar, "field 'mLoadingSourceBar'", ProgressBar.class);
    target.mLoadingSourceTextView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mLoadingSourceTextView'", TextView.class);
    target.mLoadPracticeLayout = Utils.findRequiredViewAsType(source, R.id.rl_load_practice, "field 'mLoadPracticeLayout'", RelativeLayout.class);
    target.mStudentHeaderView = Utils.findRequiredViewAsType(source, R.id.giv_header, "field 'mStudentHeaderView'", ImageView.class);
    target.mStudentName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mStudentName'", TextView.class);
    target.mShowStudentInfoLayout = Utils.findRequiredViewAsType(source, R.id.fl_show_student_info, "field 'mShowStudentInfoLayout'", RelativeLayout.class);
    target.mDotview = Utils.findRequiredViewAsType(source, R.id.dtv_dotview, "field 'mDotview'", DotLoadingView.class);
    target.mPrepareWaveView = Utils.findRequiredViewAsType(source, R.id.prepare_wave_view, "field 'mPrepareWaveView'", WaveView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StLayeredPrepareActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views. After this, the view
    // fields read null, which is why the activity null-checks mDotview and mPrepareWaveView.
    target.mLoadingSourceBar = null;
    target.mLoadingSourceTextView = null;
    target.mLoadPracticeLayout = null;
    target.mStudentHeaderView = null;
    target.mStudentName = null;
    target.mShowStudentInfoLayout = null;
    target.mDotview = null;
    target.mPrepareWaveView = null;
  }
}
