/*
 * Each onDraw rebuilds the clip path from the view's current size and shape. The image is drawn
 * through AppCompatImageView's onDraw inside that clip, the clip is removed, and the border is
 * then stroked on top. Shape, border width and colour are read once in the constructor; only the
 * corner radius can change later, and setCornerRadius redraws the view.
 */
package com.pingan.education.ui.glideimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pingan.education.ui.R;

/**
 * ImageView drawn as a rounded rectangle or a circle, with an optional border. Layout attributes
 * (styleable ShapeImageView): siv_shape (rectangle or circle), siv_cornerRadius, siv_borderWidth,
 * siv_borderColor.
 */
public class ShapeImageView extends AppCompatImageView {

    private static final int SHAPE_RECTANGLE = 0;
    private static final int SHAPE_CIRCLE = 1;

    private int mShape;
    private float mCornerRadius;
    private float mBorderWidth;
    /**
     * Its stroke width is set once in the constructor, so mBorderWidth and the paint stay in step.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);
        // Any value other than SHAPE_CIRCLE takes the rounded-rectangle branch in onDraw.
        mShape = a.getInt(R.styleable.ShapeImageView_siv_shape, SHAPE_RECTANGLE);
        mCornerRadius = a.getDimension(R.styleable.ShapeImageView_siv_cornerRadius, 0);
        mBorderWidth = a.getDimension(R.styleable.ShapeImageView_siv_borderWidth, 0);
        mBorderPaint.setColor(a.getColor(R.styleable.ShapeImageView_siv_borderColor, 0));
        a.recycle();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }

    /**
     * Corner radius in pixels for the rectangle shape.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        if (mShape == SHAPE_CIRCLE) {
            // The circle is inscribed in the smaller side. A 200x100 view gets a circle at (100,
            // 50) with radius 50, and the sides are cropped away.
            mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip on the image only, so the border drawn afterwards is
        // not cut off.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (mBorderWidth > 0) {
            // Half the width pulls the stroke fully inside the shape. For a 100x100 circle with a
            // 4px border the radius is 48, and the stroke covers 46 to 50.
            float inset = mBorderWidth / 2f;
            if (mShape == SHAPE_CIRCLE) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - inset, mBorderPaint);
            } else {
                // This changes mRect in place. It is set again at the top of each onDraw, so the
                // inset does not build up across frames.
                mRect.inset(inset, inset);
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mBorderPaint);
            }
        }
    }
}
