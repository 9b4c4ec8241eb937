/*
 * Shrinks ViewPager pages as they slide away from the centre, giving a zoom-out effect between
 * neighbouring pages.
 */
package com.pingan.education.homework.student.main.homework.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        if (position >= -1 && position <= 1) {
            // Scale falls linearly from 1 at position 0 to MIN_SCALE at ±1. For example, position
            // 0.5 gives 1 − 0.5 × 0.1 = 0.95.
            view.setScaleX(1 - Math.abs(position) * (1 - MIN_SCALE));
            view.setScaleY(1 - Math.abs(position) * (1 - MIN_SCALE));
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
