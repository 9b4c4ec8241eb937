/*
 * Sixty-row second wheel for a practice's answer time. The constructor lists "00" to "59" and
 * wires a change listener that forwards the selected row position, equal to the second, to the
 * optional OnSecondSelectedListener. setSelectedSecond turns a second back into that row, with or
 * without a smooth scroll.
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
 * Second wheel of a practice's answer time, 00 to 59; the row position is the second.
 */
public class PracticeSecondPicker extends WheelPicker<String> {

    private OnSecondSelectedListener mOnSecondSelectedListener;

    public PracticeSecondPicker(Context context) {
        this(context, null);
    }

    public PracticeSecondPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PracticeSecondPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        List<String> list = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            // Formatting with Locale.ENGLISH keeps ASCII digits on any device, and %02d pads to
            // two places, so 9 reads "09".
            list.add(String.format(Locale.ENGLISH, "%02d", i));
        }
        setDataList(list);
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Null until setOnSecondSelectedListener runs; selections made before then are not
                // passed on.
                if (mOnSecondSelectedListener != null) {
                    mOnSecondSelectedListener.onSecondSelected(position);
                }
            }
        });
    }

    public void setSelectedSecond(int value, boolean smoothScroll) {
        // Second and row index coincide, so 30 scrolls to row 30 ("30"); the value is not
        // range-checked here.
        setCurrentPosition(value - 0, smoothScroll);
    }

    public void setOnSecondSelectedListener(OnSecondSelectedListener listener) {
        mOnSecondSelectedListener = listener;
    }

    public interface OnSecondSelectedListener {
        void onSecondSelected(int index);
    }
}
