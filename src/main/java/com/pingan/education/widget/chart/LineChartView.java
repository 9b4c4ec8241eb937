/*
 * Draws a bar chart: an x and a y axis with arrows, five dashed horizontal guide lines labelled
 * with multiples of a step, and one bar per Category with its value above it and its name below
 * it. Attributes are read once in the constructor, and setData copies the items and asks for a
 * redraw. Each onDraw first runs calculateParams, which works out the step, the title and label
 * margins, and the band and bar sizes in a fixed order, because later sizes depend on earlier
 * ones. It then draws the axes and bars from those fields. The two Paint objects and the one Path
 * are shared by every drawing and measuring step, so each step sets the paint state it needs
 * before using it.
 */
package com.pingan.education.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.education.mqtt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description:柱状图
 */

public class LineChartView extends View {

    /**
     * Lower bound in dp for the rounded cap on top of each bar; calculateCategoryHatHeight
     * multiplies it by the screen density.
     */
    private static final float DEFAULT_MIN_CATEGORY_HAT_HEIGHT = 3.0f;
    //默认辅助线线宽
    private static final float DEFAULT_DES_STROKE_SIZE = 0.5f;
    //默认坐标线宽
    private static final float DEFAULT_STROKE_SIZE = 1.0f;
    //默认主题色
    private static final int DEFAULT_PRIMARY_COLOR = 0xffb6bbc2;
    //默认标记色
    private static final int DEFAULT_SECONDARY_COLOR = 0xff979797;
    //默认x轴title文字大小
    private static final float DEFAULT_X_TITLE_TEXT_SIZE = 14;
    //默认y轴title文字大小
    private static final float DEFAULT_Y_TITLE_TEXT_SIZE = 12;
    //默认x轴类别的最小高度
    private static final float DEFAULT_X_CATEGORY_HEIGHT = 10;
    //默认x轴类别文字大小
    private static final float DEFAULT_X_CATEGORY_TEXT_SIZE = 12;
    //默认y轴类目的最小宽度
    private static final float DEFAULT_Y_CATEGORY_WIDTH = 10;
    //默认y轴刻度文字的大小
    private static final float DEFAULT_Y_CATEGORY_TEXT_SIZE = 10;
    //默认y轴坐标最大值的份数，用于均分y轴的值
    private static final int DEFAULT_Y_DIVIDE_NUM = 5;
    //坐标轴箭头的高度
    private static final float DEFAULT_AXIS_ARROW_HEIGHT = 8;
    //类别的顶部高度，为圆角矩形的高度，最小显示3dp
    private float mCategoryHatHeight;
    /**
     * 主题颜色
     */
    private int mPrimaryColor;
    //标记颜色
    private int mSecondaryColor;
    /*================================柱状图属性================================*/
    //x轴的标题
    private String mXTitle;
    //x轴标题的宽度
    private float mXTitleWidth;
    //是否显示X轴Title
    private boolean mXTitleVisible;
    //x轴标题的大小
    private float mXTitleTextSize;
    //默认x轴title字体颜色
    private int mXTitleTextColor;
    //y轴的标题
    private String mYTitle;
    //y轴标题的高度
    private float mYTitleHeight;
    //是否显示Y轴Title
    private boolean mYTitleVisible;
    //y轴标题的大小
    private float mYTitleTextSize;
    //默认y轴title字体颜色
    private int mYTitleTextColor;
    //x轴类目单位名称
    private String mXCategoryUnit;
    //是否显示x轴类目单位名称
    private boolean mXCategoryUnitVisible;
    //x轴类目的高度
    private float mXCategoryHeight;
    //x轴每个类目的宽度
    private float mXCategoryWidth;
    //x轴类目的文字大小
    private float mXCategoryTextSize;
    //x轴类目的文字字体颜色
    private int mXCategoryTextColor;
    //y轴类目单位名称
    private String mYCategoryUnit;
    //是否显示y轴类目单位名称
    private boolean mYCategoryUnitVisible;
    //y轴类目的宽度
    private float mYCategoryWidth;
    //y轴类目的文字大小
    private float mYCategoryTextSize;
    //y轴类目的文字字体颜色
    private int mYCategoryTextColor;
    //每次割断的步长，如果设置了就使用该值显示
    private int mYStep;
    //步长未设置时，每次绘制都按数据计算
    private boolean mYStepFromData;
    //坐标线宽
    private float mStroke;
    //y轴辅助线的宽度
    private float mDesStroke;
    //y轴可显示的高度和x轴可显示的长度
    private float yAxisHeight, xAxisWidth;
    /**
     * Pixel height of one y band, equal to yAxisHeight / 5.5; guide line i sits i bands above the
     * x axis, and a bar of value v rises v / mYStep bands.
     */
    private float mYCategoryHeight;
    //存储类目
    private List<Category> mData;

