/*
 * Chart data from BaseDetailEntity plus the student's own point, parsed as an int.
 */
package com.pingan.education.examination.base.data.entity;

import android.text.TextUtils;

public class SectionEntity extends BaseDetailEntity {
    private String myPoint;

    /**
     * Empty or null gives 0; a decimal such as "85.5" makes Integer.valueOf throw
     * NumberFormatException.
     */
    public int getMyPoint() {
        return TextUtils.isEmpty(myPoint) ? 0 : Integer.valueOf(myPoint);
    }
}
