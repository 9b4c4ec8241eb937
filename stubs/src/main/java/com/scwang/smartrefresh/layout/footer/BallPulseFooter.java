// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.footer.BallPulseFooter
// (library not served by any registry): a footer of three dots, drawn in code, that pulse one
// after another while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class BallPulseFooter extends View implements RefreshFooter {

    /** Length of one pulse cycle in milliseconds; the dots are a third of it apart. */
    private static final long PULSE_PERIOD = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultHeight = DensityUtil.dp2px(60);
    private final float mRadius = DensityUtil.dp2px(4);
    private final float mSpace = DensityUtil.dp2px(6);

    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private boolean mLoading;
    private long mLoadStart;

    public BallPulseFooter(Context context) {
        this(context, null);
    }

    /**
     * The attrs argument reaches only View here, so colours set in XML have no effect in this
     * stub. SmartRefreshLayout's BallPulseFooter reads its colours from XML attributes.
     */
    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Chooses how the footer follows the pull; returns this footer for chaining. */
    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mDefaultHeight, heightMeasureSpec));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Dots only: there is no "no more data" state to show.
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
    }

    @Override
    public void onHorizontalDrag(float percentX) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.Loading) {
            mLoading = true;
            mLoadStart = System.currentTimeMillis();
            invalidate();
        } else if (newState == RefreshState.None) {
            mLoading = false;
            invalidate();
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mLoading = false;
        invalidate();
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long elapsed = System.currentTimeMillis() - mLoadStart;
        for (int i = 0; i < 3; i++) {
            float scale = 1f;
            if (mLoading) {
                float phase = ((elapsed + i * PULSE_PERIOD / 3) % PULSE_PERIOD) / (float) PULSE_PERIOD;
                scale = 0.4f + 0.6f * (float) Math.abs(Math.cos(Math.PI * phase));
            }
            float x = cx + (i - 1) * (mRadius * 2 + mSpace);
            canvas.drawCircle(x, cy, mRadius * scale, mPaint);
        }
        if (mLoading) {
            postInvalidateOnAnimation();
        }
    }
}
