package com.pingan.education.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseIntArray;

import androidx.appcompat.widget.AppCompatImageView;

import com.pingan.education.ui.widget.listener.OnParseColorListener;

/**
 * ImageView that works out the main colour of the image it shows: the most common colour among
 * the pixels of a small copy, with similar shades counted together and transparent pixels left
 * out. Each new image is parsed and the OnParseColorListener told of the result.
 */
public class PaletteImageView extends AppCompatImageView {

    private static final int SAMPLE_SIZE = 64;

    private OnParseColorListener mListener;
    private int mMainColor;

    public PaletteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnParseColorListener(OnParseColorListener listener) {
        mListener = listener;
    }

    /**
     * The main colour of the current image, or 0 (transparent) when none could be found.
     */
    public int getMainColor() {
        return mMainColor;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        parseColor(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    private void parseColor(Drawable drawable) {
        Bitmap sample = sample(drawable);
        mMainColor = sample == null ? Color.TRANSPARENT : mostCommonColor(sample);
        if (mListener == null) {
            return;
        }
        if (mMainColor == Color.TRANSPARENT) {
            mListener.onFail();
        } else {
            mListener.onComplete(this);
        }
    }

    private static Bitmap sample(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), SAMPLE_SIZE, SAMPLE_SIZE, false);
        }
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable;
        Rect oldBounds = copy.copyBounds();
        copy.setBounds(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        copy.draw(canvas);
        copy.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * Counts pixels per shade (5 bits per channel) and returns the most common shade.
     */
    private static int mostCommonColor(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        SparseIntArray counts = new SparseIntArray();
        int bestKey = -1;
        int bestCount = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            int key = ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
            int count = counts.get(key) + 1;
            counts.put(key, count);
            if (count > bestCount) {
                bestCount = count;
                bestKey = key;
            }
        }
        if (bestKey < 0) {
            return Color.TRANSPARENT;
        }
        // The middle of the shade's range in each channel.
        return Color.rgb((((bestKey >> 10) & 31) << 3) | 4, (((bestKey >> 5) & 31) << 3) | 4, ((bestKey & 31) << 3) | 4);
    }
}
