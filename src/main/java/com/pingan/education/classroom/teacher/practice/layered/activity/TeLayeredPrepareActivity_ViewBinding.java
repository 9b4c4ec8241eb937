/*
 * Connects TeLayeredPrepareActivity to its layout. The constructor finds the join count and
 * chapter TextViews, the exercise RecyclerView and the wait and start buttons by id and stores
 * them in the activity's fields. It also routes clicks on the modify and cancel buttons to
 * onModifyClicked and onViewClicked through debouncing listeners. The one-argument form searches
 * the activity's decor view. The start button gets no listener here; the activity subscribes to
 * its clicks itself.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeLayeredPrepareActivity_ViewBinding implements Unbinder {
    private TeLayeredPrepareActivity target;

    /**
     * Modify button, kept so unbind can remove its listener.
     */
    private View view7f0c007f;
    /**
     * Cancel button, kept for the same reason.
     */
    private View view7f0c007e;

    @UiThread
    public TeLayeredPrepareActivity_ViewBinding(TeLayeredPrepareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeLayeredPrepareActivity_ViewBinding(final TeLayeredPrepareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another type, with the quoted text naming
        // the field or method.
        target.mJoinStudentCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_join_done, "field 'mJoinStudentCountTextView'", TextView.class);
        target.mChapterInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_chapter_info, "field 'mChapterInfoTextView'", TextView.class);
        target.mGroupRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'mGroupRecyclerView'", RecyclerView.class);
        target.mWaitButton = Utils.findRequiredViewAsType(source, R.id.bt_layered_waiting_enter, "field 'mWaitButton'", Button.class);
        target.mStartButton = Utils.findRequiredViewAsType(source, R.id.bt_layered_start_enter, "field 'mStartButton'", Button.class);
        view = Utils.findRequiredView(source, R.id.bt_practice_modify, "method 'onModifyClicked'");
        view7f0c007f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_practice_cancel, "method 'onViewClicked'");
        view7f0c007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeLayeredPrepareActivity target = this.target;
        // A second unbind throws rather than clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's null checks on these fields, such as in
        // showStartButtonStatus, skip their work.
        target.mJoinStudentCountTextView = null;
        target.mChapterInfoTextView = null;
        target.mGroupRecyclerView = null;
        target.mWaitButton = null;
        target.mStartButton = null;

        view7f0c007f.setOnClickListener(null);
        view7f0c007f = null;
        view7f0c007e.setOnClickListener(null);
        view7f0c007e = null;
    }
}
