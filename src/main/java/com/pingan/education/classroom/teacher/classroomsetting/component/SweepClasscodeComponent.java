/*
 * Supplies the scan-code step of the guide overlay: it inflates the sweep-code tips layout and
 * returns the anchor, fit position and dp offsets, converted to pixels, that place the tip.
 */
package com.pingan.education.classroom.teacher.classroomsetting.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blog.www.guideview.Component;
import com.pingan.education.classroom.R;

/*
* 扫码上课引导组件
* */
public class SweepClasscodeComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent; the caller decides where it is attached.
        RelativeLayout mTipsLayout = (RelativeLayout) inflater.inflate(R.layout.setting_classroomsetting_sweep_code_component, null);
        return mTipsLayout;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        // 25 dp along X and 10 dp along Y, each converted to pixels per call.
        return ConvertUtils.dp2px(25);
    }

    @Override
    public int getYOffset() {
        return ConvertUtils.dp2px(10);
    }
}
