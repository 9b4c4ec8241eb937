/*
 * Binds the podium activity's five view fields by id from a root view and clears them on unbind.
 * Binding fails if any required view is missing or has the wrong type. The one-argument
 * constructor uses the window's decor view as the root. unbind may run only once: a second call
 * throws IllegalStateException because the target reference is already null.
 */
package com.pingan.education.classroom.student.practice.unified.unifiedpodium;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;
import com.pingan.education.classroom.classreport.croomreview.widget.SnowView;

public class UnifiedPodiumActivity_ViewBinding implements Unbinder {
    private UnifiedPodiumActivity target;

    @UiThread
    public UnifiedPodiumActivity_ViewBinding(UnifiedPodiumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnifiedPodiumActivity_ViewBinding(UnifiedPodiumActivity target, View source) {
        this.target = target;

        target.mPersonRankSummary = Utils.findRequiredViewAsType(source, R.id.tv_person_rank_summary, "field 'mPersonRankSummary'", TextView.class);
        target.mRankTitle = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'mRankTitle'", ImageView.class);
        target.mPersonRankIndex = Utils.findRequiredViewAsType(source, R.id.tv_person_rank_index, "field 'mPersonRankIndex'", TextView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'mTopLayout'", RelativeLayout.class);
        target.mSnowView = Utils.findRequiredViewAsType(source, R.id.sv_snowview, "field 'mSnowView'", SnowView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnifiedPodiumActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind hit the check above.
        this.target = null;

        target.mPersonRankSummary = null;
        target.mRankTitle = null;
        target.mPersonRankIndex = null;
        target.mTopLayout = null;
        target.mSnowView = null;
    }
}
