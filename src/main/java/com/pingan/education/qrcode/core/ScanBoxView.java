package com.pingan.education.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * The square the user holds the code in: the rest of the preview is dimmed and the box has green
 * corners. getScanBoxAreaRect maps the box to the camera frame, so only that part is decoded.
 */
public class ScanBoxView extends View {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();

    public ScanBoxView(Context context) {
        super(context);
        mMaskPaint.setColor(Color.parseColor("#66000000"));
        mCornerPaint.setColor(Color.parseColor("#21CC65"));
        mCornerPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = Math.min(w, h) * 2 / 3;
        mBox.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    /**
     * The box in the coordinates of a frame previewHeight high (the preview is scaled to the view
     * height), or null before the view is laid out.
     */
    public Rect getScanBoxAreaRect(int previewHeight) {
        if (mBox.isEmpty() || getHeight() == 0) {
            return null;
        }
        float scale = (float) previewHeight / getHeight();
        return new Rect((int) (mBox.left * scale), (int) (mBox.top * scale),
                (int) (mBox.right * scale), (int) (mBox.bottom * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBox.isEmpty()) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), mBox.top, mMaskPaint);
        canvas.drawRect(0, mBox.bottom, getWidth(), getHeight(), mMaskPaint);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mMaskPaint);
        canvas.drawRect(mBox.right, mBox.top, getWidth(), mBox.bottom, mMaskPaint);
        float len = mBox.width() / 8f;
        float[][] corners = {{mBox.left, mBox.top, 1, 1}, {mBox.right, mBox.top, -1, 1},
                {mBox.left, mBox.bottom, 1, -1}, {mBox.right, mBox.bottom, -1, -1}};
        for (float[] c : corners) {
            canvas.drawLine(c[0], c[1], c[0] + c[2] * len, c[1], mCornerPaint);
            canvas.drawLine(c[0], c[1], c[0], c[1] + c[3] * len, mCornerPaint);
        }
    }
}
