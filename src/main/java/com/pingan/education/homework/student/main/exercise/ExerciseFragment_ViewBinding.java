/*
 * Connects the fields of an ExerciseFragment to the views of its inflated layout by id and sends
 * clicks on the left and right buttons to the fragment's onClick. The constructor does all lookups
 * and listener setup at once; unbind must be called once afterwards to clear the fragment's view
 * fields and detach both listeners.
 */
package com.pingan.education.homework.student.main.exercise;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pingan.education.homework.R;

public class ExerciseFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; its null state marks the bindings as already released.
     */
    private ExerciseFragment target;

    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View viewLeftBtn;
    private View viewRightBtn;

    @UiThread
    public ExerciseFragment_ViewBinding(final ExerciseFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent or the view is
        // not of the given type.
        target.mViewpagerExercise = Utils.findRequiredViewAsType(source, R.id.viewpager_exercise, "field 'mViewpagerExercise'", ViewPager.class);
        target.mIvWaveCardBg = Utils.findRequiredViewAsType(source, R.id.iv_wave_card_bg, "field 'mIvWaveCardBg'", ImageView.class);
        target.mIvGrassCardBg = Utils.findRequiredViewAsType(source, R.id.iv_grass_card_bg, "field 'mIvGrassCardBg'", ImageView.class);
        target.mIvCloudCardBg = Utils.findRequiredViewAsType(source, R.id.iv_cloud_card_bg, "field 'mIvCloudCardBg'", ImageView.class);
        target.mIvUniverseCardBg = Utils.findRequiredViewAsType(source, R.id.iv_universe_card_bg, "field 'mIvUniverseCardBg'", ImageView.class);
        target.mIvAdventureCardBg = Utils.findRequiredViewAsType(source, R.id.iv_adventure_card_bg, "field 'mIvAdventureCardBg'", ImageView.class);
        target.mIvElementLeftUp = Utils.findRequiredViewAsType(source, R.id.iv_element_left_up, "field 'mIvElementLeftUp'", ImageView.class);
        target.mIvElementLeftDown = Utils.findRequiredViewAsType(source, R.id.iv_element_left_down, "field 'mIvElementLeftDown'", ImageView.class);
        target.mIvElementRightLeft = Utils.findRequiredViewAsType(source, R.id.iv_element_right_left, "field 'mIvElementRightLeft'", ImageView.class);
        target.mIvElementRightRight = Utils.findRequiredViewAsType(source, R.id.iv_element_right_right, "field 'mIvElementRightRight'", ImageView.class);
        target.mIvExerciseNinjia = Utils.findRequiredViewAsType(source, R.id.iv_exercise_ninjia, "field 'mIvExerciseNinjia'", ImageView.class);
        target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
        target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRlRootView'", RelativeLayout.class);
        target.mIvWaveWeapon = Utils.findRequiredViewAsType(source, R.id.iv_wave_weapon, "field 'mIvWaveWeapon'", ImageView.class);
        target.mIvAdventureShine = Utils.findRequiredViewAsType(source, R.id.iv_adventure_shine, "field 'mIvAdventureShine'", ImageView.class);
        target.mVsNoNetWork = Utils.findRequiredViewAsType(source, R.id.vs_no_network, "field 'mVsNoNetWork'", ViewStub.class);
        target.mVsNoContent = Utils.findRequiredViewAsType(source, R.id.vs_no_content, "field 'mVsNoContent'", ViewStub.class);
        View view = Utils.findRequiredView(source, R.id.view_left_btn, "method 'onClick'");
        viewLeftBtn = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_right_btn, "method 'onClick'");
        viewRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseFragment target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewpagerExercise = null;
        target.mIvWaveCardBg = null;
        target.mIvGrassCardBg = null;
        target.mIvCloudCardBg = null;
        target.mIvUniverseCardBg = null;
        target.mIvAdventureCardBg = null;
        target.mIvElementLeftUp = null;
        target.mIvElementLeftDown = null;
        target.mIvElementRightLeft = null;
        target.mIvElementRightRight = null;
        target.mIvExerciseNinjia = null;
        target.mIvCloud = null;
        target.mRlRootView = null;
        target.mIvWaveWeapon = null;
        target.mIvAdventureShine = null;
        target.mVsNoNetWork = null;
        target.mVsNoContent = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // listeners.
        viewLeftBtn.setOnClickListener(null);
        viewLeftBtn = null;
        viewRightBtn.setOnClickListener(null);
        viewRightBtn = null;
    }
}
