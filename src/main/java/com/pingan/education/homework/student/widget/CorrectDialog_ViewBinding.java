/*
 * Wires a CorrectDialog to its layout: the one-argument constructor searches the dialog window's
 * decor view, stores each required view into the dialog's fields and attaches click listeners that
 * call onConfirm or onCancel. unbind reverses this once, clearing the fields and listeners so the
 * dialog no longer holds its views.
 */
package com.pingan.education.homework.student.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class CorrectDialog_ViewBinding implements Unbinder {
    private CorrectDialog target;

    /**
     * Kept only so unbind can remove their listeners.
     */
    private View okView;
    private View cancelView;
    private View commitView;

    @UiThread
    public CorrectDialog_ViewBinding(CorrectDialog target) {
        // The lookups find the dialog's views only after setContentView has put the layout into
        // this decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CorrectDialog_ViewBinding(CorrectDialog target, View source) {
        this.target = target;

        // A missing id makes findRequiredView throw; the quoted text names the field and method
        // for that error message.
        View view = Utils.findRequiredView(source, R.id.work_commit_ok, "field 'mOkTv' and method 'onConfirm'");
        target.mOkTv = Utils.castView(view, R.id.work_commit_ok, "field 'mOkTv'", TextView.class);
        okView = view;
        // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
        // double tap fires onConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });

        view = Utils.findRequiredView(source, R.id.work_commit_cancel, "field 'mCancelTv' and method 'onCancel'");
        target.mCancelTv = Utils.castView(view, R.id.work_commit_cancel, "field 'mCancelTv'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_work_correct_title, "field 'mTitleTv'", TextView.class);
        target.mContent1Tv = Utils.findRequiredViewAsType(source, R.id.tv_work_correct_content_done, "field 'mContent1Tv'", TextView.class);
        target.mContent2Tv = Utils.findRequiredViewAsType(source, R.id.tv_work_correct_content_total, "field 'mContent2Tv'", TextView.class);
        target.mBgIv = Utils.findRequiredViewAsType(source, R.id.iv_work_commit_top_bg, "field 'mBgIv'", ImageView.class);
        // The centre button gets its own listener calling the same onCancel as the side cancel
        // button.
        view = Utils.findRequiredView(source, R.id.work_commit, "field 'mCommitTv' and method 'onCancel'");
        target.mCommitTv = Utils.castView(view, R.id.work_commit, "field 'mCommitTv'", TextView.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancel();
            }
        });
        target.mCommitLl = Utils.findRequiredViewAsType(source, R.id.work_commit_layout, "field 'mCommitLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CorrectDialog target = this.target;
        // target is cleared first, so a second unbind fails here instead of touching views already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so initView must not run again.
        target.mOkTv = null;
        target.mCancelTv = null;
        target.mTitleTv = null;
        target.mContent1Tv = null;
        target.mContent2Tv = null;
        target.mBgIv = null;
        target.mCommitTv = null;
        target.mCommitLl = null;

        okView.setOnClickListener(null);
        okView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
