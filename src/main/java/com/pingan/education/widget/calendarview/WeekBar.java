package com.pingan.education.widget.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

/**
 * The row of weekday names above CalendarView's month grid. This default one writes the short
 * weekday names of the current locale, starting at the week start CalendarView passes in
 * (java.util.Calendar.SUNDAY ... SATURDAY). A subclass may inflate its own fixed row instead and
 * ignore the week start.
 */
public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    protected void onWeekStartChange(int weekStart) {
        removeAllViews();
        String[] names = DateFormatSymbols.getInstance(getResources().getConfiguration().locale).getShortWeekdays();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < 7; i++) {
            int weekday = (weekStart - 1 + i) % 7 + 1;
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(0xff999999);
            label.setPadding(0, padding, 0, padding);
            label.setText(names[weekday]);
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
