// Stand-in for the app's fork of GPUImage 1.x (see GPUImageFilter): filters applied one after the
// other, in the order added.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    Bitmap apply(Bitmap source) {
        Bitmap result = source;
        for (GPUImageFilter f : filters) {
            result = f.apply(result);
        }
        return result == source ? super.apply(source) : result;
    }
}
