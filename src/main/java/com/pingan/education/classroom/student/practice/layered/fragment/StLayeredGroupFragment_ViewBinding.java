/*
 * Connects StLayeredGroupFragment's bound view fields to views in its inflated layout and clears
 * them again. The constructor looks up each view by id, requiring it to exist and to match the
 * field's type. unbind nulls the same five fields, and it may run only once per binding.
 */
package com.pingan.education.classroom.student.practice.layered.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class StLayeredGroupFragment_ViewBinding implements Unbinder {
    private StLayeredGroupFragment target;

    @UiThread
    public StLayeredGroupFragment_ViewBinding(StLayeredGroupFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, naming
        // the quoted field in the message.
        target.mGroupNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupNameTextView'", TextView.class);
        target.mGroupMemberTextView = Utils.findRequiredViewAsType(source, R.id.tv_group_member, "field 'mGroupMemberTextView'", TextView.class);
        target.mGounpMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_members, "field 'mGounpMemberRecyclerView'", RecyclerView.class);
        target.mReadyGoView = Utils.findRequiredViewAsType(source, R.id.iv_ready_go, "field 'mReadyGoView'", ImageView.class);
        target.mGreadGoLayout = Utils.findRequiredViewAsType(source, R.id.rl_ready_go, "field 'mGreadGoLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StLayeredGroupFragment target = this.target;
        // A second unbind fails here, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment holds no views; the null checks in startPracticePrompt cover the
        // ready-go views at that point.
        target.mGroupNameTextView = null;
        target.mGroupMemberTextView = null;
        target.mGounpMemberRecyclerView = null;
        target.mReadyGoView = null;
        target.mGreadGoLayout = null;
    }
}
