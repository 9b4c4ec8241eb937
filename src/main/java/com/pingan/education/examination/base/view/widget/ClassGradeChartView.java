/*
 * Holds two prepared data sets, grade and class, and switches the chart between them on resetView.
 * The setters only store values; resetView applies the chosen set's labels, points and left axis
 * range, then redraws.
 */
package com.pingan.education.examination.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.List;

public class ClassGradeChartView extends BaseLineChartView implements ClassGradeInterface {

    public static final String TYPE_GRADES = "1"; //年级
    public static final String TYPE_CLASS = "2";//班级

    private List<LineChartEntity.Axis> gradeAxisList;
    private List<List<LineChartEntity.Points>> gradePoints;
    private float gradeMaxY;
    private float gradeMinY;

    private List<LineChartEntity.Axis> classAxisList;
    private List<List<LineChartEntity.Points>> classPoints;
    private float classMaxY;
    private float classMinY;

    public ClassGradeChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Only stores class data; nothing is drawn until resetView is called with TYPE_CLASS.
     */
    public void setClassData(List<LineChartEntity.Axis> axisList, List<List<LineChartEntity.Points>> points, float maxY, float minY) {
        this.classAxisList = axisList;
        this.classPoints = points;
        this.classMaxY = maxY;
        this.classMinY = minY;
    }

    public void setGradleData(List<LineChartEntity.Axis> axisList, List<List<LineChartEntity.Points>> points, float maxY, float minY) {
        this.gradeAxisList = axisList;
        this.gradePoints = points;
        this.gradeMaxY = maxY;
        this.gradeMinY = minY;
    }


    public void resetView(String type) {
        // Type "1" shows grade data and "2" class data; any other type changes nothing but still
        // redraws. A set never stored passes nulls and zeros, which leave the labels, hide the
        // descriptions and give a 0 to 0 left axis.
        switch (type) {
            case TYPE_GRADES:
                setXValue(gradeAxisList);
                setPoints(gradePoints);
                setAxisLeft(gradeMaxY, gradeMinY);
                break;
            case TYPE_CLASS:
                setXValue(classAxisList);
                setPoints(classPoints);
                setAxisLeft(classMaxY, classMinY);
                break;
            default:
                break;
        }

        mLineChart.invalidate();
    }
}
