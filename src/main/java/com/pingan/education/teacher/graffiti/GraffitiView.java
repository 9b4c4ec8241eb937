package com.pingan.education.teacher.graffiti;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture to draw on. The picture is fitted into the view (mPrivateScale; its fitted size is
 * getPrivateWidth() x getPrivateHeight(), centred by getmCentreTranX/Y()); a picture smaller than the
 * view in both directions ("small picture model") starts at its own pixel size. On top of the fit
 * the user's zoom (getScale()) and pan (getTransX/Y()) apply. Picture coordinates and view
 * coordinates convert with toX/toY and toTouchX/toTouchY. rotate() turns the picture.
 */
public class GraffitiView extends View {

    /** The drawing tools. */
    public enum Pen {
        HAND, COPY, ERASER, TEXT, BITMAP
    }

    private final Bitmap mOriginBitmap;
    private Bitmap mBitmap;
    private final GraffitiListener mListener;
    private final boolean mEraserImageIsResizeable;
    private final boolean mIsOralResult;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int mRotateDegree;

    /** The scale that fits the picture into the view. */
    public float mPrivateScale = 1f;
    private int mPrivateWidth;
    private int mPrivateHeight;
    private float mCentreTranX;
    private float mCentreTranY;
    private float mScale = 1f;
    private float mTransX;
    private float mTransY;
    private boolean mIsSmallPicModel;
    private boolean mKeepTouchEvent;
    private boolean mReady;

    public GraffitiView(Context context, Bitmap bitmap, GraffitiListener listener, boolean isOralResult) {
        this(context, bitmap, true, listener, isOralResult);
    }

    public GraffitiView(Context context, Bitmap bitmap, boolean eraserImageIsResizeable, GraffitiListener listener,
                        boolean isOralResult) {
        super(context);
        mOriginBitmap = bitmap;
        mBitmap = bitmap;
        mEraserImageIsResizeable = eraserImageIsResizeable;
        mListener = listener;
        mIsOralResult = isOralResult;
        if (bitmap == null && listener != null) {
            listener.onError(-1, "bitmap is null");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
        centrePic();
        if (!mReady && mListener != null) {
            mReady = true;
            mListener.onReady();
        }
    }

    /** Works out the fitting scale, size and centring offsets for the current picture. */
    private void fit() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float sx = getWidth() / (float) mBitmap.getWidth();
        float sy = getHeight() / (float) mBitmap.getHeight();
        mPrivateScale = Math.min(sx, sy);
        mPrivateWidth = (int) (mBitmap.getWidth() * mPrivateScale);
        mPrivateHeight = (int) (mBitmap.getHeight() * mPrivateScale);
        mCentreTranX = (getWidth() - mPrivateWidth) / 2f;
        mCentreTranY = (getHeight() - mPrivateHeight) / 2f;
        mIsSmallPicModel = mBitmap.getWidth() < getWidth() && mBitmap.getHeight() < getHeight();
    }

    /** Back to the starting view of the picture: fitted (own size for a small picture), centred. */
    public void centrePic() {
        if (mIsSmallPicModel) {
            mScale = 1f / mPrivateScale;
            mTransX = (mPrivateWidth - mPrivateWidth * mScale) / 2f;
            mTransY = (mPrivateHeight - mPrivateHeight * mScale) / 2f;
        } else {
            mScale = 1f;
            mTransX = 0;
            mTransY = 0;
        }
        invalidate();
    }

    /** Turns the original picture to degree (a multiple of 90) and fits it again. */
    public void rotate(int degree) {
        mRotateDegree = ((degree % 360) + 360) % 360;
        if (mOriginBitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(mRotateDegree);
            mBitmap = Bitmap.createBitmap(mOriginBitmap, 0, 0, mOriginBitmap.getWidth(), mOriginBitmap.getHeight(), m, true);
        }
        fit();
        invalidate();
    }

    public int getGraffitiRotateDegree() {
        return mRotateDegree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(mCentreTranX + mTransX, mCentreTranY + mTransY);
        canvas.scale(mPrivateScale * mScale, mPrivateScale * mScale);
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    /** With keep on, the parent may not take a gesture that starts here (unless told otherwise). */
    public void setKeepTouchEvent(boolean keep) {
        mKeepTouchEvent = keep;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mKeepTouchEvent && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    /** Zooms to scale keeping the picture point (pivotX, pivotY) where it is on the view. */
    public void setScale(float scale, float pivotX, float pivotY) {
        float touchX = toTouchX(pivotX);
        float touchY = toTouchY(pivotY);
        mScale = scale;
        mTransX = touchX - pivotX * mPrivateScale * mScale - mCentreTranX;
        mTransY = touchY - pivotY * mPrivateScale * mScale - mCentreTranY;
        invalidate();
    }

    public float getScale() {
        return mScale;
    }

    public void setTrans(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        invalidate();
    }

    public float getTransX() {
        return mTransX;
    }

    public float getTransY() {
        return mTransY;
    }

    /** View x to picture x. */
    public float toX(float touchX) {
        return (touchX - mCentreTranX - mTransX) / (mPrivateScale * mScale);
    }

    /** View y to picture y. */
    public float toY(float touchY) {
        return (touchY - mCentreTranY - mTransY) / (mPrivateScale * mScale);
    }

    /** Picture x to view x. */
    public float toTouchX(float x) {
        return x * mPrivateScale * mScale + mCentreTranX + mTransX;
    }

    /** Picture y to view y. */
    public float toTouchY(float y) {
        return y * mPrivateScale * mScale + mCentreTranY + mTransY;
    }

    public int getPrivateWidth() {
        return mPrivateWidth;
    }

    public int getPrivateHeight() {
        return mPrivateHeight;
    }

    public float getmCentreTranX() {
        return mCentreTranX;
    }

    public float getmCentreTranY() {
        return mCentreTranY;
    }

    /** The picture's width as drawn now. */
    public int getBitmapWidthOnView() {
        return (int) (mPrivateWidth * mScale);
    }

    public int getBitmapHeightOnView() {
        return (int) (mPrivateHeight * mScale);
    }

    /** True when the fitted picture fills the view's width (the spare room is above and below). */
    public boolean isLandFill() {
        return mCentreTranX < 1f;
    }

    public boolean getIsSmallPicModel() {
        return mIsSmallPicModel;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }
}
