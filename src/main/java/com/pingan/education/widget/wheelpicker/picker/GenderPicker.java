/*
 * A wheel picker with two entries, the names of GenderEnum.MAN and GenderEnum.WOMAN, at positions
 * 0 and 1, starting on position 0. Each wheel selection is turned into a GenderEnum by
 * getGenderBean and passed to the listener if one is set. setRefresh uses the enum's own index
 * directly as the wheel position.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.GenderEnum;

import java.util.ArrayList;
import java.util.List;

public class GenderPicker extends WeekWheelPicker<String> {
    private List<String> list = new ArrayList<>();

    public GenderPicker(Context context) {
        this(context, null);
    }

    public GenderPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setItemMaximumWidthText("--");
        updateGender();

        // The item and position arguments are ignored; getGenderBean reads the wheel's current
        // position again.
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                if (mOnGenderSelectedListener != null) {
                    mOnGenderSelectedListener.onGenderSelected(getGenderBean());
                }
            }
        });
    }

    /**
     * Called only from the constructor. The list is only appended to, so a second call would
     * duplicate both entries.
     */
    private void updateGender() {
        list.add(GenderEnum.MAN.getName());
        list.add(GenderEnum.WOMAN.getName());
        setDataList(list);
        setCurrentPosition(0, true);
    }

    private GenderEnum genderEnum;

    private OnGenderSelectedListener mOnGenderSelectedListener;

    /**
     * Position 0 gives MAN; every other position gives WOMAN.
     */
    public GenderEnum getGenderBean() {
        return getCurrentPosition() == 0 ? GenderEnum.MAN : GenderEnum.WOMAN;
    }

    /**
     * Passes getIndex() straight through as a wheel position, with no minus 1 as in
     * GradeYearPicker.setRefresh.
     */
    public void setRefresh(GenderEnum genderEnum) {
        setSelectedGender(genderEnum.getIndex());
    }

    public void setSelectedGender(int gender) {
        setSelectedGender(gender, true);
    }

    public void setSelectedGender(int gender, boolean smootScroll) {
        setCurrentPosition(gender, smootScroll);
    }

    public void setOnGenderSelectedListener(OnGenderSelectedListener onGenderSelectedListener) {
        mOnGenderSelectedListener = onGenderSelectedListener;
    }

    public interface OnGenderSelectedListener {
        void onGenderSelected(GenderEnum genders);
    }
}
