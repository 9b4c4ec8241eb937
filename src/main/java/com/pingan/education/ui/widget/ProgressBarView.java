/*
 * Draws a circular progress ring with a percentage label in its center. The value is kept as a
 * sweep angle in degrees: setValue animates toward an angle, and setProgress converts a progress
 * over max into one; both end in invalidate so onDraw repaints. onDraw paints a full background
 * ring, then rotates the canvas so the sweep starts at the top, and strokes the reached arc with a
 * sweep gradient. It then rotates back and writes the label, tinted with the gradient color at the
 * current fraction. Defaults are set first and layout attributes override them, so the
 * constructor's call order matters.
 */
package com.pingan.education.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.pingan.education.ui.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ProgressBarView extends View {

    private Paint mPaint = new Paint();
    /**
     * Sweep angle in degrees, 0 to 360, not a percentage; the label shows it as (int)(angle / 360
     * * 100).
     */
    private float mCurrentValue = 0;
    private Context mContext;
    // 扇形进度条宽高
    private int mHeight;
    private int mWidth;
    private int mTextSize;     // 文字大小
    private int mReachedStartColor; // 渐变开始色值
    private int mReachedEndColor; // 渐变结束色值
    private int mReachedHeight; // 扇形渐变色宽度
    private int mUnReachedColor; // 扇形背景色
    private int mUnReachedTextColor;
    private int mUnReachedHeight; // 扇形背景宽度
    private int[] mProgressColors; // 渐变色数组
    private boolean mIsStartAnim = true; // 是否有动画
    private RectF mRectF;
    private boolean mIsHiddenText; // 是否隐藏百分比
    private boolean mIsHomework;
    private String mHomeworkWaitRead;
    private String mHomeworkHundredSymbol;
    private String mHomeworkSuccessRate;
    private boolean mIsWaitRead;
    private ValueAnimator mValueAnimator;

    /**
     * Fixed text sizes for the homework label: the symbol after the number and the line beneath
     * it.
     */
    private static final int HUNDRED_SIZE = DensityUtil.dp2px(12);
    private static final int SUCCESS_RATE_SIZE = DensityUtil.dp2px(15);

    /**
     * Divisor used only by setProgress; setValue takes an angle directly and ignores it.
     */
    private float max = 100.0f;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults must be in place before initCustomAttrs, because each attribute read falls back
        // to the current field value.
        initDefaultAttrs(context);
        initCustomAttrs(context, attrs);

    }

    /**
     * Init default attrs
     */
    private void initDefaultAttrs(Context context) {
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);    // 抗锯齿
        mTextSize = DensityUtil.dp2px(40.0f);
        Resources res = context.getResources();

        mReachedStartColor = res.getColor(R.color.progress_bar_4d7df8);
        mReachedEndColor = res.getColor(R.color.progress_bar_66b4fb);
        mReachedHeight = DensityUtil.dp2px(10.0f);
        mUnReachedColor = res.getColor(R.color.progress_bar_f5f1f4);
        mUnReachedTextColor = res.getColor(R.color.progress_bar_999999);
        mUnReachedHeight = mReachedHeight;
        mIsHiddenText = false;
        mIsHomework = false;
        mHomeworkWaitRead = "";
        mHomeworkHundredSymbol = "";
        mHomeworkSuccessRate = "";

        // The start color sits at both ends so the sweep gradient meets itself without a visible
        // seam where 360° wraps back to 0°.
        mProgressColors = new int[]{mReachedStartColor, mReachedEndColor, mReachedStartColor};

    }

    /**
     * 如果我们在布局文件自定义相关属性，那么这个方法会被调用
     *
     * @param context
     * @param attrs
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Homework_BGAProgressBar);
        int indexCount = ta.getIndexCount();
        // Only attributes actually present in the layout are visited, so absent ones keep their
        // defaults.
        for (int i = 0; i < indexCount; i++) {
            initAttr(ta.getIndex(i), ta);
        }
        ta.recycle();
    }

    /**
     * 初始化自定义属性
     */
    protected void initAttr(int attr, TypedArray ta) {
        if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_textSize) {
            mTextSize = ta.getDimensionPixelOffset(attr, mTextSize);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_reached_startColor) {
            mReachedStartColor = ta.getColor(attr, mReachedStartColor);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_reached_endColor) {
            mReachedEndColor = ta.getColor(attr, mReachedEndColor);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_reachedHeight) {
            mReachedHeight = ta.getDimensionPixelOffset(attr, mReachedHeight);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_unReachedColor) {
            mUnReachedColor = ta.getColor(attr, mUnReachedColor);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_unReachedHeight) {
            mUnReachedHeight = ta.getDimensionPixelOffset(attr, mUnReachedHeight);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_isHiddenText) {
            mIsHiddenText = ta.getBoolean(attr, mIsHiddenText);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_isHomework) {
            mIsHomework = ta.getBoolean(attr, mIsHomework);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_homework_waitRead) {
            mHomeworkWaitRead = ta.getString(attr);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_homework_hundredSymbol) {
            mHomeworkHundredSymbol = ta.getString(attr);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_homework_successRate) {
            mHomeworkSuccessRate = ta.getString(attr);
        }
        // Rebuilt after every attribute so that a start or end color read from the layout reaches
        // the gradient array, whatever order the attributes arrive in.
        mProgressColors = new int[]{mReachedStartColor, mReachedEndColor, mReachedStartColor};

    }

    private void resetParams() {
        mWidth = getWidth();
        mHeight = getHeight();
    }

    private void initPaint() {
        // reset clears the shader, stroke and text settings left by the previous drawing step, so
        // each phase starts from a plain paint.
        mPaint.reset();
        mPaint.setAntiAlias(true);    // 抗锯齿
    }

    /**
     * 设置进度值
     *
     * @param value 进度对应的角度 0-360
     */
    public void setValue(float value) {

        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        // Animates over one second from the angle now displayed to value, repainting on every
        // frame.
        if (mIsStartAnim) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentValue, value);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float v) {// 3次方缓出
                    // Cubic ease-out: at v = 0.5 the output is 1 - 0.125 = 0.875, so most of the
                    // sweep happens early.
                    return 1 - (1 - v) * (1 - v) * (1 - v);
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurrentValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mValueAnimator = valueAnimator;
            valueAnimator.start();
        } else {
            mCurrentValue = value;
            invalidate();
        }

    }

    /**
     * 是否开启动画效果
     *
     * @param isStartAnim 是/否
     */
    public void isStartAnim(boolean isStartAnim) {
        mIsStartAnim = isStartAnim;
    }

    /**
     * 设置进度的最大值
     *
     * @param max 最大值
     */
    public void setMax(float max) {
        this.max = max;
    }

    /**
     * mCurrentValue / 绘制的最大值 * 360 为进度值
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Example: max 100 and progress 25 give 90°. This path never animates, and a max of 0
        // yields Infinity or NaN under float division rather than an exception.
        this.mCurrentValue = progress / max * 360;
        invalidate();
    }

    public void isWaitRead(boolean isWaitRead) {
        // Read only in onDraw, so the change shows on the next repaint.
        this.mIsWaitRead = isWaitRead;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Size is read on every draw, because the view's dimensions are only known after layout.
        resetParams();
        initPaint();
        /** draw background arc **/
        mPaint.setStrokeWidth(mUnReachedHeight);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachedColor);
        mPaint.setAntiAlias(true);
        // padding
        if (mRectF == null) {
            mRectF = new RectF();
        }
        int inset = mReachedHeight / 2;
        // Inset by half the stroke width so the stroke stays inside the view; the rect is
        // reused and its bounds are refreshed on every draw.
        mRectF.set(inset, inset, mWidth - inset, mHeight - inset);

        canvas.drawArc(mRectF, 0, 360, false, mPaint);

        initPaint();
        /** draw reached arc **/
        // 旋转画布，使进度从顶部开始
        canvas.rotate(-90, mWidth / 2, mHeight / 2);
        mPaint.setStrokeWidth(mReachedHeight);
        mPaint.setStyle(Paint.Style.STROKE);
        // 有渐变色就使用渐变色
        if (mProgressColors.length > 1) {
            // The shader is created after the -90° rotation, so its first color also sits at the
            // top, where the arc begins.
            mPaint.setShader((new SweepGradient(mWidth / 2, mHeight / 2, mProgressColors, null)));
        } else {
            mPaint.setColor(mProgressColors[0]);
        }
        // 圆角线帽
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 从零度开始顺时针画
        canvas.drawArc(mRectF, 0, mCurrentValue, false, mPaint);

        /** draw number text **/
        if (!mIsHiddenText) {
            // Undoes the earlier rotation so the text is drawn upright.
            canvas.rotate(90, mWidth / 2, mHeight / 2);
            initPaint();
            // 根据当前进度百分比取渐变色中对应的颜色
            mPaint.setColor(getCurrentColor((mCurrentValue / 360), mProgressColors));
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative and descent positive, so subtracting their mean moves the
            // baseline to put the glyphs' vertical center at the view's center.
            float baseline = mHeight / 2 - (mPaint.getFontMetrics().descent + mPaint.getFontMetrics().ascent) / 2;
            if (mIsHomework) {
                if (mIsWaitRead) {
                    // In the wait-read state the label is the wait-read text alone, at two thirds
                    // of the base size and in the unreached text color; no percentage is drawn.
                    mPaint.setTextSize(mTextSize * 2 / 3);
                    mPaint.setColor(mUnReachedTextColor);
                    float unReadbaseline = mHeight / 2 - (mPaint.getFontMetrics().descent + mPaint.getFontMetrics().ascent) / 2;
                    canvas.drawText(mHomeworkWaitRead, mWidth / 2, unReadbaseline, mPaint);

                } else {
                    // 要按需求实现 100 的大小为12 ,49%为40，完成率为15 间距为4，字眼下面
                    String value = (int) (mCurrentValue / 360 * 100) + "";
                    canvas.drawText(value + "", mWidth / 2, baseline, mPaint);
                    // Width of the number at the large size, measured before the text size
                    // changes.
                    int x = (int) mPaint.measureText(value);
                    mPaint.setTextSize(HUNDRED_SIZE);
                    // Text is center-aligned, so the number's right edge lies at (mWidth + x) / 2;
                    // the symbol is centered 4dp to the right of that point.
                    canvas.drawText(mHomeworkHundredSymbol, (mWidth + x) / 2 + DensityUtil.dp2px(4), baseline, mPaint);
                    mPaint.setTextSize(SUCCESS_RATE_SIZE);
                    // Drawn 22dp below the number's baseline, centered horizontally.
                    canvas.drawText(mHomeworkSuccessRate, mWidth / 2, baseline + DensityUtil.dp2px(22), mPaint);
                }
            } else {
                // The percentage is truncated: 179° gives 49.7, shown as 49%.
                canvas.drawText((int) (mCurrentValue / 360 * 100) + "%", mWidth / 2, baseline, mPaint);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measure(int length) {
        int result = 0;
        int mode = MeasureSpec.getMode(length);
        int size = MeasureSpec.getSize(length);
        // An EXACTLY or AT_MOST spec passes its size through to the result.
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            result = size;
        }
        return result;
    }

    private int getCurrentColor(float scale, int[] colors) {
        // Splits each color into red, green and blue floats; alpha is dropped, so the returned
        // color is always opaque.
        float[][] f = new float[colors.length][3];
        for (int i = 0; i < colors.length; i++) {
            f[i][0] = ((colors[i] & 0xff0000) >> 16); // R
            f[i][1] = ((colors[i] & 0xff00) >> 8);    // G
            f[i][2] = (colors[i] & 0xff);             // B
        }

        float[] fresult = new float[3];
        // For each channel, finds the segment that contains scale. With n colors the stops sit at
        // i/(n-1), so three colors give stops at 0, 0.5 and 1.
        for (int j = 0; j < 3; j++) {
            for (int i = 0; i < f.length; i++) {
                if (f.length == 1) {                                    //只有一个颜色
                    fresult = f[i];
                } else if (scale == i / (f.length - 1.0f)) {       //取出中间点颜色RGB值
                    // Exactly on a stop, the whole RGB row is taken, which also serves the
                    // remaining channels.
                    fresult = f[i];
                } else if (scale > i / (f.length - 1.0f) && scale < (i + 1.0f) / (f.length - 1)) {   //不同区间值计算
                    // Linear blend between stop i and stop i+1. Example with three colors and
                    // scale 0.25: (0.25 - 0) * 2 = 0.5, so the channel lies halfway between the
                    // first and second colors.
                    fresult[j] = (f[i][j] - (f[i][j] - f[i + 1][j]) * (scale - i / (f.length - 1.0f)) * (f.length - 1));
                } else continue;
                break;
            }
        }
        return Color.rgb((int) fresult[0], (int) fresult[1], (int) fresult[2]);
    }

}
