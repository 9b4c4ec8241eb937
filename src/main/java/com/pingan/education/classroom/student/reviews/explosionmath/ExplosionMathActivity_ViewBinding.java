/*
 * Binds the activity's flParent field to the fl_parent view and clears it again on unbind. Each
 * binding instance keeps its target until unbind, and it can be unbound only once.
 */
package com.pingan.education.classroom.student.reviews.explosionmath;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class ExplosionMathActivity_ViewBinding implements Unbinder {
    private ExplosionMathActivity target;

    @UiThread
    public ExplosionMathActivity_ViewBinding(ExplosionMathActivity target) {
        // With no view given, the lookup runs against the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExplosionMathActivity_ViewBinding(ExplosionMathActivity target, View source) {
        this.target = target;

        // ButterKnife throws when fl_parent is missing or is not a FrameLayout, so a layout change
        // surfaces at bind time.
        target.flParent = Utils.findRequiredViewAsType(source, R.id.fl_parent, "field 'flParent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExplosionMathActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flParent = null;
    }
}
