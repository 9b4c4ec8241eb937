// Stand-in for the app's fork of GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImageView (no
// OpenGL here): shows a picture with the filter applied, rendered in software into an image view.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * Shows the filtered picture in a plain ImageView, unlike GPUImage, whose view draws through an
 * OpenGL surface.
 */
public class GPUImageView extends FrameLayout {
    private final ImageView image;
    private Bitmap source;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        image.setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP ? ImageView.ScaleType.CENTER_CROP
                : ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        source = bitmap;
        requestRender();
    }

    public void setImage(File file) {
        setImage(BitmapFactory.decodeFile(file.getPath()));
    }

    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImage(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            setImage((Bitmap) null);
        }
    }

    /** Draws the picture through the filter again. */
    public void requestRender() {
        // Runs the whole filter here on the calling thread, whereas GPUImage's requestRender only
        // asks its surface to redraw.
        image.setImageBitmap(source == null ? null : filter.apply(source));
    }
}
