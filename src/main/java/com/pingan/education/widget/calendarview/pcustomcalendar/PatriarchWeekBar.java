/*
 * Shows a row of week-day headers taken wholly from a fixed layout that the constructor inflates,
 * so changing the week start leaves the row as it is.
 */
package com.pingan.education.widget.calendarview.pcustomcalendar;

import android.content.Context;
import android.view.LayoutInflater;

import com.pingan.education.mqtt.R;
import com.pingan.education.widget.calendarview.WeekBar;

/**
 * 顶部显示一周的日历。
 */
public class PatriarchWeekBar extends WeekBar {

    public PatriarchWeekBar(Context context) {
        super(context);
        // With this bar as root and attachToRoot true, the inflated views become direct children
        // of this bar.
        LayoutInflater.from(context).inflate(R.layout.patriarch_week_bar, this, true);
    }

    // 布局固定，不随周起始日变化
    @Override
    protected void onWeekStartChange(int weekStart) {
    }
}
