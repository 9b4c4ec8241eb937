/*
 * A wheel picker listing the sixteen GradeYearEnum display names in enum order, so wheel position
 * p belongs to the constant whose index is p + 1. It starts on position 0. Each wheel selection is
 * turned back into a constant by the switch in getGradeYearBean and passed to the listener if one
 * is set. setRefresh goes the other way and turns a constant into a position.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.GradeYearEnum;

import java.util.ArrayList;
import java.util.List;

public class GradeYearPicker extends WeekWheelPicker<String> {
    private List<String> list = new ArrayList<>();

    public GradeYearPicker(Context context) {
        this(context, null);
    }

    public GradeYearPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradeYearPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setItemMaximumWidthText("--");
        updateGradeYear();

        // The item and position arguments are ignored; the selected stage comes from
        // getCurrentPosition through getGradeYearBean.
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                if (mOnGradeYearSelectedListener != null) {
                    mOnGradeYearSelectedListener.onGradeYearSelected(getGradeYearBean());
                }
            }
        });
    }

    /**
     * Called only from the constructor, and it only appends. The order here must match the switch
     * in getGradeYearBean and the enum's index order, or setRefresh and the listener will report
     * the wrong stage.
     */
    private void updateGradeYear() {
        list.add(GradeYearEnum.NOT_ENTER_KINDER.getName());
        list.add(GradeYearEnum.ENTER_KINDER_SMALL.getName());
        list.add(GradeYearEnum.ENTER_KINDER_MIDDLE.getName());
        list.add(GradeYearEnum.ENTER_KINDER_BIG.getName());
        list.add(GradeYearEnum.ENTER_ONE_YEAR.getName());
        list.add(GradeYearEnum.ENTER_TWO_YEAR.getName());
        list.add(GradeYearEnum.ENTER_THREE_YEAR.getName());
        list.add(GradeYearEnum.ENTER_FOUR_YEAR.getName());
        list.add(GradeYearEnum.ENTER_FIVE_YEAR.getName());
        list.add(GradeYearEnum.ENTER_SIX_YEAR.getName());
        list.add(GradeYearEnum.ENTER_JHS_ONE_YEAR.getName());
        list.add(GradeYearEnum.ENTER_JHS_TWO_YEAR.getName());
        list.add(GradeYearEnum.ENTER_JHS_THREE_YEAR.getName());
        list.add(GradeYearEnum.ENTER_HS_ONE_YEAR.getName());
        list.add(GradeYearEnum.ENTER_HS_TWO_YEAR.getName());
        list.add(GradeYearEnum.ENTER_HS_THREE_YEAR.getName());
        setDataList(list);
        setCurrentPosition(0, true);
    }

    private GradeYearEnum gradeYearEnum;

    private OnGradeYearSelectedListener mOnGradeYearSelectedListener;

    /**
     * Maps a wheel position to its stage. For example, position 4 gives ENTER_ONE_YEAR, whose
     * index is 5. Any position outside 0 to 15 falls to the default, NOT_ENTER_KINDER.
     */
    public GradeYearEnum getGradeYearBean() {
        switch (getCurrentPosition()) {
            case 0:
                return GradeYearEnum.NOT_ENTER_KINDER;
            case 1:
                return GradeYearEnum.ENTER_KINDER_SMALL;
            case 2:
                return GradeYearEnum.ENTER_KINDER_MIDDLE;
            case 3:
                return GradeYearEnum.ENTER_KINDER_BIG;
            case 4:
                return GradeYearEnum.ENTER_ONE_YEAR;
            case 5:
                return GradeYearEnum.ENTER_TWO_YEAR;
            case 6:
                return GradeYearEnum.ENTER_THREE_YEAR;
            case 7:
                return GradeYearEnum.ENTER_FOUR_YEAR;
            case 8:
                return GradeYearEnum.ENTER_FIVE_YEAR;
            case 9:
                return GradeYearEnum.ENTER_SIX_YEAR;
            case 10:
                return GradeYearEnum.ENTER_JHS_ONE_YEAR;
            case 11:
                return GradeYearEnum.ENTER_JHS_TWO_YEAR;
            case 12:
                return GradeYearEnum.ENTER_JHS_THREE_YEAR;
            case 13:
                return GradeYearEnum.ENTER_HS_ONE_YEAR;
            case 14:
                return GradeYearEnum.ENTER_HS_TWO_YEAR;
            case 15:
                return GradeYearEnum.ENTER_HS_THREE_YEAR;
            default:
                return GradeYearEnum.NOT_ENTER_KINDER;
        }
    }

    /**
     * For example, ENTER_JHS_ONE_YEAR (index 11) selects position 10, and getGradeYearBean maps
     * position 10 back to the same constant.
     */
    public void setRefresh(GradeYearEnum gradeYearEnum) {
        // enum indexes start at 1, wheel positions at 0
        setSelectedGradeYear(gradeYearEnum.getIndex() - 1);
    }

    /**
     * Despite its name, the gender argument is a zero-based wheel position, not an enum index.
     */
    public void setSelectedGradeYear(int gender) {
        setSelectedGradeYear(gender, true);
    }

    public void setSelectedGradeYear(int gender, boolean smootScroll) {
        setCurrentPosition(gender, smootScroll);
    }

    public void setOnGradeYearSelectedListener(OnGradeYearSelectedListener onGradeYearSelectedListener) {
        mOnGradeYearSelectedListener = onGradeYearSelectedListener;
    }

    public interface OnGradeYearSelectedListener {
        void onGradeYearSelected(GradeYearEnum gradeYearEnum);
    }
}
