/*
 * Shows a wheel of past weeks, each running Saturday to Friday, reaching back from the latest
 * Friday before today to a fixed start instant. The constructor counts whole weeks since that
 * start. getWeekSections fills lists newest first, and updateWeekSection gives the wheel the
 * labels reversed, so position p maps to lists index size - 1 - p. setRefresh and the wheel
 * listener share isRefresh, so a jump made by setRefresh is reported as a refresh rather than a
 * user's week choice.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.DateBean;
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeekSectionPicker extends WeekWheelPicker<String> {

    private boolean isRefresh = false;
    SimpleDateFormat sdf1 = new SimpleDateFormat("M月d日");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MMM d", Locale.ENGLISH);
    private List<DateBean> lists;//周次及开始结束时间戳集合
    private int mTotalWeekNum;//总周数
    private long mStartTime = 1262275200000L;//起始时间
    /**
     * 选周的监听
     */
    private OnWeekSectionSelectedListener mOnWeekSectionSelectedListener;

    public WeekSectionPicker(Context context) {
        this(context, null);
    }

    public WeekSectionPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekSectionPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Calendar start= Calendar.getInstance();
        start.setTime(TimeUtils.millis2Date(mStartTime));
        Calendar end= Calendar.getInstance();
        end.setTime(TimeUtils.millis2Date(System.currentTimeMillis()));
        int totalNum = 0;
        // Counts whole weeks, rounded down. One week is 604,800,000 ms, which still fits in an
        // int, so 10 days elapsed (864,000,000 ms) gives 1. This count sets how many entries
        // getWeekSections builds, so it must be set before updateWeekSection runs.
        totalNum = (int)((System.currentTimeMillis() - mStartTime) / (24 * 60 * 60 * 1000 * 7));//周数
        mTotalWeekNum = totalNum;
        setItemMaximumWidthText("-------------");
        updateWeekSection();
        setCyclic(false);
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                if (mOnWeekSectionSelectedListener != null && lists != null && !isRefresh) {
                    // The wheel is oldest first while lists is newest first. With 500 weeks,
                    // position 499 reads index 0, the latest week.
                    mOnWeekSectionSelectedListener.onWeekSectionSelected(lists.get(lists.size() - position -1).getStime(), lists.get(lists.size() - position -1).getEtime());
                } else  {
                    // Reached for a change caused by setRefresh, or when there is no data or
                    // listener. Clearing the flag here means only one callback is treated as a
                    // refresh.
                    if (mOnWeekSectionSelectedListener != null) {
                        mOnWeekSectionSelectedListener.onWeekSectionRefresh();
                    }
                    isRefresh = false;
                }

            }
        });
    }

    /**
     * 初始化周次
     */
    private void updateWeekSection() {

        this.getWeekSections();

        // Nothing is shown when the week count is zero, since lists is then empty. lists never
        // exceeds mTotalWeekNum because exactly that many entries are added.
        if (lists == null || lists.size() < 1 || lists.size() > mTotalWeekNum) {
            return;
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            list.add(lists.get(i).getTime_str());
        }
        Collections.reverse(list);//反转List顺序，让最近的周次排在末尾

        setDataList(list);
        // Opens smoothly on the last position, the most recent complete week.
        setCurrentPosition(list.size() - 1,true); //设置当前条目位置为最近的周次
    }

    public WeekSecBean getCurrentBean() {
        // Maps the wheel position back to the newest-first index; lists is filled by the
        // constructor.
        return new WeekSecBean(lists.get(lists.size() - getCurrentPosition() - 1).getStime(), lists.get(lists.size() - getCurrentPosition() - 1).getEtime());
    }

    /**
     * 获取周次
     */

    private void getWeekSections() {
        lists = new ArrayList<>();

        long time = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();//使用日历类
        cal.setTimeInMillis(time);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Mapping Saturday to 0 makes the later
        // step back of w + 1 days always land on the latest Friday before today.
        int w = cal.get(Calendar.DAY_OF_WEEK);//指示一个星期中的某天。
        if ( w < 0 || w ==7)
            w = 0;
        cal.add(Calendar.DATE, -w);
        long stime = cal.getTimeInMillis();

        cal.add(Calendar.DATE, 7);
        long etime = cal.getTimeInMillis();
        String time_str = "";
        if (StringUtils.equals(getLocale().getLanguage(), "zh")) {
            time_str = sdf1.format(stime) + "-" + sdf1.format(etime);
        } else {
            time_str = sdf2.format(new Date(stime)) + " - " + sdf2.format(etime);
        }

        cal.setTimeInMillis(time);
        // On a Wednesday w is 4, so this moves back 5 days to the previous Friday; on a Saturday w
        // is 0, so it moves back 1 day. The clock time is kept, so stored timestamps carry the
        // current time of day.
        cal.add(Calendar.DATE, -w-1);//日历移至最近一个完整周次的结束日
        //历史周次，每次向前推一周
        for (int i = 0; i <mTotalWeekNum ; i++) {
            long etimes = cal.getTimeInMillis();//周次结束的时间戳
            cal.add(Calendar.DATE, -6);
            long stimes = cal.getTimeInMillis();//周次开始的时间戳

            String strs = "";
            if (StringUtils.equals(getLocale().getLanguage(), "zh")) {
                strs = sdf1.format(stimes) + "-" + sdf1.format(etimes);
            } else {
                strs = sdf2.format(new Date(stimes)) + " - " + sdf2.format(etimes);
            }

            lists.add(new DateBean(cal.getTimeInMillis(), etimes, strs));//开始的时间戳、结束的时间戳

            // Going one more day back past the Saturday start lands on the Friday that ends the
            // next older week.
            cal.add(Calendar.DATE, -1);
        }
    }

    public void setRefresh(long time) {
        isRefresh = true;
        boolean matched = false;
        // Scans from the oldest week to the newest and selects each week ending in time's month.
        // The last call wins, so the wheel settles on the newest such week.
        for (int i = lists.size() - 1; i >= 0; i--) {
            if (isSameMonth(time, lists.get(i).getEtime())) {
                matched = true;
                setSelectedWeekSection(lists.size() - 1 - i);
            }
        }
        // With no match the wheel does not move, so the flag is cleared to keep the next real
        // scroll from being reported as a refresh.
        if (!matched) {
            isRefresh = false;
        }

    }

    /**
     * 设置周次
     *
     * @param weekSection
     */
    public void setSelectedWeekSection(int weekSection) {
        setSelectedWeekSection(weekSection, true);
    }

    /**
     * 设置周次
     *
     * @param weekSection
     * @param smootScroll 是否启用平滑滚动效果
     */
    public void setSelectedWeekSection(int weekSection, boolean smootScroll) {
        setCurrentPosition(weekSection, smootScroll);
    }

    /**
     * 周次滑动监听
     *
     * @param onWeekSectionSelectedListener
     */
    public void setOnWeekSectionSelectedListener(OnWeekSectionSelectedListener onWeekSectionSelectedListener) {
        mOnWeekSectionSelectedListener = onWeekSectionSelectedListener;
    }

    public interface OnWeekSectionSelectedListener {
        /**
         * 周次选择监听
         *
         * @param stime
         * @param etime
         */
        void onWeekSectionSelected(long stime, long etime);
        void onWeekSectionRefresh();
    }

    public List<DateBean> getLists() {
        return lists;
    }

    /**
     * 判断是否是同一个月
     *
     * @param date1 long1
     * @param date2 long2
     * @return true 是同一个月
     */
    public static boolean isSameMonth(long date1, long date2) {
        // Compares year and month in the default time zone; any exception is logged and counts as
        // a different month.
        try {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(date2);
            boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
            if(isSameMonth){
                boolean isSameDay = cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
            }
            return isSameMonth;
        } catch (Exception e) {
            Log.e("MonthPicker", "[RatingEngine] error occurred: ERROR ", e);
            return false;
        }
    }
}
