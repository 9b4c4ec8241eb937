/*
 * Keeps a month wheel and a week-section wheel in step and reports the week section the user ends
 * up on. Picking a month refreshes the week wheel to that month, and picking a week section moves
 * the month wheel to the month of its end time. Each of these, plus a week-section refresh, passes
 * the week wheel's current bean to an optional OnWeekSelectedListener. Construction must inflate
 * the layout, look up the children, apply styling and then trim the month list, in that order.
 * Each style setter passes the same value to both wheels.
 */
package com.pingan.education.widget.wheelpicker.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pingan.education.mqtt.R;
import com.pingan.education.widget.wheelpicker.bean.DateBean;
import com.pingan.education.widget.wheelpicker.bean.MonthBean;
import com.pingan.education.widget.wheelpicker.bean.WeekSecBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Calendar;
import java.util.List;

public class MonthAndWeekSecPicker extends LinearLayout implements MonthPicker.OnMonthSelectedListener, WeekSectionPicker.OnWeekSectionSelectedListener {

    private MonthPicker mMonthPicker;
    private WeekSectionPicker mWeekSectionPicker;
    private OnWeekSelectedListener mOnWeekSelectedListener;

    public MonthAndWeekSecPicker(Context context) {
        this(context, null);
    }

    public MonthAndWeekSecPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthAndWeekSecPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the child wheels, so initChild can find them;
        // calling initChild first would leave both fields null.
        LayoutInflater.from(context).inflate(R.layout.layout_month_weeksection, this);
        initChild();

        initAttrs(context, attrs);

       // Compares the month of the first MonthBean with the end time of the first week-section
       // item. Both lists must be non-empty and that item must be a DateBean, or the constructor
       // throws.
       boolean isSameMonth = isSameMonth(mMonthPicker.getMonthBeans().get(0).getTime(),((DateBean) mWeekSectionPicker.getLists().get(0)).getEtime());

        // When the two months match, both month lists stay as built and the wheel jumps to its
        // last row, which MonthPicker fills with the newest month.
        if (isSameMonth){
            mMonthPicker.setCurrentPosition(mMonthPicker.getMonthBeans().size() - 1, true);
            mMonthPicker.setAllowSelectLastItem(true);
        }else{
           // MonthPicker keeps its beans newest first and its names oldest first, so removing bean
           // 0 here and the last name below drops the same month from both lists. This keeps
           // position p mapped to bean size-1-p.
           List<MonthBean > monthBeanList = mMonthPicker.getMonthBeans();
           monthBeanList.remove(monthBeanList.get(0));
           mMonthPicker.setMonthBeans(monthBeanList);

            // getMonthNameList returns the wheel's own list, so it is trimmed in place and then
            // handed back through setDataList to redraw the wheel.
            List<String > monthNameList = mMonthPicker.getMonthNameList();
            monthNameList.remove(monthNameList.size()-1);
            mMonthPicker.setDataList(monthNameList);

            // After trimming, the last row is the newest month still shown.
            mMonthPicker.setCurrentPosition(mMonthPicker.getMonthBeans().size() - 1, true);
            mMonthPicker.setAllowSelectLastItem(true);
        }

    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // With no attributes, as when built from code, none of these defaults are applied and the
        // wheels keep their own.
        if (attrs == null) return;

        // Defaults: 14sp unselected text, 20sp selected text, one visible item on each side of the
        // selection, 16dp by 24dp item spacing, no wrap-around and no fading.
        int ItemTextSize = sp2px(context,  14);
        @ColorInt int itemTextColor = Color.parseColor("#cccccc");
        boolean textGradual = false;
        boolean cyclic = false;
        int halfVisibleItemCount =  1;
        @ColorInt int selectedItemTextColor =Color.parseColor("#3c3c3c");
        int selectedItemTextSize = sp2px(context, 20);
        int itemSpaceX = DensityUtil.dp2px(16f);
        int itemSpaceY = DensityUtil.dp2px(24f);

