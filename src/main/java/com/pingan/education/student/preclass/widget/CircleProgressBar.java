/*
 * Custom view that draws a background ring, a gradient progress arc and a percentage label, and
 * counts the label up step by step. setValue(int) stores the target in Value and resets mCurent to
 * 0. Each onDraw, while is_over is false, schedules a Handler message after TIME / Value ms. The
 * handler adds one to mCurent and posts a redraw, which schedules the next step. When mCurent
 * reaches Value the handler sets is_over, and the next draw stops scheduling. Ring size and center
 * are recomputed from the view size on every draw.
 */
package com.pingan.education.student.preclass.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.pingan.education.student.preclass.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class CircleProgressBar extends View {
    //圆心位置
    private int CENTER_X;
    private int CENTER_Y;

    // 文字
    private int mTextSize = DensityUtil.dp2px(25);//25dp
    private int mTextColor;

    // 圆环相关
    private int mRadius;//半径
    private int mBG_Color;//ProgressBar背景色
    private int mCPB_width = DensityUtil.dp2px(5);//圆环宽度5dp
    //进度占比
    private float mCurrentValue = 0;
    //最终的值
    private int Value;
    // 渐变相关画笔
    private int mStartColor;
    private int mEndColor;
    private Paint mPaint = new Paint();
    private int[] mProgressColors;


    private int mCurent;
    /**
     * Total time in ms for the count to reach Value. Each step waits TIME / Value ms, so Value 50
     * gives 40 ms per step and about 2 s overall. The division is on ints, so any Value above 2000
     * gives a 0 ms delay.
     */
    private int TIME = 2000;
    /**
     * Set by the handler once mCurent has reached Value; while it is false, every draw queues the
     * next step.
     */
    private boolean is_over = false;

    public CircleProgressBar(Context context) {
        this(context, null, android.R.attr.progressBarStyle);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaultAttrs(context);
        initCustomAttrs(context, attrs);
    }

    private void initDefaultAttrs(Context context) {
    }

    /**
     * Only attributes actually set in XML are visited, through getIndexCount and getIndex, so
     * every other field keeps its initial value. The TypedArray is recycled once all of them are
     * read.
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.student_preclass_CProgressBar);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            initAttr(attr, a);
        }
        a.recycle();
    }

    protected void initAttr(int attr, TypedArray a) {
        if (attr == R.styleable.student_preclass_CProgressBar_cpb_textSize) {
            mTextSize = a.getDimensionPixelOffset(attr, mTextSize);
        } else if (attr == R.styleable.student_preclass_CProgressBar_startColor) {
            mStartColor = a.getColor(attr, mStartColor);
        } else if (attr == R.styleable.student_preclass_CProgressBar_endColor) {
            mEndColor = a.getColor(attr, mEndColor);
        } else if (attr == R.styleable.student_preclass_CProgressBar_cpb_width) {
            mCPB_width = a.getDimensionPixelOffset(attr, mCPB_width);
        } else if (attr == R.styleable.student_preclass_CProgressBar_BgColor) {
            mBG_Color = a.getColor(attr, mBG_Color);
        } else if (attr == R.styleable.student_preclass_CProgressBar_cpb_textColor) {
            mTextColor = a.getColor(attr, mTextColor);
        }
        // The gradient runs start, end, then start again so the sweep meets itself smoothly at
        // 360°. It is rebuilt after each attribute, so the array left at the end holds the final
        // colors.
        mProgressColors = new int[]{mStartColor, mEndColor, mStartColor};
    }

    /**
     * The radius is half of the smaller dimension minus half the stroke width, so the stroke stays
     * inside the view. For example, a 200x160 px view with a 10 px stroke gives center (100,80)
     * and radius 80 - 5 = 75.
     */
    private void resetParams() {
        CENTER_X = getWidth() / 2;
        CENTER_Y = getHeight() / 2;
        int width = Math.min(CENTER_X, CENTER_Y);
        mRadius = width - mCPB_width / 2;
    }

    private void initPaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
    }

    public void setValue(float value){
        // Animates mCurrentValue from its current value to the new one over 1000 ms and redraws on
        // every frame.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentValue,value);
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // Cubic ease-out: at v = 0.5 the output is 1 - 0.125 = 0.875, so most of the
                // change happens early.
                return 1 - (1 - v) * (1 - v) * (1 - v);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mCurrentValue = (float)valueAnimator.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        initPaint();
        mPaint.setStrokeWidth(mCPB_width);
        mPaint.setStyle(Paint.Style.STROKE);// 设置空心
        mPaint.setColor(mBG_Color);// 设置圆环的颜色
        mPaint.setAntiAlias(true);// 消除锯齿
        canvas.drawCircle(CENTER_X, CENTER_Y, mRadius, mPaint);// 画出圆环
        drawProgressRing(canvas);
        if (!is_over) {
            // A Value of 0 uses a 0 ms delay instead of dividing by zero.
            mHandler.sendEmptyMessageDelayed(0, Value == 0 ? 0 : TIME / Value);
        }

    }

    public void drawProgressRing(Canvas canvas) {
        initPaint();//初始化画笔
        RectF rect = new RectF(CENTER_X - mRadius, CENTER_Y - mRadius, CENTER_X + mRadius, CENTER_Y
                + mRadius);//设置个新的长方形，扫描测量
        mPaint.setStrokeWidth(mCPB_width);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 渐变
        SweepGradient sweepGradient = new SweepGradient(CENTER_X, CENTER_Y, mProgressColors, null);
        Matrix matrix = new Matrix();
        // Turns the gradient by mCurent degrees, which is the percentage rather than the arc
        // angle.
        matrix.setRotate(mCurent, CENTER_X, CENTER_Y);
        sweepGradient.setLocalMatrix(matrix);
        mPaint.setShader(sweepGradient);
        // 画圆弧 ，第二个参数是起始角度，第三个是多少度
        int angle = (mCurent * 360 / 100);//计算角度
        canvas.drawArc(rect, 180, -(angle), false, mPaint);
        // 注意: 第四个参数是true的时候，画的是扇形区域，false时画的是圆弧。
        //绘制字体  进度
        initPaint();//初始化
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);//文字居中
        // Moving the baseline down by a third of the text size roughly centers the digits
        // vertically.
        canvas.drawText((mCurent) + "%", CENTER_X, CENTER_Y + mTextSize / 3, mPaint);
    }

    public void setValue(int finalValue) {
        // Counting restarts from 0. The redraw posted here schedules the first handler step.
        Value = finalValue;
        mCurent = 0;
        this.postInvalidate();
        is_over = false;
    }

    // 每次消息将进度加一，直到达到最终值
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Extra draws, for example from layout passes, can each queue a message. Removing them
            // keeps the count to one step per cycle.
            mHandler.removeMessages(0);
            is_over = false;
            if (mCurent < Value) {
                mCurent = mCurent + 1;
            } else {
                // Once the target is reached, the next draw schedules nothing, which ends the
                // loop.
                is_over = true;
            }
            CircleProgressBar.this.postInvalidate();
        }

    };
}
