/*
 * Custom view that draws a ring: a full background circle, a gradient arc starting at the top and
 * running clockwise, and up to two centred lines of text. setValue sets the target sweep in
 * degrees and restarts the arc from 0. Each onDraw, unless the run is over, posts a tick to
 * mHandler; the tick adds 3 degrees and invalidates, so draws and ticks alternate until the sweep
 * reaches the target. Colours, stroke width, text sizes and texts are read from the
 * homework_acrProgressBar attributes in the constructor.
 */
package com.pingan.education.homework.base.view.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pingan.education.homework.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * 流程图 周长进度条 圆环形进度条
 */
public class ArcProgressBar extends View {


    private int mStartColor; //进度条起始颜色
    private int mEndColor;//进度条结束颜色
    private int mCPB_width = DensityUtil.dp2px(5f);
    private int mFirstTextSize = DensityUtil.dp2px(25f);//第一行文字大小
    private int mSecondTextSize = DensityUtil.dp2px(15f);//第二行文字大小
    private int mBG_Color;//进度条背景颜色
    private int mFirstColor;//第一行文字颜色
    private int mSecondColor;//第二行文字颜色
    private String mFirstText;//第一行文本
    private String mSecondText;//第二行文本
    private float mCurrentValue = 0;
    /**
     * Target sweep in degrees; a value of 360 fills the ring.
     */
    private int Value;
    private Paint mPaint = new Paint();
    private int CENTER_X;
    private int CENTER_Y;
    private int mRadius;
    /**
     * Numerator of the tick delay in milliseconds; see onDraw.
     */
    private int TIME = 90;
    private int mCurent;
    /**
     * Set once the sweep has reached Value; after that onDraw stops posting ticks.
     */
    private boolean is_over = false;

    /**
     * At field initialisation both colours are still 0. initAttr rebuilds this array, so it stays
     * all zeros only when the layout sets none of the styleable attributes.
     */
    private int[] mProgressColors = new int[]{mStartColor, mEndColor, mStartColor};


    public int getCurent() {
        return mCurent;
    }

    public void setCurent(int mCurent) {
        this.mCurent = mCurent;
    }

    public String getFirstText() {
        return mFirstText;
    }

    /**
     * The setters do not invalidate the view, so new text appears only on the next draw.
     */
    public void setFirstText(String mFirstText) {
        this.mFirstText = mFirstText;
    }

    public String getSecondText() {
        return mSecondText;
    }

