/*
 * Fades and shrinks ViewPager pages vertically by their distance from the centred page; the pager
 * calls transformPage for each page with a position where 0 is centred and ±1 is one page away.
 */
package com.pingan.education.classroom.teacher.review.recycleviewhelper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager Transformer that scales down and fades the pages on both sides of the current page.
 * 简单的ViewPager转换器，即缩小视图进行每一页。
 * transformPage这个方法用来根据position改变view,这个view就是page。
 * 左边缘滑动的范围在负无穷到锚点，右边缘滑动的范围在锚点到正无穷。
 */

public class DepthPageTransformer implements ViewPager.PageTransformer
{

    /**
     * Both floors apply from one page away outward, and only the vertical scale is changed, so
     * width stays full.
     */
    private final float MIN_SCALE = 0.8f; //最小尺寸
    private final float MIN_ALPHA = 0.8f; //最小透明度

    @SuppressLint("NewApi")
    @TargetApi(11)//minimum SDK version 11
    @Override
    public void transformPage(View view, float position)
    {
        // Beyond one page the floor values equal what the formula gives at exactly ±1, so there is
        // no jump at the boundary.
        if (position < -1) //  position < -1
        {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }else if (position <= 0) //  position -1~0
        {
            // Linear between the floor and 1, e.g. position -0.5 gives 0.8 + 0.2 × 0.5 = 0.9 for
            // both scale and alpha.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
        }else if (position <= 1) // 0~1
        {
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            float alphaFactor = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            view.setScaleY(scaleFactor);
            view.setAlpha(alphaFactor);
        } else //  position > 1
        {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
