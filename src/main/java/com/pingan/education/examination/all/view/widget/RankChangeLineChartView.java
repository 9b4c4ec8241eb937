/*
 * Shows ranking-rate changes as a multi-line chart on top of ClassGradeChartView, with one
 * coloured series per subject. After construction, initView wires a class/grade tab pair. A tap
 * restyles both tabs and passes "2" (class) or "1" (grade) on to resetView. Callers give subject
 * axis entries to initSubjectName, which builds a coloured legend in the flexbox and hands the
 * names to the marker view. They give point series to setPoints, which rebuilds the line data. The
 * left Y axis is inverted and labelled in whole percents.
 */
package com.pingan.education.examination.all.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.flexbox.FlexboxLayout;
import com.pingan.education.examination.R;
import com.pingan.education.examination.base.data.entity.LineChartEntity;
import com.pingan.education.examination.base.view.widget.ClassGradeChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名率变化折线图视图
 */
public class RankChangeLineChartView extends ClassGradeChartView {
    /**
     * The same list is reused by every setPoints call: it is cleared, refilled and then wrapped in
     * a new LineData.
     */
    List<ILineDataSet> lines;
    private LinearLayout mExamDetailCommonTabLl;
    private LinearLayout mRankChangeSubjectLl;
    private FlexboxLayout mFlexBox;
    private TextView mRankChangeTvClass;
    private TextView mRankChangeTvGrade;
    /**
     * Holds only the last series built by setPoints, because each pass of the loop overwrites it.
     */
    private LineDataSet dataSet;

    public RankChangeLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    @Override
    protected View getContentView() {
        return View.inflate(mContext, R.layout.exam_detail_rank_change_linechart_view, null);
    }

