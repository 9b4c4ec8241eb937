/*
 * Shows the twelve most recent months, oldest first, with MonthBean objects as the wheel items
 * themselves, so wheel position and list index are the same. Each wheel selection passes the item
 * and its position to the listener. setRefresh selects the month that holds a given time.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.education.widget.wheelpicker.WeekWheelPicker;
import com.pingan.education.widget.wheelpicker.bean.MonthBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SigleMonthPicker extends WeekWheelPicker<MonthBean> {

    private OnMonthSelectedListener mOnMonthSelectedListener;
    private int mTotalMonthNum; //总共需要显示的月数

    private List<MonthBean> monthBeans;

    SimpleDateFormat sdf1 = new SimpleDateFormat("M月");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MMM", Locale.ENGLISH);

    public SigleMonthPicker(Context context) {
        this(context, null);
    }

    public SigleMonthPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SigleMonthPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fixed at twelve months, with the current month as the last row.
        mTotalMonthNum = 12;

        setItemMaximumWidthText("---");

        updateMonth();

        setOnWheelChangeListener((item, position) -> {
            if (monthBeans != null && mOnMonthSelectedListener != null)
                mOnMonthSelectedListener.onMonthSelected(item, position);
        });

    }

    private void updateMonth() {
        monthBeans = new ArrayList<>();
        // The first bean holds the current instant itself; earlier beans hold the last day of
        // their month.
        long times = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(times);

        for (int i = 0; i < mTotalMonthNum; i++) {
            String mon;
            if (StringUtils.equals(getLocale().getLanguage(), "zh")) {
                mon = sdf1.format(new Date(times));
            } else {
                mon = sdf2.format(new Date(times));
            }

            monthBeans.add(new MonthBean(times, mon));

            // Calendar clamps an overflowing day: from 31 March this gives 28 or 29 February, and
            // the next line then moves it to that month's last day.
            cal.add(Calendar.MONTH, -1);//月份减一
            //得到前一个月最后一天
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            times = cal.getTimeInMillis();
        }

        // Built newest first and reversed here, so the newest month is the last row, which is
        // selected below.
        Collections.reverse(monthBeans);
        setDataList(monthBeans);

        setCurrentPosition(monthBeans.size() - 1, true);
    }

    public void setMonthBeans(List<MonthBean> monthBeans ){
        this.monthBeans = monthBeans;
    }

    public MonthBean getMonthBean() {
        // No index conversion is needed, unlike in MonthPicker, because the list is not reversed
        // against the wheel.
        return monthBeans.get(getCurrentPosition());
    }

    /**
     * Selects the first matching month and notifies the listener once, directly when the row is
     * already selected and through the wheel otherwise; when no month matches,
     * nothing changes and the listener is not called.
     */
    public void setRefresh(long time) {
        for (int i = 0;i < monthBeans.size();i++){
            if(isSameMonth(time,monthBeans.get(i).getTime())){
                // This must be read before setSelectedMonth updates the current position;
                // afterwards the comparison would always be equal.
                boolean changed = i != getCurrentPosition();
                setSelectedMonth( i);
                if (!changed && mOnMonthSelectedListener != null)
                    mOnMonthSelectedListener.onMonthSelected(monthBeans.get(i),i);
                // Stops at the first match, so at most one month is selected and at most one
                // notification is sent.
                break;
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
     * 获取月份选择器Item datalist
     * */
    public List<MonthBean> getMonthBeans(){
        // Returns the live list, oldest month first; it is the same list the wheel displays.
        return monthBeans;
    }

    /**
     * 裸数据变化监听
     */
    public interface OnMonthSelectedListener {

        void onMonthSelected(MonthBean month,int index);

    }


}
