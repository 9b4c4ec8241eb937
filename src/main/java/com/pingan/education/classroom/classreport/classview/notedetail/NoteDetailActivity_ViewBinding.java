/*
 * Binds the detail screen's views and click handlers by resource id, and later releases them. The
 * constructor looks up each required view in the source hierarchy, assigns it to the matching
 * field of the activity, and attaches debounced click listeners to the delete, praise, copy and
 * back controls. unbind clears those fields and listeners, and may be called only once per
 * binding.
 */
package com.pingan.education.classroom.classreport.classview.notedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.widget.PreviewViewPager;
import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.report.widget.NoteOperator;
import com.pingan.education.classroom.classreport.widget.AwesomeGallery;

public class NoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value means the bindings have already
   * been released.
   */
  private NoteDetailActivity target;

  /**
   * Kept only so unbind can detach each click listener.
   */
  private View viewDel;
  private View viewPraise;
  private View viewCopy;
  private View viewBack;

  @UiThread
  public NoteDetailActivity_ViewBinding(NoteDetailActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteDetailActivity_ViewBinding(final NoteDetailActivity target, View source) {
    this.target = target;

    // The findRequired lookups throw if an id is missing or the view has another type, and the
    // field description is used in that error message.
    target.mAgGallery = Utils.findRequiredViewAsType(source, R.id.ag, "field 'mAgGallery'", AwesomeGallery.class);
    target.mVpNote = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVpNote'", PreviewViewPager.class);
    target.mVTitle = Utils.findRequiredView(source, R.id.fl_title, "field 'mVTitle'");
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mIvCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy_label, "field 'mIvCopy'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
    View view;
    // The delete icon is both stored in a field and given a click handler, so one lookup serves
    // both: cast to ImageView for the field, kept as a plain View for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'mVDel'");
    target.mVDel = Utils.castView(view, R.id.iv_del, "field 'mVDel'", ImageView.class);
    viewDel = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start delNote
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delNote();
      }
    });
    target.mVCount = Utils.findRequiredView(source, R.id.ll_count, "field 'mVCount'");
    target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mTvPraiseCount'", TextView.class);
    target.mTvCopyCount = Utils.findRequiredViewAsType(source, R.id.tv_copy_count, "field 'mTvCopyCount'", TextView.class);
    target.mVOperators = Utils.findRequiredView(source, R.id.ll_operator, "field 'mVOperators'");
    view = Utils.findRequiredView(source, R.id.no_praise, "field 'mNoPraise'");
    target.mNoPraise = Utils.castView(view, R.id.no_praise, "field 'mNoPraise'", NoteOperator.class);
    viewPraise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseNoteOrCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_copy, "field 'mNoCopy'");
    target.mNoCopy = Utils.castView(view, R.id.no_copy, "field 'mNoCopy'", NoteOperator.class);
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyNote();
      }
    });
    target.mEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'mEmpty'");
    target.mVBottom = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mVBottom'");
    // The back button has no field; it is looked up only to attach the click handler that calls
    // back().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteDetailActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgGallery = null;
    target.mVpNote = null;
    target.mVTitle = null;
    target.mTvAuthor = null;
    target.mIvCopy = null;
    target.mTvTime = null;
    target.mLine = null;
    target.mVDel = null;
    target.mVCount = null;
    target.mTvPraiseCount = null;
    target.mTvCopyCount = null;
    target.mVOperators = null;
    target.mNoPraise = null;
    target.mNoCopy = null;
    target.mEmpty = null;
    target.mVBottom = null;

    // Listeners are removed so the click handlers no longer reach the activity once it is unbound.
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewPraise.setOnClickListener(null);
    viewPraise = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
