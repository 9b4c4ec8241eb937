/*
 * Rotates a zoomable photo view by adding up degrees and rebuilding its display matrix on each
 * call, shrinking the image when it lies sideways so that it fits the screen. The attacher's zoom
 * limits are adjusted in the same step so that the computed scale becomes the minimum zoom.
 */
package com.pingan.education.classroom.base.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.photoview.PhotoViewAttacher;

public class RotatePhotoView extends PhotoView {
    private final int roundDegree = 360;
    private final int verticalDegree = 90;
    private final int verticalDegree2 = 270;
    private int mRotationDegree = 0;
    private String TAG = "RotateView";
    Matrix matrix;
    int screenHeight;

    public RotatePhotoView(Context context) {
        this(context, null);
    }

    public RotatePhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RotatePhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        matrix = new Matrix();
        getAttacher().getSuppMatrix(matrix);
        screenHeight = ScreenUtils.getScreenHeight();
    }

    public void setRotationImageBy(float rotationDegree) {
        mRotationDegree += rotationDegree;
        matrix.reset();
        float scale = 1;
        float w = getDrawable().getIntrinsicWidth();
        float h = getDrawable().getIntrinsicHeight();
        // Java's % keeps the sign, so totals such as 90, 270 or 450 match, but -90 does not and
        // keeps scale 1. Example: an 800×600 image turned 90° on a 1920×1080 screen has w < 1080,
        // so scale = 600/800 = 0.75, which is below the cap of 1920/600 = 3.2.
        if (mRotationDegree % roundDegree == verticalDegree
                || mRotationDegree % roundDegree == verticalDegree2) {
            if (w < screenHeight) {
                scale = h / w;
                float maxWidthScale = ScreenUtils.getScreenWidth() / h;
                scale = scale > maxWidthScale ? maxWidthScale : scale;
            } else {
                scale = screenHeight / w;
            }
        }

        float mediumScale = getAttacher().getMediumScale();
        // The maximum is raised before the medium, and the medium before setMinimumScale, so
        // minimum < medium < maximum holds at each step, the order PhotoViewAttacher checks.
        if (scale >= mediumScale) {
            PhotoViewAttacher attacher = getAttacher();
            if (scale + 0.1 >= attacher.getMaximumScale()) {
                attacher.setMaximumScale((float) (scale + 0.2));
            }
            attacher.setMediumScale((float) (scale + 0.1));
        }
        getAttacher().setMinimumScale(scale);

        matrix.postScale(scale, scale, getRight() / 2, getBottom() / 2);
        matrix.postRotate(mRotationDegree % roundDegree);
        getAttacher().setDisplayMatrix(matrix);
    }

    public int getRotationDegree() {
        return mRotationDegree;
    }
}