    /**
     * 手机屏幕的密度
     */
    private float mDensity;
    /**
     * 视图的宽高
     */
    private int mMeasureWidth, mMeasureHeight;
    /**
     * 图表的画笔
     */
    private Paint mPaint;
    /**
     * 图表的文字画笔
     */
    private Paint mPaintText;
    /**
     * Single path reused for every shape; each drawing step resets it before building its own
     * outline.
     */
    private Path mPath;
    /**
     * x和y轴箭头的高度
     */
    private float mAxisArrowHeight;

    public LineChartView(Context context) {
        this(context, null, 0);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so views built in code and views inflated from layout
        // XML get the same defaults.
        initParams(context, attrs);
    }

    private void initParams(Context context, AttributeSet attrs) {
        //关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Density converts the dp defaults below to pixels, e.g. a 14 dp title text size at
        // density 2 becomes 28 px.
        mDensity = context.getResources().getDisplayMetrics().density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineChartView);
        if (typedArray != null) {
            //x轴标题
            mXTitle = typedArray.getString(R.styleable.LineChartView_x_title);
            // A value of 0 here, and for the x label height, y title height and y label width
            // below, means measure from the text during drawing; the calculate methods only
            // measure while the value is under 1 px.
            mXTitleWidth = typedArray.getDimension(R.styleable.LineChartView_x_title_width, 0);
            mXTitleVisible = typedArray.getBoolean(R.styleable.LineChartView_x_title_visible, false);
            mXTitleTextSize = typedArray.getDimension(R.styleable.LineChartView_x_title_text_size, mDensity * DEFAULT_X_TITLE_TEXT_SIZE);
            mXTitleTextColor = typedArray.getColor(R.styleable.LineChartView_x_title_text_color, Color.BLACK);
            //x轴类目
            mXCategoryUnit = typedArray.getString(R.styleable.LineChartView_x_category_unit);
            mXCategoryUnitVisible = typedArray.getBoolean(R.styleable.LineChartView_x_category_unit_visible, false);
            mXCategoryHeight = typedArray.getDimension(R.styleable.LineChartView_x_category_height, 0);
            mXCategoryTextSize = typedArray.getDimension(R.styleable.LineChartView_x_category_text_size, mDensity * DEFAULT_X_CATEGORY_TEXT_SIZE);
            mXCategoryTextColor = typedArray.getColor(R.styleable.LineChartView_x_category_text_color, Color.DKGRAY);

            //y轴标题
            mYTitle = typedArray.getString(R.styleable.LineChartView_y_title);
            mYTitleHeight = typedArray.getDimension(R.styleable.LineChartView_y_title_height, 0);
            mYTitleTextSize = typedArray.getDimension(R.styleable.LineChartView_y_title_text_size, mDensity * DEFAULT_Y_TITLE_TEXT_SIZE);
            mYTitleVisible = typedArray.getBoolean(R.styleable.LineChartView_y_title_visible, false);
            mYTitleTextColor = typedArray.getColor(R.styleable.LineChartView_y_title_text_color, Color.BLACK);

            //y轴类目
            mYCategoryUnit = typedArray.getString(R.styleable.LineChartView_y_category_unit);
            mYCategoryUnitVisible = typedArray.getBoolean(R.styleable.LineChartView_y_category_unit_visible, false);
            mYCategoryWidth = typedArray.getDimension(R.styleable.LineChartView_y_category_width, 0);
            mYCategoryTextSize = typedArray.getDimension(R.styleable.LineChartView_y_category_text_size, mDensity * DEFAULT_Y_CATEGORY_TEXT_SIZE);
            mYCategoryTextColor = typedArray.getColor(R.styleable.LineChartView_y_category_text_color, Color.DKGRAY);

            //主颜色和副颜色
            mPrimaryColor = typedArray.getColor(R.styleable.LineChartView_primary_color, DEFAULT_PRIMARY_COLOR);
            mSecondaryColor = typedArray.getColor(R.styleable.LineChartView_secondary_color, DEFAULT_SECONDARY_COLOR);
            //y轴刻度步长
            mYStep = typedArray.getInt(R.styleable.LineChartView_y_step, 0);
            // Records whether the step came from the attribute or must be derived from data,
            // because calculateStepY overwrites mYStep with its derived value.
            mYStepFromData = mYStep == 0;
            //副线段的宽度
            mDesStroke = typedArray.getDimension(R.styleable.LineChartView_des_stroke, mDensity * DEFAULT_DES_STROKE_SIZE);
            //坐标线的宽度
            mStroke = typedArray.getDimension(R.styleable.LineChartView_stroke, mDensity * DEFAULT_STROKE_SIZE);

            // Arrow length is not an attribute; it is a fixed 8 dp, and the same length is
            // reserved at the end of each axis when the plot area is sized.
            mAxisArrowHeight = DEFAULT_AXIS_ARROW_HEIGHT * mDensity;
            typedArray.recycle();
        }
        //设置画笔的抗锯齿
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // mPaint starts as a stroke paint, but the drawing and measuring steps reset or change its
        // style, colour, width and path effect as they go.
        mPaint.setStyle(Paint.Style.STROKE);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setAntiAlias(true);
        mPaintText.setStyle(Paint.Style.FILL);
        mPath = new Path();

