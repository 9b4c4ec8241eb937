/*
 * Supplies one step of an on-screen guide overlay: it inflates the select-class tips layout and
 * reports the anchor, fit position and pixel offsets that the guide library reads to place that
 * tip.
 */
package com.pingan.education.classroom.teacher.classroomsetting.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blog.www.guideview.Component;
import com.pingan.education.classroom.R;

public class ClassSelectComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent, so the returned view is not attached anywhere yet.
        RelativeLayout mTipsLayout = (RelativeLayout) inflater.inflate(R.layout.setting_classroomsetting_select_class_component, null);
        return mTipsLayout;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        // Offsets are written in dp and converted to pixels on each call, so the tip moves the
        // same physical distance on any screen density.
        return ConvertUtils.dp2px(80);
    }

    @Override
    public int getYOffset() {
        // Negative, so the tip shifts 5 dp against the direction of positive Y offsets.
        return ConvertUtils.dp2px(-5);
    }
}
