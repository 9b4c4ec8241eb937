/*
 * Draws a rounded rectangle in one colour with a solid blur around its edge, giving a glowing bar
 * inset from the view's bounds. The colour and corner radius come from XML attributes and the
 * inset from a field. On the first draw, onDraw turns a zero radius into half the height.
 */
package com.pingan.education.classroom.base.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.education.classroom.R;

public class CommonWidgetBrightView extends View {

    private static final String TAG = CommonWidgetBrightView.class.getSimpleName();
    private final int mDefaultBrightColor = Color.rgb(255, 255, 255);
    private int mBrightColor;
    private float mCornerRaduis;
    private Paint mPaint;

    /**
     * Inset in pixels on every side, 10dp converted at construction; setmPaddingDp stores its
     * argument as pixels too.
     */
    private int mPaddingDp = ConvertUtils.dp2px(10);

    public CommonWidgetBrightView(Context context) {
        this(context,null);
    }

    public CommonWidgetBrightView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CommonWidgetBrightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonWidgetBrightView, defStyleAttr, 0);
        // BlurMaskFilter is not applied on hardware-accelerated canvases, so the view renders in a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        mBrightColor = typedArray.getColor(R.styleable.CommonWidgetBrightView_bright_color, mDefaultBrightColor);
        //默认为自身高的一半
        mCornerRaduis = typedArray.getDimensionPixelSize(R.styleable.CommonWidgetBrightView_bright_corner_radius, 0);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(mBrightColor);
        mPaint.setAntiAlias(true);
        mPaint.setMaskFilter(new BlurMaskFilter(ConvertUtils.dp2px(5), BlurMaskFilter.Blur.SOLID));
    }

    public void setmBrightColor(int mBrightColor) {
        this.mBrightColor = mBrightColor;
        mPaint.setColor(mBrightColor);
        invalidate();
    }

    /**
     * Does not invalidate, so the new inset appears only on the next redraw.
     */
    public void setmPaddingDp(int mPaddingDp) {
        this.mPaddingDp = mPaddingDp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: with no radius attribute and a height of 60px, the radius becomes 30px and
        // stays so for later draws.
        if (mCornerRaduis == 0) {
            mCornerRaduis = getHeight() / 2f;
        }
        canvas.drawRoundRect(mPaddingDp, mPaddingDp, getWidth() - mPaddingDp, getHeight() - mPaddingDp, mCornerRaduis, mCornerRaduis, mPaint);
    }
}