    @SuppressLint("WrongViewCast")
    private void initView() {

        mRankChangeTvClass = findViewById(R.id.common_tab_btn_class);
        mRankChangeTvGrade = findViewById(R.id.common_tab_btn_grade);
        mExamDetailCommonTabLl = findViewById(R.id.exam_detail_common_ll_tab);
        mRankChangeSubjectLl = findViewById(R.id.rank_change_subject_ll);
        mFlexBox = findViewById(R.id.flexbox);
        lines = new ArrayList<>();

        String YRightDescription = "排名率";
        // The rate label goes on the left axis, which is the axis that setAxisLeft inverts and
        // formats as percent.
        setLineChartLeftDescription(YRightDescription);
        mLineChartTitle.setExplanationText(getResources().getString(R.string.exam_detail_rank_change_hint));

        //初始化班、级tab
        //默认背景
        mExamDetailCommonTabLl.setBackgroundResource(R.drawable.exam_detail_tab_green_left);

        //初始化tab文字颜色
        mRankChangeTvClass.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        mRankChangeTvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_light_24ADFD));

        //初始化tab点击事件
        mRankChangeTvClass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class tab stands for type "2" and the grade tab for "1", matching the cases
                // in selectBtn.
                selectBtn("2");
            }
        });
        mRankChangeTvGrade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBtn("1");
            }
        });
    }

    /**
     * 根据类型选择tab
     *
     * @param type
     */
    @SuppressLint("ResourceAsColor")
    public void selectBtn(String type) {
        // Only "2" and "1" restyle the tabs. Any other string falls through to default and leaves
        // the tabs as they were, yet it is still passed to resetView. A null type throws
        // NullPointerException at this switch.
        switch (type) {
            case "2"://班级排名率
                mExamDetailCommonTabLl.setBackgroundResource(R.drawable.exam_detail_tab_green_left);
                mRankChangeTvClass.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                mRankChangeTvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_light_24ADFD));

                break;
            case "1": //级排名率
                mExamDetailCommonTabLl.setBackgroundResource(R.drawable.exam_detail_tab_green_right);
                mRankChangeTvClass.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_light_24ADFD));
                mRankChangeTvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                break;
            default:
                break;
        }
        // The data change for the chosen type is handed to resetView, and only after the tab look
        // has been updated.
        resetView(type);
    }

    /**
     * 设置科目列表
     *
     * @param mSubjectList
     */
    public void initSubjectName(List<LineChartEntity.Axis> mSubjectList) {
        // Collects the subject names in input order; this list becomes the marker view's type list
        // at the end.
        List<String> stringList = new ArrayList<>();
        stringList.clear();
        // The int casts cut the pixel sizes down to whole numbers, for example 7.5px becomes 7.
        int top = (int) getResources().getDimension(R.dimen.rank_change_content_tv_top);
        int right = (int) getResources().getDimension(R.dimen.rank_change_content_tv_right);
        int mTvImgPadding = (int) getResources().getDimension(R.dimen.rank_change_content_tv_img_padding);
        int mTvLeftPadding = (int) getResources().getDimension(R.dimen.rank_change_content_tv_left_padding);
        int mTvTopPadding = (int) getResources().getDimension(R.dimen.rank_change_content_tv_top_padding);
        int mTvBottomPadding = (int) getResources().getDimension(R.dimen.rank_change_content_tv_bottom_padding);
        int mTvSize = (int) getResources().getDimension(R.dimen.rank_change_content_tv_size);
        if (mSubjectList != null && mSubjectList.size() > 0) {
            mRankChangeSubjectLl.setVisibility(VISIBLE);

            for (int i = 0; i < mSubjectList.size(); i++) {
                stringList.add(mSubjectList.get(i).name);
                TextView textView = new TextView(mContext);
                // Subject i gets oval i % 12, so the 13th subject (i = 12) reuses the first shape.
                // Legend dots match the line colours only if the series reach setPoints in the
                // same order as these subjects.
                Drawable mDrawable = ContextCompat.getDrawable(mContext, drawable_2[i % 12]);

                // setBounds takes left, top, right and bottom, so the icon spans from (top, top)
                // to (right, right). With top 2 and right 14 this is a 12 by 12 square.
                mDrawable.setBounds(top, top, right, right);
                textView.setCompoundDrawables(mDrawable, null, null, null);
                textView.setCompoundDrawablePadding(mTvImgPadding);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(mTvLeftPadding, mTvTopPadding, mTvLeftPadding, mTvBottomPadding);
                // setTextSize(float) reads its number as sp, so the pixel value read above is
                // applied as a scaled size.
                textView.setTextSize(mTvSize);
                textView.setText(mSubjectList.get(i).name);
                // Earlier legend views are not removed, so each call adds its subjects after
                // whatever mFlexBox already holds.
                mFlexBox.addView(textView);
            }
        } else {
            // For null or empty input the legend row is hidden and the marker gets an empty name
            // list.
            mRankChangeSubjectLl.setVisibility(GONE);
        }
        mMarkerView.setTypeList(stringList);
    }

    @Override
    public void setAxisLeft(float maxValue, float minValue) {
        // The base class sets the axis range first. The inversion and the percent labels are then
        // applied to that same left axis.
        super.setAxisLeft(maxValue, minValue);
        YAxis mAxis = mLineChart.getAxisLeft();
        setLineChartYNature(mAxis);
    }

    /**
     * 设置y轴属性（倒序显示，百分比格式）
     */
    public void setLineChartYNature(YAxis mAxis) {
        // Inverted, so smaller rates are drawn nearer the top of the chart.
        mAxis.setInverted(true);

        mAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero: 37.8 shows as 37% and -0.5 as 0%.
                return (int) value + "%";
            }
        });
    }

    @Override
    public void setPoints(List<List<LineChartEntity.Points>> points) {
        // The base class sees the raw points first, and the line series built here then replace
        // the chart's line data.
        super.setPoints(points);
        lines.clear();
        // For null or empty input no new data is set on the chart, even though lines has already
        // been cleared.
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                // Series i takes color_2[i % 12], the same index as legend entry i in
                // initSubjectName, so a dot and its line share a hue.
                int color = ContextCompat.getColor(mContext, color_2[i % 12]);
                dataSet = getLineDataSet(points.get(i));
                dataSet.setDrawCircles(true);
                dataSet.setCircleColors(new int[]{color});
                dataSet.setCircleRadius(getResources().getDimension(R.dimen.chart_radius));
                dataSet.setCircleHoleRadius(getResources().getDimension(R.dimen.chart_hole_radius));
                dataSet.setDrawIcons(false);
                dataSet.setDrawValues(false);
                dataSet.setColors(new int[]{color});
                lines.add(dataSet);
            }
            LineData lineData = new LineData(lines);
            // mCombinedData comes from the base class. Only its line part is replaced here, and
            // then the whole object is set on the chart again.
            mCombinedData.setData(lineData);
            mLineChart.setData(mCombinedData);
        }
    }

    /**
     * Twelve line colours, used modulo 12. Their order must stay aligned with drawable_2 so that
     * legend dots and lines agree.
     */
    private int[] color_2 = new int[]{
            R.color.color_pink_light_F96969,
            R.color.color_green_light_2CD182,
            R.color.color_yellow_light_FFB922,
            R.color.color_purple_light_A793FE,
            R.color.color_orange_light_F88C52,
            R.color.color_yellow_light_FDE0F,
            R.color.color_blue_light_24ADFD,
            R.color.color_gray_light_1682f8,
            R.color.color_gray_light_e055f3,
            R.color.color_gray_light_14d6dc,
            R.color.color_gray_light_c3854e,
            R.color.color_gray_light_a9d673
    };

    /**
     * Legend dot shapes that pair one for one with color_2. Adding an entry to one array means
     * adding one to the other and changing the modulus 12 in both loops.
     */
    private int[] drawable_2 = new int[]{
            R.drawable.exam_detail_pink_oval_shape,
            R.drawable.exam_detail_grass_green_oval_shape,
            R.drawable.exam_detail_dark_yellow_oval_shape,
            R.drawable.exam_detail_purple_oval_shape,
            R.drawable.exam_detail_orange_oval_shape,
            R.drawable.exam_detail_yellow_oval_shape,
            R.drawable.exam_detail_blue_oval,
            R.drawable.exam_detail_deep_blue_oval_shape,
            R.drawable.exam_detail_deep_purple_oval_shape,
            R.drawable.exam_detail_wathet_blue_oval_shape,
            R.drawable.exam_detail_brown_oval_shape,
            R.drawable.exam_detail_wathet_green_oval_shape,
    };
}
