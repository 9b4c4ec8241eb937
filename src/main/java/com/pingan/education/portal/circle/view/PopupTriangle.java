/*
 * Draws a filled, anti-aliased triangle used as a popup pointer, with color, size and pointing
 * direction read from XML attributes. The view measures itself at its own width and height, and
 * onDraw builds a three-point path inside that box according to direction.
 */
package com.pingan.education.portal.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pingan.education.portal.R;

/**
 *  弹出窗口的三角形
 */

public class PopupTriangle extends View {
    /**
     * Direction codes matched against the tri_direction attribute: 0 up, 1 down, 2 right, 3 left.
     */
    private final int TOP = 0x00;
    private final int BOTTOM = 0x01;
    private final int RIGHT = 0x02;
    private final int LEFT = 0x03;
    private int color = Color.BLACK;
    /**
     * Without attributes the triangle is 50 by 50 pixels and black.
     */
    private int width = 50;
    private int height = 50;
    private int direction = 0x00;
    private Paint mPaint;

    public PopupTriangle(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public PopupTriangle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PopupTriangle, 0, 0);
        color = ta.getColor(R.styleable.PopupTriangle_tri_color, color);
        // getDimension converts the attribute to pixels and the cast drops any fraction, so 12.7px
        // becomes 12.
        width = (int) ta.getDimension(R.styleable.PopupTriangle_tri_width, width);
        height = (int) ta.getDimension(R.styleable.PopupTriangle_tri_height, height);
        direction = ta.getInt(R.styleable.PopupTriangle_tri_direction, direction);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is always the attribute size, whatever spec the parent passed in.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        switch (direction) {
            case TOP:
                // Points up: apex at top centre, base along the bottom; at 50x50 the corners are
                // (25,0), (50,50) and (0,50). An odd width rounds the apex down through integer
                // division.
                path.moveTo(width / 2, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
            case LEFT:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            // Any other direction value leaves the path empty, so nothing is drawn.
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
