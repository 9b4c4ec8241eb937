/*
 * Minute wheel that fills its base wheel with sixty two-digit labels and reports each selection to
 * an optional listener as the row position. Row i holds minute i, so the position is the minute.
 * setSelectedMinute goes the other way and scrolls to a minute's row.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.widget.wheelpicker.WeekWheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Minute wheel from 00 to 59; the row position is the minute value.
 */
public class MinutePicker extends WeekWheelPicker<String> {

    private OnMinuteSelectedListener mOnMinuteSelectedListener;

    public MinutePicker(Context context) {
        this(context, null);
    }

    public MinutePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinutePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every label has exactly two digits, so "00" is as wide as any row.
        setItemMaximumWidthText("00");
        updateMinute();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                if (mOnMinuteSelectedListener != null) {
                    // Hands on the position, not the label: row 7 shows "07" and reports 7. With
                    // no listener set, the selection is dropped.
                    mOnMinuteSelectedListener.onMinuteSelected(position);
                }
            }
        });
    }

    private void updateMinute() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale. %02d pads 5 to
            // "05".
            list.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        setDataList(list);
    }

    public void setSelectedMinute(int minute, boolean smoothScroll) {
        // The minute is used directly as the row index, so callers pass 0 to 59.
        setCurrentPosition(minute, smoothScroll);
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener onMinuteSelectedListener) {
        mOnMinuteSelectedListener = onMinuteSelectedListener;
    }

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(int index);
    }
}
