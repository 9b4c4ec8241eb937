/*
 * Setters through which callers hand over axis labels, point series and left axis bounds
 * separately for class-level and grade-level views.
 */
package com.pingan.education.examination.base.view.widget;

import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.List;

public interface ClassGradeInterface {

    void setClassData(List<LineChartEntity.Axis> axisList, List<List<LineChartEntity.Points>> points, float maxY, float minY);

    void setGradleData(List<LineChartEntity.Axis> axisList, List<List<LineChartEntity.Points>> points, float maxY, float minY);

}
