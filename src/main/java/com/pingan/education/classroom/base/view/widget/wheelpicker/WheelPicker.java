package com.pingan.education.classroom.base.view.widget.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.widget.wheelpicker.WeekWheelPicker;

/**
 * The classroom's wheel: the widget package's wheel (WeekWheelPicker), which also jumps to a
 * position with a smooth scroll.
 */
public class WheelPicker<T> extends WeekWheelPicker<T> {

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }
}
