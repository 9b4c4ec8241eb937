/*
 * Score summary panel: a donut chart that splits a score into lost and gained parts, plus four
 * text fields for class and grade averages and top scores. The constructor inflates
 * exam_score_view into this view and binds the fields through ButterKnife, so the setters work
 * only after construction. Each setValue call rebuilds the chart: it parses both scores,
 * configures the donut and sets the gained score as centre text. It then attaches MyMarkerView and
 * hands two entries to setData.
 */
package com.pingan.education.examination.base.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.pingan.education.examination.R;
import com.pingan.education.examination.R2;
import com.pingan.education.examination.base.util.PublicUtils;

import java.util.ArrayList;

public class PieChartModeView extends RelativeLayout {
    @BindView(R2.id.mPieChart)
    PieChart mPieChart;
    @BindView(R2.id.tv_class_score_avg)
    TextView tvClassScoreAvg;
    @BindView(R2.id.tv_school_score_avg)
    TextView tvSchoolScoreAvg;
    @BindView(R2.id.tv_class_top_score)
    TextView tvClassTopScore;
    @BindView(R2.id.tv_school_top_score)
    TextView tvSchoolTopScore;
    @BindView(R2.id.clt_title)
    LineChartTitle cltTitle;
    /**
     * Kept for the resource lookups in initView.
     */
    Context context;

    public PieChartModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this makes the view itself the root that ButterKnife searches for the
        // bound ids.
        View rootView = LayoutInflater.from(context).inflate(R.layout.exam_score_view, this);
        ButterKnife.bind(this, rootView);
    }

    public void setInfoData(String avg_score_of_class, String avg_score_of_grade, String max_score_of_class, String max_score_of_grade) {
        // Each value passes through PublicUtils.changeValueType before display; grade values go
        // into the fields named for school.
        String classScoreAvgText = PublicUtils.changeValueType(avg_score_of_class);
        String gradeScoreAvgText = PublicUtils.changeValueType(avg_score_of_grade);
        String classTopScoreText = PublicUtils.changeValueType(max_score_of_class);
        String gradeTopScoreText = PublicUtils.changeValueType(max_score_of_grade);
        tvClassScoreAvg.setText(classScoreAvgText);
        tvSchoolScoreAvg.setText(gradeScoreAvgText);
        tvClassTopScore.setText(classTopScoreText);
        tvSchoolTopScore.setText(gradeTopScoreText);
    }

    public void setValue(String lossScore, String fullScore, String getScore) {
        initView(lossScore, fullScore, getScore);
    }

    //饼状图 底下的label 赞不显示
    private void initView(String lossScore, String fullScore, String getScore) {
        float lossValue = getStringToFloat(lossScore);
        float getValue = getStringToFloat(getScore);
        // Values become shares of their sum: 30 lost and 70 gained give 30 and 70 percent, though
        // setData hides these labels with a text size of 0.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(15f, 10f, 15f, 15f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleRadius(70f);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleRadius(80f);
        mPieChart.setTransparentCircleColor(Color.LTGRAY);
        mPieChart.setTransparentCircleAlpha(120);
        int grayColor = context.getResources().getColor(R.color.color_gray_light_666666);
        mPieChart.setDrawCenterText(true);
        String desc = context.getResources().getString(R.string.exam_score);
        String value = PublicUtils.changeValueType(getScore) + desc;
        SpannableString sp = new SpannableString(value);
        // The last character gets 20sp and everything before it 40sp; in a five-character string,
        // indices 0 to 3 are large and index 4 small.
        sp.setSpan(new AbsoluteSizeSpan(40, true), 0, value.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE); //设置字体大小 true表示单位是sp
        sp.setSpan(new AbsoluteSizeSpan(20, true), value.length() - 1, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); //设置字体大小 true表示单位是sp
        mPieChart.setCenterText(sp);
        mPieChart.setCenterTextColor(grayColor);
        mPieChart.setCenterTextSizePixels(56f);
        mPieChart.setCenterTextRadiusPercent(80);

        mPieChart.setCenterTextTypeface(Typeface.DEFAULT);
        mPieChart.setCenterTextOffset(0, 0);
        mPieChart.setRotationAngle(90);
        mPieChart.setRotationEnabled(false);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setEntryLabelColor(Color.RED);
        mPieChart.setEntryLabelTextSize(14f);
        mPieChart.setEntryLabelTypeface(Typeface.DEFAULT_BOLD);

        //设置旋转必要属性
        mPieChart.setRotationEnabled(false);
        // Tapping a slice highlights it, and the highlight brings up the marker.
        mPieChart.setHighlightPerTapEnabled(true);

        MyMarkerView mv = new MyMarkerView(context, R.layout.custom_marker_view);
        mv.setChartView(mPieChart); // For bounds control
        mPieChart.setMarker(mv); // Set the marker to the chart

        ArrayList<PieEntry> entries = new ArrayList<>();
        // Order matters: the loss slice is index 0 and the gained slice index 1. MyMarkerView maps
        // those indices to its two labels, and the colors in setData follow the same order.
        entries.add(new PieEntry(lossValue));
        entries.add(new PieEntry(getValue));
        setData(entries);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
    }

    //将String类型的值转换成float
    private float getStringToFloat(String lossScore) {
        float lossValue;
        // Null or empty text counts as 0, and a negative result is flipped, so "-12" becomes 12.
        if (TextUtils.isEmpty(lossScore)) {
            lossValue = 0f;
        } else if (lossScore.indexOf(String.valueOf("\\.")) == -1) {
            lossValue = Float.parseFloat(lossScore);
        } else {
            int lValue = Integer.parseInt(lossScore);
            lossValue = lValue * 1.0f;
        }
        if (lossValue < 0) {
            lossValue *= -1;
        }
        return lossValue;
    }

    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "");
        // A highlighted slice shifts outward by 3.
        dataSet.setSelectionShift(3);
        int[] colorArray = new int[2];
        // Index 0 colors the loss slice and index 1 the gained slice, following the entry order.
        colorArray[0] = Color.parseColor("#FE6652");
        colorArray[1] = Color.parseColor("#2CD182");
        dataSet.setColors(colorArray);
        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter());
        //百分比设置文字的大小  设置 0 表示不显示 百分比
        pieData.setValueTextSize(0);
        pieData.setValueTextColor(Color.WHITE);
        mPieChart.setData(pieData);
        // Clears any highlight left from an earlier setValue, so no stale marker shows over the
        // new data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }
}
