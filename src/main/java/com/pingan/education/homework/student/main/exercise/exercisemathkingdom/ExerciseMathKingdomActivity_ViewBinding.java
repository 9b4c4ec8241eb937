/*
 * Binds the activity's mWebViewLayout to the FrameLayout with id wv_layout and clears it on
 * unbind. The one-argument constructor searches the window's decor view; unbind may be called only
 * once.
 */
package com.pingan.education.homework.student.main.exercise.exercisemathkingdom;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class ExerciseMathKingdomActivity_ViewBinding implements Unbinder {
    private ExerciseMathKingdomActivity target;

    @UiThread
    public ExerciseMathKingdomActivity_ViewBinding(ExerciseMathKingdomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseMathKingdomActivity_ViewBinding(ExerciseMathKingdomActivity target, View source) {
        this.target = target;

        // Fails if the view is missing or is not a FrameLayout.
        target.mWebViewLayout = Utils.findRequiredViewAsType(source, R.id.wv_layout, "field 'mWebViewLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseMathKingdomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the field is cleared, so a second unbind hits the check
        // above and throws.
        this.target = null;

        target.mWebViewLayout = null;
    }
}
