/*
 * Chart data from BaseDetailEntity plus a subject list, read through getSubjectList.
 */
package com.pingan.education.examination.base.data.entity;

import java.util.List;

public class RankChangeEntity extends BaseDetailEntity {

    private List<LineChartEntity.Axis> list;

    /**
     * Has no empty-list default, so it may return null.
     */
    public List<LineChartEntity.Axis> getSubjectList() {
        return list;
    }
}
