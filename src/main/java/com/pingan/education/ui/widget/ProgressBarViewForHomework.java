/*
 * Draws a circular progress ring with a gradient arc and a centered label, used to show a homework
 * score or a plain percentage. Values come in through setValue or setProgress as a sweep angle in
 * mCurrentValue, optionally animated, and each change triggers onDraw. Defaults are loaded first
 * and XML attributes then override them, so the constructor order matters. In homework mode the
 * label is either a number, a percent symbol and a rate caption, or, when isWaitRead(true) is set,
 * an icon plus a waiting caption. The icon must be supplied through setHomeworkUnReadSymbol before
 * that state is drawn.
 */
package com.pingan.education.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.ui.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ProgressBarViewForHomework extends View {


    /**
     * 圆弧半径(默认53dp)
     */
    private int mInnerRadius;

    /**
     * 未完成的进度条高度(默认10dp)
     */
    private int mUnReachedHeight;

    /**
     * 已完成的字体大小(默认40dp)
     */
    private int mTextSize;

    /**
     * 已完成的圆弧起始颜色(默认4D7DF8)
     */
    private int mReachedStartColor;

    /**
     * 已完成的圆弧结束颜色(默认66B4FB)
     */
    private int mReachedEndColor;

    /**
     * 已完成的圆弧占的宽度(默认10dp)
     */
    private int mReachedHeight;

    /**
     * 未完成的圆弧颜色(默认#f5f1f4)
     */
    private int mUnReachedColor;

    /**
     * 未完成的字体颜色(默认#999999)
     */
    private int mUnReachedTextColor;

    /**
     * 在完成时渐变颜色
     */
    private int[] mProgressColors;

    /**
     * 是否隐藏字体
     */
    private boolean mIsHiddenText;

    /**
     * 圆弧大小
     */
    private RectF mRectF;

    /**
     * 画笔
     */
    private Paint mPaint = new Paint();

    /**
     * 变化后的值
     */
    private float mCurrentValue = 0;

    /**
     * 是作业进度(其中数字和百分号大小不同)
     */
    private boolean mIsHomework;
    /**
     * 等待老师阅卷(默认"")
     */
    private String mHomeworkWaitRead;
    /**
     * 百分数的百号文字(默认"")
     */
    private String mHomeworkHundredSymbol;
    /**
     * 百分数的成绩率文字(默认"")
     */
    private String mHomeworkSuccessRate;

    /**
     * 字体
     */
    private Typeface mType;
    /**
     * 百分数
     */
    private int mRate;
    /**
     * 是否播放动画
     */
    private boolean mIsStartAnim = true;

    private ValueAnimator mValueAnimator;

    private int mHeight;
    private int mWidth;
    private static final int HUNDRED_SIZE = DensityUtil.dp2px(12);
    private static final int SUCCESS_RATE_SIZE = DensityUtil.dp2px(20);

    /**
     * 上方的padding，默认3dp
     */
    private int mPaddingTop;


    private int mTextColor;
    private Context mContext;
    private float max = 100;

    /**
     * Both shorter constructors delegate to the three-argument one with the platform progress bar
     * style, so every path runs the same default and attribute setup.
     */
    public ProgressBarViewForHomework(Context context) {
        this(context, null, android.R.attr.progressBarStyle);
    }

    public ProgressBarViewForHomework(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public ProgressBarViewForHomework(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults must be set before the attributes are read, because each attribute read falls
        // back to the current field value.
        initDefaultAttrs(context);//加载默认值
        initCustomAttrs(context, attrs);
    }


    private Bitmap unReadSymbolBmp;
    /**
     * 等待老师阅卷时的图标宽度
     */
    private int mBmpWidth;
    /**
     * 等待老师阅卷时的图标高度
     */
    private int mBmpHeight;

    /**
     * 初始化默认属性
     */
    private void initDefaultAttrs(Context context) {
        mContext = context;

        // A new anti-aliased paint replaces the one created at field declaration. initPaint resets
        // it before every drawing phase anyway.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mTextSize = DensityUtil.dp2px(40);

        Resources res = context.getResources();
        mReachedStartColor = res.getColor(R.color.progress_bar_4d7df8);
        mReachedEndColor = res.getColor(R.color.progress_bar_66b4fb);
        mReachedHeight = DensityUtil.dp2px(10);
        mUnReachedColor = res.getColor(R.color.progress_bar_f5f1f4);
        mUnReachedTextColor = res.getColor(R.color.progress_bar_999999);
        mUnReachedHeight = mReachedHeight;
        mInnerRadius = DensityUtil.dp2px(53);
        mPaddingTop = DensityUtil.dp2px(3);
        mIsHiddenText = false;
        mIsHomework = false;
        mHomeworkWaitRead = "";
        mHomeworkHundredSymbol = "";
        mHomeworkSuccessRate = "";
        // The start color is repeated at the end so the sweep gradient wraps back to its starting
        // color at 360°, with no visible seam where the arc closes.
        mProgressColors = new int[]{mReachedStartColor, mReachedEndColor, mReachedStartColor};
        // The view cannot be built without the font asset at this path, because it is loaded
        // eagerly in the constructor.
        mType = Typeface.createFromAsset(
                mContext.getAssets(),//获得AssetManager
                "fonts/impact.ttf");
        mTextColor = mUnReachedTextColor;

    }

    /**
     * 设置作业是否是待阅卷状态时显示的信纸图标，注意，显示与否要同时调用isWaitRead(是否等待老师阅卷)方法设为是或否
     *
     * @param id 填上drawable中的信纸id即可
     */
    public void setHomeworkUnReadSymbol(int id) {
        // The decoded resource is copied into a mutable ARGB_8888 bitmap. Its size is cached so
        // onDraw can center the icon horizontally and stack it above the caption.
        Bitmap temp = BitmapFactory.decodeResource(getResources(), id);
        unReadSymbolBmp = temp.copy(Bitmap.Config.ARGB_8888, true);
        mBmpWidth = unReadSymbolBmp.getWidth();
        mBmpHeight = unReadSymbolBmp.getHeight();
    }

    /**
     * 初始化自定义的属性值
     */
    private void initCustomAttrs(Context context, AttributeSet attrs) {

        // Only attributes actually present in the XML are visited, through getIndexCount and
        // getIndex. Absent ones keep the defaults from initDefaultAttrs.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Homework_BGAProgressBar);
        int attrCount = typedArray.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            initAttr(typedArray.getIndex(i), typedArray);
        }
        typedArray.recycle();

    }

    /**
     * 初始化All属性值
     */
    protected void initAttr(int attr, TypedArray typedArray) {
        // Dimension attributes use getDimensionPixelOffset, which truncates to whole pixels. Text
        // attributes take the string as given, with no fallback.
        if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_textSize) {
            mTextSize = typedArray.getDimensionPixelOffset(attr, mTextSize);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_reached_startColor) {
            mReachedStartColor = typedArray.getColor(attr, mReachedStartColor);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_reached_endColor) {
            mReachedEndColor = typedArray.getColor(attr, mReachedEndColor);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_reachedHeight) {
            mReachedHeight = typedArray.getDimensionPixelOffset(attr, mReachedHeight);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_unReachedColor) {
            mUnReachedColor = typedArray.getColor(attr, mUnReachedColor);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_unReachedHeight) {
            mUnReachedHeight = typedArray.getDimensionPixelOffset(attr, mUnReachedHeight);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_isHiddenText) {
            mIsHiddenText = typedArray.getBoolean(attr, mIsHiddenText);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_isHomework) {
            mIsHomework = typedArray.getBoolean(attr, mIsHomework);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_homework_waitRead) {
            mHomeworkWaitRead = typedArray.getString(attr);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_homework_hundredSymbol) {
            mHomeworkHundredSymbol = typedArray.getString(attr);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_homework_successRate) {
            mHomeworkSuccessRate = typedArray.getString(attr);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_inner_radius) {
            mInnerRadius = typedArray.getDimensionPixelOffset(attr, mInnerRadius);
        } else if (attr == R.styleable.Homework_BGAProgressBar_bga_pb_padding_top) {
            mPaddingTop = typedArray.getDimensionPixelOffset(attr, mPaddingTop);
        }
        // The gradient array is rebuilt after every attribute so a changed start or end color is
        // always reflected, whatever order the attributes arrive in.
        mProgressColors = new int[]{mReachedStartColor, mReachedEndColor, mReachedStartColor};
    }

    /**
     * 重置参数
     */
    private void resetParams() {
        // Size is re-read on every draw, and the arc bounds are computed from it each time.
        mWidth = getWidth();
        mHeight = getHeight();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Clearing the paint drops the shader, text size and typeface left by the previous phase,
        // so arc and text settings never leak into each other.
        mPaint.reset();
        mPaint.setAntiAlias(true);
    }

    /**
     * 设置百分数
     *
     * @param rate 百分比
     */
    public void setValue(int rate) {
        mRate = rate;
        // The percentage is mapped to degrees on a fixed 0–100 scale, ignoring max. For example,
        // rate 75 gives (75/100)·360 = 270°. The number shown is mRate itself, not the angle.
        final int value = (int) ((((float) mRate) / 100) * 360f);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        if (mIsStartAnim) {
            // The animation starts from the current sweep, so a second call mid-animation
            // continues from where the arc is rather than from zero.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentValue, value);
            mValueAnimator = valueAnimator;
            valueAnimator.setDuration(1000L);
            valueAnimator.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // Cubic ease-out, 1−(1−t)³: at t = 0.5 it returns 0.875, so most of the sweep
                    // happens early and then slows down.
                    return 1.0F - (1.0F - input) * (1.0F - input) * (1.0F - input);
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mCurrentValue = (Float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            valueAnimator.start();
        } else {
            // Without animation the angle is applied at once and a single redraw is requested.
            mCurrentValue = value;
            invalidate();
        }
    }

    /**
     * Affects only later setValue calls. An animation already running keeps going.
     */
    public void isStartAnim(boolean isStartAnim) {
        this.mIsStartAnim = isStartAnim;
    }

    /**
     * Scale used only by setProgress. Changing it does not redraw by itself.
     */
    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float value) {
        // Converts value against max into degrees and redraws immediately, without animation. With
        // max 60 and value 30, the sweep is 30/60·360 = 180°.
        mCurrentValue = value / max * 360f;
        invalidate();
    }

    private boolean mIsWaitRead;

    /**
     * 是否等待老师阅卷（如果是则不显示数字之类，直接显示信纸图标和"等待阅卷"的文字）
     *
     * @param isWaitRead 是=true
     */
    public void isWaitRead(boolean isWaitRead) {
        // Only read by onDraw in homework mode, and it does not request a redraw itself.
        mIsWaitRead = isWaitRead;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        resetParams();

        initPaint();

        mPaint.setStrokeWidth(mReachedHeight);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mUnReachedColor);
        mPaint.setAntiAlias(true);
        //初始化圆弧区域
        if (mRectF == null) {
            mRectF = new RectF();
        }
        // The bounds are inset by half the stroke width so the full stroke stays inside a
        // square of side (mInnerRadius + mReachedHeight)·2. The integer divisions round down.
        // With width 150 px, radius 53, stroke 10 and top padding 3, the square is 126: y =
        // 12, x = 5, z = 21, giving the rect (26, 17, 142, 133). They are refreshed on every draw.
        float x = mReachedHeight / 2;
        float y = (mWidth - (mInnerRadius + mReachedHeight) * 2) / 2;
        float z = y * 2 - mPaddingTop;
        mRectF.set(z + x, y + x, (mInnerRadius + mReachedHeight) * 2 + z - x, (mInnerRadius + mReachedHeight) * 2 + y - x);


        initPaint();
        //画布逆转-90
        canvas.rotate(-90, mWidth / 2, mHeight / 2);
        mPaint.setStrokeWidth(mReachedHeight);
        mPaint.setStyle(Paint.Style.STROKE);
        if (mProgressColors.length > 1) {
            // The gradient is centered on the view center, so colors run around the ring by angle,
            // from start to end and back to start.
            SweepGradient sweepGradient = new SweepGradient(mWidth / 2, mHeight / 2, mProgressColors, null);
            mPaint.setShader(sweepGradient);
        } else {
            mPaint.setColor(mProgressColors[0]);
        }
        // Round caps make both ends of the arc rounded, so they extend slightly past the swept
        // angle.
        mPaint.setStrokeCap(Paint.Cap.ROUND);

