/*
 * Draws a combined chart of score by difficulty. The first point list becomes blue bars on the
 * left axis, and each further list becomes a coloured line on the right axis. The constructor
 * loads the labels, fills a four-entry legend and prepares the right axis and the marker.
 * setPoints rebuilds the chart data on each call. The legend and the marker's type list share one
 * order (query score, then class, grade and student averages), and lines take colorArray entries
 * by the same index.
 */
package com.pingan.education.examination.single.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.GetScoreAverage;
import com.pingan.education.examination.base.data.entity.LineChartEntity;
import com.pingan.education.examination.base.util.PublicUtils;
import com.pingan.education.examination.base.view.adapter.GetScoreAverageAdapter;
import com.pingan.education.examination.base.view.widget.BaseLineChartView;
import com.pingan.education.examination.base.view.widget.BaseMarkerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * desc： 平均分统计表
 */

public class GetScoreDifficultyChartView extends BaseLineChartView {


    Context context;
    /**
     * initView sets isPad to false, so the phone bar widths apply.
     */
    private boolean isPad;

    private String queryScore;
    private String classScoreAvg;
    private String gradeScoreAvg;
    private String studentScoreAvg;

    @BindView(R.id.rv_get_score_average)
    RecyclerView rvGetScoreAverage;

    private int colorArray[] = {R.color.color_blue_light_6BC8FF, R.color.color_green_2CD182, R.color.color_purple_light_A793FE, R.color.color_orange_lFFB922};

    /**
     * initView uses rvGetScoreAverage and mLineChart, so both must be set before it runs;
     * rvGetScoreAverage is bound only in getContentView.
     */
    public GetScoreDifficultyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The label strings are loaded before initLabel and the marker setup, which both use them. The
     * right axis is switched on because the line series are plotted against it.
     */
    private void initView() {
        isPad = false;
        String scoreValue = context.getResources().getString(R.string.exam_difficulty_get_core_value);
        String getScoreAvg = context.getResources().getString(R.string.exam_detail_get_score_average);
        queryScore = context.getResources().getString(R.string.exam_detail_query_score);
        classScoreAvg = context.getResources().getString(R.string.exam_detail_class_score_average);
        gradeScoreAvg = context.getResources().getString(R.string.exam_detail_school_score_average);
        studentScoreAvg = context.getResources().getString(R.string.exam_detail_student_score_average);
        setLineChartLeftDescription(scoreValue);
        setLineChartRightDescription(getScoreAvg);

        initLabel();
        this.mLineChart.getAxisRight().setEnabled(true);
        this.mLineChart.getAxisRight().setDrawAxisLine(true);
        mMarkerView.setTypeList(Arrays.asList(queryScore,classScoreAvg,gradeScoreAvg,studentScoreAvg));
        mMarkerView.setTextType(BaseMarkerView.TextType.TYPE_FLOAT);
    }

    /**
     * Four legend entries in a 4-span grid fit on a single row that does not scroll by itself.
     */
    private void initLabel() {

        List<GetScoreAverage> getScoreAverageList = new ArrayList<>();

        GetScoreAverage mGetScoreAverage = new GetScoreAverage(queryScore, R.drawable.exam_detail_report_query_score_value_icon);
        getScoreAverageList.add(mGetScoreAverage);

        mGetScoreAverage = new GetScoreAverage(classScoreAvg, R.drawable.exam_detail_report_class_getsore_icon);
        getScoreAverageList.add(mGetScoreAverage);

        mGetScoreAverage = new GetScoreAverage(gradeScoreAvg, R.drawable.exam_detail_report_school_getsore_icon);
        getScoreAverageList.add(mGetScoreAverage);

        mGetScoreAverage = new GetScoreAverage(studentScoreAvg, R.drawable.exam_detail_report_stutent_getsore_icon);
        getScoreAverageList.add(mGetScoreAverage);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGetScoreAverage.setLayoutManager(gridLayoutManager);
        rvGetScoreAverage.setNestedScrollingEnabled(false);
        rvGetScoreAverage.setHasFixedSize(true);

        GetScoreAverageAdapter mGetScoreAverageAdapter = new GetScoreAverageAdapter(R.layout.exam_get_score_average_recycler_item, getScoreAverageList, context);
        rvGetScoreAverage.setAdapter(mGetScoreAverageAdapter);
    }

