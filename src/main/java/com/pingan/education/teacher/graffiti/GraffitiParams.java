package com.pingan.education.teacher.graffiti;

/**
 * Settings of a GraffitiView.
 */
public class GraffitiParams {
    /** Whether an eraser image (the picture under the drawing) is scaled with the view. */
    public boolean mEraserImageIsResizeable = true;
}
