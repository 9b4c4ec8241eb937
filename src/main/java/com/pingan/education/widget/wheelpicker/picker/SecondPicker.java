/*
 * Second wheel built the same way as the minute wheel: sixty labels "00" to "59", where row i
 * shows second i. Selections go out as the row position, and setSelectedSecond scrolls to the row
 * of a given second.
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
 * Second wheel from 00 to 59; the row position is the second value.
 */
public class SecondPicker extends WeekWheelPicker<String> {

    private OnSecondSelectedListener mOnSecondSelectedListener;

    public SecondPicker(Context context) {
        this(context, null);
    }

    public SecondPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each label is two digits wide, so "00" serves as the widest row text.
        setItemMaximumWidthText("00");
        updateSecond();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                if (mOnSecondSelectedListener != null) {
                    // Reports the row index, which equals the second: the row showing "42" reports
                    // 42. Nothing is sent while no listener is set.
                    mOnSecondSelectedListener.onSecondSelected(position);
                }
            }
        });
    }

    private void updateSecond() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // The English locale forces ASCII digits in every device locale, and %02d turns 9 into
            // "09".
            list.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        setDataList(list);
    }

    public void setSelectedSecond(int second, boolean smoothScroll) {
        // Passes the second straight through as the position, so valid input is 0 to 59.
        setCurrentPosition(second, smoothScroll);
    }

    public void setOnSecondSelectedListener(OnSecondSelectedListener onSecondSelectedListener) {
        mOnSecondSelectedListener = onSecondSelectedListener;
    }

    public interface OnSecondSelectedListener {
        void onSecondSelected(int index);
    }
}
