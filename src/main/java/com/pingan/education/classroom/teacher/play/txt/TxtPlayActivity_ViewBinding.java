/*
 * Binds and clears the content frame field of TxtPlayActivity: the one-argument constructor
 * searches the activity window's decor view, while the two-argument one searches the given source
 * view for R.id.fl_content. unbind then releases the field.
 */
package com.pingan.education.classroom.teacher.play.txt;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class TxtPlayActivity_ViewBinding implements Unbinder {
    private TxtPlayActivity target;

    @UiThread
    public TxtPlayActivity_ViewBinding(TxtPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TxtPlayActivity_ViewBinding(TxtPlayActivity target, View source) {
        this.target = target;

        // Butter Knife throws here if the layout lacks the view or it is not a FrameLayout.
        target.mContentFl = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mContentFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TxtPlayActivity target = this.target;
        // A second unbind on the same binding throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentFl = null;
    }
}
