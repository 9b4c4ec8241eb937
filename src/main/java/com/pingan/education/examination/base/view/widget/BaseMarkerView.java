/*
 * Fills the popup shown for a tapped chart point: a title from the x label at that index and one
 * row per series with its colour, type label and formatted value. It depends on state set from
 * outside: setXValue for titles, setPoints or setPoint for series, and setChartView, called by
 * BaseLineChartView, for the chart whose formatters and colours it reads.
 */
package com.pingan.education.examination.base.view.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;
import com.pingan.education.examination.base.data.entity.MarkerEntity;
import com.pingan.education.examination.base.view.adapter.MarkerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseMarkerView extends MarkerView {
    private TextView title;
    private RecyclerView recyclerView;
    private List<List<LineChartEntity.Points>> allData;
    private List<LineChartEntity.Axis> xValue;
    private Context context;
    private TextType textType;
    private List<String> typeList;

    public BaseMarkerView(Context context) {
        super(context, R.layout.view_line_chart_marker);
        this.context = context;
        title = (TextView) findViewById(R.id.title);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's x is truncated to an int and used both as an index into xValue and to match
        // each point's position.
        int position = (int) e.getX();
        if (xValue.isEmpty()) {
            // Returning before super.refreshContent leaves the popup with its earlier content.
            return;
        }
        setTitleText(xValue.get(position).name);

        List<MarkerEntity> adapterData = new ArrayList<>();
        // Each series adds at most one row, for its first point at this position; colour and label
        // use series index i, so a series with no such point simply has no row.
        for (int i =0; i < allData.size(); i++){
            List<LineChartEntity.Points> item = allData.get(i);
            for (int j=0; j < item.size(); j++){
                LineChartEntity.Points itemData = item.get(j);
                if (itemData.position == position){
                    adapterData.add(new MarkerEntity(getPositionColor(i), getTypeString(i), getValueString(j, i, itemData.value)));
                    break;
                }
            }
        }
        // A fresh layout manager and adapter on each refresh make the list show only the current
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new MarkerAdapter(adapterData));
        super.refreshContent(e, highlight);
    }

    private String getValueString(int j, int position, float value) {
        CombinedChart chart = (CombinedChart)getChartView();
        IAxisValueFormatter formatter;
        // With the right axis on, series 0 uses the left axis formatter and every later series the
        // right one; otherwise all use the left.
        if (chart.getAxisRight().isEnabled()){
            if (position == 0){
                formatter = chart.getAxisLeft().getValueFormatter();
            }else {
                formatter = chart.getAxisRight().getValueFormatter();
            }
        }else {
            formatter = chart.getAxisLeft().getValueFormatter();
        }
        return formatter.getFormattedValue(value, null);
    }

    private int getPositionColor(int position) {
        CombinedChart chart = (CombinedChart)getChartView();
        // Series order must match data set order: with the right axis on, series 0 takes bar data
        // set 0's colour and series i line data set i - 1's; otherwise series i uses line data set
        // i.
        if (chart.getAxisRight().isEnabled()){
            if (position == 0){
                return ((CombinedChart) getChartView()).getBarData().getDataSets().get(position).getColor();
            }else {
                return ((CombinedChart) getChartView()).getLineData().getDataSets().get(position -1).getColor();
            }
        }else {
            return ((CombinedChart) getChartView()).getLineData().getDataSets().get(position).getColor();
        }
    }

    private String getTypeString(int position) {
        // A null or too short type list gives an empty label.
        return (typeList != null && typeList.size() > position) ? typeList.get(position):"";
    }


    public enum TextType {
        TYPE_INT, TYPE_FLOAT, TYPE_PERCENTAGE
    }


    public void setTypeList(List<String> typeList){
        this.typeList = typeList;
    }


    @Override
    public MPPointF getOffset() {
        // Centres the popup above the point with a 10 pixel gap, e.g. width 200 and height 80 give
        // (-100, -90).
        return new MPPointF(-(getWidth() / 2), -getHeight() -10);
    }


    private void setTitleText(String titleText) {
        title.setText(titleText);
    }

    public void setXValue(List<LineChartEntity.Axis> xValue) {
        this.xValue = xValue;
    }

    public void setPoint(List<LineChartEntity.Points> points) {
        // Wraps one series in a one-element list so refreshContent treats it like several.
        this.allData = new ArrayList<>(1);
        this.allData.add(points);
    }

    public void setPoints(List<List<LineChartEntity.Points>> allData) {
        this.allData = allData;
    }

    public void setTextType(TextType type) {
        this.textType = type;
    }
}