//        绘制该画布
        canvas.drawArc(mRectF, 0, mCurrentValue, false, mPaint);

        //恢复画布90
        if (!mIsHiddenText) {
            // Rotating back by +90° makes the text upright again before it is drawn.
            canvas.rotate(90, mWidth / 2, mHeight / 2);
            initPaint();
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTypeface(mType);
            // Subtracting half of (descent + ascent) from the center, where ascent is negative,
            // places the baseline so the glyphs sit vertically centered in the view.
            float txtHeight = mHeight / 2 - (mPaint.getFontMetrics().descent + mPaint.getFontMetrics().ascent) / 2;
            float baseTextOffset = DensityUtil.dp2px(-4);
            float oneLineOffset = DensityUtil.dp2px(15);
            if (mIsHomework) {
                if (mIsWaitRead) {
                    // Tablet clients get a 25dp caption, all others 20dp. The icon is drawn
                    // directly above the caption line, both lifted by oneLineOffset.
                    if (HttpDataSource.getInstance().getClientType().equals("pad")) {
                        mPaint.setTextSize(DensityUtil.dp2px(25));
                    } else {
                        mPaint.setTextSize(DensityUtil.dp2px(20));
                    }
                    float txt1Y = txtHeight + DensityUtil.dp2px(25) - oneLineOffset;
                    // The bitmap is drawn without a null check, so setHomeworkUnReadSymbol must
                    // have been called before this state is shown.
                    canvas.drawBitmap(unReadSymbolBmp, (mWidth - mBmpWidth) / 2, txtHeight - oneLineOffset - mBmpHeight, mPaint);
                    canvas.drawText(mHomeworkWaitRead, mWidth / 2, txt1Y, mPaint);
                } else {
                    //先画数字，再按数字宽度在其右侧画百分号，最后画成绩率文字
                    canvas.drawText(mRate + "", mWidth / 2 + baseTextOffset, txtHeight - oneLineOffset, mPaint);
                    // The width is measured at the large number size, before the paint is switched
                    // to the smaller symbol size, so it reflects the drawn digits.
                    int baseRateWidth = (int) mPaint.measureText(mRate + "");
                    mPaint.setTextSize(HUNDRED_SIZE);//12
                    // Both pieces use center alignment. The number is centered at width/2 − 4dp,
                    // and the symbol is centered 4dp further right than the number's right edge,
                    // so the symbol's center aligns with that edge.
                    canvas.drawText(mHomeworkHundredSymbol, (mWidth + baseRateWidth) / 2 + DensityUtil.dp2px(4) + baseTextOffset, txtHeight - oneLineOffset, mPaint);
                    mPaint.setTextSize(SUCCESS_RATE_SIZE);
                    // The rate caption sits 22dp below the number's baseline and is centered on
                    // the view, not offset like the number.
                    canvas.drawText(mHomeworkSuccessRate, mWidth / 2, txtHeight + DensityUtil.dp2px(22) - oneLineOffset, mPaint);
                }
            } else {
                // Outside homework mode the value is drawn as one centered string, for example
                // "75%", at the default text size.
                canvas.drawText(mRate + "%", mWidth / 2, txtHeight, mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions come from the same rule, so the view is sized only by what its parent
        // imposes.
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    private int measure(int origin) {
        // EXACTLY yields the spec size. Otherwise the ring's own size is used, capped by the spec
        // size under AT_MOST.
        int result = (mInnerRadius + mReachedHeight) * 2 + mPaddingTop;
        int specMode = MeasureSpec.getMode(origin);
        int specSize = MeasureSpec.getSize(origin);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 获得颜色,通过颜色区间渐变获得具体颜色
     *
     * @param fraction 百分比
     * @param values   渐变的颜色
     * @return 返回颜色值
     */
    private int getCurrentColor(float fraction, int[] values) {
        float[][] color = new float[values.length][3];
        for (int i = 0; i < color.length; i++) {
            color[i][0] = (values[i] & 0xff0000) >> 16;
            color[i][1] = (values[i] & 0xff00) >> 8;
            color[i][2] = (values[i] & 0xff);
        }
        float[] currentColor = new float[3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < color.length; j++) {
                if ((color.length == 1) || (fraction == j / (color.length - 1.0f))) {
                    currentColor = color[j];
                } else if ((fraction > j / (color.length - 1.0f)) && (fraction < (j + 1.0f) / (color.length - 1))) {
                    currentColor[i] = color[j][i] - ((color[j][i] - color[j + 1][i]) * (fraction - j / (color.length - 1.0f))) * (color.length - 1);
                }
            }
        }
        return Color.rgb((int) currentColor[0], (int) currentColor[1], (int) currentColor[2]);
    }


    public void setTextColor(int textColor) {
        // Stored for the next draw. No redraw is requested here.
        mTextColor = textColor;
    }

    public void setReachedStartAndEndColor(int startColor, int endColor) {
        // Mirrors the start color at the end, as the defaults do, so the ring closes smoothly. The
        // change shows up on the next redraw.
        mProgressColors = new int[]{startColor, endColor, startColor};
    }
}
