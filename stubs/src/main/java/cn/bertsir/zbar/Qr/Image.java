/*
 * Stand-in for ZBar's Image (cn.bertsir.zbar, a native decoder no registry serves): a greyscale
 * frame ("Y800", one luminance byte a pixel), optionally cropped, for ImageScanner.
 */
package cn.bertsir.zbar.Qr;

public class Image {

    final int width;
    final int height;
    int cropLeft;
    int cropTop;
    int cropWidth;
    int cropHeight;
    byte[] data;

    public Image(int width, int height, String format) {
        if (!"Y800".equals(format) && !"GREY".equals(format)) {
            throw new IllegalArgumentException("unsupported image format " + format);
        }
        this.width = width;
        this.height = height;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    public void setCrop(int x, int y, int w, int h) {
        cropLeft = x;
        cropTop = y;
        cropWidth = w;
        cropHeight = h;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
