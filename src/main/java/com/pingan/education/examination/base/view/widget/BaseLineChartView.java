/*
 * Builds a vertical layout of a title bar, an optional subclass content view and a CombinedChart
 * styled as a line chart with a popup marker. The constructor runs in a fixed order: XML
 * attributes into the title, then the subclass content view, then the inflated and configured
 * chart. Callers then feed it through setXValue, setAxisLeft and setPoints. setPoints also decides
 * which descriptions and dividers show, and the marker shares the chart and x labels so its popups
 * can read formatters and colours.
 */
package com.pingan.education.examination.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;
import com.pingan.education.examination.base.util.PublicUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseLineChartView extends LinearLayout implements LineChartInterface {
    /**
     * Number of intervals on the left axis; setAxisLeft asks for one label more so both ends are
     * labelled.
     */
    public static final int LABEL_COUNT_Y = 5;
    private static final String TAG = BaseLineChartView.class.getSimpleName();
    protected CombinedChart mLineChart;
    protected CombinedData mCombinedData;
    protected LineChartTitle mLineChartTitle;
    protected Context mContext;
    protected BaseMarkerView mMarkerView;
    private TextView mLineChartLeftDescription;
    private TextView mLineChartRightDescription;

    private View mLineChartLeftLine;
    private View mLineChartRightLine;
    /**
     * Field initialisers run before the constructor body, so this is false when initLineChart
     * reads it and the smaller sizes apply.
     */
    private boolean isPad = false;

    public BaseLineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setOrientation(VERTICAL);

        // getContentView is called during this constructor, so an override runs before the
        // subclass's own field initialisers and constructor body.
        initTitle(context, attrs);
        addContentView(getContentView());
        initLineChart(context);
    }

    private void initTitle(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BaseLineChartView);
        String moduleTitle = array.getString(R.styleable.BaseLineChartView_title);
        Boolean showTitleImage = array.getBoolean(R.styleable.BaseLineChartView_show_title_image, false);
        String leftText = array.getString(R.styleable.BaseLineChartView_left_text);
        String rightText = array.getString(R.styleable.BaseLineChartView_right_text);
        array.recycle();


        mLineChartTitle = new LineChartTitle(context);
        mLineChartTitle.setTitle(moduleTitle);
        mLineChartTitle.setExplanationVisibility(showTitleImage);
        mLineChartTitle.setLeftText(leftText);
        mLineChartTitle.setRightText(rightText);
        addView(mLineChartTitle);
    }


    private void initLineChart(Context context) {
        int grayLightColor = ContextCompat.getColor(context, R.color.color_gray_light_E0E0E0);
        int textColor = ContextCompat.getColor(context, R.color.color_gray_light_666666);

        float textSize;
        float leftAxisMinWidth;
        float leftAxisXOffset;
        // Pad sizes are 14 text, 110 minimum axis width and 14 offset; otherwise 10, 40 and 8.
        if (isPad) {
            textSize = 14f;
            leftAxisMinWidth = 110f;
            leftAxisXOffset = 14f;
        }else {
            textSize = 10f;
            leftAxisMinWidth = 40f;
            leftAxisXOffset = 8f;

        }

        mCombinedData = new CombinedData();
        // The chart, both description texts and their dividers all come from this one layout,
        // which is added last, below the title and any content view.
        View mainView = View.inflate(context, R.layout.view_my_line_chart, null);
        mLineChart = mainView.findViewById(R.id.my_line_chart);
        mLineChartLeftDescription = mainView.findViewById(R.id.line_chart_left_description);
        mLineChartRightDescription = mainView.findViewById(R.id.line_chart_right_description);
        mLineChartRightLine = mainView.findViewById(R.id.view_line_right);
        mLineChartLeftLine = mainView.findViewById(R.id.view_line_left);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setTouchEnabled(true);
        // Touch stays on so a tap highlights a point and shows the marker, while drag and scale
        // are off so caller-set axis ranges stay fixed.
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setTouchEnabled(true);

        //图例
        mLineChart.getLegend().setEnabled(true);
        mLineChart.getLegend().setForm(Legend.LegendForm.NONE);

        //X轴
        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mLineChart.getXAxis().setEnabled(true);
        mLineChart.getXAxis().setDrawLabels(true);
        mLineChart.getXAxis().setDrawGridLines(false);
        mLineChart.getXAxis().setDrawAxisLine(true);


        mLineChart.getXAxis().setAvoidFirstLastClipping(false);
        mLineChart.getXAxis().setLabelRotationAngle(0f);

        mLineChart.getXAxis().setTextColor(textColor);
        mLineChart.getXAxis().setTextSize(textSize);
        mLineChart.getXAxis().setGridColor(grayLightColor);
        mLineChart.getXAxis().setAxisLineColor(grayLightColor);

        mLineChart.getXAxis().setYOffset(textSize);
        // Granularity 1 keeps x labels on whole numbers, matching the integer positions given to
        // points.
        mLineChart.getXAxis().setGranularity(1);

        //左侧Y轴
        mLineChart.getAxisLeft().setEnabled(true);
        mLineChart.getAxisLeft().setDrawAxisLine(true);
        mLineChart.getAxisLeft().setGridColor(grayLightColor);//设置刻度线颜色
        mLineChart.getAxisLeft().setAxisLineColor(grayLightColor);//设置纵轴颜色

        mLineChart.getAxisLeft().setTextColor(textColor);//设置左侧纵轴字体颜色
        mLineChart.getAxisLeft().setTextSize(textSize);
        mLineChart.getAxisLeft().setMinWidth(leftAxisMinWidth);
        mLineChart.getAxisLeft().setXOffset(leftAxisXOffset);

        // The right axis is disabled yet still set up as a 0 to 100 percent scale; setPoints and
        // BaseMarkerView check isEnabled to tell whether a second axis is in use.
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getAxisRight().setDrawAxisLine(false);
        mLineChart.getAxisRight().setTextColor(textColor);//设置右侧纵轴字体颜色
        mLineChart.getAxisRight().setTextSize(textSize);

        mLineChart.getAxisRight().setDrawGridLines(false);
        // Six forced labels over 0 to 100 give ticks at 0, 20, 40, 60, 80 and 100.
        mLineChart.getAxisRight().setLabelCount(5 + 1, true);
        mLineChart.getAxisRight().setAxisMaximum(100.0f);
        mLineChart.getAxisRight().setAxisMinimum(0.0f);
        mLineChart.getAxisRight().setAxisLineColor(grayLightColor);//设置纵轴颜色


        mLineChart.getAxisRight().setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float becomes a string before formatting, e.g. 40f is passed as "40.0", and
                // a percent sign is appended to the result.
                String valueS = PublicUtils.changeValueType(value + "");
                return valueS + "%";
            }
        });
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setNoDataText("");

        mMarkerView = new BaseMarkerView(context);
        // The marker uses this chart to keep its popup in bounds and to read axis formatters and
        // data set colours.
        mMarkerView.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mMarkerView);

        addView(mainView);
    }

    private void addContentView(View contentView) {
        if (contentView != null) {
            addView(contentView);
        }
    }


    @Override
    public void setXValue(List<LineChartEntity.Axis> xValue) {
        // Null or empty input changes nothing, so earlier labels stay. Otherwise at most 5 labels
        // are drawn and the axis spans -0.5 to size - 0.5, so 3 labels give -0.5 to 2.5 and points
        // at 0, 1, 2 sit half a slot in from each edge.
        if (xValue != null && xValue.size() > 0) {
            mLineChart.getXAxis().setLabelCount(Math.min(xValue.size(), 5));
            mLineChart.getXAxis().setAxisMinimum(-0.5f);
            mLineChart.getXAxis().setAxisMaximum(xValue.size() -0.5f);
            mLineChart.getXAxis().setValueFormatter(new StringFormatter(xValue));
            mMarkerView.setXValue(xValue);
        }
    }


    /**
     * Sets a fixed left range with evenly spaced labels: with 5 intervals, max 100 and min 50 give
     * labels 50, 60, 70, 80, 90, 100.
     */
    @Override
    public void setAxisLeft(float maxValue, float minValve) {
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setLabelCount(getLabelCountY() + 1,true);
        yAxis.setAxisMaximum(maxValue);
        yAxis.setAxisMinimum(minValve);
    }

    @Override
    public void setPoints(List<List<LineChartEntity.Points>> data) {
        mMarkerView.setPoints(data);
        if (data != null && data.size() > 0){
            mLineChartLeftLine.setVisibility(VISIBLE);
            mLineChartLeftDescription.setVisibility(VISIBLE);
            // Right-hand description and divider appear only when the right axis is enabled; the
            // left ones appear for any non-empty data.
            if (mLineChart.getAxisRight().isEnabled()) {
                mLineChartRightDescription.setVisibility(VISIBLE);
                mLineChartRightLine.setVisibility(VISIBLE);
            }
        }else {
            // With no series every description and divider is hidden.
            mLineChartLeftLine.setVisibility(GONE);
            mLineChartRightLine.setVisibility(GONE);
            mLineChartLeftDescription.setVisibility(GONE);
            mLineChartRightDescription.setVisibility(GONE);
        }
    }

    /**
     * Maps each point's position to x and value to y in list order; null or empty input gives an
     * empty data set with an empty label.
     */
    protected LineDataSet getLineDataSet(List<LineChartEntity.Points> data) {
        List<Entry> values = new ArrayList<Entry>();
        if (data != null && data.size() > 0) {
            for (LineChartEntity.Points point : data) {
                values.add(new Entry(point.position, point.value));
            }
        }
        return new LineDataSet(values, "");
    }

    /**
     * Subclasses may return a view placed between title and chart; null adds nothing.
     */
    protected View getContentView() {
        return null;
    }

    protected int getLabelCountY() {
        return LABEL_COUNT_Y;
    }

    public LineChartTitle getLineChartTitle() {
        return mLineChartTitle;
    }


    public CombinedChart getCombinedChart() {
        return mLineChart;
    }

    public void setLineChartLeftDescription(String description) {
        if (description != null){
            mLineChartLeftDescription.setText(description);
        }
    }

    public void setLineChartRightDescription(String description) {
        if (description != null){
            mLineChartRightDescription.setText(description);
        }
    }
}
