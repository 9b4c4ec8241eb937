// Stand-in for the in-house camera module's com.camera.view.CameraParaUtil (served by no registry):
// the extra keys the camera screen reads (tip shown, JPEG quality) and answers with (photo path).
package com.camera.view;

public class CameraParaUtil {
    public static final String isShowTip = "isShowTip";
    public static final String picQuality = "picQuality";
    public static final String picturePath = "picturePath";
}
