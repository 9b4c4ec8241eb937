/*
 * Pull-to-refresh header for a SmartRefreshLayout that shows one centred line of grey 13sp text
 * and is at least 50dp tall. It ignores drag, state and finish callbacks, so it never animates or
 * changes its text on its own.
 */
package com.pingan.education.homework.base.view.widght;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.homework.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-down header of the weak-points list: shows a fixed hint (setContend) while pulled.
 */
public class WeaknessHeader extends LinearLayout implements RefreshHeader {
    private final TextView mContend;

    public WeaknessHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // ConvertUtils turns 50dp into pixels for the screen density, so the header keeps the same
        // physical height on each device.
        setMinimumHeight(ConvertUtils.dp2px(50));
        mContend = new TextView(context);
        mContend.setTextColor(ContextCompat.getColor(context, R.color.homework_999999));
        mContend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(mContend);
    }

    /**
     * The text stays empty until this is called, and it can be called before or after the header
     * is attached.
     */
    public void setContend(String contend) {
        mContend.setText(contend);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style moves the header down with the content as the list is pulled, instead of
        // leaving it fixed behind the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
    }

    @Override
    public void onHorizontalDrag(float percentX) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 lets the refresh layout close the header with no extra delay once a refresh
        // ends.
        return 0;
    }
}
