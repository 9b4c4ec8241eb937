/*
 * Every public load method builds its options through requestOptions, adds a crop or transform if
 * needed, and passes them to into, which starts a Glide request bound to the stored ImageView.
 * downLoadBitmap is the one path that does not read that view; it uses the context it is given.
 * CircleBorderTransformation is a Glide BitmapTransformation whose equals, hashCode and disk cache
 * key all depend on its border width and colour, so each distinct border gets its own cached
 * result.
 */
package com.pingan.education.ui.glideimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pingan.education.ui.glideimageview.progress.OnImageLoadListener;

import java.security.MessageDigest;

/**
 * Loads images into one ImageView with the app's usual shapes (plain, circle, rounded corners,
 * circle with a border). The placeholder also stands in when the load fails. Corner radii and
 * border widths are in dp.
 */
public class GlideImageLoader {

    /**
     * Null for a loader made by createDownloadTarget; into reads it, so such a loader is only
     * meant for downLoadBitmap.
     */
    private final ImageView mImageView;

    private GlideImageLoader(ImageView imageView) {
        mImageView = imageView;
    }

    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    /**
     * A loader with no view, for downLoadBitmap.
     */
    public static GlideImageLoader createDownloadTarget() {
        return new GlideImageLoader(null);
    }

    /**
     * Frees the decoded images held in memory when an image-heavy screen goes away. Main thread.
     */
    public static void onDestroy(Context context) {
        Glide.get(context).clearMemory();
    }

    public RequestOptions requestOptions(int placeholderResId) {
        // Returns a new options object on each call, so the transforms a caller chains onto it do
        // not reach other requests.
        return new RequestOptions().placeholder(placeholderResId).error(placeholderResId);
    }

    public void load(String url, RequestOptions options) {
        into(url, options);
    }

    public void loadImage(String url, int placeholderResId) {
        into(url, requestOptions(placeholderResId));
    }

    public void loadCircleImage(String url, int placeholderResId) {
        into(url, requestOptions(placeholderResId).circleCrop());
    }

    public void loadLocalCircleImage(int resId, int placeholderResId) {
        into(resId, requestOptions(placeholderResId).circleCrop());
    }

    /**
     * Rounded corners of the default radius (4dp, what the other callers pass).
     */
    public void loadCornerImage(String url, int placeholderResId) {
        loadCornerImage(url, placeholderResId, 4);
    }

    public void loadCornerImage(String url, int placeholderResId, int radiusDp) {
        into(url, cornerOptions(placeholderResId, radiusDp));
    }

    public void loadLocalCornerImage(int resId, int placeholderResId, int radiusDp) {
        into(resId, cornerOptions(placeholderResId, radiusDp));
    }

    public void loadCircleBorderImage(String url, int placeholderResId, int borderWidthDp) {
        // dp2px turns the width into pixels before the transformation is built, so 2dp on a
        // density-3 screen gives a 6px ring. The ring is always white.
        into(url, requestOptions(placeholderResId)
                .transform(new CircleBorderTransformation(SizeUtils.dp2px(borderWidthDp), Color.WHITE)));
    }

    /**
     * Fetches the full-size bitmap; the listener gets (true, bitmap) on success and (false, null)
     * on failure, on the main thread.
     */
    public void downLoadBitmap(Context context, String url, final OnImageLoadListener listener) {
        // A CustomTarget built with no size asks Glide for the image at its original size rather
        // than a view's size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onResult(true, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onResult(false, null);
            }

            // Nothing here keeps the bitmap, so there is nothing to drop when Glide clears the
            // request.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private RequestOptions cornerOptions(int placeholderResId, int radiusDp) {
        // Transforms run in the order given: CenterCrop first fills the target size, then the
        // corners are cut on the cropped result, where they meet the view's edges.
        return requestOptions(placeholderResId)
                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radiusDp)));
    }

    private void into(Object model, RequestOptions options) {
        // Glide.with(view) ties the request to that view's lifecycle. A new load into the same
        // view replaces the request already running there.
        Glide.with(mImageView).load(model).apply(options).into(mImageView);
    }

    /**
     * Crops to a circle and strokes a ring of the given width and colour just inside its edge.
     */
    private static final class CircleBorderTransformation extends BitmapTransformation {
        /**
         * This prefix feeds both the disk cache key and hashCode.
         */
        private static final String ID = "com.pingan.education.ui.glideimageview.CircleBorderTransformation";

        private final int mBorderWidth;
        private final int mBorderColor;

        CircleBorderTransformation(int borderWidth, int borderColor) {
            mBorderWidth = borderWidth;
            mBorderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop returns a square whose side is min(outWidth, outHeight), so one centre
            // value serves both axes below.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mBorderWidth);
            paint.setColor(mBorderColor);
            float center = circle.getWidth() / 2f;
            Canvas canvas = new Canvas(circle);
            // A stroke is centred on its path, so the radius is pulled in by half the border width
            // to keep the whole ring inside the bitmap. For example, a 100px circle with a 6px
            // border has centre 50 and radius 47, and the stroke covers 44 to 50.
            canvas.drawCircle(center, center, center - mBorderWidth / 2f, paint);
            // Detaches the returned bitmap from this canvas.
            canvas.setBitmap(null);
            return circle;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Must change whenever equals would differ. Otherwise two borders would share one
            // disk-cached image.
            messageDigest.update((ID + mBorderWidth + "_" + mBorderColor).getBytes(CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CircleBorderTransformation)) {
                return false;
            }
            CircleBorderTransformation other = (CircleBorderTransformation) o;
            return other.mBorderWidth == mBorderWidth && other.mBorderColor == mBorderColor;
        }

        @Override
        public int hashCode() {
            // Built from the same fields that equals compares.
            return (ID.hashCode() * 31 + mBorderWidth) * 31 + mBorderColor;
        }
    }
}