    @Override
    protected View getContentView() {
        // The layout is inflated with no parent and bound to this view, so the @BindView field
        // points into the returned content.
        View view = View.inflate(mContext, R.layout.exam_get_score_difficulty_view, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPoints(List<List<LineChartEntity.Points>> dataList) {
        super.setPoints(dataList);
        if(null == dataList || dataList.isEmpty()) {
            return;
        }

        CombinedData combinedData = new CombinedData();
        List<LineChartEntity.Points> barDataList = dataList.get(0);
        // Sorts list 0 in place by position truncated to an int. Positions 2.3 and 2.8 compare
        // equal and keep their order, and the caller's list is reordered.
        Collections.sort(barDataList, new Comparator<LineChartEntity.Points>() {
            @Override
            public int compare(LineChartEntity.Points points, LineChartEntity.Points t1) {
                Integer position = (int) points.position;
                Integer tPosition = (int) t1.position;
                return position.compareTo(tPosition);
            }
        });
        List <BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < barDataList.size(); i++) {
            LineChartEntity.Points points = barDataList.get(i);
            barEntries.add(new BarEntry(points.position, points.value));
        }
        BarDataSet barDataSet = new BarDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setDrawValues(false);
        if (isPad) {
            barDataSet.setValueTextSize(50);
        }
        barDataSet.setValueTextSize(14);
        int blueColor =  context.getResources().getColor(R.color.color_blue_light_6BC8FF);
        barDataSet.setColor(blueColor);
        // The float is turned into text by string concatenation, and PublicUtils.changeValueType
        // then formats that text for display.
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String vauleS = PublicUtils.changeValueType(value+"");
                return vauleS;
            }
        });
        BarData barData = new BarData();
        // Bar width is given in x-axis units. On phones, four or more bars get 0.4 and up to three
        // get 0.2, so 5 bars are 0.4 wide and 2 bars are 0.2 wide.
        if (isPad) {
            if (barEntries.size()>4) {
                barData.setBarWidth(0.4f);
            } else {
                barData.setBarWidth(0.2f);
            }
        } else {
            if (barEntries.size()>3) {
                barData.setBarWidth(0.4f);
            } else {
                barData.setBarWidth(0.2f);
            }
        }
        barDataSet.setValueTextColor(blueColor);
        barDataSet.setHighlightEnabled(false);
        barData.addDataSet(barDataSet);
        combinedData.setData(barData);

        List<ILineDataSet> lines = new ArrayList<>();
        // Starting at 1 skips the bar list. Each line's colour is colorArray[j], so the first line
        // is green.
        for (int j = 1; j < dataList.size(); j++) {
            int color =  getResources().getColor(colorArray[j]);
            // getLineDataSet turns the points into a set, and this loop then ties it to the right
            // axis and gives it circles sized from dimension resources.
            LineDataSet dataSet =  getLineDataSet(dataList.get(j));
            dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
            dataSet.setCircleRadius(getResources().getDimension(R.dimen.chart_radius));
            dataSet.setCircleHoleRadius(getResources().getDimension(R.dimen.chart_hole_radius));
            dataSet.setDrawCircles(true);
            dataSet.setDrawIcons(false);
            dataSet.setDrawValues(false);
            dataSet.setColors(new int[]{color});
            lines.add(dataSet);
        }

        // Bars and lines go into one CombinedData, so they share the x-axis while using separate
        // y-axes.
        LineData lineData = new LineData(lines);
        combinedData.setData(lineData);

        // Empty description text keeps the chart's default description label from showing.
        this.mLineChart.getDescription().setText("");
        this.mLineChart.setData(combinedData);
    }
}