        // A list owned by the view, so setData can replace its contents; adding or removing items
        // in the caller's list afterwards leaves the chart as it is.
        mData = new ArrayList<Category>();
    }

    /**
     * 设置数据
     */
    public void setData(List<Category> values) {
        // A null list keeps the current items, but the view is still invalidated.
        if (values != null) {
            mData.clear();
            mData.addAll(values);
        }

        // Only schedules onDraw; all layout maths is redone there, so nothing else needs updating
        // here.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes are recomputed on every draw from the measured size and the current data before
        // anything is painted, since both draw steps read the fields calculateParams sets.
        super.onDraw(canvas);
        //计算参数
        calculateParams();
        //绘制坐标轴
        drawAxis(canvas);
        //绘制类目
        drawCategory(canvas);
    }

    /**
     * 计算参数
     */
    private void calculateParams() {
        mMeasureWidth = getMeasuredWidth();
        // Order matters: the step must be known before the y labels are measured, the y label
        // width and x title width before the bar unit width, that width before the cap height, and
        // the y title and x label heights before the band height.
        mMeasureHeight = getMeasuredHeight();
        //计算步长
        calculateStepY();
        //计算x轴标题
        calculateXTitleWidth();
        //y轴标题
        calculateYTitleHeight();
        //x轴类目
        calculateXCategoryHeight();
        //计算y轴类目
        calculateYCategoryWidth();
        //计算x轴类目宽度
        calculateXCategoryWidth();
        //计算y轴可显示的区域
        calculateYCategoryHeight();
        //计算类目的采帽
        calculateCategoryHatHeight();
    }

    private void calculateCategoryHatHeight() {
        // The cap is a tenth of the bar width, e.g. 100 px bars get a 10 px cap; at density 2,
        // anything under 6 px is raised to 6 px.
        float capHeight = mXCategoryWidth / 10;
        mCategoryHatHeight = capHeight < DEFAULT_MIN_CATEGORY_HAT_HEIGHT * mDensity ? DEFAULT_MIN_CATEGORY_HAT_HEIGHT * mDensity : capHeight;
    }

    /**
     * 计算x轴类目的高度
     */
    private void calculateXCategoryHeight() {
        // Only measured while below 1 px, so a height from XML, a setter or an earlier draw is
        // kept as it is.
        if (Math.abs(mXCategoryHeight) < 1) {
            // Reset first so that style, stroke or path effect left over from drawing can't affect
            // the measurement.
            mPaint.reset();
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(mXCategoryTextSize);
            // Full line height from the font metrics at the category text size.
            mXCategoryHeight = getStringHeight(mPaint);

            //若字体高度小于最小高度，则使用最小的高度
            if (mXCategoryHeight < DEFAULT_X_CATEGORY_HEIGHT * mDensity) {
                mXCategoryHeight = DEFAULT_X_CATEGORY_HEIGHT * mDensity;
            }

        }
    }

    /**
     * 计算y轴类目的宽度
     */
    private void calculateYCategoryWidth() {

        // Same rule as the x label height: once this reaches 1 px, it is reused on later draws
        // rather than measured again.
        if (Math.abs(mYCategoryWidth) < 1) {
            mPaint.reset();
            mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            mPaint.setAntiAlias(true);
            mPaint.setTextSize(mYCategoryTextSize);
            // The widest y label text decides how far the y axis sits from the left edge.
            mYCategoryWidth = getMaxYCategoryWidth(mPaint);

            //若文字宽度小于最小宽度，则使用最小的宽度
            if (mYCategoryWidth < DEFAULT_Y_CATEGORY_WIDTH * mDensity) {
                mYCategoryWidth = DEFAULT_Y_CATEGORY_WIDTH * mDensity;
            }

        }
    }

    /**
     * y轴可显示高度
     */
    private void calculateYCategoryHeight() {
        // Height left for the y axis after the top title strip, the bottom label strip and the
        // arrow, e.g. 630 - 40 - 24 - 16 = 550 px; dividing by 5.5 gives five 100 px bands plus
        // half a band of headroom, so the top guide line at 500 px stays below the end of the
        // axis.
        yAxisHeight = mMeasureHeight - mYTitleHeight - mXCategoryHeight - mAxisArrowHeight;
        //计算每一份y轴高度
        mYCategoryHeight = yAxisHeight / (DEFAULT_Y_DIVIDE_NUM + 0.5f);
    }

    /**
     * x轴可显示宽度
     */
    private void calculateXCategoryWidth() {
        // Width left for the x axis after the x title on the right, the y labels on the left and
        // the arrow.
        xAxisWidth = mMeasureWidth - mXTitleWidth - mYCategoryWidth - mAxisArrowHeight;

        //计算每一份x轴宽度
        if (mData.size() > 0) {
            // n bars take 2n + 0.5 units: one unit of gap before each bar, one unit per bar and
            // half a unit after the last; e.g. 3 bars over 650 px give 100 px units. With no data,
            // the previous width is kept.
            mXCategoryWidth = xAxisWidth / (mData.size() * 2 + 0.5f);
        }
    }

    /**
     * 计算x轴的标题宽度
     */
    private void calculateXTitleWidth() {

        // A hidden title reserves no width and the stored width is cleared, so showing the title
        // again later measures its text anew.
        if (mXTitleVisible) {
            if (Math.abs(mXTitleWidth) < 1 && !TextUtils.isEmpty(mXTitle)) {
                mPaint.reset();
                mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                mPaint.setAntiAlias(true);
                mPaint.setTextSize(mXTitleTextSize);
                mXTitleWidth = mPaint.measureText(mXTitle) + 0.5f;
            }
        } else {
            mXTitleWidth = 0;
        }

    }

    /**
     * 计算y轴的标题高度，是一行文字的高度
     */
    private void calculateYTitleHeight() {
        // Mirrors calculateXTitleWidth: the top title strip is one text line high when shown and
        // zero when hidden.
        if (mYTitleVisible) {
            if (Math.abs(mYTitleHeight) < 1 && !TextUtils.isEmpty(mYTitle)) {
                mPaint.reset();
                mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                mPaint.setAntiAlias(true);
                mPaint.setTextSize(mYTitleTextSize);
                mYTitleHeight = getStringHeight(mPaint);
            }
        } else {
            mYTitleHeight = 0;
        }
    }

    /**
     * 获取y轴显示类目的最大宽度
     */
    private float getMaxYCategoryWidth(Paint paint) {
        float maxWidth = 0;
        float valueTmp = 0;
        // The unit is appended only when it is visible, and a null or empty unit counts as no
        // text.
        String unit = "";
        if (mYCategoryUnitVisible) {
            unit = TextUtils.isEmpty(mYCategoryUnit) ? "" : mYCategoryUnit;
        }
        // Measures the guide labels step*1 to step*5, the same strings drawYAxis writes.
        for (int i = 1; i <= DEFAULT_Y_DIVIDE_NUM; i++) {
            valueTmp = paint.measureText(mYStep * i + unit);
            maxWidth = Math.max(valueTmp, maxWidth);
        }
        // With data, each bar value and the labels step*0 to step*4 are measured as well and half
        // a pixel is added; with no data, the width stays unpadded.
        if (mData.size() > 0) {
            int len = mData.size();
            for (int i = 0; i < len; i++) {
                valueTmp = paint.measureText(mData.get(i).value + unit);
                maxWidth = Math.max(valueTmp,  maxWidth);
            }

            //计算y轴的最大宽度
            for (int i = 0; i < DEFAULT_Y_DIVIDE_NUM; i++) {
                valueTmp = paint.measureText(mYStep * i + unit);
                maxWidth = Math.max(valueTmp, maxWidth);
            }

            maxWidth += 0.5f;
        }

        return maxWidth;
    }

    /**
     * 获取字体的高度
     */
    private float getStringHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative relative to the baseline, so descent - ascent gives the positive line
        // height.
        return fm.descent - fm.ascent;
    }

    /**
     * 计算每次割断的步长，如果设置了就使用该值显示
     */
    private void calculateStepY() {
        // A step of 0 (from XML or setYStep) means "derive from data", again on every draw, so
        // the scale follows data set after an earlier draw.
        if (mYStepFromData) {
            // Starts at 0, so negative values never raise the scale.
            float maxValue = 0;
            int len = mData.size();
            for (int i = 0; i < len; i++) {
                maxValue = Math.max(maxValue, mData.get(i).value);
            }
            //计算步长
            int tempStep = ((int) maxValue + 1) / DEFAULT_Y_DIVIDE_NUM;
            // The step becomes the smallest multiple of 5 that is not below (max + 1) / 5 in
            // integer maths; e.g. a max of 37 gives 38 / 5 = 7, the loop stops at 2, and the step
            // is 10 with guide lines at 10 to 50. Empty data gives a step of 5.
            int loop = 1;
            while (tempStep > loop * DEFAULT_Y_DIVIDE_NUM) {
                loop++;
            }

            mYStep = loop * DEFAULT_Y_DIVIDE_NUM;
        }

    }

    /**
     * 绘制类目
     */
    private void drawCategory(Canvas canvas) {
        int len = mData.size();
        if (len > 0) {
            // Pixels per value unit: one band per step, e.g. a 100 px band with a step of 10 gives
            // 10 px per unit.
            float valuePerUnit = mYCategoryHeight / mYStep;
            // Bars and caps are filled; the y axis code left the paint in stroke style.
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL);

            float left, top, right, bottom;


            for (int i = 1; i <= len; i++) {
                // A colour of 0 asks CategoryColor for a colour string on every draw; the result
                // is not stored back into the item.
                int color = mData.get(i - 1).color == 0 ? Color.parseColor(CategoryColor.getRandomColor()) : mData.get(i - 1).color;

                mPaint.setColor(color);
                // The bar body is drawn at alpha 102 of 255, about 40%, so it looks lighter than
                // its opaque cap.
                mPaint.setAlpha(102);

                //类目
                mPath.reset();
                // Bar i spans units 2i-1 to 2i to the right of the y axis, e.g. with 100 px units,
                // bar 1 spans 100 to 200 px and bar 2 spans 300 to 400 px past mYCategoryWidth.
                left = mYCategoryWidth + mXCategoryWidth * (2 * i - 1);
                right = mYCategoryWidth + mXCategoryWidth * (2 * i);
                // The top is the value scaled up from the x axis line; the bottom is the axis line
                // itself.
                top = mMeasureHeight - mXCategoryHeight - mData.get(i - 1).value * valuePerUnit;
                bottom = mMeasureHeight - mXCategoryHeight;

                mPath.moveTo(left, bottom);
                mPath.lineTo(left, top);
                mPath.lineTo(right, top);
                mPath.lineTo(right, bottom);
                mPath.close();
                canvas.drawPath(mPath, mPaint);


                mPaint.setAlpha(255);
                //绘制新的帽子样式,上圆角
                mPath.reset();
                // The corner radius is 1.67 times the cap height; the radii array rounds only the
                // two top corners and leaves the bottom edge square against the body.
                float circleRadius = mCategoryHatHeight * 1.67f;
                // The cap sits above the body, from top minus the cap height down to top.
                mPath.addRoundRect(new RectF(left, top - mCategoryHatHeight, right, top),
                        new float[]{circleRadius, circleRadius, circleRadius, circleRadius, 0, 0, 0, 0}, Path.Direction.CCW);
                mPath.close();
                canvas.drawPath(mPath, mPaint);
                mPaintText.setTextSize(mXCategoryTextSize);
                // OR-ing in full alpha makes the value text opaque even if the item colour carries
                // its own alpha.
                mPaintText.setColor(0xff000000 | color);
                String title = String.valueOf(mData.get(i - 1).value);

                // Value text is drawn only if it fits inside the bar width, and it is centred
                // across the bar.
                if (mXCategoryWidth - (mPaintText.measureText(title) + 0.5f) > 0) {
                    // The baseline centres the text in a one-line band directly above the cap:
                    // (band top + band bottom - metrics bottom - metrics top) / 2.
                    canvas.drawText(title, (mXCategoryWidth - (mPaintText.measureText(title) + 0.5f)) / 2.0f + left,
                            ((top - (mCategoryHatHeight + getStringHeight(mPaintText))+top-mCategoryHatHeight) - mPaintText.getFontMetricsInt().bottom - mPaintText.getFontMetricsInt().top) / 2.0f, mPaintText);
                }

                mPaintText.setColor(mXCategoryTextColor);
                title = mData.get(i - 1).name;
                // The unit suffix is added only when it is visible; a null or empty unit adds
                // nothing.
                if (mXCategoryUnitVisible) {
                    title += TextUtils.isEmpty(mXCategoryUnit) ? "" : mXCategoryUnit;
                }
                // The name is centred in the strip below the x axis, from the axis line down to
                // the view's bottom edge, and it is skipped if wider than the bar.
                if (mXCategoryWidth - (mPaintText.measureText(title) + 0.5f) > 0) {
                    canvas.drawText(title, (mXCategoryWidth - (mPaintText.measureText(title) + 0.5f)) / 2.0f + left,
                            (bottom +bottom +mXCategoryHeight - mPaintText.getFontMetricsInt().bottom - mPaintText.getFontMetricsInt().top) / 2.0f, mPaintText);
                }
            }
        }

    }

    private void drawAxis(Canvas canvas) {
        // The x axis is drawn first, then the y axis; drawYAxis ends by clearing the dash effect
        // so the next x axis is solid.
        drawXAxis(canvas);
        drawYAxis(canvas);
    }

    /**
     * 绘制x轴
     */
    private void drawXAxis(Canvas canvas) {
        // The axis line uses the primary colour and stroke width, and runs along the top edge of
        // the bottom label strip.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setColor(mPrimaryColor);

        mPath.reset();
        //划线
        mPath.moveTo(mYCategoryWidth, mMeasureHeight - mXCategoryHeight);
        mPath.lineTo(mYCategoryWidth + xAxisWidth, mMeasureHeight - mXCategoryHeight);
        canvas.drawPath(mPath, mPaint);

        // The triangle's tip is one arrow length past the axis end, and its base spans a third of
        // that length above and below the line.
        mPath.reset();
        //画箭头
        mPath.moveTo(mYCategoryWidth + xAxisWidth, mMeasureHeight - (mXCategoryHeight + mAxisArrowHeight / 3));
        mPath.lineTo(mYCategoryWidth + xAxisWidth + mAxisArrowHeight, mMeasureHeight - mXCategoryHeight);
        mPath.lineTo(mYCategoryWidth + xAxisWidth, mMeasureHeight - (mXCategoryHeight - mAxisArrowHeight / 3));
        mPath.close();
        // The arrow is filled in the same colour as the line.
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);

        //画标题文字
        if (mXTitleVisible && !TextUtils.isEmpty(mXTitle)) {
            mPaintText.setTextSize(mXTitleTextSize);
            mPaintText.setColor(mXTitleTextColor);
            // The title starts at the arrow tip, inside the reserved title width, with its
            // baseline shifted so the text is vertically centred on the axis line.
            canvas.drawText(mXTitle, mYCategoryWidth + xAxisWidth + mAxisArrowHeight,
                    mMeasureHeight - mXCategoryHeight - (mPaintText.getFontMetricsInt().bottom + mPaintText.getFontMetricsInt().top) / 2, mPaintText);
        }


    }

    /**
     * 绘制y轴
     */
    private void drawYAxis(Canvas canvas) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setColor(mPrimaryColor);

        mPath.reset();
        //划线
        mPath.moveTo(mYCategoryWidth, mMeasureHeight - mXCategoryHeight);
        // The axis rises yAxisHeight from the origin and ends one arrow length below the title
        // strip.
        mPath.lineTo(mYCategoryWidth, mMeasureHeight - (mXCategoryHeight + yAxisHeight));
        canvas.drawPath(mPath, mPaint);


        //画箭头
        mPath.reset();
        // The arrow base spans a third of the arrow length on each side of the axis, and the tip
        // is one arrow length higher, at the bottom of the title strip.
        mPath.moveTo(mYCategoryWidth + mAxisArrowHeight / 3, mMeasureHeight - (mXCategoryHeight + yAxisHeight));
        mPath.lineTo(mYCategoryWidth, mMeasureHeight - (mXCategoryHeight + yAxisHeight + mAxisArrowHeight));
        mPath.lineTo(mYCategoryWidth - mAxisArrowHeight / 3, mMeasureHeight - (mXCategoryHeight + yAxisHeight));
        mPath.close();
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath, mPaint);

        //标题文字
        if (mYTitleVisible && !TextUtils.isEmpty(mYTitle)) {
            mPaintText.setTextSize(mYTitleTextSize);
            mPaintText.setColor(mYTitleTextColor);
            // The y title is centred horizontally on the axis line and vertically within the top
            // strip of height mYTitleHeight.
            canvas.drawText(mYTitle, mYCategoryWidth - (mPaintText.measureText(mYTitle) + 0.5f) / 2,
                    (mYTitleHeight - mPaintText.getFontMetricsInt().bottom - mPaintText.getFontMetricsInt().top) / 2, mPaintText);
        }

        // Guide lines use the secondary colour, the thinner stroke and a dash pattern of 8 on and
        // 2 off.
        mPaint.setStrokeWidth(mDesStroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mSecondaryColor);

        mPaint.setPathEffect(new DashPathEffect(new float[]{8, 2}, 1));
        StringBuilder builder = new StringBuilder();
        // One guide line per band, for i = 1 to 5, each labelled step*i; none is drawn at i = 0
        // because the x axis is there.
        for (int i = 1; i <= DEFAULT_Y_DIVIDE_NUM; i++) {
            mPath.reset();
            mPath.moveTo(mYCategoryWidth, mMeasureHeight - (mXCategoryHeight + mYCategoryHeight * i));
            mPath.lineTo(mYCategoryWidth + xAxisWidth, mMeasureHeight - (mXCategoryHeight + mYCategoryHeight * i));
            canvas.drawPath(mPath, mPaint);

            // The builder is reused and cleared for each label.
            builder.delete(0, builder.length());
            builder.append(mYStep * i);
            if (mYCategoryUnitVisible && !TextUtils.isEmpty(mYCategoryUnit)) {
                builder.append(mYCategoryUnit);
            }
            mPaintText.setTextSize(mYCategoryTextSize);
            mPaintText.setColor(mYCategoryTextColor);
            // top and bottom bound a one-line band centred on the guide line, so the baseline
            // below centres the label on that line.
            float top = mMeasureHeight - (mXCategoryHeight + mYCategoryHeight * i) - getStringHeight(mPaintText) / 2;
            float bottom = mMeasureHeight - (mXCategoryHeight + mYCategoryHeight * i) + getStringHeight(mPaintText) / 2;
            // The label is right-aligned so it ends half a pixel left of the y axis.
            canvas.drawText(builder.toString(), mYCategoryWidth - (mPaintText.measureText(builder.toString()) + 0.5f),
                    (top + bottom - mPaintText.getFontMetricsInt().bottom - mPaintText.getFontMetricsInt().top) / 2, mPaintText);
        }
        // mPaint is shared and drawXAxis doesn't clear the path effect, so leaving it set would
        // dash the axis lines on the next draw.
        mPaint.setPathEffect(null);
    }

    public float getDesStroke() {
        return mDesStroke;
    }

    /**
     * Like the other setters here, this only stores the value; the change shows on the next draw,
     * which it does not request.
     */
    public void setDesStroke(float mDesStroke) {
        this.mDesStroke = mDesStroke;
    }

    public float getStroke() {
        return mStroke;
    }

    public void setStroke(float mStroke) {
        this.mStroke = mStroke;
    }

    public int getYStep() {
        return mYStep;
    }

    /**
     * Setting a non-zero step fixes the scale; 0 makes each draw derive it from the data.
     */
    public void setYStep(int mYStep) {
        this.mYStep = mYStep;
        mYStepFromData = mYStep == 0;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    public void setPrimaryColor(int mPrimaryColor) {
        this.mPrimaryColor = mPrimaryColor;
    }

    public int getSecondaryColor() {
        return mSecondaryColor;
    }

    public void setSecondaryColor(int mSecondaryColor) {
        this.mSecondaryColor = mSecondaryColor;
    }

    public String getXTitle() {
        return mXTitle;
    }

    public void setXTitle(String mXTitle) {
        this.mXTitle = mXTitle;
    }

    public float getXTitleWidth() {
        return mXTitleWidth;
    }

    /**
     * A width of 0 makes the next draw measure the title again, provided the title is visible.
     */
    public void setXTitleWidth(float mXTitleWidth) {
        this.mXTitleWidth = mXTitleWidth;
    }

    public boolean isXTitleVisible() {
        return mXTitleVisible;
    }

    /**
     * Hiding the title clears the stored title width on the next draw.
     */
    public void setXTitleVisible(boolean mXTitleVisible) {
        this.mXTitleVisible = mXTitleVisible;
    }

    public float getXTitleTextSize() {
        return mXTitleTextSize;
    }

    public void setXTitleTextSize(float mXTitleTextSize) {
        this.mXTitleTextSize = mXTitleTextSize;
    }

    public int getXTitleTextColor() {
        return mXTitleTextColor;
    }

    public void setXTitleTextColor(int mXTitleTextColor) {
        this.mXTitleTextColor = mXTitleTextColor;
    }

    public String getYTitle() {
        return mYTitle;
    }

    public void setYTitle(String mYTitle) {
        this.mYTitle = mYTitle;
    }

    public float getYTitleHeight() {
        return mYTitleHeight;
    }

    /**
     * A height of 0 makes the next draw measure the title again, provided the title is visible.
     */
    public void setYTitleHeight(float mYTitleHeight) {
        this.mYTitleHeight = mYTitleHeight;
    }

    public boolean isYTitleVisible() {
        return mYTitleVisible;
    }

    public void setYTitleVisible(boolean myTitleVisible) {
        this.mYTitleVisible = myTitleVisible;
    }

    public float getYTitleTextSize() {
        return mYTitleTextSize;
    }

    public void setYTitleTextSize(float mYTitleTextSize) {
        this.mYTitleTextSize = mYTitleTextSize;
    }

    public int getYTitleTextColor() {
        return mYTitleTextColor;
    }

    public void setYTitleTextColor(int mYTitleTextColor) {
        this.mYTitleTextColor = mYTitleTextColor;
    }

    public String getXCategoryUnit() {
        return mXCategoryUnit;
    }

    public void setXCategoryUnit(String mXCategoryUnit) {
        this.mXCategoryUnit = mXCategoryUnit;
    }

    public boolean isXCategoryUnitVisible() {
        return mXCategoryUnitVisible;
    }

    public void setXCategoryUnitVisible(boolean mXCategoryUnitVisible) {
        this.mXCategoryUnitVisible = mXCategoryUnitVisible;
    }

    public float getXCategoryHeight() {
        return mXCategoryHeight;
    }

    /**
     * A value below 1 px is replaced by the measured text height on the next draw.
     */
    public void setXCategoryHeight(float mXCategoryHeight) {
        this.mXCategoryHeight = mXCategoryHeight;
    }

    public float getXCategoryTextSize() {
        return mXCategoryTextSize;
    }

    public void setXCategoryTextSize(float mXCategoryTextSize) {
        this.mXCategoryTextSize = mXCategoryTextSize;
    }

    public int getXCategoryTextColor() {
        return mXCategoryTextColor;
    }

    public void setXCategoryTextColor(int mXCategoryTextColor) {
        this.mXCategoryTextColor = mXCategoryTextColor;
    }

    public String getYCategoryUnit() {
        return mYCategoryUnit;
    }

    public void setYCategoryUnit(String mYCategoryUnit) {
        this.mYCategoryUnit = mYCategoryUnit;
    }

    public boolean isYCategoryUnitVisible() {
        return mYCategoryUnitVisible;
    }

    public void setYCategoryUnitVisible(boolean mYCategoryUnitVisible) {
        this.mYCategoryUnitVisible = mYCategoryUnitVisible;
    }

    public float getYCategoryWidth() {
        return mYCategoryWidth;
    }

    /**
     * A value below 1 px is replaced by the widest measured y label on the next draw.
     */
    public void setYCategoryWidth(float mYCategoryWidth) {
        this.mYCategoryWidth = mYCategoryWidth;
    }

    public float getYCategoryTextSize() {
        return mYCategoryTextSize;
    }

    public void setYCategoryTextSize(float mYCategoryTextSize) {
        this.mYCategoryTextSize = mYCategoryTextSize;
    }

    public int getYCategoryTextColor() {
        return mYCategoryTextColor;
    }

    public void setYCategoryTextColor(int mYCategoryTextColor) {
        this.mYCategoryTextColor = mYCategoryTextColor;
    }
}
