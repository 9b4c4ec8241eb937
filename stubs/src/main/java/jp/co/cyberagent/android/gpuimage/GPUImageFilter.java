// Stand-in for the app's fork of GPUImage 1.x (jp.co.cyberagent.android.gpuimage; the fork's
// saveImg/onPictureSaved(String) are served by no registry, and there is no OpenGL here): a filter
// is applied to a bitmap's pixels in software.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    /** This filter's result for the picture (a new bitmap; the plain filter copies). */
    Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
