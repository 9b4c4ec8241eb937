// Stand-in for uCrop's com.yalantis.ucrop.util.BitmapLoadUtils as bundled by PictureSelector 2.2.x
// (library not served by any registry): scaling a bitmap to a given size.
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;

public class BitmapLoadUtils {

    /** The bitmap scaled (filtered) to exactly newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
