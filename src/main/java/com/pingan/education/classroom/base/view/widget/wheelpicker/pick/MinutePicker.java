/*
 * Sixty-row minute wheel. The constructor fills it with the two-digit labels "00" to "59" and
 * installs a wheel change listener that reports each selection's row position, which is the
 * minute, to the optional OnMinuteSelectedListener. setSelectedMinute goes the other way, from a
 * minute to a row.
 */
package com.pingan.education.classroom.base.view.widget.wheelpicker.pick;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.classroom.base.view.widget.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Minute wheel from 00 to 59 (countdown tool); the row position is the minute.
 */
public class MinutePicker extends WheelPicker<String> {

    private OnMinuteSelectedListener mOnMinuteSelectedListener;

    public MinutePicker(Context context) {
        this(context, null);
    }

    public MinutePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinutePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        List<String> list = new ArrayList<>();
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, and %02d pads a single
        // digit, so 7 becomes "07".
        for (int i = 0; i <= 59; i++) {
            list.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        setDataList(list);
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // The listener stays null until setOnMinuteSelectedListener runs, so selections
                // made before then are not reported.
                if (mOnMinuteSelectedListener != null) {
                    mOnMinuteSelectedListener.onMinuteSelected(position);
                }
            }
        });
    }

    public void setSelectedMinute(int value, boolean smoothScroll) {
        // The row index equals the minute, so 25 moves the wheel to row 25 ("25"); the value is
        // passed on without a range check.
        setCurrentPosition(value - 0, smoothScroll);
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        mOnMinuteSelectedListener = listener;
    }

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(int index);
    }
}
