/*
 * Wires AnswerBrowseActivity to its layout. The constructor finds each view by id under the source
 * root, casts it into the matching activity field, and attaches debounced click listeners that
 * call onBackClicked, onViewClicked or onRightClicked. Views that carry a listener are also kept
 * in this object's own fields so unbind can detach them later. Every lookup is required, so
 * binding must happen after the activity's content is set. unbind clears the activity fields and
 * the listeners, and may run only once.
 */
package com.pingan.education.classroom.teacher.review.answerbrowse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.widget.NoteOperator;
import com.pingan.education.classroom.classreport.widget.AwesomeGallery;
import com.pingan.education.classroom.classreport.widget.BounceBackViewPager;

public class AnswerBrowseActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AnswerBrowseActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same holds for the other three view
   * fields below.
   */
  private View tvHistoryBackView;

  private View ivHistoryBackView;

  private View notePraiseView;

  private View tvAnswerRightView;

  @UiThread
  public AnswerBrowseActivity_ViewBinding(AnswerBrowseActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerBrowseActivity_ViewBinding(final AnswerBrowseActivity target, View source) {
    this.target = target;

    View view;
    target.vpAnswer = Utils.findRequiredViewAsType(source, R.id.vp_answer, "field 'vpAnswer'", BounceBackViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_history_back, "field 'tvHistoryBack' and method 'onBackClicked'");
    target.tvHistoryBack = Utils.castView(view, R.id.tv_history_back, "field 'tvHistoryBack'", TextView.class);
    tvHistoryBackView = view;
    // ButterKnife's debouncing listener drops further clicks until its reset is posted to the main
    // thread, so a quick double tap calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // The text and the image back controls both go to the same onBackClicked handler.
    view = Utils.findRequiredView(source, R.id.iv_history_back, "field 'ivHistoryBack' and method 'onBackClicked'");
    target.ivHistoryBack = Utils.castView(view, R.id.iv_history_back, "field 'ivHistoryBack'", ImageView.class);
    ivHistoryBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tvStudentName = Utils.findRequiredViewAsType(source, R.id.tv_student_name, "field 'tvStudentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_praise, "field 'notePraise' and method 'onViewClicked'");
    target.notePraise = Utils.castView(view, R.id.no_praise, "field 'notePraise'", NoteOperator.class);
    notePraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.titleHistory = Utils.findRequiredViewAsType(source, R.id.title_history, "field 'titleHistory'", RelativeLayout.class);
    target.mAgGallery = Utils.findRequiredViewAsType(source, R.id.awesome_gallery, "field 'mAgGallery'", AwesomeGallery.class);
    // This view gets only a click handler and no activity field receives it, so unbind has no
    // activity field to clear for it.
    view = Utils.findRequiredView(source, R.id.tv_answer_right, "method 'onRightClicked'");
    tvAnswerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerBrowseActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpAnswer = null;
    target.tvHistoryBack = null;
    target.ivHistoryBack = null;
    target.tvStudentName = null;
    target.notePraise = null;
    target.tvTime = null;
    target.titleHistory = null;
    target.mAgGallery = null;

    // Listeners are removed so the kept views no longer reach the activity through the anonymous
    // listeners.
    tvHistoryBackView.setOnClickListener(null);
    tvHistoryBackView = null;
    ivHistoryBackView.setOnClickListener(null);
    ivHistoryBackView = null;
    notePraiseView.setOnClickListener(null);
    notePraiseView = null;
    tvAnswerRightView.setOnClickListener(null);
    tvAnswerRightView = null;
  }
}
