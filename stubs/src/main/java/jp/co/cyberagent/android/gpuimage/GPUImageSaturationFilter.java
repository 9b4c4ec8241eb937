// Stand-in for the app's fork of GPUImage 1.x (see GPUImageFilter): saturation, 0 (grey) to 2
// (doubled); 1 leaves the picture as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    Bitmap apply(Bitmap source) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        return GPUImageBrightnessFilter.draw(source, cm);
    }
}
