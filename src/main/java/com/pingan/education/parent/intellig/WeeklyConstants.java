/*
 * Holds the route path string that identifies the weekly report page.
 */
package com.pingan.education.parent.intellig;

public interface WeeklyConstants {
    String PAGE_WEEKLY_REPORT = "/patriarch/intellig/weeklyreportactivity";
}
