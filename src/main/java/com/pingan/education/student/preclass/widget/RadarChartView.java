/*
 * Draws a radar chart with dashed concentric grid rings, spokes, axis titles and a gradient-filled
 * value polygon whose corners grow outward in an animation. setValue turns each axis value into a
 * fraction of the maximum in PERCENTS. Each onDraw, until the animation is over, sends a message
 * to mHandler, which moves PERCENTS_NOW toward PERCENTS and requests another draw, so drawing and
 * stepping alternate. onSizeChanged sets the center, radius and gradient shader that every drawing
 * method relies on. With exactly four axes the chart is a rhombus that uses separate horizontal
 * and vertical radii from the view's half width and half height; any other count uses a regular
 * polygon with one radius.
 */
package com.pingan.education.student.preclass.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.education.student.preclass.R;

import java.util.Collections;

public class RadarChartView extends View {

    /**
     * Pixel center of the view, set in onSizeChanged from integer halves of the new width and
     * height.
     */
    private int CENTER_X;
    private int CENTER_Y;
    /**
     * Number of axes, replaced in init by the count_num attribute when it is present.
     */
    private int COUNT_NUM = 4;
    private float mTextSize;
    /**
     * Number of concentric grid rings drawn between the center and the outer ring.
     */
    private final int CUT_NUM = 5;
    /**
     * Angle between neighbouring axes in radians, for example PI/2 for four axes.
     */
    private float ANGLE;
    private float RADIUS;
    private Paint PAINT_MAIN;
    private Paint PAINT_TEXT;
    private Paint PAINT_VALUE;
    /**
     * Raw values per axis; setValue can replace the whole array with the caller's array.
     */
    private double[] DATA_VALUES = new double[COUNT_NUM];
    private double MAX_VALUE = 5;
    private String[] TITLES = new String[COUNT_NUM];
    /**
     * Target fraction of the outer ring for each axis, computed in setValue.
     */
    private double[] PERCENTS = new double[COUNT_NUM];
    /**
     * Fraction currently drawn for each axis, which the handler raises step by step toward
     * PERCENTS.
     */
    private double[] PERCENTS_NOW = new double[COUNT_NUM];
    /**
     * True once no axis is below its target, which stops onDraw from sending further animation
     * messages.
     */
    private boolean IS_OVER_FLAG = false;
    /**
     * Scale of the outer ring against half the view size, leaving a margin for the titles.
     */
    private float F = 0.7f;


