/*
 * Binds the pager and guide overlay of ImagePlayActivity by view id, routes clicks on the overlay
 * to hideGuide, and undoes all of this on unbind.
 */
package com.pingan.education.classroom.teacher.play.image;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.classroom.R;

public class ImagePlayActivity_ViewBinding implements Unbinder {
    private ImagePlayActivity target;
    /**
     * Keeps the overlay view that has the click listener, so unbind can remove it after the
     * target's fields are cleared.
     */
    private View guideView;

    @UiThread
    public ImagePlayActivity_ViewBinding(ImagePlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePlayActivity_ViewBinding(ImagePlayActivity target, View source) {
        this.target = target;

        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        View view;
        // The error text names both the field and the method, since this one view serves both.
        target.mVGuide = Utils.findRequiredView(source, R.id.rl_guide, "field 'mVGuide' and method 'hideGuide'");
        view = target.mVGuide;
        guideView = view;
        // Butter Knife's debouncing listener ignores further clicks until the current one has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hideGuide();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewpager = null;
        target.mVGuide = null;

        // Detaches the listener so the view no longer holds a reference back to the activity.
        guideView.setOnClickListener(null);
        guideView = null;
    }
}
