/*
 * Binds the activity's back arrow and child list fields to their views in the layout, and clears
 * them again on unbind.
 */
package com.pingan.education.parent.me.switchchild;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.parent.R;

public class SwitchChildActivity_ViewBinding implements Unbinder {

    private SwitchChildActivity target;

    @UiThread
    public SwitchChildActivity_ViewBinding(SwitchChildActivity target) {
        // With no view given, lookups search the window's decor view, which is the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchChildActivity_ViewBinding(SwitchChildActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // binding fails early.
        target.mBackImg = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImg'", ImageView.class);
        target.lv_child_list = Utils.findRequiredViewAsType(source, R.id.lv_child_list, "field 'lv_child_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchChildActivity target = this.target;
        // Unbind can run only once per binding, because target is nulled below and a second call
        // fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mBackImg = null;
        target.lv_child_list = null;
    }
}
