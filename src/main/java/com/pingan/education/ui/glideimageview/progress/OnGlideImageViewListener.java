/*
 * Callback receiving load progress as a percentage, an error flag and the Glide exception.
 */
package com.pingan.education.ui.glideimageview.progress;

import com.bumptech.glide.load.engine.GlideException;

public interface OnGlideImageViewListener {
    void onProgress(int percentage, boolean isException, GlideException e);
}