    public void setmSecondText(String mSecondText) {
        this.mSecondText = mSecondText;
    }

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public ArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultAttrs(context);
        initCustomAttrs(context, attrs);
    }

    private void initDefaultAttrs(Context context) {

    }

    private void initCustomAttrs(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.homework_acrProgressBar);
        final int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int index = a.getIndex(i);
            initAttr(index, a);
        }
        a.recycle();
    }

    protected void initAttr(int attr, TypedArray a) {


        // getDimensionPixelOffset truncates the dimension to whole pixels.
        if (attr == R.styleable.homework_acrProgressBar_apb_first_textSize) {
            mFirstTextSize = a.getDimensionPixelOffset(attr, mFirstTextSize);
        } else if (attr == R.styleable.homework_acrProgressBar_startColor) {
            mStartColor = a.getColor(attr, mStartColor);
        } else if (attr == R.styleable.homework_acrProgressBar_endColor) {
            mEndColor = a.getColor(attr, mEndColor);
        } else if (attr == R.styleable.homework_acrProgressBar_apb_width) {
            mCPB_width = a.getDimensionPixelOffset(attr, mCPB_width);
        } else if (attr == R.styleable.homework_acrProgressBar_BgColor) {
            mBG_Color = a.getColor(attr, mBG_Color);
        } else if (attr == R.styleable.homework_acrProgressBar_apb_first_textColor) {
            mFirstColor = a.getColor(attr, mFirstColor);
        } else if (attr == R.styleable.homework_acrProgressBar_apb_second_textColor) {
            mSecondColor = a.getColor(attr, mSecondColor);
        } else if (attr == R.styleable.homework_acrProgressBar_apb_second_first_text) {
            mFirstText = a.getString(attr);
        } else if (attr == R.styleable.homework_acrProgressBar_apb_second_second_text) {
            mSecondText = a.getString(attr);
        }

        // Rebuilt after every attribute, so the array ends up holding the final start and end
        // colours. Ending on the start colour makes the sweep gradient meet itself at 360 degrees.
        mProgressColors = new int[]{mStartColor, mEndColor, mStartColor};

    }

    private void resetParams() {
        CENTER_X = getWidth() / 2;
        CENTER_Y = getHeight() / 2;
        // The radius is inset by half the stroke width so the ring stays inside the view. For
        // example, a 200x160 view with a 10 px stroke gives centre (100, 80) and radius 80 - 5 =
        // 75.
        mRadius = Math.min(CENTER_X, CENTER_Y) - mCPB_width / 2;
    }

    private void initPaint() {
        mPaint.reset();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        initPaint();

        mPaint.setStrokeWidth(mCPB_width);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mBG_Color);
        mPaint.setAntiAlias(true);
        canvas.drawCircle(CENTER_X, CENTER_Y, mRadius, mPaint);
        drawProgressRing(canvas);
        if(!is_over){
            // The delay is the integer TIME / Value in ms, and 0 when Value is 0, which avoids
            // dividing by zero. Value 30 gives 3 ms, Value 90 gives 1 ms, and any Value above 90
            // gives 0.
            mHandler.sendEmptyMessageDelayed(0, Value == 0 ? 0 : (TIME / (Value)));
        }
    }

    /**
     * The no-argument Handler runs ticks on the looper of the thread that creates the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any other pending tick, so several onDraw calls cannot queue several steps at
            // once.
            mHandler.removeMessages(0);
            is_over = false;
            // The sweep grows in steps of 3, so it can pass Value by up to 2. For Value 100 it
            // goes 0, 3, ... 99, 102, and the next tick marks the run over.
            if (mCurent < Value) {
                mCurent += 3;
            }else{
                is_over = true;
            }
            // A redraw still follows the final tick, but with is_over true that draw posts nothing
            // more.
            postInvalidate();
        }
    };

    public void drawProgressRing(Canvas canvas) {
        initPaint();
        RectF rect = new RectF(CENTER_X - mRadius, CENTER_Y - mRadius, CENTER_X + mRadius, CENTER_Y + mRadius);
        mPaint.setStrokeWidth(mCPB_width);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Rotating the sweep gradient by the current angle moves its colours along with the
        // growing arc.
        SweepGradient sweepGradient = new SweepGradient(CENTER_X, CENTER_Y, mProgressColors, null);
        Matrix matrix = new Matrix();
        matrix.setRotate(mCurent, CENTER_X, CENTER_Y);
        sweepGradient.setLocalMatrix(matrix);
        mPaint.setShader(sweepGradient);
        // Starts at -90 degrees (12 o'clock) and sweeps mCurent degrees clockwise; false means no
        // lines are drawn to the centre.
        canvas.drawArc(rect, -90, mCurent, false, mPaint);
        if (!TextUtils.isEmpty(mFirstText)) {
            drawFirstText(canvas);
        }
        if (!TextUtils.isEmpty(mSecondText)) {
            drawSecondText(canvas);
        }
    }

    private void drawFirstText(Canvas canvas) {
        initPaint();
        mPaint.setColor(mFirstColor);
        mPaint.setTextSize(mFirstTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The baseline is at the centre, so the first line sits just above the middle.
        canvas.drawText(mFirstText, CENTER_X, CENTER_Y, mPaint);
    }

    private void drawSecondText(Canvas canvas) {
        initPaint();
        mPaint.setColor(mSecondColor);
        mPaint.setTextSize(mSecondTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The second baseline is 2/3 of the first text size below the centre; for example, a 75 px
        // first text gives 50 px. Integer maths drops any fraction.
        canvas.drawText(mSecondText, CENTER_X, CENTER_Y + mFirstTextSize * 2 / 3, mPaint);
    }

    /**
     * Each call replays the animation from 0. When called on the UI thread, is_over is cleared
     * before the posted draw runs.
     */
    public void setValue(int value) {
        this.Value = value;
        mCurent = 0;
        postInvalidate();
        is_over = false;
    }
}
