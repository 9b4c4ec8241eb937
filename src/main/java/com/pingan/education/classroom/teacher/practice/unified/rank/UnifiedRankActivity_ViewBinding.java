/*
 * Binds the activity's eight view fields by looking up each id in a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. unbind
 * can run only once; a second call throws IllegalStateException because target is already null.
 */
package com.pingan.education.classroom.teacher.practice.unified.rank;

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

public class UnifiedRankActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared.
     */
    private UnifiedRankActivity target;

    @UiThread
    public UnifiedRankActivity_ViewBinding(UnifiedRankActivity target) {
        // Lookups go through the decor view, so the content layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnifiedRankActivity_ViewBinding(UnifiedRankActivity target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view is not of the given class, with
        // the field name in the message, so a layout that drops one of these ids fails at bind
        // time.
        target.mStudentAnswersDoneCountTextView = Utils.findRequiredViewAsType(source, R.id.tv_current_answered_num, "field 'mStudentAnswersDoneCountTextView'", TextView.class);
        target.mGroupListRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_group_rank, "field 'mGroupListRecyclerView'", RecyclerView.class);
        target.mUfoImageView = Utils.findRequiredViewAsType(source, R.id.iv_ufo, "field 'mUfoImageView'", ImageView.class);
        target.mChampionBoardLayout = Utils.findRequiredViewAsType(source, R.id.rl_rank_champion, "field 'mChampionBoardLayout'", RelativeLayout.class);
        target.mChampionHeaderView = Utils.findRequiredViewAsType(source, R.id.giv_rank_champion_header, "field 'mChampionHeaderView'", ImageView.class);
        target.mChampionNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_rank_champion, "field 'mChampionNameTextView'", TextView.class);
        target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTotalTime'", TextView.class);
        target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'mRlTime'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnifiedRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, the activity's null checks on mChampionBoardLayout and
        // mUfoImageView guard callbacks that arrive late.
        target.mStudentAnswersDoneCountTextView = null;
        target.mGroupListRecyclerView = null;
        target.mUfoImageView = null;
        target.mChampionBoardLayout = null;
        target.mChampionHeaderView = null;
        target.mChampionNameTextView = null;
        target.mTotalTime = null;
        target.mRlTime = null;
    }
}
