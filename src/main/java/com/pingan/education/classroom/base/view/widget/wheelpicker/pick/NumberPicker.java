/*
 * Wheel of consecutive integers whose first row holds mMin. resetNumbser rebuilds the rows and
 * records that first value, and setSelectedNumber subtracts it to find a row. Selections reach the
 * optional OnNumberSelectedListener as the row's own number rather than its position, so callers
 * never handle offsets.
 */
package com.pingan.education.classroom.base.view.widget.wheelpicker.pick;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.classroom.base.view.widget.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of whole numbers (how many students to pick, how many vote options): 1 to 60 until
 * resetNumbser gives another range.
 */
public class NumberPicker extends WheelPicker<Integer> {

    /**
     * Value shown in row 0. It lets setSelectedNumber turn a number into a row, and it must change
     * whenever the data list does.
     */
    private int mMin;
    private OnNumberSelectedListener mOnNumberSelectedListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        // Default range of 60 rows, from 1 to 60.
        resetNumbser(1, 60);
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer item, int position) {
                if (mOnNumberSelectedListener != null) {
                    // Passes the item itself, unboxed from Integer, not the position: with a range
                    // starting at 1, row 0 is reported as 1.
                    mOnNumberSelectedListener.onNumberSelected(item);
                }
            }
        });
    }

    /**
     * The wheel then offers min to max, both included.
     */
    public void resetNumbser(int min, int max) {
        mMin = min;
        List<Integer> list = new ArrayList<>();
        // If min is greater than max, the loop adds nothing and the wheel gets an empty list.
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        setDataList(list);
    }

    public void setSelectedNumber(int number) {
        // Example: after resetNumbser(2, 10), number 5 maps to row 5 - 2 = 3. The jump is not
        // smoothly scrolled.
        setCurrentPosition(number - mMin, false);
    }

    public void setOnNumberSelectedListener(OnNumberSelectedListener listener) {
        mOnNumberSelectedListener = listener;
    }

    public interface OnNumberSelectedListener {
        void onNumberSelected(int number);
    }
}