        setTextSize(ItemTextSize);
        setTextColor(itemTextColor);
        setTextGradual(textGradual);
        setCyclic(cyclic);
        setHalfVisibleItemCount(halfVisibleItemCount);
        setSelectedItemTextColor(selectedItemTextColor);
        setSelectedItemTextSize(selectedItemTextSize);
        setItemWidthSpace(itemSpaceX);
        setItemHeightSpace(itemSpaceY);
    }

    private void initChild() {

        mMonthPicker = (MonthPicker) findViewById(R.id.monthPicker_layout_time);
        mMonthPicker.setOnMonthSelectedListener(this);

        mWeekSectionPicker = (WeekSectionPicker) findViewById(R.id.weeksectionPicker_layout_time);
        mWeekSectionPicker.setOnWeekSectionSelectedListener(this);

    }

    /**
     * Reports whatever the week wheel holds at the moment of the call; with no listener set this
     * does nothing.
     */
    private void onWeekSelected() {
        if (mOnWeekSelectedListener != null) {
            mOnWeekSelectedListener.onWeekSelected(mWeekSectionPicker.getCurrentBean());
        }
    }

    public WeekSecBean getWeekSecBean() {
        return mWeekSectionPicker.getCurrentBean();
    }

    public void setTextColor(@ColorInt int textColor) {
        mMonthPicker.setTextColor(textColor);
        mWeekSectionPicker.setTextColor(textColor);
    }

    public void setTextSize(int textSize) {
        mMonthPicker.setTextSize(textSize);
        mWeekSectionPicker.setTextSize(textSize);
    }

    public void setSelectedItemTextColor(@ColorInt int selectedItemTextColor) {
        mMonthPicker.setSelectedItemTextColor(selectedItemTextColor);
        mWeekSectionPicker.setSelectedItemTextColor(selectedItemTextColor);
    }

    public void setSelectedItemTextSize(int selectedItemTextSize) {
        mMonthPicker.setSelectedItemTextSize(selectedItemTextSize);
        mWeekSectionPicker.setSelectedItemTextSize(selectedItemTextSize);
    }

    /**
     * Does the same as setTextSize and setIndicatorTextSize: each sets the unselected text size on
     * both wheels.
     */
    public void setItemTextSize(int ItemTextSize) {
        mMonthPicker.setTextSize(ItemTextSize);
        mWeekSectionPicker.setTextSize(ItemTextSize);
    }

    public void setHalfVisibleItemCount(int halfVisibleItemCount) {
        mMonthPicker.setHalfVisibleItemCount(halfVisibleItemCount);
        mWeekSectionPicker.setHalfVisibleItemCount(halfVisibleItemCount);
    }

    public void setItemWidthSpace(int itemWidthSpace) {
        mMonthPicker.setItemWidthSpace(itemWidthSpace);
        mWeekSectionPicker.setItemWidthSpace(itemWidthSpace);
    }

    public void setItemHeightSpace(int itemHeightSpace) {
        mMonthPicker.setItemHeightSpace(itemHeightSpace);
        mWeekSectionPicker.setItemHeightSpace(itemHeightSpace);
    }

    public void setCyclic(boolean cyclic) {
        mMonthPicker.setCyclic(cyclic);
        mWeekSectionPicker.setCyclic(cyclic);
    }

    public void setTextGradual(boolean textGradual) {
        mMonthPicker.setTextGradual(textGradual);
        mWeekSectionPicker.setTextGradual(textGradual);
    }

    public void setIndicatorTextSize(int textSize) {
        mMonthPicker.setTextSize(textSize);
        mWeekSectionPicker.setTextSize(textSize);
    }

    public void setOnWeekSelectedListener(OnWeekSelectedListener onWeekSelectedListener) {
        mOnWeekSelectedListener = onWeekSelectedListener;
    }

    @Override
    public void onMonthSelected(MonthBean month) {

        // The listener is called before setRefresh, so at this point it receives the week bean
        // that was selected before the month changed.
        onWeekSelected();

        mWeekSectionPicker.setRefresh(month.getTime());

    }

    @Override
    public void onWeekSectionSelected(long stime, long etime) {
        onWeekSelected();

        // MonthPicker.setRefresh raises its isRefresh flag before scrolling. The wheel move it
        // causes therefore does not call onMonthSelected, which would refresh the week wheel
        // again.
        mMonthPicker.setRefresh(etime);
    }

    @Override
    public void onWeekSectionRefresh() {
        onWeekSelected();
    }

    public void setTime(long time){
        // Only the week wheel is pointed at this time; the month wheel is not touched here.
        mWeekSectionPicker.setRefresh(time);
    }

    public interface OnWeekSelectedListener {

        void onWeekSelected(WeekSecBean weekSec);

    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 14sp at a scaledDensity of 2.75
     * is 38.5, which becomes 39.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    /**
     * 是否是同一个月
     * */
    public static boolean isSameMonth(long date1, long date2){
        // The year is checked first because MONTH alone (0-11) would match the same month of
        // different years. Both times are read in the default time zone. On any exception the
        // method logs and returns false.
        boolean isSameMonth = false;
        try {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(date2);
            boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
            if(isSameYear) {
                isSameMonth = cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
            }
            return isSameMonth;
        } catch (Exception e) {
            Log.e("MonthPicker", "[RatingEngine] error occurred: ERROR ", e);
            return false;
        }
    }

}
