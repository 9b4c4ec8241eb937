// Stand-in for the app's fork of GPUImage 1.x (see GPUImageFilter): sharpness, -4..4; each pixel
// becomes (1 + 4s) times itself less s times each of its four neighbours (0 leaves it as it is).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Sharpens on the CPU, pixel by pixel through int arrays, unlike GPUImage, which does it in an
 * OpenGL fragment shader.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        float center = 1 + 4 * sharpness;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                int l = in[y * w + Math.max(x - 1, 0)];
                int r = in[y * w + Math.min(x + 1, w - 1)];
                int t = in[Math.max(y - 1, 0) * w + x];
                int b = in[Math.min(y + 1, h - 1) * w + x];
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    float v = center * ((c >> shift) & 0xFF) - sharpness * (((l >> shift) & 0xFF)
                            + ((r >> shift) & 0xFF) + ((t >> shift) & 0xFF) + ((b >> shift) & 0xFF));
                    rgb |= clamp(Math.round(v)) << shift;
                }
                out[y * w + x] = (c & 0xFF000000) | rgb;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
