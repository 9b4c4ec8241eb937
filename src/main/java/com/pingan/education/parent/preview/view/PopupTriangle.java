/*
 * Draws a filled, anti-aliased triangle in the paint color, pointing to one of four sides.
 * onMeasure sizes the view from width and height, and onDraw builds a closed three-point path from
 * the same fields and the direction, so the size and the shape agree.
 */
package com.pingan.education.parent.preview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class PopupTriangle extends View {

    /**
     * These are final instance fields with constant initializers, so they count as constants and
     * can serve as case labels in onDraw.
     */
    private final int TOP = 0, BOTTOM = 1, RIGHT = 2, LEFT = 3;

    private Paint mPaint;

    //画笔颜色
    private int color = Color.BLACK;

    //三角形宽度
    private int width = 50;

    //三角形高度
    private int height = 50;

    //三角形方向
    private int direction = TOP;

    public PopupTriangle(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public PopupTriangle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super computed, so layout constraints are ignored: the view is width
        // by height pixels, which is 50 by 50 as initialized.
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
                // width / 2 is integer division, so a width of 51 puts the tip at 25.
                path.moveTo(width / 2, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                break;
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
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
            default:
                break;
        }
        path.close();
        canvas.drawPath(path, mPaint);
    }
}
