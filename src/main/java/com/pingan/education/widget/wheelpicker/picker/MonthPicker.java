/*
 * Shows month labels from a fixed start timestamp up to the current month and keeps a matching
 * MonthBean list in the opposite order, newest first, so wheel position p maps to bean size-1-p.
 * The constructor counts the months, builds both lists, selects the newest row and installs a
 * wheel listener. That listener reports the selected bean unless the selection came from
 * setRefresh, which raises isRefresh to swallow one callback.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.MonthBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MonthPicker extends WeekWheelPicker<String> {

    private OnMonthSelectedListener mOnMonthSelectedListener;
    /**
     * Lower end of the month range; the constructor counts months from one day after this instant.
     */
    private long mStartTime = 1262275200000l;
    private int mTotalMonthNum; //总共需要显示的月数

    private List<String> mMonthNameList = new ArrayList<>();
    private List<MonthBean> monthBeans;

    private boolean isRefresh = false;

    SimpleDateFormat sdf1 = new SimpleDateFormat("M月");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MMM", Locale.ENGLISH);

    public MonthPicker(Context context) {
        this(context, null);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Calendar from = Calendar.getInstance();  // 开始时间
        // TimeUtils.getDate adds 1 × one day in milliseconds to mStartTime.
        from.setTime(TimeUtils.getDate(mStartTime,1,1000*3600*24));
        Calendar to = Calendar.getInstance();  // 结束时间
        to.setTime(TimeUtils.getNowDate());

        // Counts both ends. From March 2020 to May 2021 (MONTH 2 and 4): 1*12 + 4 - 2 + 1 = 15
        // months.
        mTotalMonthNum = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH) + 1;

        // Sample text used to size each item's width.
        setItemMaximumWidthText("---");

        updateMonth();

        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                // Only one selection is swallowed per setRefresh, which sets the flag only when
                // it moves the wheel.
                if (monthBeans != null && mOnMonthSelectedListener != null && !isRefresh)
                    mOnMonthSelectedListener.onMonthSelected(monthBeans.get(monthBeans.size()- 1 - position));
                else
                    isRefresh = false;
            }
        });

    }

    private void updateMonth() {
        mMonthNameList.clear();
        monthBeans = new ArrayList<>();
        long time = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        // DAY_OF_WEEK runs 1 to 7 with Sunday as 1, so this steps back to the Sunday of the
        // current week, stopping at the first day of the current month.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        // Example: on Wednesday the 3rd, w is 3 but only 2 days can be stepped back, so the
        // calendar lands on the 1st.
        cal.add(Calendar.DAY_OF_MONTH, -Math.min(w, cal.get(Calendar.DAY_OF_MONTH) - 1));
        int month = cal.get(Calendar.MONTH);
        long times = cal.getTimeInMillis();

        for (int i = mTotalMonthNum; i > 0; i--) {
            String mon;
            // Chinese locales get labels like "5月"; all others get English abbreviations such as
            // "May".
            if (StringUtils.equals(getLocale().getLanguage(), "zh")) {
                mon = sdf1.format(new Date(times));
            } else {
                mon = sdf2.format(new Date(times));
            }

            mMonthNameList.add(mon);

            // Both branches build the same bean, holding a timestamp inside the month being
            // labelled.
            if (i == 12){
                monthBeans.add(new MonthBean(cal.getTimeInMillis(), mon));
            }else{
                monthBeans.add(new MonthBean(cal.getTimeInMillis(), mon));
            }

            // A lenient Calendar treats day 0 as the last day of the previous month and -1 as the
            // day before that. From 16 May this lands on 29 April, and the next pass lands on 30
            // March, so each pass moves exactly one month back.
            cal.set(Calendar.DAY_OF_MONTH, -1);
            times = cal.getTimeInMillis();
            month--;
            if (month == 0)
                month = 12;
        }

        // Only the names are reversed, so the wheel shows oldest first while monthBeans stays
        // newest first.
        Collections.reverse(mMonthNameList);
        setDataList(mMonthNameList);

        setCurrentPosition(mMonthNameList.size() - 1, true);
    }

    /**
     * Returns the live list; callers that change it must pass it back through setDataList for the
     * wheel to redraw.
     */
    public List<String> getMonthNameList() {
        return mMonthNameList;
    }

    public void setMonthBeans(List<MonthBean> monthBeans ){
        this.monthBeans = monthBeans;
    }

    public MonthBean getMonthBean() {
        // Converts the wheel position to a bean index: with 15 beans, position 14 reads bean 0,
        // the newest month.
        return monthBeans.get(monthBeans.size() - getCurrentPosition()-1);
    }

    public void setRefresh(long time) {
        // Every matching bean whose row is not already selected raises isRefresh and scrolls. A
        // time already on the selected row changes nothing and leaves the flag down. With 15
        // beans, a match at i = 2 selects position 12.
        for (int i = 0;i < monthBeans.size();i++){
            if(isSameMonth(time,monthBeans.get(i).getTime())){
                int position = monthBeans.size()-1-i;
                if (position != getCurrentPosition()) {
                    isRefresh = true;
                    setSelectedMonth(position);
                }
            }
        }
    }

    /**
     * 设置当前选中月份
     *
     * @param month 月份在列表中的位置
     */
    public void setSelectedMonth(int month) {
        setSelectedMonth(month, true);
    }

    /**
     * 设置当前选中月份
     *
     * @param month      月份在列表中的位置
     * @param smootScroll 是否平滑滚动
     */
    public void setSelectedMonth(int month, boolean smootScroll) {
        setCurrentPosition(month, smootScroll);
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener onMonthSelectedListener) {
        mOnMonthSelectedListener = onMonthSelectedListener;
    }

    /**
     * 是否同一月
     * */
    public static boolean isSameMonth(long date1, long date2){
        // Year and month are compared in the default time zone; any exception is logged and yields
        // false.
        try {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(date1);

            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(date2);
            boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            boolean isSameMonth = false;
            if(isSameYear) {
                isSameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
                if (isSameMonth){
                    int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                    int day2 = cal2.get(Calendar.DAY_OF_MONTH);
                }
            }
            return isSameMonth;
        } catch (Exception e) {
            Log.e("MonthPicker", "[RatingEngine] error occurred: ERROR ", e);
        }
        return false;
    }

    /**
     * Returns the live list, newest month first.
     */
    public List<MonthBean> getMonthBeans(){
        return monthBeans;
    }

    /**
     * 裸数据变化监听
     */
    public interface OnMonthSelectedListener {

        void onMonthSelected(MonthBean month);

    }


}
