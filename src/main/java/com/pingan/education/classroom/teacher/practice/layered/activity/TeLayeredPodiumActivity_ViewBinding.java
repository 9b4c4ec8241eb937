/*
 * Connects TeLayeredPodiumActivity to its layout. The constructor finds the podium RecyclerView
 * and the error TextView by id, stores them in the activity's fields, and routes clicks on the
 * statistics button to onViewClicked through a debouncing listener. The one-argument form searches
 * the activity's decor view. unbind undoes all of this and may run only once.
 */
package com.pingan.education.classroom.teacher.practice.layered.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TeLayeredPodiumActivity_ViewBinding implements Unbinder {
    private TeLayeredPodiumActivity target;

    /**
     * Kept so unbind can remove the statistics button's listener.
     */
    private View view7f0c0082;

    @UiThread
    public TeLayeredPodiumActivity_ViewBinding(TeLayeredPodiumActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeLayeredPodiumActivity_ViewBinding(final TeLayeredPodiumActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or has another type, naming the field in the
        // message.
        target.mGroupPodiumList = Utils.findRequiredViewAsType(source, R.id.rcv_group_podium, "field 'mGroupPodiumList'", RecyclerView.class);
        target.mRequestError = Utils.findRequiredViewAsType(source, R.id.tv_request_error, "field 'mRequestError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_statistics, "method 'onViewClicked'");
        view7f0c0082 = view;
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
        TeLayeredPodiumActivity target = this.target;
        // A second unbind finds target already cleared and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupPodiumList = null;
        target.mRequestError = null;

        view7f0c0082.setOnClickListener(null);
        view7f0c0082 = null;
    }
}
