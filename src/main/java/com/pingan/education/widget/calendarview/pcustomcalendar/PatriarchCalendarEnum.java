/*
 * Three day states for the patriarch calendar: no homework, has homework, or normal.
 */
package com.pingan.education.widget.calendarview.pcustomcalendar;

public enum PatriarchCalendarEnum {
    NO_TASK,//没有作业
    HAS_TASK,//有作业
    NORMAL;
}
