/*
 * Shows a wheel of 108 years ending with the current one. updateYear builds yearBeans newest
 * first, each holding a timestamp a whole number of years before now plus its label. It gives the
 * wheel the labels reversed, so the current year sits at the last position and position p maps to
 * index size - 1 - p. setRefresh and the wheel listener share isRefresh, so a jump made by
 * setRefresh is not reported through onYearSelected.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.YearBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class YearPicker extends WeekWheelPicker<String> {
    private boolean isRefresh = false;
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy", Locale.ENGLISH);
    private OnYearSelectedListener mOnYearSelectedListener;
    private List<YearBean> yearBeans;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("---");
        updateYear();
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                if (yearBeans != null && mOnYearSelectedListener != null && !isRefresh) {
                    // Reports the YearBean whose newest-first index matches the wheel position.
                    // When isRefresh is set, the callback is swallowed and the flag cleared, so
                    // only the first change after setRefresh is skipped.
                    mOnYearSelectedListener.onYearSelected(yearBeans.get(yearBeans.size() - 1 - position));
                } else {
                    isRefresh = false;
                }
            }
        });
    }

    private void updateYear() {
        yearBeans = new ArrayList<>();
        long time = System.currentTimeMillis();
        String time_str = "";
        Calendar cal = Calendar.getInstance();//使用日历类
        cal.setTimeInMillis(time);
        long times = cal.getTimeInMillis();
        List<String> list = new ArrayList<>();
        for (int i = 108; i > 0; i--) {//从今年起向前推共108年
            // The label follows the view's locale language at build time: the first pattern for
            // Chinese, a plain four-digit year otherwise.
            if (StringUtils.equals(getLocale().getLanguage(), "zh")) {
                time_str = sdf1.format(new Date(times));
            } else {
                time_str = sdf2.format(new Date(times));
            }
            list.add(time_str);
            yearBeans.add(new YearBean(cal.getTimeInMillis(), time_str));
            // Stepping back by whole years keeps month, day and time. From a leap day, the lenient
            // Calendar settles on the last day of February, which still yields the right year.
            cal.add(Calendar.YEAR, -1);
            times = cal.getTimeInMillis();
        }
        Collections.reverse(list);//反转List顺序，让今年排在末尾
        setDataList(list);
        // Opens on the current year, the last position.
        setCurrentPosition(list.size() - 1, true); //设置当前条目位置为今年
    }

    public YearBean getYearBean() {
        // With 108 entries, position 107 gives index 0, the current year, and position 0 gives
        // index 107, the oldest year.
        return yearBeans.get(yearBeans.size() - getCurrentPosition() - 1);
    }

    public void setRefresh(long time) {
        // At most one entry shares a year with time, so one selection at most is made; isRefresh
        // is set only when that selection moves the wheel.
        for (int i = 0; i < yearBeans.size(); i++) {
            if (isSameYear(time, yearBeans.get(i).getTime())) {
                // Converts the matching newest-first index to the wheel's oldest-first position.
                int position = yearBeans.size() - 1 - i;
                if (position != getCurrentPosition()) {
                    isRefresh = true;
                    setSelectedYear(position);
                }
            }
        }

    }

    /**
     * 设置年份
     *
     * @param index 年份条目位置
     */
    public void setSelectedYear(int index) {
        setSelectedYear(index, true);
    }

    /**
     * 设置年份
     *
     * @param index 年份条目位置
     * @param smootScroll 是否启用平滑滚动效果
     */
    public void setSelectedYear(int index, boolean smootScroll) {
        setCurrentPosition(index, smootScroll);
    }

    /**
     * 年份滑动监听
     *
     * @param onYearSelectedListener
     */
    public void setOnYearSelectedListener(OnYearSelectedListener onYearSelectedListener) {
        mOnYearSelectedListener = onYearSelectedListener;
    }

    public interface OnYearSelectedListener {
        /**
         * 年份选择监听
         *
         * @param time 选中的年份
         */
        void onYearSelected(YearBean time);
    }

    /**
     * 判断是否是同一年
     *
     * @param date1 long1
     * @param date2 long2
     * @return true 是同一年
     */
    public static boolean isSameYear(long date1, long date2) {
        // Only the year comparison decides the result, in the default time zone; an exception is
        // logged and counts as a different year.
        try {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(date2);
            boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
            if (isSameMonth) {
                boolean isSameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
            }
            return isSameYear;
        } catch (Exception e) {
            Log.e("YearPicker", "[RatingEngine] error occurred: ERROR ", e);
            return false;
        }
    }

}
