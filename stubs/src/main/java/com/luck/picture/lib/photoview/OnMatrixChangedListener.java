// Stand-in for PictureSelector 2.2.x's com.luck.picture.lib.photoview.OnMatrixChangedListener
// (library not served by any registry): told the displayed picture's bounds after a zoom or pan.
package com.luck.picture.lib.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
