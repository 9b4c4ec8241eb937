/*
 * Clips the image to a circle centred in the view, with a radius of half its shorter side. Any
 * text that has been set is then drawn in white over the centre, outside the clip.
 */
package com.pingan.education.classroom.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round picture (a student's face) that can carry a short text drawn over its middle, such as
 * the first character of a name; setText("") leaves the picture alone.
 */
public class CircleTextImageView extends AppCompatImageView {

    private final Path mClip = new Path();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        mClip.reset();
        mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // save and restore limit the circular clip to the image, so the text drawn after restore
        // is not cut by it.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
        if (!TextUtils.isEmpty(mText)) {
            // The text size follows the view, so a 90-pixel view gets 30-pixel text.
            mTextPaint.setTextSize(Math.min(w, h) / 3f);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the glyphs vertically. With ascent -30 and descent 8, the baseline
            // sits 11 pixels below the middle.
            float y = h / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(mText, w / 2f, y, mTextPaint);
        }
    }
}
