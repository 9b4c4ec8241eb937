// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.header.BezierRadarHeader
// (library not served by any registry): a header drawn in code as a coloured band whose lower
// edge bulges with the pull (optionally following the finger sideways) and a radar arc that turns
// while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class BezierRadarHeader extends View implements RefreshHeader {

    private static final int FINISH_DURATION = 400;
    /** Degrees the radar turns per second while refreshing. */
    private static final float RADAR_SPEED = 360f;

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRadarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final RectF mRadarBounds = new RectF();
    private final int mDefaultHeight = DensityUtil.dp2px(100);

    private boolean mEnableHorizontalDrag = false;
    private float mWaveX = 0.5f;
    private int mOffset;
    private int mFullHeight;
    private boolean mRefreshing;
    private long mRefreshStart;

    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    /**
     * The attrs argument reaches only View here, so colours and the horizontal-drag option set in
     * XML have no effect in this stub. SmartRefreshLayout's BezierRadarHeader reads them from XML
     * attributes.
     */
    public BezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.parseColor("#1F2426"));
        mWavePaint.setStyle(Paint.Style.FILL);
        mRadarPaint.setColor(Color.WHITE);
        mRadarPaint.setStyle(Paint.Style.STROKE);
        mRadarPaint.setStrokeWidth(DensityUtil.dp2px(3));
        mRadarPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Lets the bulge follow the finger sideways; returns this header for chaining. */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        mEnableHorizontalDrag = enable;
        if (!enable) {
            mWaveX = 0.5f;
        }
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
        return SpinnerStyle.Scale;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height) {
        mOffset = offset;
        mFullHeight = height;
        invalidate();
    }

    @Override
    public void onHorizontalDrag(float percentX) {
        if (mEnableHorizontalDrag) {
            mWaveX = Math.max(0f, Math.min(1f, percentX));
            invalidate();
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            mRefreshing = true;
            mRefreshStart = System.currentTimeMillis();
            mWaveX = 0.5f;
            invalidate();
        } else if (newState == RefreshState.None) {
            mRefreshing = false;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mRefreshing = false;
        invalidate();
        return FINISH_DURATION;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The band fills up to the trigger height; what is pulled beyond it becomes the bulge.
        int band = Math.min(height, mFullHeight > 0 ? mFullHeight : height);
        int bulge = Math.max(0, height - band);
        mWavePath.reset();
        mWavePath.moveTo(0, 0);
        mWavePath.lineTo(width, 0);
        mWavePath.lineTo(width, band);
        mWavePath.quadTo(width * mWaveX, band + bulge * 2, 0, band);
        mWavePath.close();
        canvas.drawPath(mWavePath, mWavePaint);

        float radius = Math.min(band, width) / 5f;
        float cx = width / 2f;
        float cy = band / 2f;
        mRadarBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (mRefreshing) {
            float angle = (System.currentTimeMillis() - mRefreshStart) * RADAR_SPEED / 1000f;
            canvas.drawArc(mRadarBounds, angle % 360f, 270f, false, mRadarPaint);
            postInvalidateOnAnimation();
        } else if (mOffset > 0 && mFullHeight > 0) {
            float sweep = 360f * Math.min(1f, mOffset / (float) mFullHeight);
            canvas.drawArc(mRadarBounds, -90f, sweep, false, mRadarPaint);
        }
    }
}
