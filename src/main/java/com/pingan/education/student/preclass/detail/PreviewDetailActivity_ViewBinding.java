/*
 * Connects a PreviewDetailActivity to its layout. The constructor looks up each view by resource
 * id under a root view, stores it in the activity's fields, and wires the rank button to the
 * activity's showRank. The one-argument constructor uses the window's decor view as that root, so
 * it must run after the content view has been set. unbind reverses every assignment and detaches
 * the click listener.
 */
package com.pingan.education.student.preclass.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.student.preclass.R;
import com.pingan.education.student.preclass.widget.NoticeScrollView;
import com.pingan.education.ui.titlebar.CommonTitleBar;

public class PreviewDetailActivity_ViewBinding implements Unbinder {
    private PreviewDetailActivity target;

    private View view7f0c01c8;

    @UiThread
    public PreviewDetailActivity_ViewBinding(PreviewDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewDetailActivity_ViewBinding(final PreviewDetailActivity target, View source) {
        this.target = target;

        View view;
        // If an id is missing, or for the typed form the view has another class, these lookups
        // throw IllegalStateException naming the quoted field. A layout mismatch therefore fails
        // here, at construction.
        target.mRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'mRoot'");
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", CommonTitleBar.class);
        target.mNoticeScrollView = Utils.findRequiredViewAsType(source, R.id.notice_scroll_view, "field 'mNoticeScrollView'", NoticeScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxt_time = Utils.findRequiredViewAsType(source, R.id.student_preclass_detail_time, "field 'mTxt_time'", TextView.class);
        target.mTxt_person = Utils.findRequiredViewAsType(source, R.id.student_preclass_detail_person_count, "field 'mTxt_person'", TextView.class);
        target.mGiv_0 = Utils.findRequiredViewAsType(source, R.id.student_preclass_detail_giv0, "field 'mGiv_0'", ImageView.class);
        target.mGiv_1 = Utils.findRequiredViewAsType(source, R.id.student_preclass_detail_giv1, "field 'mGiv_1'", ImageView.class);
        target.mGiv_2 = Utils.findRequiredViewAsType(source, R.id.student_preclass_detail_giv2, "field 'mGiv_2'", ImageView.class);
        target.mTop_content = Utils.findRequiredView(source, R.id.preclass_detail_top_content, "field 'mTop_content'");
        target.mView_No_Data = Utils.findRequiredView(source, R.id.preclass_detail_no_data, "field 'mView_No_Data'");
        target.mImg_No_Data = Utils.findRequiredViewAsType(source, R.id.preclass_detail_no_data_img, "field 'mImg_No_Data'", ImageView.class);
        target.mTxt_No_Data = Utils.findRequiredViewAsType(source, R.id.preclass_detail_no_data_txt, "field 'mTxt_No_Data'", TextView.class);
        // The button has no activity field. It is kept in view7f0c01c8 only so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.preclass_detail_rank_btn, "method 'showRank'");
        view7f0c01c8 = view;
        // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
        // first one, so a quick double tap calls showRank once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRank();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewDetailActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRoot = null;
        target.mTitleBar = null;
        target.mNoticeScrollView = null;
        target.mRecyclerView = null;
        target.mTxt_time = null;
        target.mTxt_person = null;
        target.mGiv_0 = null;
        target.mGiv_1 = null;
        target.mGiv_2 = null;
        target.mTop_content = null;
        target.mView_No_Data = null;
        target.mImg_No_Data = null;
        target.mTxt_No_Data = null;

        // Removing the listener drops the button's reference to the anonymous class, which holds
        // the activity.
        view7f0c01c8.setOnClickListener(null);
        view7f0c01c8 = null;
    }
}
