// Stand-in for PictureSelector 2.2.x's bundled PhotoView (com.luck.picture.lib.photoview; library not
// served by any registry): told each step of a pinch.
package com.luck.picture.lib.photoview;

public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
