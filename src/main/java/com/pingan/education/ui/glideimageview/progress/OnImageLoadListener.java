/*
 * Callback delivering a load result: an error flag and the loaded bitmap.
 */
package com.pingan.education.ui.glideimageview.progress;

import android.graphics.Bitmap;

public interface OnImageLoadListener {
    void onResult(boolean isExcepton, Bitmap bitmap);
}
