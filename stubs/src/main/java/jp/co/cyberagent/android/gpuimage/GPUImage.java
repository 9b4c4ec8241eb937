// Stand-in for the app's fork of GPUImage 1.x's jp.co.cyberagent.android.gpuimage.GPUImage (the
// fork's saveImg and onPictureSaved(String) are served by no registry; no OpenGL here): applies its
// filter to a picture file off the main thread and saves the result, telling the listener its path.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private final Handler main = new Handler(Looper.getMainLooper());

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP
    }

    public interface OnPictureSavedListener {
        void onPictureSaved(Uri uri);

        /** The fork's variant: the saved file's path. */
        void onPictureSaved(String path);
    }

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Filters the picture file and saves it (PNG) as folder/fileName; the listener hears the path. */
    public void saveImg(final File src, final String folder, final String fileName, final OnPictureSavedListener listener) {
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeFile(src.getPath());
            if (bitmap == null) {
                return;
            }
            File dir = new File(folder);
            dir.mkdirs();
            final File out = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(out)) {
                filter.apply(bitmap).compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                return;
            }
            if (listener != null) {
                main.post(() -> listener.onPictureSaved(out.getPath()));
            }
        }, "GPUImage-save").start();
    }
}
