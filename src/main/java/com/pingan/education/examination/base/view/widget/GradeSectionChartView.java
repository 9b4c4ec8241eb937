/*
 * Draws a single score-band line chart on the inherited ClassGradeChartView chart. The student's
 * own band gets a filled circle and every other point a hollow one. Callers register band
 * positions per category through setScorePoint. selectBtn switches the category between class
 * ("2") and grade ("1") and restyles the tab. setPoints copies the position stored for the current
 * category into mPoint before getLineDataSet reads it to choose icons, so registration must come
 * before points are set. setXValue pads the x axis and labels each index with its axis name plus
 * 分.
 */
package com.pingan.education.examination.base.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 成绩段折线图
 */
public class GradeSectionChartView extends ClassGradeChartView {
    private TextView mGradeSectionTvGrade;
    private TextView mGradeSectionTvClass;
    private LinearLayout mExamDetailCommonTabLl;
    /**
     * Holds only the set built by the latest setPoints; lines keeps it as the sole entry handed to
     * LineData.
     */
    private LineDataSet dataSet;
    List<ILineDataSet> lines;
    private int mPoint; //学生的成绩所在的段的横坐标位置
    /**
     * setScorePoint appends a one-entry map from category to position on each call and nothing
     * removes entries. Repeated calls for one category pile up, and in setPoints the last one
     * wins.
     */
    List<HashMap<String, Integer>> mPointList = new ArrayList<>();
    /**
     * 默认选中班级类别
     */
    String mPonitType = "2";

    public GradeSectionChartView(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs);
        // initView reads mLineChart, mMarkerView and the tab views of the inflated layout, so it
        // must run after super().
        initView();
    }

    @Override
    protected View getContentView() {
        return inflate(mContext, R.layout.exam_detail_grade_section_linechart_view, null);
    }

    private void initView() {
        mGradeSectionTvClass = findViewById(R.id.common_tab_btn_class);
        mGradeSectionTvGrade = findViewById(R.id.common_tab_btn_grade);
        mExamDetailCommonTabLl = findViewById(R.id.exam_detail_common_ll_tab);
        mGradeSectionTvClass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBtn("2");
            }
        });
        mGradeSectionTvGrade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBtn("1");
            }
        });
        lines = new ArrayList<>();
        // The first showing has no x animation; setPoints switches to a 500 ms sweep on each later
        // data load.
        mLineChart.animateX(0);
        mMarkerView.setTypeList(Arrays.asList(new String[]{"人数", ""}));
    }

    /**
     * 选择班级或年级按钮时改变样式
     *
     * @param type 1:年级，2:班级
     */
    @SuppressLint("ResourceAsColor")
    public void selectBtn(String type) {
        // An unrecognised type leaves the styling and mPonitType as they were, but resetView still
        // receives it.
        switch (type) {
            case "2":
                mPonitType = "2";
                mExamDetailCommonTabLl.setBackgroundResource(R.drawable.exam_detail_tab_green_left);
                mGradeSectionTvClass.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mGradeSectionTvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_light_24ADFD));
                break;
            case "1":
                mPonitType = "1";
                mExamDetailCommonTabLl.setBackgroundResource(R.drawable.exam_detail_tab_green_right);
                mGradeSectionTvClass.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_light_24ADFD));
                mGradeSectionTvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            default:
                break;
        }
        resetView(type);
    }

    /**
     * 设置点对应的班级或年级类别
     * @param point
     * @param type
     */
    public void setScorePoint(int point, String type) {
        // Example: setScorePoint(3, "2") then setScorePoint(5, "1") stores [{2=3}, {1=5}]; with
        // the grade tab selected, setPoints resolves mPoint to 5.
        HashMap<String, Integer> classMap = new HashMap<>();
        classMap.put(type, point);
        mPointList.add(classMap);
    }

    @Override
    public void setPoints(List<List<LineChartEntity.Points>> data) {
        super.setPoints(data);
        // The chart is cleared before the null check below, so empty or missing data leaves a
        // blank chart rather than the previous line.
        lines.clear();
        mCombinedData.clearValues();
        mLineChart.clear();
        mLineChart.animateX(500);

        // Scans the whole list instead of stopping at the first hit, so the latest registration
        // for the category decides. With no match, mPoint keeps its previous value, which is 0
        // before any match.
        for (int i = 0; i < mPointList.size(); i++) { //取得点的横坐标位置
            if (mPointList.get(i).get(mPonitType) != null) {
                mPoint = mPointList.get(i).get(mPonitType);
            }
        }

        int color1 = ContextCompat.getColor(mContext, R.color.color_blue_light_24ADFD);

        // Only the first series is drawn; any further series in data are ignored here.
        if (data == null || data.size() <= 0 || data.get(0) == null || data.get(0).size() <= 0) {
            return;
        }

        setLineChartLeftDescription("人数");
        dataSet = getLineDataSet(data.get(0));
        dataSet.setDrawCircles(false);
        // Circles are off and icons on, so the solid or hollow drawable that getLineDataSet
        // attaches to each Entry marks the points.
        dataSet.setDrawIcons(true);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR); //设置为直线
        dataSet.setColors(new int[]{color1});
        lines.add(dataSet);

        LineData lineData = new LineData(lines);
        mCombinedData.setData(lineData);
        mLineChart.setData(mCombinedData);
    }

    @Override
    protected LineDataSet getLineDataSet(List<LineChartEntity.Points> data) {
        List<Entry> entries = new ArrayList<>();
        if (data == null || data.size() <= 0) {
            return new LineDataSet(entries, "");
        }

        for (int i = 0; i < data.size(); i++) {
            // Matches on the point's position field, not its list index; if no point sits at
            // mPoint, every marker is hollow.
            if (data.get(i).position == mPoint) {
                Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.solidcircle);
                entries.add(new Entry(data.get(i).position, data.get(i).value, drawable1));
            } else {
                Drawable drawable1 = ContextCompat.getDrawable(mContext, R.drawable.hollowcircle);
                entries.add(new Entry(data.get(i).position, data.get(i).value, drawable1));
            }

        }
        return new LineDataSet(entries, "");
    }

    @Override
    public void setXValue(List<LineChartEntity.Axis> xValue) {
        super.setXValue(xValue);
        if (xValue == null || xValue.size() <= 0) return;

        mLineChart.getXAxis().setAvoidFirstLastClipping(false);
        //X轴两端留白
        mLineChart.getXAxis().setAxisMinimum(-0.8f);
        // Together with the -0.8 minimum this leaves room at both ends: five labels give an axis
        // from -0.8 to 4.5, so indices 0 to 4 sit inside the plot.
        mLineChart.getXAxis().setAxisMaximum(xValue.size() - 0.5f);
        mLineChart.getXAxis().setValueFormatter(new StringFormatter(xValue));
    }

    @Override
    public void setAxisLeft(float maxValue, float minValve) {
        super.setAxisLeft(maxValue, minValve);
        // Forcing six labels spaces them evenly from the axis minimum to its maximum.
        mLineChart.getAxisLeft().setLabelCount(6, true);
    }

    /**
     * 格式化 X 轴的显示
     */
    class StringFormatter implements IAxisValueFormatter {
        private List<LineChartEntity.Axis> xValue;

        private StringFormatter(List<LineChartEntity.Axis> xValue) {
            this.xValue = xValue;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The cast truncates toward zero, so 2.7 maps to label 2 and -0.8 to label 0. An index
            // outside the list after truncation, such as 5 with five labels, gives an empty label.
            int position = (int) value;
            if (position >= 0 && position < xValue.size()) {
                return xValue.get(position).name + "分";
            }
            return "";
        }
    }
}