    /**
     * Each message raises every axis still below its target by 0.01, so going from 0 to 0.6 takes
     * about 60 draw cycles; postInvalidate leads to onDraw, which sends the next message.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            for (int i = 0; i < COUNT_NUM; i++) {
                if (PERCENTS_NOW[i] < PERCENTS[i]) {
                    PERCENTS_NOW[i] += 0.01;
                }
            }
            IS_OVER_FLAG = true;
            for (int i = 0; i < COUNT_NUM; i++) {
                if (PERCENTS_NOW[i] < PERCENTS[i]) {
                    IS_OVER_FLAG = false;
                    break;
                }
            }
            if (!IS_OVER_FLAG) {
                postInvalidate();
            }
        }
    };

    /**
     * Passing null attributes makes init fall back to every default value.
     */
    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView);
        // ANGLE and all the per-axis arrays depend on COUNT_NUM, so they are sized here after the
        // attribute is read.
        COUNT_NUM = array.getInt(R.styleable.RadarChartView_count_num, COUNT_NUM);
        ANGLE = (float) (Math.PI * 2 / COUNT_NUM);
        int radar_names = array.getResourceId(R.styleable.RadarChartView_names, 0);
        // The names array must have at least COUNT_NUM entries, because drawText indexes it by
        // axis. Without one (a view made in code) every axis gets an empty title.
        TITLES = radar_names == 0 ? Collections.nCopies(COUNT_NUM, "").toArray(new String[0])
                : getResources().getStringArray(radar_names);
        DATA_VALUES = new double[COUNT_NUM];
        PERCENTS = new double[COUNT_NUM];
        PERCENTS_NOW = new double[COUNT_NUM];
        // Fallback is 15 pixels when the textSize attribute is not set.
        mTextSize = array.getDimension(R.styleable.RadarChartView_textSize, 15);
        // Every attribute read must come before recycle, because the TypedArray may not be used
        // afterwards.
        array.recycle();
        //绘制正多边形
        PAINT_MAIN = new Paint();
        //设置主体线圈颜色
        PAINT_MAIN.setColor(Color.parseColor("#DCE4EB"));
        // drawPolygon replaces this dash pattern with 5/5 before drawing, and drawLines runs next
        // with the same paint, so the spokes use 5/5 as well.
        PAINT_MAIN.setPathEffect(new DashPathEffect(new float[]{3, 2},0));
        //线的宽度
        PAINT_MAIN.setStrokeWidth(3);
        //设置是否抗锯齿
        PAINT_MAIN.setAntiAlias(true);
        //设置绘制的为线条
        PAINT_MAIN.setStyle(Paint.Style.STROKE);

        //设置文字画笔
        PAINT_TEXT = new Paint();
        PAINT_TEXT.setColor(Color.parseColor("#414859"));
        //线的宽度
        PAINT_TEXT.setStrokeWidth(1);
        //底边文字大小
        PAINT_TEXT.setTextSize(mTextSize);
        PAINT_TEXT.setAntiAlias(true);
        PAINT_TEXT.setStyle(Paint.Style.FILL);
        PAINT_TEXT.setTypeface(Typeface.DEFAULT);

        //设置值多边形
        PAINT_VALUE = new Paint();
        // The gradient shader is added in onSizeChanged, and drawRegion switches the style for
        // each of its two passes.
        PAINT_VALUE.setStrokeWidth(3);
        PAINT_VALUE.setAntiAlias(true);
        //设置线和区域都绘制
        PAINT_VALUE.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Every constructor ends in init, so the paints and arrays exist before the first layout.
     */
    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);


    }

    @TargetApi(21)
    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The integer half of the smaller side is scaled by F, for example a 400x300 view gives
        // 150 * 0.7 = 105 pixels.
        RADIUS = Math.min(h, w) / 2 * F;
        CENTER_X = w / 2;
        CENTER_Y = h / 2;

        // The gradient spans 10% past the value polygon's vertical reach above and below the
        // center, so the value polygon's colors stay within one gradient cycle.
        Shader shader = new LinearGradient(CENTER_X, CENTER_Y - (int) ((COUNT_NUM == 4 ? CENTER_Y * F : RADIUS) * 1.1), CENTER_X, CENTER_Y + (int) ((COUNT_NUM == 4 ? CENTER_Y * F : RADIUS) * 1.1), new int[]{0xFF52E4FE, 0xFF6E97FE}, null, Shader.TileMode.REPEAT);


        // Gradient from one color at the top of the value area to another at the bottom, repeated
        // beyond that span.
        PAINT_VALUE.setShader(shader);
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画正多边形
        drawPolygon(canvas);

        //画连接线
        drawLines(canvas);

        //写字
        drawText(canvas);

        //画区域
        drawRegion(canvas);

        // Keeps the animation chain going; the handler decides whether another frame follows.
        if (!IS_OVER_FLAG) {
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * 绘制正多边形
     * @param canvas
     */
    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        PAINT_MAIN.setPathEffect(new DashPathEffect(new float[]{5,5},0));
        if (COUNT_NUM == 4) {
            // Spacing between rings on each axis, for example a center of (200, 150) gives 28
            // pixels across and 21 down.
            float  rx = CENTER_X * F / CUT_NUM;
            float  ry = CENTER_Y * F / CUT_NUM;
            //中心点定义好后，通过每次缩小比例得到一个同心的正多边形
            for (int i = 1; i <= CUT_NUM; i++) {
                float curRadiusX = rx * i;
                float curRadiusY = ry * i;
                path.reset();
                //依次绘制网格
                for (int j = 0; j < COUNT_NUM; j++) {
                    if (j == 0) {
                        // The vertex for axis 0 sits straight above the center, because every
                        // angle is shifted by -PI/2; with y growing downward, the axes then run
                        // clockwise.
                        path.moveTo(CENTER_X, CENTER_Y - curRadiusY);
                    } else {
                        float x = (float) (CENTER_X + curRadiusX * Math.cos(ANGLE * j - Math.PI / 2));
                        float y = (float) (CENTER_Y + curRadiusY * Math.sin(ANGLE * j - Math.PI / 2));
                        path.lineTo(x, y);
                    }
                }

                //连接这个多边形
                path.close();
                canvas.drawPath(path, PAINT_MAIN);
            }
        } else {
            // Equal spacing between rings, for example a radius of 105 gives rings 21 pixels
            // apart.
            float  r = RADIUS /CUT_NUM;
            for (int i = 1; i <= CUT_NUM; i++) {
                float curR = r * i;
                path.reset();
                //依次绘制网格
                for (int j = 0; j < COUNT_NUM; j++) {
                    if (j== 0) {
                        path.moveTo(CENTER_X, CENTER_Y-curR);
                    } else {
                        float x = (float) (CENTER_X + curR * Math.cos(ANGLE * j - Math.PI / 2));
                        float y = (float) (CENTER_Y + curR * Math.sin(ANGLE * j - Math.PI / 2));
                        path.lineTo(x, y);
                    }
                }

                //连接这个多边形
                path.close();
                canvas.drawPath(path, PAINT_MAIN);
            }
        }
    }

    /**
     * 绘制连接线
     * @param canvas
     */
    private void drawLines(Canvas canvas) {
        Path path = new Path();
        if (COUNT_NUM == 4) {
            for (int j = 0; j < COUNT_NUM; j++) {
                path.reset();
                //绘制多边形内的连接线
                path.moveTo(CENTER_X, CENTER_Y);
                // Each spoke ends on the outermost ring, using the same horizontal and vertical
                // radii as that ring.
                float x = (float) (CENTER_X + CENTER_X * F * Math.cos(ANGLE * j - Math.PI / 2));
                float y = (float) (CENTER_Y + CENTER_Y * F * Math.sin(ANGLE * j - Math.PI / 2));
                path.lineTo(x, y);
                canvas.drawPath(path, PAINT_MAIN);
            }        } else {
            for (int j = 0; j < COUNT_NUM; j++) {
                path.reset();
                //绘制多边形内的连接线
                path.moveTo(CENTER_X, CENTER_Y);
                float x = (float) (CENTER_X + RADIUS * Math.cos(ANGLE * j - Math.PI / 2));
                float y = (float) (CENTER_Y + RADIUS * Math.sin(ANGLE * j - Math.PI / 2));
                path.lineTo(x, y);
                canvas.drawPath(path, PAINT_MAIN);
            }
        }
    }

    /**
     * 绘制文字注解
     * @param canvas
     */
    private void drawText(Canvas canvas) {
        //获取绘制文字的高度
        Paint.FontMetrics fontMetrics = PAINT_TEXT.getFontMetrics();
        // Titles are placed half a line height beyond the outer ring along their axis.
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        if (COUNT_NUM == 4) {
            for (int j = 0; j < COUNT_NUM; j++) {
                // For axis 1 (angle 0) with a center of (200, 150), the title starts at x = 200 +
                // 140 + fontHeight / 2 at the center's height.
                float x = (float) (CENTER_X + (CENTER_X * F + fontHeight / 2) * Math.cos(ANGLE * j - Math.PI / 2));
                float y = (float) (CENTER_Y + (CENTER_Y * F + fontHeight / 2) * Math.sin(ANGLE * j - Math.PI / 2));
                //当超过总量的一半时，让文字向左边偏移到正常位置
                float textWidth = PAINT_TEXT.measureText(TITLES[j]);
                // Integer division picks the axes on the left half, whose titles end at the anchor
                // point instead of starting there: only axis 3 of four, and axes 3 and 4 of five.
                if (j > COUNT_NUM / 2) {
                    canvas.drawText(TITLES[j], x - textWidth, y, PAINT_TEXT);
                } else {
                    canvas.drawText(TITLES[j], x, y, PAINT_TEXT);
                }
            }
        } else {
            for (int j = 0; j < COUNT_NUM; j++) {
                float x = (float) (CENTER_X + (RADIUS + fontHeight / 2) * Math.cos(ANGLE * j - Math.PI / 2));
                float y = (float) (CENTER_Y + (RADIUS + fontHeight / 2) * Math.sin(ANGLE * j - Math.PI / 2));
                //当超过总量的一半时，让文字向左边偏移到正常位置
                float textWidth = PAINT_TEXT.measureText(TITLES[j]);
                if (j > COUNT_NUM / 2) {
                    canvas.drawText(TITLES[j], x - textWidth, y, PAINT_TEXT);
                } else {
                    canvas.drawText(TITLES[j], x, y, PAINT_TEXT);
                }
            }
        }
    }

    /**
     * 绘制区域
     * @param canvas
     */
    private void drawRegion(Canvas canvas) {

        Path path = new Path();
        // The outline is drawn fully opaque first, then the same path is filled at half opacity.
        PAINT_VALUE.setAlpha(255);
        float x, y;
        if (COUNT_NUM == 4) {
            for (int i = 0; i < COUNT_NUM; i++) {
                // Every vertex is scaled by its animated fraction, for example 0.5 on axis 1 with
                // a center x of 200 gives 200 + 140 * 0.5 = 270.
                x = (float) (CENTER_X + CENTER_X * F * Math.cos(ANGLE * i - Math.PI / 2) * PERCENTS_NOW[i]);
                y = (float) (CENTER_Y + CENTER_Y * F * Math.sin(ANGLE * i - Math.PI / 2) * PERCENTS_NOW[i]);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
        } else {
            for (int i = 0; i < COUNT_NUM; i++) {
                x = (float) (CENTER_X + RADIUS * Math.cos(ANGLE * i - Math.PI / 2) * PERCENTS_NOW[i]);
                y = (float) (CENTER_Y + RADIUS * Math.sin(ANGLE * i - Math.PI / 2) * PERCENTS_NOW[i]);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
        }
        //链接这个多边形
        path.close();
        // The paint is shared, so its style is set again before each of the two passes.
        PAINT_VALUE.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, PAINT_VALUE);
        PAINT_VALUE.setAlpha(127);
        PAINT_VALUE.setStyle(Paint.Style.FILL_AND_STROKE);
        //绘制填充区域
        canvas.drawPath(path, PAINT_VALUE);
    }


    /**
     * The values array must hold at least COUNT_NUM entries; null keeps the previous array, and a
     * max of 0 is replaced by 5.
     */
    public void setValue(double[] values, int max) {
        if (values != null) {
            this.DATA_VALUES = values;
        }
        if (max == 0) {
            this.MAX_VALUE = 5;
        } else {
            this.MAX_VALUE = max;
        }
        for (int i = 0; i < COUNT_NUM; i++) {
            // The division is done in double, for example a value of 3 with a max of 5 gives 0.6
            // of the outer ring.
            PERCENTS[i] = DATA_VALUES[i] / MAX_VALUE;
            if (PERCENTS_NOW[i] > PERCENTS[i]) {
                PERCENTS_NOW[i] = PERCENTS[i];
            }
        }
        // Clearing the flag restarts the animation. PERCENTS_NOW only rises while animating, and a
        // lower new target moves it straight down to that target.
        IS_OVER_FLAG = false;
        // Asks for a redraw, and that draw starts the handler steps again.
        postInvalidate();
    }

}
