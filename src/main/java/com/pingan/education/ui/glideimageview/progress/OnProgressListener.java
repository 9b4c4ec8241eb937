/*
 * Callback reporting progress for an image URL as current and total counts, plus error details.
 */
package com.pingan.education.ui.glideimageview.progress;

import com.bumptech.glide.load.engine.GlideException;

public interface OnProgressListener {

    public void onProgress(String imgUrl, long current, long total, boolean isException, GlideException e);
}
