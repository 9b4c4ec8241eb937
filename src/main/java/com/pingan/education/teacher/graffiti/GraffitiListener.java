/*
 * Callbacks raised by the graffiti view: ready, a save with uncompressed and compressed bitmaps,
 * an error code with a message, pin creation at a point, and item selection.
 */
package com.pingan.education.teacher.graffiti;

import android.graphics.Bitmap;

public interface GraffitiListener
{
    public void onReady();

    public void onSaved(Bitmap unCompressedBitmap, Bitmap compressedBitmap);

    public void onError(int i, String msg);

    public void onCreateTuDing(float x, float y);

    public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean selected);

    public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y);
}
