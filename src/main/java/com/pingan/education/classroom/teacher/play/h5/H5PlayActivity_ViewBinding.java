/*
 * Binds H5PlayActivity's content container by view id and clears it again on unbind.
 */
package com.pingan.education.classroom.teacher.play.h5;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class H5PlayActivity_ViewBinding implements Unbinder {
    private H5PlayActivity target;

    @UiThread
    public H5PlayActivity_ViewBinding(H5PlayActivity target) {
        // Looks views up from the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5PlayActivity_ViewBinding(H5PlayActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup throws if the id is missing or the view is not a
        // FrameLayout.
        target.mContentFl = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5PlayActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentFl = null;
    }
}
